/*
 * Plain holder of one record's id, type code, title, amount and time, all strings with no parsing,
 * so the type is compared as text.
 */
package cn.brasato.home_my.entity;

/**
 * One balance record from Wallet/getRecord: type "1" income, "2" spending; amount and time as text.
 */
public class PaymentInfo {

    private String id;
    private String type;
    private String title;
    /**
     * Held as text, not as a number; any formatting or arithmetic is left to the caller.
     */
    private String money;
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
