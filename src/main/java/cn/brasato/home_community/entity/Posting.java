/*
 * Holds a post as plain values: every field is a String except the list of image URLs, including
 * the counts and the flags. No getter or setter converts, checks or defaults anything, so callers
 * compare flags by text and must cope with null. PostingAdapter reads every field to fill one row.
 */
package cn.brasato.home_community.entity;

import java.util.List;

/**
 * A community post as Community/getList and criticList answer it. isclick is "1" once the member
 * has liked it, isdelete "1" when the member may delete it.
 */
public class Posting {

    private String art_id;
    private String header;
    private String nickname;
    private String art_title;
    private String art_content;
    private String art_time;
    /**
     * Handed unchanged to the nine-grid view by PostingAdapter; a click opens these URLs full
     * screen.
     */
    private List<String> art_image;
    /**
     * This count and art_cnum are shown as they are, as text, in the like and comment links.
     */
    private String art_gnum;
    private String art_cnum;
    /**
     * PostingAdapter marks the like link selected on "1" and posts a like only on exactly "0". Any
     * other value, null included, does neither.
     */
    private String isclick;
    /**
     * PostingAdapter shows the delete link only on "1".
     */
    private String isdelete;

    public String getArt_id() {
        return art_id;
    }

    public void setArt_id(String art_id) {
        this.art_id = art_id;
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

    public String getArt_title() {
        return art_title;
    }

    public void setArt_title(String art_title) {
        this.art_title = art_title;
    }

    public String getArt_content() {
        return art_content;
    }

    public void setArt_content(String art_content) {
        this.art_content = art_content;
    }

    public String getArt_time() {
        return art_time;
    }

    public void setArt_time(String art_time) {
        this.art_time = art_time;
    }

    public List<String> getArt_image() {
        return art_image;
    }

    public void setArt_image(List<String> art_image) {
        this.art_image = art_image;
    }

    public String getArt_gnum() {
        return art_gnum;
    }

    public void setArt_gnum(String art_gnum) {
        this.art_gnum = art_gnum;
    }

    public String getArt_cnum() {
        return art_cnum;
    }

    public void setArt_cnum(String art_cnum) {
        this.art_cnum = art_cnum;
    }

    public String getIsclick() {
        return isclick;
    }

    public void setIsclick(String isclick) {
        this.isclick = isclick;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }
}
