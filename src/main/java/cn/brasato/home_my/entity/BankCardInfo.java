/*
 * Plain holder of one bank card's id, bank name, card number and holder's name, each kept as a
 * string with no checks or formatting. Each field is read and written only through its getter and
 * setter.
 */
package cn.brasato.home_my.entity;

/**
 * One bank card of the member, as BankCard/getList answers it (the fields BankCard/cardIn sends).
 */
public class BankCardInfo {

    private String id;
    private String bank_name;
    private String bank_num;
    private String bank_username;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_num() {
        return bank_num;
    }

    public void setBank_num(String bank_num) {
        this.bank_num = bank_num;
    }

    public String getBank_username() {
        return bank_username;
    }

    public void setBank_username(String bank_username) {
        this.bank_username = bank_username;
    }
}
