/*
 * Plain holder of the logged-in member's data: one string field per value, each with a getter and
 * setter and no checks. Ids, flags and tokens are all kept as text.
 */
package cn.brasato.login.entity;

/**
 * The member's data answered by Member/userLogin. pay_password is "1" when a pay password is set.
 */
public class LoginInfo {

    /**
     * Every field stays null until its setter is called, so readers must expect null for any value
     * the answer leaves out.
     */
    private String mid;
    /**
     * token and user_token are separate fields; setting one never changes the other.
     */
    private String token;
    private String parent_mid;
    private String header;
    private String nickname;
    private String mem_auth;
    private String username;
    /**
     * Test with "1".equals(...): null and every other value mean no pay password.
     */
    private String pay_password;
    private String user_token;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getParent_mid() {
        return parent_mid;
    }

    public void setParent_mid(String parent_mid) {
        this.parent_mid = parent_mid;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMem_auth() {
        return mem_auth;
    }

    public void setMem_auth(String mem_auth) {
        this.mem_auth = mem_auth;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPay_password() {
        return pay_password;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }
}
