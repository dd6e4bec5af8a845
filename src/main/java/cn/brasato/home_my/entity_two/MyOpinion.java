/*
 * Feedback entry made of serb_id, serb_content, serb_time, replay, replay_time and mid. Every
 * field is a String that is null until set. A null replay or replay_time only means the setter was
 * never called or was given null.
 */
package cn.brasato.home_my.entity_two;

public class MyOpinion {

    private String serb_id;
    private String serb_content;
    private String serb_time;
    /**
     * Paired with replay_time, but nothing keeps the two consistent: either can be set without the
     * other.
     */
    private String replay;
    private String replay_time;
    private String mid;

    public void setSerb_id(String serb_id) {
        this.serb_id = serb_id;
    }

    public String getSerb_id() {
        return serb_id;
    }

    public void setSerb_content(String serb_content) {
        this.serb_content = serb_content;
    }

    public String getSerb_content() {
        return serb_content;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMid() {
        return mid;
    }

    public void setSerb_time(String serb_time) {
        this.serb_time = serb_time;
    }

    public String getSerb_time() {
        return serb_time;
    }

    public void setReplay(String replay) {
        this.replay = replay;
    }

    public String getReplay() {
        return replay;
    }

    public void setReplay_time(String replay_time) {
        this.replay_time = replay_time;
    }

    public String getReplay_time() {
        return replay_time;
    }

}
