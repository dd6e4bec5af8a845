/*
 * Presenter contract for the agency screen, typed to AgencyWaitView, that declares no methods
 * beyond BasePresenter.
 */
package cn.brasato.home_my.agency.wait.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.agency.wait.view.AgencyWaitView;

public interface AgencyWaitPresenter extends BasePresenter<AgencyWaitView> {
}
