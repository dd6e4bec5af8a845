/*
 * Builds mid/token, paging, member and date-range parameters and posts them to one of two
 * endpoints, chosen by type.
 */
package cn.brasato.home_my.subordinate.details.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class SubordinateDetailsModelImpl extends BaseModelImpl implements SubordinateDetailsModel {

    @Override
    public void getData(String type, String member_mid, String start_time, String end_time, long page, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        addPaging(httpParams, page);
        httpParams.put("member_mid", member_mid);
        httpParams.put("start_time", start_time);
        httpParams.put("end_time", end_time);
        // Only "0" and "1" send a request. Any other type returns without ever calling the
        // callback, and a null type throws here.
        if (type.equals("0"))
            HttpPost("/AppApi/LowerLevel/getLowerDetail", httpParams, stringCallback);
        else if (type.equals("1"))
            HttpPost("/AppApi/Agent/getDetails", httpParams, stringCallback);
    }
}
