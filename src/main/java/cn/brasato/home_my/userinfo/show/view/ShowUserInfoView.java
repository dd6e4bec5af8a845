/*
 * Callbacks through which the presenter delivers the outcome of the profile fetch: the parsed
 * UserMoreInfo, or the message from a rejected reply.
 */
package cn.brasato.home_my.userinfo.show.view;

import cn.brasato.common.view.BaseView;
import cn.brasato.home_my.entity.UserMoreInfo;

public interface ShowUserInfoView extends BaseView{

    void getUserInfoSuccess(UserMoreInfo mData);

    void getUserInfoFailed(String msg);

}
