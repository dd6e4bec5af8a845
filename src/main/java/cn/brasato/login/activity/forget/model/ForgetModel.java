/*
 * Network contract for password recovery: request an SMS code for a user name, then reset the
 * password with that code, with results reaching the StringCallback.
 */
package cn.brasato.login.activity.forget.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface ForgetModel extends BaseModel {

    /**
     * 获取重置密码的验证码
     *
     * @param userName       用户名
     * @param stringCallback 回调
     */
    void getForgetCode(String userName, StringCallback stringCallback);

    void resetPwd(String username, String password, String checkcode, StringCallback stringCallback);
}
