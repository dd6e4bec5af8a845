/*
 * Connects the login password fragment to its model. modifyLoginPwd() wraps the reply handling in
 * a callback and hands it, with both passwords, to the model, which posts the request. When a
 * reply arrives, requestSuccess decides whether the view is told of success or given the message
 * that getRequestMark takes from the reply. Only onSuccess is overridden here; other callback
 * events are left to MyStringCallback.
 */
package cn.brasato.home_my.setting.security.loginpwd.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.setting.security.loginpwd.model.ModifyLoginPwdModel;
import cn.brasato.home_my.setting.security.loginpwd.model.ModifyLoginPwdModelImpl;
import cn.brasato.home_my.setting.security.loginpwd.view.ModifyLoginPwdView;

import okhttp3.Call;
import okhttp3.Response;

public class ModifyLoginPwdPresenterImpl extends BasePresenterImpl<ModifyLoginPwdView,
        ModifyLoginPwdModel> implements ModifyLoginPwdPresenter {
    @Override
    protected ModifyLoginPwdModel getModel() {
        return new ModifyLoginPwdModelImpl();
    }

    @Override
    public void modifyLoginPwd(String oldPwd, String newPwd) {
        MyStringCallback callback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                // A reply that arrives while checkViewIsNotNull() is false is dropped, so baseView
                // is not called in that case.
                if (!checkViewIsNotNull()) {
                    return;
                }

                if (requestSuccess(s)) {
                    baseView.mofifySuccess();
                }else {
                    baseView.modifyFailed(getRequestMark(s));
                }
            }
        };

        model.modifyLoginPwd(oldPwd, newPwd, callback);
    }
}
