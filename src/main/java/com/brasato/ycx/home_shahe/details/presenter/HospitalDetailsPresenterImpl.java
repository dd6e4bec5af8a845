/*
 * Presenter for the hospital details screen. It supplies a HospitalDetailsModelImpl as its model
 * and adds no other logic of its own.
 */
package com.brasato.ycx.home_shahe.details.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;

import com.brasato.ycx.home_shahe.details.model.HospitalDetailsModel;
import com.brasato.ycx.home_shahe.details.model.HospitalDetailsModelImpl;
import com.brasato.ycx.home_shahe.details.view.HospitalDetailsView;

public class HospitalDetailsPresenterImpl extends BasePresenterImpl<HospitalDetailsView, HospitalDetailsModel> implements HospitalDetailsPresenter {
    /**
     * Builds a fresh HospitalDetailsModelImpl on every call rather than returning a kept instance.
     */
    @Override
    protected HospitalDetailsModel getModel() {
        return new HospitalDetailsModelImpl();
    }
}
