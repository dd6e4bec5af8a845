/*
 * Carries an order's delivery address as five strings and can be passed between screens as a
 * Parcelable. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them. Any field added or moved must change both in step, or values land in the wrong fields.
 */
package cn.brasato.shop.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The address an order goes to (data_address of Cart/buyThemNow, Order/butItNow, Order/orderDetail);
 * an id of "" means none is chosen yet.
 */
public class OrderAddress implements Parcelable {

    private String id;
    private String fullname;
    private String phone;
    private String address;
    private String postcode;

    public OrderAddress() {
    }

    /**
     * Reads id, fullname, phone, address and postcode in that order; a null string that was
     * written comes back as null.
     */
    protected OrderAddress(Parcel in) {
        id = in.readString();
        fullname = in.readString();
        phone = in.readString();
        address = in.readString();
        postcode = in.readString();
    }

    /**
     * Lets Android rebuild one address, or an array of them, from a parcel, as Parcelable
     * requires.
     */
    public static final Creator<OrderAddress> CREATOR = new Creator<OrderAddress>() {
        @Override
        public OrderAddress createFromParcel(Parcel in) {
            return new OrderAddress(in);
        }

        @Override
        public OrderAddress[] newArray(int size) {
            return new OrderAddress[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fullname);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(postcode);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

}
