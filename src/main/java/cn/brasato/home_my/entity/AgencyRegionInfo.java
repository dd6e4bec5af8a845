/*
 * Data holder for one region's agency details: level, population, agency fee and two phone
 * numbers. Every value is a String that is neither parsed nor validated, and a field that was
 * never set returns null.
 */
package cn.brasato.home_my.entity;

public class AgencyRegionInfo {

    private String level;
    /**
     * Kept as text, so any arithmetic on population needs parsing first.
     */
    private String population;//地区人口

    private String agency_money;//地区费用

    /**
     * province_tel and base_tel are independent fields with no default, so either can be null.
     */
    private String province_tel;
    private String base_tel;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPopulation() {
        return population;
    }

    public void setPopulation(String population) {
        this.population = population;
    }

    public String getAgency_money() {
        return agency_money;
    }

    public void setAgency_money(String agency_money) {
        this.agency_money = agency_money;
    }

    public String getProvince_tel() {
        return province_tel;
    }

    public void setProvince_tel(String province_tel) {
        this.province_tel = province_tel;
    }

    public String getBase_tel() {
        return base_tel;
    }

    public void setBase_tel(String base_tel) {
        this.base_tel = base_tel;
    }
}
