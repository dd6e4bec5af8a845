/*
 * Builds the hospital requests and posts them through the base class's HttpPost to two fixed
 * paths, after passing the parameters through addMidAndToken.
 */
package cn.brasato.home_my.userinfo.hospital.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class HospitalEditModelImpl extends BaseModelImpl implements HospitalEditModel {
    @Override
    public void getData(StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        HttpPost("/AppApi/Hospital/getHospitalInfo", httpParams, stringCallback);
    }

    @Override
    public void editData(HttpParams httpParams, StringCallback stringCallback) {
        // The edit request uses the caller's own object, which the presenter has already filled
        // with changed fields and image file entries.
        addMidAndToken(httpParams);
        HttpPost("/AppApi/Hospital/ediHospital", httpParams, stringCallback);
    }
}
