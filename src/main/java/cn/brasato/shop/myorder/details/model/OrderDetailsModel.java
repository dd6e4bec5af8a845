/*
 * Declares the contract for requesting one order's details by order id, with the reply delivered
 * to an OkGo string callback.
 */
package cn.brasato.shop.myorder.details.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface OrderDetailsModel extends BaseModel {
    void getData(String order_id, StringCallback stringCallback);
}
