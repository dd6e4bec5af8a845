/*
 * Builds the form for the consume-record endpoint and posts it. The base helpers addMidAndToken
 * and addPaging add their fields first, then the region code and both date strings are added, and
 * the reply goes straight to the caller's callback.
 */
package cn.brasato.home_my.agency.home.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class AgencyModelImpl extends BaseModelImpl implements AgencyModel {

    @Override
    public void getData(String code, String start_time, String end_time, long page, StringCallback stringCallback) {
        HttpParams httpParams =new HttpParams();
        addMidAndToken(httpParams);
        addPaging(httpParams,page);
        httpParams.put("code",code);
        httpParams.put("start_time",start_time);
        httpParams.put("end_time",end_time);
        // The reply is not parsed here; the presenter's callback receives the raw response text.
        HttpPost("/AppApi/Agent/getConsumeRecord",httpParams,stringCallback);
    }
}
