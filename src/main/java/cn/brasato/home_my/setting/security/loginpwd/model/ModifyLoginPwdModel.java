/*
 * Contract for sending a login password change, with the server reply delivered to the given
 * callback.
 */
package cn.brasato.home_my.setting.security.loginpwd.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface ModifyLoginPwdModel extends BaseModel {
    void modifyLoginPwd(String oldPwd, String newPwd, StringCallback callback);
}
