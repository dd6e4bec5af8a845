/*
 * Turns each registration call into a form POST on a member or service endpoint and passes the
 * server's string reply unchanged to the caller's callback.
 */
package cn.brasato.login.fragment.register.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class RegisterModelImpl extends BaseModelImpl implements RegisterModel{
    @Override
    public void getRegisterCode(String userName, StringCallback stringCallback) {
        HttpParams httpParams=new HttpParams();
        httpParams.put("username",userName);
        HttpPost("/AppApi/Member/sendSms",httpParams,stringCallback);
    }

    @Override
    public void register(String username, String password, String code, String tel_phone, String province, String city, String county,StringCallback stringCallback) {
        // The values are posted exactly as given, with no validation here; the server's reply
        // decides the outcome.
        HttpParams httpParams=new HttpParams();
        httpParams.put("username",username);
        httpParams.put("password",password);
        httpParams.put("code",code);
        httpParams.put("province",province);
        httpParams.put("city",city);
        httpParams.put("county",county);
        HttpPost("/AppApi/Member/register",httpParams,stringCallback);
    }

    @Override
    public void getUserDeal(StringCallback stringCallback) {
        // Uses the HttpPost overload without parameters, since the agreement request carries no
        // fields.
        HttpPost("/AppApi/ServiceBack/getUserDeal",stringCallback);
    }
}
