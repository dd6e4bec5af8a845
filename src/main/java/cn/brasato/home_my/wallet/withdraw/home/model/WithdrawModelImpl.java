/*
 * Builds the withdraw requests. Each one starts an HttpParams with the fields from addMidAndToken,
 * adds its own values and posts through HttpPost. The card list sends no extra fields, while a
 * withdrawal sends id, pay_password and money.
 */
package cn.brasato.home_my.wallet.withdraw.home.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class WithdrawModelImpl extends BaseModelImpl implements WithdrawModel {


    @Override
    public void getBankCard(StringCallback callback) {
        HttpParams params = new HttpParams();
        addMidAndToken(params);
        HttpPost("/AppApi/BankCard/getList", params, callback);
    }

    @Override
    public void withdraw(String id, String payPwd, String money, StringCallback stringCallback) {
        HttpParams params = new HttpParams();
        addMidAndToken(params);
        params.put("id", id);
        params.put("pay_password", payPwd);
        params.put("money", money);
        HttpPost("/AppApi/Wallet/withDraw", params, stringCallback);
    }
}
