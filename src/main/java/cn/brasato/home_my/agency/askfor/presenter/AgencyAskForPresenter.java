/*
 * Lets the view load an area's details or submit an application, both by area code.
 */
package cn.brasato.home_my.agency.askfor.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.agency.askfor.view.AgencyAskForView;

public interface AgencyAskForPresenter extends BasePresenter<AgencyAskForView> {

    void getData(String code);

    void askFor(String code);

}
