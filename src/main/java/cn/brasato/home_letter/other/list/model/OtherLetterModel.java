/*
 * Model contract for the letter list: one asynchronous fetch per page, reported through an OkGo
 * StringCallback.
 */
package cn.brasato.home_letter.other.list.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface OtherLetterModel extends BaseModel{
    void getData(String type,long page,String search,StringCallback stringCallback);

}
