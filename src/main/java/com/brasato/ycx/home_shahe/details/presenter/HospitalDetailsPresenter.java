/*
 * Presenter contract bound to HospitalDetailsView, declaring nothing beyond what BasePresenter
 * already gives.
 */
package com.brasato.ycx.home_shahe.details.presenter;

import cn.brasato.common.presenter.BasePresenter;

import com.brasato.ycx.home_shahe.details.view.HospitalDetailsView;

public interface HospitalDetailsPresenter extends BasePresenter<HospitalDetailsView> {
}
