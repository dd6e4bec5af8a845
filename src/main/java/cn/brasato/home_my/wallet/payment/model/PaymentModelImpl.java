/*
 * Posts a paged request for transaction records to /AppApi/Wallet/getRecord.
 */
package cn.brasato.home_my.wallet.payment.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class PaymentModelImpl extends BaseModelImpl implements PaymentModel {

    /**
     * 获取交易记录
     */
    @Override
    public void getData(long page, int type, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        // Paging comes from addPaging with the given page; type is sent as given, which is 1 or 2
        // from the payment screen's tabs.
        addPaging(httpParams, page);
        httpParams.put("type", type);
        HttpPost("/AppApi/Wallet/getRecord", httpParams, stringCallback);
    }

}
