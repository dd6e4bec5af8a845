/*
 * Model contract for lecture details: fetch one lecture by id and report the raw response string
 * through an OkGo StringCallback.
 */
package cn.brasato.home_letter.lecture.details.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface LectureDetailsModel extends BaseModel {

    void getData(String id, StringCallback stringCallback);
}
