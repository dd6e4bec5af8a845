/*
 * Callback surface the login presenter drives; loginSuccess receives the parsed server profile.
 */
package cn.brasato.login.fragment.login.view;

import cn.brasato.common.view.BaseView;
import cn.brasato.login.entity.LoginInfo;

public interface LoginView extends BaseView{
    void loginSuccess(LoginInfo loginInfo);
}
