/*
 * Posts a nearby-hospital list request with the parameters addMidAndToken adds plus latitude and
 * longitude, and hands the raw response string to the caller's StringCallback.
 */
package com.brasato.ycx.home_shahe.fragment.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class ShaheModelImpl extends BaseModelImpl implements ShaheModel {
    @Override
    public void queryNearMedicineShop(String la, String ln, StringCallback callback) {
        HttpParams params = new HttpParams();
        addMidAndToken(params);
        // The keys latitude and longitude are what the endpoint reads; the values are passed
        // through as given, with no range check.
        params.put("latitude", la);// 纬度
        params.put("longitude", ln);// 经度
        HttpPost("/AppApi/Hospital/getHospitalLists", params, callback);
    }
}
