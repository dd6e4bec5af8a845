/*
 * Registration requests: sending a verification code, submitting the account with its region, and
 * fetching the user agreement, each replying through a StringCallback.
 */
package cn.brasato.login.fragment.register.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface RegisterModel extends BaseModel{
    void getRegisterCode(String userName, StringCallback stringCallback);
    void register(String username,String password,String code,String tel_phone,String province,String city,String county,StringCallback stringCallback);
    void getUserDeal(StringCallback stringCallback);
}
