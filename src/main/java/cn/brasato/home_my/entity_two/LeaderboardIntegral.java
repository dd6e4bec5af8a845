/*
 * Leaderboard row with mid, username, nickname, int ranking, header and number. It has the same
 * fields and types as CurrentPerson. Only ranking has a non-null default, which is 0.
 */
package cn.brasato.home_my.entity_two;

public class LeaderboardIntegral {

    private String mid;
    private String username;
    private String nickname;
    /**
     * An int, so sorting rows by rank is numeric: 2 comes before 10, which would not hold for the
     * String ranking in HistoryMember.
     */
    private int ranking;
    private String header;
    private String number;

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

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

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getRanking() {
        return ranking;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

}
