/*
 * Presenter contract for ImageWatchView, declaring nothing beyond BasePresenter.
 */
package cn.brasato.home_community.imagewatch.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_community.imagewatch.view.ImageWatchView;

public interface ImageWatchPresenter extends BasePresenter<ImageWatchView> {
}
