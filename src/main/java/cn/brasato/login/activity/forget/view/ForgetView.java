/*
 * Callbacks the presenter uses to report each recovery request's success or failure, with a
 * message on failure.
 */
package cn.brasato.login.activity.forget.view;

import cn.brasato.common.view.BaseView;

public interface ForgetView extends BaseView {
    void getCodeFailed(String msg);

    void getCodeSuccess();

    void resetPwdFailed(String msg);

    void resetPwdSuccess();
}
