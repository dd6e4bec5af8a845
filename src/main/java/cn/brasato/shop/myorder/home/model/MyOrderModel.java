/*
 * Contract for the order-list endpoints: fetching a page by type, cancelling or deleting an order,
 * and confirming receipt.
 */
package cn.brasato.shop.myorder.home.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface MyOrderModel extends BaseModel {
    void getData(String type,long page,StringCallback stringCallback);

    void cancelDeleteOrder(String order_id, boolean delete, StringCallback stringCallback);

    void receiptOrder(String order_id,StringCallback stringCallback);
}
