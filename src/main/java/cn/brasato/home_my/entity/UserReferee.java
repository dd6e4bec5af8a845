/*
 * Referee record made of parent_mid and username.
 */
package cn.brasato.home_my.entity;

public class UserReferee {

    /**
     * With the defaults of 0 and "", a fresh object returns non-null values until a setter is
     * given null.
     */
    private int parent_mid = 0;
    private String username = "";

    public int getParent_mid() {
        return parent_mid;
    }

    public void setParent_mid(int parent_mid) {
        this.parent_mid = parent_mid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
