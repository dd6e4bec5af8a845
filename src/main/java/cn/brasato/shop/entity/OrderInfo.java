/*
 * Holds only the id and total, both as strings, of an order that was just created; it is a plain
 * bean with no checks.
 */
package cn.brasato.shop.entity;

/**
 * The order Order/createOrder or Cart/createOrder made.
 */
public class OrderInfo {

    private String order_id;
    private String order_price;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

}
