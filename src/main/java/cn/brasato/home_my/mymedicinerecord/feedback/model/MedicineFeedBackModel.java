/*
 * Declares the model call that submits one medicine-use record and hands the server reply to a
 * callback.
 */
package cn.brasato.home_my.mymedicinerecord.feedback.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface MedicineFeedBackModel extends BaseModel{
    void feedBack(String medicine_name,String quantity,String rec_time,StringCallback callback);
}
