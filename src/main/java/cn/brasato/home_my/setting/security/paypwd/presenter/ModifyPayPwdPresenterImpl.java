/*
 * Connects the pay-password view to its model: each call builds a callback, hands it to the model,
 * and turns the server reply into a success or failure call on the view. getModel supplies the
 * model instance the inherited presenter calls as model, and requestSuccess decides which branch a
 * reply takes.
 */
package cn.brasato.home_my.setting.security.paypwd.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.setting.security.paypwd.model.ModifyPayPwdModel;
import cn.brasato.home_my.setting.security.paypwd.model.ModifyPayPwdModelImpl;
import cn.brasato.home_my.setting.security.paypwd.view.ModifyPayPwdView;

import okhttp3.Call;
import okhttp3.Response;

public class ModifyPayPwdPresenterImpl extends BasePresenterImpl<ModifyPayPwdView, ModifyPayPwdModel> implements ModifyPayPwdPresenter {


    @Override
    protected ModifyPayPwdModel getModel() {
        return new ModifyPayPwdModelImpl();
    }

    @Override
    public void getCode() {
        MyStringCallback myStringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The inherited handler runs before any view check, so it runs even when the view
                // is already gone and the result is dropped.
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        baseView.getCodeSuccess();
                    } else {
                        // On a failed reply, the message that getRequestMark takes from the
                        // response body is what the view shows to the user.
                        baseView.getCodeFailed(getRequestMark(s));
                    }
                }
            }
        };

        model.getCode(myStringCallback);
    }

    @Override
    public void modifyPayPwd(String verificationCode, String password) {
        MyStringCallback myStringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        baseView.modifySuccess();
                    } else {
                        baseView.modifyFailed(getRequestMark(s));
                    }
                }
            }
        };

        model.modifyPayPwd(verificationCode, password, myStringCallback);
    }
}
