/*
 * Builds the form parameters for the two pay-password requests and posts them through the
 * inherited HttpPost helper, handing the caller's callback straight through.
 */
package cn.brasato.home_my.setting.security.paypwd.model;

import cn.brasato.common.model.BaseModelImpl;
import cn.brasato.common.model.SaveLocalModel;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class ModifyPayPwdModelImpl extends BaseModelImpl implements ModifyPayPwdModel {
    @Override
    public void getCode(StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        // The code request sends only the stored user name, without the mid and token that the
        // change request adds first.
        httpParams.put("username", SaveLocalModel.getInstance().getUserName());
        HttpPost("/AppApi/Wallet/sendPayCode", httpParams, stringCallback);
    }

    @Override
    public void modifyPayPwd(String verificationCode, String password, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        httpParams.put("username", SaveLocalModel.getInstance().getUserName());
        httpParams.put("code", verificationCode);
        httpParams.put("paypwd", password);
        HttpPost("/AppApi/Wallet/editPayPass", httpParams, stringCallback);
    }
}
