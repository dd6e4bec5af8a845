/*
 * Data holder for a three-level address tree: a province carries its codes and names plus a list
 * of cities, and each city carries a list of Country entries. The classes hold only fields with
 * getters and setters and do no checking. toString prints the nested lists through each level's
 * own toString.
 */
package cn.brasato.common.utils.address;

import java.util.List;

public class LocalAddress {

    private String province_code;
    private String province_name;
    private String simple_province_name;
    private String parent_code;
    /**
     * Each element is an inner City, so every City instance belongs to some LocalAddress instance.
     */
    private List<City> city;

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setSimple_province_name(String simple_province_name) {
        this.simple_province_name = simple_province_name;
    }

    public String getSimple_province_name() {
        return simple_province_name;
    }

    public void setParent_code(String parent_code) {
        this.parent_code = parent_code;
    }

    public String getParent_code() {
        return parent_code;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }

    public List<City> getCity() {
        return city;
    }

    @Override
    public String toString() {
        // Prints city through List.toString, which calls City.toString, which in turn prints each
        // Country.
        return "LocalAddress{" +
                "province_code='" + province_code + '\'' +
                ", province_name='" + province_name + '\'' +
                ", simple_province_name='" + simple_province_name + '\'' +
                ", parent_code='" + parent_code + '\'' +
                ", city=" + city +
                '}';
    }

    /**
     * Not static, so code outside LocalAddress can only create it through an existing instance,
     * written as address.new City().
     */
    public class City {

        private String city_code;
        private String city_name;
        private String simple_city_name;
        /**
         * Each entry's parent_city_code is set separately from this list; nothing here links it to
         * city_code.
         */
        private List<Country> country;

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public String getCity_code() {
            return city_code;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setSimple_city_name(String simple_city_name) {
            this.simple_city_name = simple_city_name;
        }

        public String getSimple_city_name() {
            return simple_city_name;
        }

        public void setCountry(List<Country> country) {
            this.country = country;
        }

        public List<Country> getCountry() {
            return country;
        }

        @Override
        public String toString() {
            return "City{" +
                    "city_code='" + city_code + '\'' +
                    ", city_name='" + city_name + '\'' +
                    ", simple_city_name='" + simple_city_name + '\'' +
                    ", country=" + country +
                    '}';
        }
    }

    /**
     * Static, so it can be built without a LocalAddress, but only through its two-argument
     * constructor, as it has no no-argument constructor.
     */
    public static class Country {

        private String country_code;
        private String country_name;
        private String simple_country_name;
        private String parent_city_code;

        /**
         * Takes the name first and the code second; simple_country_name and parent_city_code stay
         * null until their setters are called.
         */
        public Country(String country_name, String country_code) {
            this.country_name = country_name;
            this.country_code = country_code;
        }

        public void setCountry_code(String country_code) {
            this.country_code = country_code;
        }

        public String getCountry_code() {
            return country_code;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }

        public String getCountry_name() {
            return country_name;
        }

        public void setSimple_country_name(String simple_country_name) {
            this.simple_country_name = simple_country_name;
        }

        public String getSimple_country_name() {
            return simple_country_name;
        }

        public void setParent_city_code(String parent_city_code) {
            this.parent_city_code = parent_city_code;
        }

        public String getParent_city_code() {
            return parent_city_code;
        }

        @Override
        public String toString() {
            return "Country{" +
                    "country_code='" + country_code + '\'' +
                    ", country_name='" + country_name + '\'' +
                    ", simple_country_name='" + simple_country_name + '\'' +
                    ", parent_city_code='" + parent_city_code + '\'' +
                    '}';
        }
    }
}
