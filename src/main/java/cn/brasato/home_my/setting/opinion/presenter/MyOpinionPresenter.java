/*
 * Presenter contract for the feedback screen, where the view hands over the typed text.
 */
package cn.brasato.home_my.setting.opinion.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.setting.opinion.view.MyOpinionView;

public interface MyOpinionPresenter extends BasePresenter<MyOpinionView> {
    void sendOpinion(String opinion);
}
