/*
 * Plain holder for a doctor's record: five string fields (mid, username, header, introduction,
 * detail), each with a getter and setter that store or return the value unchecked, null included.
 * The fields are declared in two places but form one set.
 */
package cn.brasato.index.entity_two;

public class Doctor {
    private String mid;
    private String username;
    private String header;

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    private String introduction;
    private String detail;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMid() {
        return mid;
    }


    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

}
