/*
 * Sends the balance request as a POST to /AppApi/Wallet/getBalance and reports the reply to the
 * given callback.
 */
package cn.brasato.home_my.wallet.home.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class WalletModelImpl extends BaseModelImpl implements WalletModel {

    /**
     * 获取余额
     */
    @Override
    public void getBalance(StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        // The request carries only what addMidAndToken puts into the params; no other fields are
        // added.
        addMidAndToken(httpParams);
        HttpPost("/AppApi/Wallet/getBalance",httpParams,stringCallback);
    }
}
