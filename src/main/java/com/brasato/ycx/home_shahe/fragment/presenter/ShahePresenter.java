/*
 * Declares the presenter call that queries nearby hospitals for a coordinate pair.
 */
package com.brasato.ycx.home_shahe.fragment.presenter;

import cn.brasato.common.presenter.BasePresenter;

import com.brasato.ycx.home_shahe.fragment.view.ShaheView;

public interface ShahePresenter extends BasePresenter<ShaheView> {
    void query(double la, double ln);
}
