/*
 * Contract for sending login credentials, with the raw string reply delivered to the given
 * StringCallback.
 */
package cn.brasato.login.fragment.login.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface LoginModel extends BaseModel{
    void login(String userAccount,String userPassword,StringCallback stringCallback);

}
