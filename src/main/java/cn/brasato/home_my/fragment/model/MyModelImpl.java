/*
 * Sends the My tab's requests as HTTP POSTs through the base model's HttpPost. Three of them go
 * through post, which first adds the member's mid and token. The service telephone request is sent
 * with empty parameters, so it carries no member credentials.
 */
package cn.brasato.home_my.fragment.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class MyModelImpl extends BaseModelImpl implements MyModel {

    @Override
    public void getServiceTel(StringCallback stringCallback) {
        HttpPost("/AppApi/ServiceBack/getServiceTel", new HttpParams(), stringCallback);
    }

    @Override
    public void getLastMsg(StringCallback stringCallback) {
        post("/AppApi/SystemMsg/getLastMsg", stringCallback);
    }

    @Override
    public void getUserStatus(StringCallback stringCallback) {
        post("/AppApi/Member/getUserStatus", stringCallback);
    }

    @Override
    public void getShare(StringCallback stringCallback) {
        post("/AppApi/ServiceBack/getShare", stringCallback);
    }

    /**
     * Shared by the three member-specific calls: addMidAndToken fills a fresh HttpParams before
     * the POST is sent.
     */
    private void post(String url, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        HttpPost(url, httpParams, stringCallback);
    }
}
