/*
 * Presenter for the login/register screen; all its behaviour comes from BasePresenterImpl, which
 * gets its model through getModel.
 */
package cn.brasato.login.activity.loginregister.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.login.activity.loginregister.model.LoginRegisterModel;
import cn.brasato.login.activity.loginregister.model.LoginRegisterModelImpl;
import cn.brasato.login.activity.loginregister.view.LoginRegisterView;

public class LoginRegisterPresenterImpl extends BasePresenterImpl<LoginRegisterView, LoginRegisterModel> implements LoginRegisterPresenter {
    @Override
    protected LoginRegisterModel getModel() {
        // A new model instance is built on each call.
        return new LoginRegisterModelImpl();
    }
}
