/*
 * Declares the model call that fetches the wallet balance through a StringCallback.
 */
package cn.brasato.home_my.wallet.home.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface WalletModel extends BaseModel {
    void getBalance(StringCallback stringCallback);

}
