package cn.brasato.index.entity;

import cn.brasato.home_letter.entity.OtherLetterInfo;

/**
 * A news or chain-project item (Information/getDemoList, the home tab's latest news): an
 * article's fields and its id; opens web_url.
 */
public class LectureInfo extends OtherLetterInfo {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
