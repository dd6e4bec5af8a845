/*
 * Holds one placed order for its detail view: the delivery address as an OrderAddress, the goods
 * as OrderGoodsInfo lines, and the order number, last update time, state, total and logistics
 * company and number as strings. It is a plain bean with no logic, filled and read only through
 * its getters and setters.
 */
package cn.brasato.shop.entity;

import java.util.List;

/**
 * One order with its address, goods, state and logistics (Order/orderDetail).
 */
public class OrderDetailsInfo {

    private OrderAddress data_address;
    private List<OrderGoodsInfo> lists;
    private String order_sn;
    private String update_time;
    /**
     * Kept as raw text; MyOrderAdapter.statusText maps such values to labels and shows an
     * unknown-state label for anything it does not know.
     */
    private String status_value;
    /**
     * The total is the server's text, not a number, so no rounding happens here; views add any
     * currency sign themselves.
     */
    private String order_price;
    /**
     * Logistics company and number are separate strings, and nothing checks that both are set, so
     * a view showing them must handle null.
     */
    private String logistics_company;
    private String logistics_number;

    public OrderAddress getData_address() {
        return data_address;
    }

    public void setData_address(OrderAddress data_address) {
        this.data_address = data_address;
    }

    public List<OrderGoodsInfo> getLists() {
        return lists;
    }

    public void setLists(List<OrderGoodsInfo> lists) {
        this.lists = lists;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getStatus_value() {
        return status_value;
    }

    public void setStatus_value(String status_value) {
        this.status_value = status_value;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getLogistics_company() {
        return logistics_company;
    }

    public void setLogistics_company(String logistics_company) {
        this.logistics_company = logistics_company;
    }

    public String getLogistics_number() {
        return logistics_number;
    }

    public void setLogistics_number(String logistics_number) {
        this.logistics_number = logistics_number;
    }

}
