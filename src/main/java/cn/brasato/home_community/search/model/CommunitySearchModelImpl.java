/*
 * Posts a keyword search to the community list endpoint, with credentials, paging for the given
 * index, the fixed tag value "1" and the keyword, and answers through the caller's callback.
 */
package cn.brasato.home_community.search.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class CommunitySearchModelImpl extends BaseModelImpl implements CommunitySearchModel {
    @Override
    public void getData(String keyword, long pageIndex, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        addPaging(httpParams, pageIndex);
        httpParams.put("tag", "1");
        httpParams.put("keyword",keyword);

        HttpPost("/AppApi/Community/getList", httpParams, stringCallback);

    }
}
