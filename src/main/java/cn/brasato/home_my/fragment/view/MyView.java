/*
 * Callbacks through which the My tab presenter delivers its results. getReadStatusSuccess receives
 * 1 when the last system message is unread and 0 otherwise.
 */
package cn.brasato.home_my.fragment.view;

import cn.brasato.common.view.BaseView;
import cn.brasato.home_my.entity.ShareData;
import cn.brasato.home_my.entity.UserStutas;

/**
 * The My tab as its presenter sees it.
 */
public interface MyView extends BaseView {

    void getReadStatusSuccess(int count);

    void getServiceTelSuccess(String phone);

    void getUserStatusSuccess(UserStutas userStutas);

    void getShareSuccess(ShareData shareData);
}
