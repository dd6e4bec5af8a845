/*
 * Withdrawal record of creation time, amount and status, all stored as raw strings. Nothing is
 * parsed, so callers must format the time, read the amount and map the status themselves, and any
 * field never set returns null.
 */
package cn.brasato.home_my.entity;

public class WithdrawRecord {

    private String create_time;
    private String wit_money;
    private String wit_status;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getWit_money() {
        return wit_money;
    }

    public void setWit_money(String wit_money) {
        this.wit_money = wit_money;
    }

    public String getWit_status() {
        return wit_status;
    }

    public void setWit_status(String wit_status) {
        this.wit_status = wit_status;
    }
}
