/*
 * Fills the form parameters with the base model's identity fields, the requested page and a fixed
 * tag of "2", then posts them to the community list endpoint, passing the reply to the caller's
 * callback.
 */
package cn.brasato.home_community.history.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class HistoryCommunityModelImpl extends BaseModelImpl implements HistoryCommunityModel {
    @Override
    public void getData(long currentPage, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        addPaging(httpParams,currentPage);
        httpParams.put("tag","2");
        HttpPost("/AppApi/Community/getList", httpParams, stringCallback);
    }
}
