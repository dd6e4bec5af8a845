/*
 * Presenter contract bound to GuidView, with no methods beyond BasePresenter.
 */
package cn.brasato.welcome.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.welcome.view.GuidView;

public interface GuidPresenter extends BasePresenter<GuidView> {
}
