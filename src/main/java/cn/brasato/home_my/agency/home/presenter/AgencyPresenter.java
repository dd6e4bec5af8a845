/*
 * Loads one page of records for a region code and date range into the attached view.
 */
package cn.brasato.home_my.agency.home.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.agency.home.view.AgencyView;

public interface AgencyPresenter extends BasePresenter<AgencyView> {
    void getData(String code, String start_time, String end_time, long page);
}
