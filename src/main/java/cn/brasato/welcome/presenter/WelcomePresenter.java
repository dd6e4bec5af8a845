/*
 * Presenter contract bound to WelcomeView, with no methods beyond BasePresenter.
 */
package cn.brasato.welcome.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.welcome.view.WelcomeView;

public interface WelcomePresenter extends BasePresenter<WelcomeView> {
}
