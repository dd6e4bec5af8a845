/*
 * Callbacks the agency-application presenter uses to hand load and submit results back.
 */
package cn.brasato.home_my.agency.askfor.view;

import cn.brasato.common.view.BaseView;
import cn.brasato.home_my.entity.AgencyRegionInfo;

public interface AgencyAskForView extends BaseView {

    void getDataSuccess(AgencyRegionInfo agencyRegionInfo);

    void getDataFailed(String msg);

    void askForSuccess();

}
