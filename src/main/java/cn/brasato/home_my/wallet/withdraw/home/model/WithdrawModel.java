/*
 * Declares withdraw requests: listing bank cards, and withdrawing with an id, a pay password and
 * an amount.
 */
package cn.brasato.home_my.wallet.withdraw.home.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface WithdrawModel extends BaseModel {
    void getBankCard(StringCallback callback);

    void withdraw(String id, String payPwd, String money, StringCallback stringCallback);
}
