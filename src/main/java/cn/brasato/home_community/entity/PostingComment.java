/*
 * Holds one comment of a post as plain String fields with bare getters and setters and no checks.
 * CommunityCommentAdapter reads all of them except the two ids, and posts the whole object when
 * its row or delete link is tapped. The receiver can then take cri_id or the author fields from
 * it.
 */
package cn.brasato.home_community.entity;

/**
 * A comment of a post (Community/criticList). A reply names the author it answers in
 * rep_nickname; isdelete is "1" when the member may delete it.
 */
public class PostingComment {

    private String cri_id;
    private String cri_mid;
    private String cri_nickname;
    private String cri_header;
    private String cri_content;
    private String cri_time;
    /**
     * Null or empty marks a plain comment; otherwise CommunityCommentAdapter puts this name before
     * the text.
     */
    private String rep_nickname;
    /**
     * Compared with "1" by text; null or any other value hides the delete link.
     */
    private String isdelete;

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

    public String getRep_nickname() {
        return rep_nickname;
    }

    public void setRep_nickname(String rep_nickname) {
        this.rep_nickname = rep_nickname;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }
}
