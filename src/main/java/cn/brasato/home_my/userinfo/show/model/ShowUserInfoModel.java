/*
 * Declares the model call that fetches the signed-in member's extended profile and hands the reply
 * to a string callback.
 */
package cn.brasato.home_my.userinfo.show.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface ShowUserInfoModel extends BaseModel{


    void  getUserMoreInfo(StringCallback callback);
}
