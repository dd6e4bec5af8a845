/*
 * Plain holder of a clinic's name, address, phone, description and a list of image strings. Each
 * field is read and written only through its getter and setter, with no checks.
 */
package cn.brasato.home_my.entity;

import java.util.List;

/**
 * The member's clinic from Hospital/getHospitalInfo; the keys (hopital_phone, discribe) are the ones Hospital/ediHospital takes.
 */
public class HospitalInfo {

    private String hospital_name;
    private String hospital_address;
    private String hopital_phone;
    private String discribe;
    /**
     * Starts as null, with no empty default, until setImages is called.
     */
    private List<String> images;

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

    public String getHopital_phone() {
        return hopital_phone;
    }

    public void setHopital_phone(String hopital_phone) {
        this.hopital_phone = hopital_phone;
    }

    public String getDiscribe() {
        return discribe;
    }

    public void setDiscribe(String discribe) {
        this.discribe = discribe;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
