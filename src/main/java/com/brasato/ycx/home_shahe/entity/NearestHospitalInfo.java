/*
 * Carries one clinic's data between screens as a Parcelable. This covers id, name, address, phone,
 * coordinates, distance, description, image URLs, and the chat account's username, nickname and
 * avatar. writeToParcel and the Parcel constructor must handle fields in the same order, because a
 * parcel stores no field names. CREATOR is what Android uses to rebuild instances, for example
 * when HospitalDetailsActivity calls getParcelableExtra. The remaining methods are plain getters
 * and setters.
 */
package com.brasato.ycx.home_shahe.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NearestHospitalInfo implements Parcelable {

    /**
     * id
     */
    private String id;

    /**
     * 医院名称
     */
    private String hospital_name;

    /**
     * 医院地址
     */
    private String hospital_address;

    /**
     * 医院联系方式
     */
    private String hopital_phone;

    /**
     * 纬度
     */
    private double hospital_latitude;

    /**
     * 经度
     */
    private double hopital_longitude;

    //距离
    private String distance;

    //描述
    private String dicribe;

    //图片
    private List<String> images;

    //聊天的用户名
    private  String username;
    //聊天的用户名的昵称
    private  String nickname;
    //聊天的用户名的头像
    private  String headers;


    /**
     * Leaves every field null or 0.0 for the setters to fill.
     */
    public NearestHospitalInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field needs the same change in both places, or later values are read from the wrong
     * positions.
     */
    protected NearestHospitalInfo(Parcel in) {
        id = in.readString();
        hospital_name = in.readString();
        hospital_address = in.readString();
        hopital_phone = in.readString();
        hospital_latitude = in.readDouble();
        hopital_longitude = in.readDouble();
        distance = in.readString();
        dicribe = in.readString();
        // Pairs with writeStringList, so a null list written there comes back as null.
        images=in.createStringArrayList();
        username=in.readString();
        nickname=in.readString();
        headers=in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(hospital_name);
        dest.writeString(hospital_address);
        dest.writeString(hopital_phone);
        // The coordinates sit between the strings as doubles, matching the readDouble calls in the
        // constructor.
        dest.writeDouble(hospital_latitude);
        dest.writeDouble(hopital_longitude);
        dest.writeString(distance);
        dest.writeString(dicribe);
        dest.writeStringList(images);
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(headers);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; it rebuilds objects through the Parcel constructor, and newArray
     * only allocates an array of nulls.
     */
    public static final Parcelable.Creator<NearestHospitalInfo> CREATOR = new Parcelable.Creator<NearestHospitalInfo>() {
        @Override
        public NearestHospitalInfo createFromParcel(Parcel in) {
            return new NearestHospitalInfo(in);
        }

        @Override
        public NearestHospitalInfo[] newArray(int size) {
            return new NearestHospitalInfo[size];
        }
    };

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeaders() {
        return headers;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getHospital_address() {
        return hospital_address;
    }

    public void setHospital_address(String hospital_address) {
        this.hospital_address = hospital_address;
    }

    /**
     * Returns the full number; HospitalDetailsActivity masks it before display.
     */
    public String getHopital_phone() {
        return hopital_phone;
    }

    public void setHopital_phone(String hopital_phone) {
        this.hopital_phone = hopital_phone;
    }

    public double getHospital_latitude() {
        return hospital_latitude;
    }

    public void setHospital_latitude(double hospital_latitude) {
        this.hospital_latitude = hospital_latitude;
    }

    /**
     * HospitalDetailsActivity sends this and the latitude to the navigation screen as d_lng and
     * d_lat.
     */
    public double getHopital_longitude() {
        return hopital_longitude;
    }

    public void setHopital_longitude(double hopital_longitude) {
        this.hopital_longitude = hopital_longitude;
    }

    /**
     * Kept as text and carried through the parcel, but not read by HospitalDetailsActivity.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDicribe() {
        return dicribe;
    }

    public void setDicribe(String dicribe) {
        this.dicribe = dicribe;
    }

    /**
     * Returns the stored list itself; HospitalDetailsActivity passes it straight to the banner
     * pages.
     */
    public List<String> getImages() {
        return images;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }
}
