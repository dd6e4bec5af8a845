/*
 * Callbacks the presenter uses to report the code request and the password change back to the
 * screen.
 */
package cn.brasato.home_my.setting.security.paypwd.view;

import cn.brasato.common.view.BaseView;

public interface ModifyPayPwdView extends BaseView {
    void getCodeSuccess();

    void getCodeFailed(String msg);

    void modifySuccess();

    void modifyFailed(String msg);
}
