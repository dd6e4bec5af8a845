/*
 * Presenter contract the fragment calls to request a verification code and to submit a new pay
 * password.
 */
package cn.brasato.home_my.setting.security.paypwd.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.setting.security.paypwd.view.ModifyPayPwdView;

public interface ModifyPayPwdPresenter extends BasePresenter<ModifyPayPwdView> {
    void getCode();

    void modifyPayPwd(String verificationCode, String password);
}
