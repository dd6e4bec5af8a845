/*
 * Model contract that fetches one page of lectures and hands the raw response to a string
 * callback.
 */
package cn.brasato.home_letter.lecture.list.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface LectureModel extends BaseModel {


    void getData(long page , StringCallback callback);
}
