/*
 * One entry of integral usage: create_time, source and score_amt, each kept as a String that is
 * null until set.
 */
package cn.brasato.home_my.entity_two;

public class IntegralUse {

    private String create_time;
    private String source;
    private String score_amt;

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setScore_amt(String score_amt) {
        this.score_amt = score_amt;
    }

    public String getScore_amt() {
        return score_amt;
    }

    /**
     * Each field is printed inside single quotes, so an unset field appears as create_time='null'
     * and cannot be told apart from the literal text "null".
     */
    @Override
    public String toString() {
        return "IntegralUse{" +
                "create_time='" + create_time + '\'' +
                ", source='" + source + '\'' +
                ", score_amt='" + score_amt + '\'' +
                '}';
    }
}
