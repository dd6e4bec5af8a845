/*
 * Wires the security screen to its model: getModel creates a fresh SecurityModelImpl, and
 * everything else comes from BasePresenterImpl.
 */
package cn.brasato.home_my.setting.security.home.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.setting.security.home.model.SecurityModel;
import cn.brasato.home_my.setting.security.home.model.SecurityModelImpl;
import cn.brasato.home_my.setting.security.home.view.SecurityView;

public class SecurityPresenterImpl extends BasePresenterImpl<SecurityView, SecurityModel> implements SecurityPresenter {

    /**
     * Returns a new model instance on each call.
     */
    @Override
    protected SecurityModel getModel() {
        return new SecurityModelImpl();
    }

}
