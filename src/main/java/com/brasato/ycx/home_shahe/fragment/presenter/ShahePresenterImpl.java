/*
 * Sends a coordinate query through ShaheModelImpl and routes the parsed answer to ShaheView. query
 * turns the doubles into strings and passes a callback to the model. When a response arrives and
 * checkViewIsNotNull passes, requestSuccess chooses the outcome. On success the view gets the
 * NearestHospitalInfo list from getDataArray. Otherwise failed gets the message from
 * getRequestMark.
 */
package com.brasato.ycx.home_shahe.fragment.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;

import com.brasato.ycx.home_shahe.entity.NearestHospitalInfo;
import com.brasato.ycx.home_shahe.fragment.model.ShaheModel;
import com.brasato.ycx.home_shahe.fragment.model.ShaheModelImpl;
import com.brasato.ycx.home_shahe.fragment.view.ShaheView;

import okhttp3.Call;
import okhttp3.Response;

public class ShahePresenterImpl extends BasePresenterImpl<ShaheView,ShaheModel> implements ShahePresenter {
    @Override
    protected ShaheModel getModel() {
        return new ShaheModelImpl();
    }

    @Override
    public void query(double la, double ln) {
        MyStringCallback callback=new MyStringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                // When the view check fails, the response is dropped and neither success nor
                // failed is called.
                if (checkViewIsNotNull()){
                    if (requestSuccess(s)){
                        baseView.success(getDataArray(s,NearestHospitalInfo.class));
                    }else {
                        baseView.failed(getRequestMark(s));
                    }
                }
            }
        };
        // Concatenation uses Double.toString, so 39.9 is sent as "39.9".
        model.queryNearMedicineShop(la+"",ln+"",callback);
    }
}
