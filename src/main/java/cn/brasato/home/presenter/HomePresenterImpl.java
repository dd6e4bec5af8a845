/*
 * Home screen presenter tied to HomeView and HomeModel. Its getModel returns null, so it is given
 * no model instance.
 */
package cn.brasato.home.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home.model.HomeModel;
import cn.brasato.home.view.HomeView;

public class HomePresenterImpl extends BasePresenterImpl<HomeView, HomeModel> implements HomePresenter {
    @Override
    protected HomeModel getModel() {
        return null;
    }

}
