/*
 * Plain holder of one past ranking period: its identifier and its start and end times. The times
 * are kept as strings, with no parsing and no check that the start comes before the end.
 */
package cn.brasato.home_my.entity_two;

/**
 * A past ranking period (Ranking/getHistoryRankingList).
 */
public class HistoryRanking {

    private String rank_id;
    private String start_time;
    private String end_time;

    public String getRank_id() {
        return rank_id;
    }

    public void setRank_id(String rank_id) {
        this.rank_id = rank_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
