/*
 * Builds the recharge request. An HttpParams set gets the fields added by addMidAndToken plus
 * price and pay_type, and then goes through HttpPost to the UnifiedRecharge endpoint, which
 * answers the given callback.
 */
package cn.brasato.home_my.wallet.recharge.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class RechargeModelImpl extends BaseModelImpl implements RechargeModel {
    @Override
    public void getRechargeInfo(String price, String pay_type, StringCallback callback) {
        HttpParams params = new HttpParams();
        addMidAndToken(params);
        params.put("price", price);
        params.put("pay_type", pay_type);
        HttpPost("/AppApi/pay/UnifiedRecharge", params, callback);
    }
}
