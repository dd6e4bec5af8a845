/*
 * Declares two order payment requests: balance pay with a password, and fetching a pay string.
 * Each answers through an OkGo StringCallback.
 */
package cn.brasato.pay.goods.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface  GoodsPayModel  extends BaseModel{


        void balancePay( String order_id, String pay_password, StringCallback stringCallback);

        void getPayString( String order_id, String pay_type, StringCallback stringCallback);
}
