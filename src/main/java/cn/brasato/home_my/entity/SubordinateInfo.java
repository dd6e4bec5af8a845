/*
 * Plain holder of a member's id, head picture, nickname, username, region names and amount spent,
 * all kept as strings. It implements Serializable, so it can travel whole, for example as an
 * Intent extra.
 */
package cn.brasato.home_my.entity;

import java.io.Serializable;

/**
 * A member below this one (LowerLevel/getLowerList) or a consumer in the agency's area
 * (Agent/getConsumeRecord); money is what the member spent in the asked range.
 */
public class SubordinateInfo implements Serializable {

    private String mid;
    private String header;
    private String nickname;
    private String username;
    /**
     * The province, city and county are kept as three separate names; joining them for display is
     * up to the caller.
     */
    private String province_name;
    private String city_name;
    private String county_name;
    /**
     * Held as text; any sum or formatting is done by whoever reads it.
     */
    private String money;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
