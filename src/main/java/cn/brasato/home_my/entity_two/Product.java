/*
 * Carries one points-mall product between components inside a Parcel. There are no setters, so
 * within this class the fields are set only by the Parcel constructor; the no-argument constructor
 * leaves all six null.
 */
package cn.brasato.home_my.entity_two;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product of the points mall (Score/scoreProductList), handed to IntegralPayDetailsActivity.
 * detail is the URL of its page; privilege "2" means identified members only.
 */
public class Product implements Parcelable {

    private String shop_id;
    private String name;
    private String picture;
    /**
     * score is kept as a string, so any arithmetic on it needs parsing by the caller.
     */
    private String score;
    private String detail;
    private String privilege;

    public Product() {
    }

    /**
     * Reads the six strings in the order writeToParcel writes them, so the two lists must match
     * field for field.
     */
    protected Product(Parcel in) {
        shop_id = in.readString();
        name = in.readString();
        picture = in.readString();
        score = in.readString();
        detail = in.readString();
        privilege = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the read order; a field added in one method must be added at the same
        // position in the other.
        dest.writeString(shop_id);
        dest.writeString(name);
        dest.writeString(picture);
        dest.writeString(score);
        dest.writeString(detail);
        dest.writeString(privilege);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public String getShop_id() {
        return shop_id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getScore() {
        return score;
    }

    public String getDetail() {
        return detail;
    }

    public String getPrivilege() {
        return privilege;
    }
}
