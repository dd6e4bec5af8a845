/*
 * Holds one person's identity and standing: mid, username, nickname, header, number and ranking.
 * ranking is an int that reads 0 if never set, while each String field stays null. The fields and
 * their types match LeaderboardIntegral one for one, so values can be copied between the two field
 * by field.
 */
package cn.brasato.home_my.entity_two;

public class CurrentPerson {
    private String mid;
    private String username;
    private String nickname;
    private String header;
    private String number;
    /**
     * Because this is an int, a missing ranking cannot be told apart from an explicit 0.
     */
    private int ranking;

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

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getNickname() {
        return nickname;
    }

    public void setHeader(String header) {
        this.header = header;
    }
    public String getHeader() {
        return header;
    }

    public void setNumber(String number) {
        this.number = number;
    }
    public String getNumber() {
        return number;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }
    public int getRanking() {
        return ranking;
    }

}
