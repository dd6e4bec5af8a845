package cn.brasato.shop.entity;

import android.os.Parcel;

/**
 * One line of a placed order (Order/OrderList, Order/orderDetail): an order line's fields, and
 * is_comment, "yes" once the member has commented it.
 */
public class OrderGoodsInfo extends OrderGoods {

    private String is_comment;

    public OrderGoodsInfo() {
    }

    protected OrderGoodsInfo(Parcel in) {
        super(in);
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
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(is_comment);
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }
}
