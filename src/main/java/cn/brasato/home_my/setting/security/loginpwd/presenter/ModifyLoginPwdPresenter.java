/*
 * Presenter contract the login password fragment calls with the old and new passwords to start a
 * change.
 */
package cn.brasato.home_my.setting.security.loginpwd.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.setting.security.loginpwd.view.ModifyLoginPwdView;

public interface ModifyLoginPwdPresenter extends BasePresenter<ModifyLoginPwdView> {
    void modifyLoginPwd(String oldPwd, String newPwd);
}
