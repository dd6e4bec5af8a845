/*
 * Holds a member's profile as thirteen strings and carries it between Android components inside a
 * Parcel. writeToParcel writes the fields in one fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists must change together. The
 * getters and setters only read or replace a single field and check nothing.
 */
package cn.brasato.home_my.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The member's profile from Member/getMemberInfo; handed to EditUserInfoActivity as a Parcelable.
 */
public class UserMoreInfo implements Parcelable {

    /**
     * Every field starts null when built with the no-argument constructor. A null field comes back
     * as null after a Parcel round trip, because writeString and readString both carry null.
     */
    private String header;
    private String nickname;
    private String mem_auth;
    private String province_name;
    private String city_name;
    private String country_name;
    private String license_picture;
    private String id_card;
    private String business_license;
    private String other_1;
    private String other_2;
    private String hospital_name;
    private String parent_username;

    /**
     * Leaves every field null until a setter fills it.
     */
    public UserMoreInfo() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. A Parcel keeps no field
     * names, so reading out of order would put, for example, the nickname into header without any
     * error.
     */
    protected UserMoreInfo(Parcel in) {
        header = in.readString();
        nickname = in.readString();
        mem_auth = in.readString();
        province_name = in.readString();
        city_name = in.readString();
        country_name = in.readString();
        license_picture = in.readString();
        id_card = in.readString();
        business_license = in.readString();
        other_1 = in.readString();
        other_2 = in.readString();
        hospital_name = in.readString();
        parent_username = in.readString();
    }

    /**
     * Android looks up this static field by the exact name CREATOR to rebuild instances, so
     * renaming it breaks unparcelling at runtime.
     */
    public static final Creator<UserMoreInfo> CREATOR = new Creator<UserMoreInfo>() {
        @Override
        public UserMoreInfo createFromParcel(Parcel in) {
            return new UserMoreInfo(in);
        }

        @Override
        public UserMoreInfo[] newArray(int size) {
            // Only allocates the array; its slots stay null until the platform fills them.
            return new UserMoreInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout: the first string written is the first string the Parcel
        // constructor reads. A new field must be added at the same position here and there. flags
        // is not used.
        dest.writeString(header);
        dest.writeString(nickname);
        dest.writeString(mem_auth);
        dest.writeString(province_name);
        dest.writeString(city_name);
        dest.writeString(country_name);
        dest.writeString(license_picture);
        dest.writeString(id_card);
        dest.writeString(business_license);
        dest.writeString(other_1);
        dest.writeString(other_2);
        dest.writeString(hospital_name);
        dest.writeString(parent_username);
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMem_auth() {
        return mem_auth;
    }

    public void setMem_auth(String mem_auth) {
        this.mem_auth = mem_auth;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getLicense_picture() {
        return license_picture;
    }

    public void setLicense_picture(String license_picture) {
        this.license_picture = license_picture;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public void setBusiness_license(String business_license) {
        this.business_license = business_license;
    }

    public String getOther_1() {
        return other_1;
    }

    public void setOther_1(String other_1) {
        this.other_1 = other_1;
    }

    public String getOther_2() {
        return other_2;
    }

    public void setOther_2(String other_2) {
        this.other_2 = other_2;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getParent_username() {
        return parent_username;
    }

    public void setParent_username(String parent_username) {
        this.parent_username = parent_username;
    }
}
