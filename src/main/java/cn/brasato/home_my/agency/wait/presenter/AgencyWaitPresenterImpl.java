/*
 * Presenter for the agency screen that ties AgencyWaitView to AgencyWaitModel and contains no
 * logic beyond supplying its model.
 */
package cn.brasato.home_my.agency.wait.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.agency.wait.model.AgencyWaitModel;
import cn.brasato.home_my.agency.wait.model.AgencyWaitModelImpl;
import cn.brasato.home_my.agency.wait.view.AgencyWaitView;

public class AgencyWaitPresenterImpl extends BasePresenterImpl<AgencyWaitView, AgencyWaitModel>
        implements AgencyWaitPresenter {

    /**
     * Builds a new AgencyWaitModelImpl on every call and caches nothing, so each call yields a
     * distinct instance.
     */
    @Override
    protected AgencyWaitModel getModel() {
        return new AgencyWaitModelImpl();
    }

}
