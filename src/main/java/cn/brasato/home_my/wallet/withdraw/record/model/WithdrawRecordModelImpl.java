/*
 * Sends one page of withdrawal history as a POST to the wallet's withDrawList endpoint.
 */
package cn.brasato.home_my.wallet.withdraw.record.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class WithdrawRecordModelImpl extends BaseModelImpl implements WithdrawRecordModel{

    @Override
    public void getData(long page, StringCallback callback) {
        HttpParams httpParams = new HttpParams();
        // addMidAndToken and addPaging fill the parameters before HttpPost, which receives the
        // caller's callback unchanged.
        addMidAndToken(httpParams);
        addPaging(httpParams,page);
        HttpPost("/AppApi/Wallet/withDrawList", httpParams, callback);
    }
}
