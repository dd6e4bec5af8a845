/*
 * Holds a picked address as three names and three codes, with the district level stored in the
 * country fields. Only the six-argument constructor sets the names; afterwards only the three
 * codes can change.
 */
package cn.brasato.common.utils.address;

/**
 * A chosen address: the names and codes of its province, city and district.
 */
public class LocalAddressCode {

    private String province_name;
    private String city_name;
    private String country_name;
    private String province_code;
    private String city_code;
    private String country_code;

    /**
     * Leaves all six fields null, and only the codes can be set later, so on this path the names
     * stay null.
     */
    public LocalAddressCode() {
    }

    /**
     * Names come first and codes second, each in province, city, district order; since all six are
     * Strings, passing them in the wrong order raises no error.
     */
    public LocalAddressCode(String province_name, String city_name, String country_name,
                            String province_code, String city_code, String country_code) {
        this.province_name = province_name;
        this.city_name = city_name;
        this.country_name = country_name;
        this.province_code = province_code;
        this.city_code = city_code;
        this.country_code = country_code;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCountry_name() {
        return country_name;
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
}
