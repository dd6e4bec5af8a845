/*
 * Declares the data call that sends one feedback text and reports the reply through a string
 * callback.
 */
package cn.brasato.home_my.setting.opinion.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface MyOpinionModel extends BaseModel {
    //发表意见反馈
    void sendOpinion(String opinion, StringCallback callback);
}
