/*
 * Presenter contract for the login/register screen, typed to its view.
 */
package cn.brasato.login.activity.loginregister.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.login.activity.loginregister.view.LoginRegisterView;

public interface LoginRegisterPresenter extends BasePresenter<LoginRegisterView> {
}
