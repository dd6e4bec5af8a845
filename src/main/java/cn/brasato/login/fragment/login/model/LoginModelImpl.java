/*
 * Builds the login POST by putting both credentials into form parameters for the member login
 * endpoint, then hands the caller's callback straight to the inherited HttpPost.
 */
package cn.brasato.login.fragment.login.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class LoginModelImpl extends BaseModelImpl implements LoginModel{
    @Override
    public void login(String userAccount, String userPassword, StringCallback stringCallback) {
        HttpParams httpParams=new HttpParams();
        httpParams.put("userAccount",userAccount);
        httpParams.put("userPassword",userPassword);
        // Nothing is parsed here; the presenter's callback decides whether the reply means
        // success.
        HttpPost("/AppApi/Member/userLogin",httpParams,stringCallback);
    }
}
