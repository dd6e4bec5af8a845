/*
 * Presenter contract for password recovery: callers pass raw form values, and results go back to
 * the attached ForgetView.
 */
package cn.brasato.login.activity.forget.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.login.activity.forget.view.ForgetView;

public interface ForgetPresenter extends BasePresenter<ForgetView> {
    void getForgetCode(String userName);

    void resetPwd(String username, String password, String checkcode);
}
