/*
 * Plain holder of an article's title, creation time, page link and cover image, all kept as text.
 * OtherLetterAdapter binds title, time and cover to a row and passes all four to the details
 * screen, and LectureInfo extends it with a video.
 */
package cn.brasato.home_letter.entity;

/**
 * An article of one type (Information/getList, searchDemo): its page web_url and its top image cover.
 */
public class OtherLetterInfo {

    private String title;
    private String create_time;
    private String web_url;
    private String cover;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
