/*
 * Holds an illness's id and display name as two strings, with plain getters and setters that do no
 * checking, so either may be null.
 */
package cn.brasato.index.entity;

/**
 * An illness the goods are for (Product/getIllness).
 */
public class SuitInfo {

    private String illness_id;
    private String illness_name;

    public String getIllness_id() {
        return illness_id;
    }

    public void setIllness_id(String illness_id) {
        this.illness_id = illness_id;
    }

    public String getIllness_name() {
        return illness_name;
    }

    public void setIllness_name(String illness_name) {
        this.illness_name = illness_name;
    }
}
