package cn.brasato.shop.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of a placed order (Order/OrderList, Order/orderDetail); is_comment is "yes" once
 * the member has commented it.
 */
public class OrderGoodsInfo implements Parcelable {

    private String product_id;
    private String product_name;
    private String cover;
    private String price;
    private String quantity;
    private String is_comment;

    public OrderGoodsInfo() {
    }

    protected OrderGoodsInfo(Parcel in) {
        product_id = in.readString();
        product_name = in.readString();
        cover = in.readString();
        price = in.readString();
        quantity = in.readString();
        is_comment = in.readString();
    }

    public static final Creator<OrderGoodsInfo> CREATOR = new Creator<OrderGoodsInfo>() {
        @Override
        public OrderGoodsInfo createFromParcel(Parcel in) {
            return new OrderGoodsInfo(in);
        }

        @Override
        public OrderGoodsInfo[] newArray(int size) {
            return new OrderGoodsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(product_id);
        dest.writeString(product_name);
        dest.writeString(cover);
        dest.writeString(price);
        dest.writeString(quantity);
        dest.writeString(is_comment);
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

}
