/*
 * Marker view interface for the login/register screen; adds nothing to BaseView.
 */
package cn.brasato.login.activity.loginregister.view;

import cn.brasato.common.view.BaseView;

public interface LoginRegisterView extends BaseView {
}
