/*
 * Contract the screen calls to load a page of records; results return through
 * SubordinateDetailsView.
 */
package cn.brasato.home_my.subordinate.details.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.subordinate.details.view.SubordinateDetailsView;

public interface SubordinateDetailsPresenter extends BasePresenter<SubordinateDetailsView> {

    void getData(String type, String member_mid, String start_time, String end_time, long page);
}
