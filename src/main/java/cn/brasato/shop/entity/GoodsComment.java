/*
 * Plain holder of one comment as strings, with a getter and setter per field.
 */
package cn.brasato.shop.entity;

/**
 * A member's comment on a product (Product/details comments, Product/getProComment).
 */
public class GoodsComment {

    private String id;
    private String nickname;
    /**
     * An image address loaded into the comment row's round picture.
     */
    private String header;
    private String content;
    /**
     * Shown as received; no date parsing is done here.
     */
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

}
