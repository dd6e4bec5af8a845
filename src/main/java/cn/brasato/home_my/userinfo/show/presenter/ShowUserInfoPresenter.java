/*
 * Declares the presenter call that the profile screen uses to request the member's extended info.
 */
package cn.brasato.home_my.userinfo.show.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.userinfo.show.view.ShowUserInfoView;

public interface ShowUserInfoPresenter extends BasePresenter<ShowUserInfoView> {


    void getUserMoreInfo();
}
