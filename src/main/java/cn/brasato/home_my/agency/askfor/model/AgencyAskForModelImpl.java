/*
 * Sends both requests as POSTs. Each carries the values added by addMidAndToken plus the code.
 * getData posts to the area-detail endpoint and askFor to the agency-apply endpoint; the callback
 * receives the raw reply string.
 */
package cn.brasato.home_my.agency.askfor.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class AgencyAskForModelImpl extends BaseModelImpl implements AgencyAskForModel{

    @Override
    public void getData(String code, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        // Each call builds fresh HttpParams, so two requests never share parameters.
        addMidAndToken(httpParams);
        httpParams.put("code",code);
        HttpPost("/AppApi/Agent/getAreaDetail",httpParams,stringCallback);
    }

    @Override
    public void askFor(String code, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        httpParams.put("code",code);
        HttpPost("/AppApi/Agent/agencyApply",httpParams,stringCallback);
    }
}
