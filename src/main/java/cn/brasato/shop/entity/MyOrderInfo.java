/*
 * Holds one order as My orders lists it: its id, number, total, state and creation time as
 * strings, with its goods lines. MyOrderAdapter reads every field except create_time to draw a
 * row, and it posts the whole object with its events.
 */
package cn.brasato.shop.entity;

import java.util.List;

/**
 * One order in My orders (Order/OrderList). status_value is not_paid, paid, sign, reviews or complete.
 */
public class MyOrderInfo {

    private String order_id;
    private String order_sn;
    private String order_price;
    private String status_value;
    private String create_time;
    /**
     * Goods lines of the order; when this is null, MyOrderAdapter draws no goods rows for it.
     */
    private List<OrderGoodsInfo> lists;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getStatus_value() {
        return status_value;
    }

    public void setStatus_value(String status_value) {
        this.status_value = status_value;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<OrderGoodsInfo> getLists() {
        return lists;
    }

    public void setLists(List<OrderGoodsInfo> lists) {
        this.lists = lists;
    }

}
