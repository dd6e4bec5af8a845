/*
 * Security-screen presenter contract that adds no methods to BasePresenter.
 */
package cn.brasato.home_my.setting.security.home.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.setting.security.home.view.SecurityView;

public interface SecurityPresenter extends BasePresenter<SecurityView> {
}
