/*
 * Relays recovery actions to ForgetModelImpl and turns each response into a ForgetView callback.
 * Each action builds its own MyStringCallback whose onSuccess first runs the inherited handling.
 * If a view is still attached, it then uses requestSuccess on the response text to pick the
 * success or failure method, and the failure method receives getRequestMark's message.
 */
package cn.brasato.login.activity.forget.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.login.activity.forget.model.ForgetModel;
import cn.brasato.login.activity.forget.model.ForgetModelImpl;
import cn.brasato.login.activity.forget.view.ForgetView;

import okhttp3.Call;
import okhttp3.Response;

public class ForgetPresenterImpl extends BasePresenterImpl<ForgetView, ForgetModel> implements ForgetPresenter {
    @Override
    protected ForgetModel getModel() {
        // Supplies ForgetModelImpl as the model behind both requests.
        return new ForgetModelImpl();
    }

    @Override
    public void getForgetCode(String userName) {
        MyStringCallback myStringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                // When checkViewIsNotNull fails, the response is dropped and no view method runs.
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        baseView.getCodeSuccess();
                    } else {
                        baseView.getCodeFailed(getRequestMark(s));
                    }
                }
            }
        };
        model.getForgetCode(userName, myStringCallback);
    }

    @Override
    public void resetPwd(String username, String password, String checkcode) {
        MyStringCallback myStringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        baseView.resetPwdSuccess();
                    } else {
                        baseView.resetPwdFailed(getRequestMark(s));
                    }
                }
            }
        };
        model.resetPwd(username,password, checkcode, myStringCallback);
    }
}
