/*
 * Sends the two order payment requests as form posts and hands the raw response body to the
 * caller's StringCallback without parsing it. Each post carries the fields added by addMidAndToken
 * and the order id, plus either the payment password or the pay type.
 */
package cn.brasato.pay.goods.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class GoodsPayModelImpl extends BaseModelImpl implements GoodsPayModel{


    @Override
    public void balancePay(String order_id, String pay_password, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        httpParams.put("order_id", order_id);
        httpParams.put("pay_password", pay_password);
        HttpPost("/AppApi/pay/balancePay", httpParams,stringCallback);
    }

    @Override
    public void getPayString(String order_id, String pay_type, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        httpParams.put("order_id", order_id);
        // pay_type is passed through unchanged; GoodsPayPresenterImpl sends either "wxpay" or
        // "alipay".
        httpParams.put("pay_type", pay_type);
        HttpPost("/AppApi/pay/UnifiedOrder", httpParams,stringCallback);
    }
}
