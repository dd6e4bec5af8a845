/*
 * Presenter contract that the login screen calls with the typed account and password; results go
 * back to a LoginView.
 */
package cn.brasato.login.fragment.login.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.login.fragment.login.view.LoginView;

public interface LoginPresenter extends BasePresenter<LoginView>{
    void login(String userAccount,String userPassword);
}
