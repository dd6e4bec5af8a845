/*
 * Plain holder of one address as strings, with a getter and setter per field and no checks.
 */
package cn.brasato.shop.entity;

/**
 * A saved delivery address (Address/getList). status "1" is the default address, "2" is not.
 */
public class AddressInfo {

    private String id;
    private String fullname;
    private String phone;
    private String address;
    /**
     * Not shown in the address list rows.
     */
    private String postcode;
    /**
     * Only "1" counts as the default when rows are drawn. The address list adapter also rewrites
     * this field locally through setStatus.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
