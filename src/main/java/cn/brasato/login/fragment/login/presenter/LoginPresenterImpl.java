/*
 * Connects the login view to LoginModelImpl. login wraps the request in a callback, and when the
 * reply arrives that callback turns it into either a parsed LoginInfo for the view or a failure
 * message.
 */
package cn.brasato.login.fragment.login.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.login.entity.LoginInfo;
import cn.brasato.login.fragment.login.model.LoginModel;
import cn.brasato.login.fragment.login.model.LoginModelImpl;
import cn.brasato.login.fragment.login.view.LoginView;

import okhttp3.Call;
import okhttp3.Response;

public class LoginPresenterImpl extends BasePresenterImpl<LoginView, LoginModel>implements LoginPresenter{
    @Override
    protected LoginModel getModel() {
        return new LoginModelImpl();
    }

    @Override
    public void login(String userAccount, String userPassword) {
        MyStringCallback callback=new MyStringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                // The reply arrives asynchronously, so the view is touched only when
                // checkViewIsNotNull passes.
                if (checkViewIsNotNull()){
                    if (requestSuccess(s)){
                        // The payload is parsed as LoginInfo only when requestSuccess accepts the
                        // reply; otherwise the server's message from getRequestMark is shown
                        // instead.
                        LoginInfo loginInfo=getData(s,LoginInfo.class);
                        baseView.loginSuccess(loginInfo);
                    }else {
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };
        model.login(userAccount,userPassword,callback);
    }
}
