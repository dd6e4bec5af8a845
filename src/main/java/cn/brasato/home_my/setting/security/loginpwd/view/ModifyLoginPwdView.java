/*
 * Callbacks the login password presenter uses to report how a change ended.
 */
package cn.brasato.home_my.setting.security.loginpwd.view;

import cn.brasato.common.view.BaseView;

public interface ModifyLoginPwdView extends BaseView {
    void mofifySuccess();

    void modifyFailed(String msg);
}
