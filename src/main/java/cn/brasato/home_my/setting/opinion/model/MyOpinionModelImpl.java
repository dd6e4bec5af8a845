/*
 * Builds the form for one feedback submission and posts it with the caller's callback, so the
 * reply is handled only by that callback.
 */
package cn.brasato.home_my.setting.opinion.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class MyOpinionModelImpl extends BaseModelImpl implements MyOpinionModel {
    @Override
    public void sendOpinion(String opinion, StringCallback callback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        // The user's text goes in under the key content, after the identity fields.
        httpParams.put("content",opinion);
        HttpPost("/AppApi/ServiceBack/serbInput", httpParams, callback);
    }
}
