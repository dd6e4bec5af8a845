/*
 * Plain holder of a member's status strings, with getters and setters and no logic.
 * MyPresenterImpl builds one from a successful user status response and hands it to
 * MyView.getUserStatusSuccess.
 */
package cn.brasato.home_my.entity;

/**
 * The member's status: identification ("1" a member), agency status ("0" none, "2" applied, "1" agent) and the agency area's codes and names.
 */
public class UserStutas {
    /**
     * Every field starts as "" rather than null, so a field left unset still compares and prints
     * as empty. A setter given null does store null.
     */
    private String mem_auth = "";
    private String agency_status = "";
    /**
     * The three codes identify the agency area and the three names are its display labels. Nothing
     * here keeps a code and its name in step.
     */
    private String province_code = "";
    private String city_code = "";
    private String country_code = "";
    private String province_name = "";
    private String city_name = "";
    private String country_name = "";

    public String getMem_auth() {
        return mem_auth;
    }

    public void setMem_auth(String mem_auth) {
        this.mem_auth = mem_auth;
    }

    public String getAgency_status() {
        return agency_status;
    }

    public void setAgency_status(String agency_status) {
        this.agency_status = agency_status;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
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
}
