/*
 * Presenter contract for the home screen, bound to HomeView, with nothing added to BasePresenter.
 */
package cn.brasato.home.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home.view.HomeView;

public interface HomePresenter extends BasePresenter<HomeView> {

}
