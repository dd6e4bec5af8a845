/*
 * Plain holder of a medicine's name, the quantity and the record time, each kept as text with no
 * parsing.
 */
package cn.brasato.home_my.entity;

/**
 * One medicine taken, as UseRecord/recordInput sent it (UseRecord/getList).
 */
public class MedicineRecord {

    private String medicine_name;
    private String quantity;
    private String rec_time;

    public String getMedicine_name() {
        return medicine_name;
    }

    public void setMedicine_name(String medicine_name) {
        this.medicine_name = medicine_name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getRec_time() {
        return rec_time;
    }

    public void setRec_time(String rec_time) {
        this.rec_time = rec_time;
    }
}
