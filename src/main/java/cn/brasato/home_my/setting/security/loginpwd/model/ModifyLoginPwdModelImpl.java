/*
 * Builds the request form and posts it to a path relative to the base HTTP setup. The form holds
 * the fields that addMidAndToken adds, the saved user name, and the old and new passwords. The
 * reply goes straight to the caller's callback.
 */
package cn.brasato.home_my.setting.security.loginpwd.model;

import cn.brasato.common.model.BaseModelImpl;
import cn.brasato.common.model.SaveLocalModel;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class ModifyLoginPwdModelImpl extends BaseModelImpl implements ModifyLoginPwdModel {
    @Override
    public void modifyLoginPwd(String oldPwd, String newPwd, StringCallback callback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        httpParams.put("username", SaveLocalModel.getInstance().getUserName());
        httpParams.put("oldPwd", oldPwd);
        httpParams.put("newPwd", newPwd);
        String url = "/AppApi/Member/modifyPassword";
        HttpPost(url, httpParams, callback);
    }
}
