/*
 * Declares the two server calls for the pay-password screen, each reporting its raw response
 * through an OkGo StringCallback.
 */
package cn.brasato.home_my.setting.security.paypwd.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface ModifyPayPwdModel extends BaseModel {

    void getCode(StringCallback stringCallback);

    void modifyPayPwd(String verificationCode, String password, StringCallback stringCallback);

}
