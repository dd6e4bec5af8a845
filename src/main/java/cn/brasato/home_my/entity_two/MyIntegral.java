/*
 * Integral summary that holds the pic_ array, the score strings remain_score, score_aviable,
 * limit_times and change_score, the int raff_number and a list of TheList entries. getPic_ and
 * getList return the stored array and list themselves, so any change made through them is seen by
 * this object. Every reference field is null until set.
 */
package cn.brasato.home_my.entity_two;

import java.util.List;

public class MyIntegral {

    /**
     * Holds the array reference it was given and copies nothing, so writing to an element after
     * setPic_ also changes what getPic_ returns.
     */
    private String[] pic_;

    public String[] getPic_() {
        return pic_;
    }

    public void setPic_(String[] pic_) {
        this.pic_ = pic_;
    }

    private String remain_score;
    private String score_aviable;
    private String limit_times;
    /**
     * The only numeric field here, and it reads 0 when never set.
     */
    private int raff_number;
    private String change_score;
    /**
     * Null until setList is called, so callers iterating getList() must handle null.
     */
    private List<TheList> list;

    public void setRemain_score(String remain_score) {
        this.remain_score = remain_score;
    }
    public String getRemain_score() {
        return remain_score;
    }

    public void setScore_aviable(String score_aviable) {
        this.score_aviable = score_aviable;
    }
    public String getScore_aviable() {
        return score_aviable;
    }

    public void setLimit_times(String limit_times) {
        this.limit_times = limit_times;
    }
    public String getLimit_times() {
        return limit_times;
    }

    public void setRaff_number(int raff_number) {
        this.raff_number = raff_number;
    }
    public int getRaff_number() {
        return raff_number;
    }

    public void setChange_score(String change_score) {
        this.change_score = change_score;
    }
    public String getChange_score() {
        return change_score;
    }

    public void setList(List<TheList> list) {
        this.list = list;
    }
    public List<TheList> getList() {
        return list;
    }

    /**
     * A non-static inner class, so each TheList holds a reference to an enclosing MyIntegral and
     * can only be created through one, as in outer.new TheList(). Each entry carries content,
     * nickname and username, all null until set.
     */
    public class TheList{
        private String content;

        private String nickname;

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
        public String getNickname() {
            return nickname;
        }

        private String username;

        public void setUsername(String username) {
            this.username = username;
        }
        public String getUsername() {
            return username;
        }

        public void setContent(String content) {
            this.content = content;
        }
        public String getContent() {
            return content;
        }

    }

}
