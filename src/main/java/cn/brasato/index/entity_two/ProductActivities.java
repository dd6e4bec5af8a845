/*
 * Product entry that can be passed between Android components through a Parcel. writeToParcel
 * flattens the five fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order. The setters and getters hold the values in between.
 */
package cn.brasato.index.entity_two;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductActivities implements Parcelable {
    private String product_id;
    private String product_name;
    private String cover;
    private int sale_num;
    private String brief_introduction;

    /**
     * This is the only constructor, so instances are built from a Parcel. Reads must follow
     * writeToParcel's order exactly, since Parcel values carry no names and a mismatch would shift
     * every later field.
     */
    protected ProductActivities(Parcel in) {
        product_id = in.readString();
        product_name = in.readString();
        cover = in.readString();
        sale_num = in.readInt();
        brief_introduction = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR; Android uses it to rebuild single objects and to
     * allocate arrays when unparceling.
     */
    public static final Creator<ProductActivities> CREATOR = new Creator<ProductActivities>() {
        @Override
        public ProductActivities createFromParcel(Parcel in) {
            return new ProductActivities(in);
        }

        @Override
        public ProductActivities[] newArray(int size) {
            return new ProductActivities[size];
        }
    };

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public void setSale_num(int sale_num) {
        this.sale_num = sale_num;
    }

    public int getSale_num() {
        return sale_num;
    }

    public void setBrief_introduction(String brief_introduction) {
        this.brief_introduction = brief_introduction;
    }

    public String getBrief_introduction() {
        return brief_introduction;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(product_id);
        parcel.writeString(product_name);
        parcel.writeString(cover);
        parcel.writeInt(sale_num);
        parcel.writeString(brief_introduction);
    }
}
