/*
 * Presenter contract bound to GuidFragmentView, with no methods beyond BasePresenter.
 */
package cn.brasato.welcome.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.welcome.view.GuidFragmentView;

public interface GuidFragmentPresenter extends BasePresenter<GuidFragmentView> {
}
