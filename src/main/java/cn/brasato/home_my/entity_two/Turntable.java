/*
 * Turntable record with nine String fields (id, fid, create_time, message, chance, copies, price,
 * type, coupon_his_id) and the int raff_number. chance, copies and price stay as text and are
 * never parsed. toString lists all ten fields in declaration order.
 */
package cn.brasato.home_my.entity_two;

public class Turntable {
    private String id;
    private String fid;
    private String create_time;
    private String message;
    /**
     * Held as text, so callers must parse chance before any numeric comparison.
     */
    private String chance;
    private String copies;
    private String price;
    private String type;
    private String coupon_his_id;
    /**
     * The only non-String field, which reads 0 when never set.
     */
    private int raff_number;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFid() {
        return fid;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setChance(String chance) {
        this.chance = chance;
    }

    public String getChance() {
        return chance;
    }

    public void setCopies(String copies) {
        this.copies = copies;
    }

    public String getCopies() {
        return copies;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setCoupon_his_id(String coupon_his_id) {
        this.coupon_his_id = coupon_his_id;
    }

    public String getCoupon_his_id() {
        return coupon_his_id;
    }

    public void setRaff_number(int raff_number) {
        this.raff_number = raff_number;
    }

    public int getRaff_number() {
        return raff_number;
    }

    /**
     * String fields are printed inside single quotes and raff_number is printed without them, so a
     * fresh object prints id='null', fid='null' and so on up to raff_number=0.
     */
    @Override
    public String toString() {
        return "Turntable{" +
                "id='" + id + '\'' +
                ", fid='" + fid + '\'' +
                ", create_time='" + create_time + '\'' +
                ", message='" + message + '\'' +
                ", chance='" + chance + '\'' +
                ", copies='" + copies + '\'' +
                ", price='" + price + '\'' +
                ", type='" + type + '\'' +
                ", coupon_his_id='" + coupon_his_id + '\'' +
                ", raff_number=" + raff_number +
                '}';
    }
}
