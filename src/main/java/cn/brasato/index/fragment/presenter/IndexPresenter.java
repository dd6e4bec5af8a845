/*
 * Presenter contract for the home page: banner handling plus one request for page data.
 */
package cn.brasato.index.fragment.presenter;

import cn.brasato.common.presenter.BannerPresenter;
import cn.brasato.index.fragment.view.IndexView;

public interface IndexPresenter extends BannerPresenter<IndexView> {

    void getData();
}
