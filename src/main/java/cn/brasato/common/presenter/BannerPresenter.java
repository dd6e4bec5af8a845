/*
 * Presenter contract that adds a banner request, keyed by a type string, to the base view binding.
 */
package cn.brasato.common.presenter;

import cn.brasato.common.view.BannerView;

/**
 * 功能描述: banner
 */

public interface BannerPresenter<V extends BannerView> extends BasePresenter<V> {

    void getBanner(String type);
}
