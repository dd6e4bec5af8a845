/*
 * Connects WelcomeView to WelcomeModel for BasePresenterImpl; the only override supplies the
 * model.
 */
package cn.brasato.welcome.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.welcome.model.WelcomeModel;
import cn.brasato.welcome.model.WelcomeModelImpl;
import cn.brasato.welcome.view.WelcomeView;

public class WelcomePresenterImpl extends BasePresenterImpl<WelcomeView,WelcomeModel>
        implements WelcomePresenter {
    @Override
    protected WelcomeModel getModel() {
        return new WelcomeModelImpl();
    }

}
