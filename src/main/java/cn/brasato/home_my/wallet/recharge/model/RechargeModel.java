/*
 * Declares the recharge request, whose result arrives through an OkGo StringCallback.
 */
package cn.brasato.home_my.wallet.recharge.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface RechargeModel extends BaseModel {
    void getRechargeInfo(String price, String pay_type, StringCallback callback);
}
