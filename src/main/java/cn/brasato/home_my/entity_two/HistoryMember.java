/*
 * Past ranking entry for a member: row id, rank_id, mid, ranking, number, award_score and the
 * display fields username, nickname and header. Every field is a String that is null until set.
 * ranking here is text, unlike the int ranking in CurrentPerson and LeaderboardIntegral.
 */
package cn.brasato.home_my.entity_two;

public class HistoryMember {
	private String id;
    private String rank_id;
    private String mid;
    /**
     * Compared as strings, ranking "10" sorts before "9", so numeric ordering needs
     * Integer.parseInt first.
     */
    private String ranking;
    private String number;
    private String award_score;
    private String username;
    private String nickname;
    private String header;

    public void setId(String id) {
		this.id = id;
	}
    public String getId() {
		return id;
	}

    public void setRank_id(String rank_id) {
		this.rank_id = rank_id;
	}
    public String getRank_id() {
		return rank_id;
	}

    public void setMid(String mid) {
		this.mid = mid;
	}
    public String getMid() {
		return mid;
	}

    public void setRanking(String ranking) {
		this.ranking = ranking;
	}
    public String getRanking() {
		return ranking;
	}

    public void setNumber(String number) {
		this.number = number;
	}
    public String getNumber() {
		return number;
	}

    public void setAward_score(String award_score) {
		this.award_score = award_score;
	}
    public String getAward_score() {
		return award_score;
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
}
