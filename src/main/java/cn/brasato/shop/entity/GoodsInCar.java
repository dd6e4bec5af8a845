package cn.brasato.shop.entity;

/**
 * One line of the member's cart (Cart/lists): an order line with its cart id and the stock left.
 * It is never parcelled, so the parcel of OrderGoods is enough.
 */
public class GoodsInCar extends OrderGoods {

    private String cart_id;
    private String inventory;

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

}
