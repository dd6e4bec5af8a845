/*
 * Plain holder of what was consumed, the amount and the time, each kept as text with no parsing or
 * formatting.
 */
package cn.brasato.home_my.entity;

/**
 * One consumption of a member (LowerLevel/getLowerDetail, Agent/getDetails).
 */
public class SubordinateDetailInfo {

    private String content;
    private String money;
    private String create_time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
