package cn.brasato.shop.payorder.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

/**
 * Two overloads create an order: a direct single-product purchase, or from cart entries.
 */
public interface OrderModel extends BaseModel {

    /**
     * 预购物立即购买创建订单
     * @param product_id
     * @param quantity
     * @param address_id
     * @param stringCallback
     */
    void confirmOrder(String product_id, String quantity, String address_id, StringCallback stringCallback);


    /**
     * 预购物车创建订单
     * @param cart_ids
     * @param address_id
     * @param stringCallback
     */
    void confirmOrder(String cart_ids, String address_id, StringCallback stringCallback);
}
