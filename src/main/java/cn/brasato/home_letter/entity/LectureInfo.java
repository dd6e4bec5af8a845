package cn.brasato.home_letter.entity;

/**
 * A lecture (Information/getLecture, getLectureDetail): an article's fields, and its video.
 */
public class LectureInfo extends OtherLetterInfo {

    private String video;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
