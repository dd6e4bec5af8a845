/*
 * Holds one comment together with the post it belongs to: art_ fields for the post and cri_ fields
 * for the comment. Every field is a String reached through a plain getter and setter, with no
 * conversion, defaults or checks. Any field may be null.
 */
package cn.brasato.home_community.entity;

/**
 * A recent comment on one of the member's posts (Community/getNewCritic).
 */
public class LastComment {

    /**
     * The art_ fields are the only link between the comment and its post.
     */
    private String art_id;
    private String art_title;
    private String cri_id;
    private String cri_mid;
    private String cri_nickname;
    private String cri_header;
    private String cri_content;
    /**
     * Kept as the text received; nothing here parses or formats it.
     */
    private String cri_time;

    public String getArt_id() {
        return art_id;
    }

    public void setArt_id(String art_id) {
        this.art_id = art_id;
    }

    public String getArt_title() {
        return art_title;
    }

    public void setArt_title(String art_title) {
        this.art_title = art_title;
    }

    public String getCri_id() {
        return cri_id;
    }

    public void setCri_id(String cri_id) {
        this.cri_id = cri_id;
    }

    public String getCri_mid() {
        return cri_mid;
    }

    public void setCri_mid(String cri_mid) {
        this.cri_mid = cri_mid;
    }

    public String getCri_nickname() {
        return cri_nickname;
    }

    public void setCri_nickname(String cri_nickname) {
        this.cri_nickname = cri_nickname;
    }

    public String getCri_header() {
        return cri_header;
    }

    public void setCri_header(String cri_header) {
        this.cri_header = cri_header;
    }

    public String getCri_content() {
        return cri_content;
    }

    public void setCri_content(String cri_content) {
        this.cri_content = cri_content;
    }

    public String getCri_time() {
        return cri_time;
    }

    public void setCri_time(String cri_time) {
        this.cri_time = cri_time;
    }
}
