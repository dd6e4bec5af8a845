package cn.brasato.home_my.fragment.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.fragment.view.MyView;

/**
 * Presenter of the My tab; results come back through MyView.
 */
public interface MyPresenter extends BasePresenter<MyView> {

    void getServiceTel();

    /** Whether the member has an unread system message. */
    void getReadStatus();

    void getUserStutas();

    void getShare();
}
