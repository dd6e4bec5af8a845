/*
 * Builds form parameters for each recovery request and posts them through the inherited HttpPost,
 * passing the caller's callback straight through.
 */
package cn.brasato.login.activity.forget.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class ForgetModelImpl extends BaseModelImpl implements ForgetModel {
    @Override
    public void getForgetCode(String userName, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("username", userName);
        // Only the user name is sent when requesting the code.
        HttpPost("/AppApi/Member/forgetSendSms", httpParams, stringCallback);
    }

    @Override
    public void resetPwd(String username, String password, String checkcode, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("username", username);
        httpParams.put("password", password);
        // The verification code argument is sent under the key "code".
        httpParams.put("code", checkcode);
        HttpPost("/AppApi/Member/backPassword", httpParams, stringCallback);
    }
}
