/*
 * Screen callbacks for the records request: the success call carries the summed amount, extra
 * region text and one page of records.
 */
package cn.brasato.home_my.agency.home.view;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseView;
import cn.brasato.home_my.entity.SubordinateInfo;

public interface AgencyView extends BaseView {
    void getDataSuccess(String money,String addtionRegion,PagingData<SubordinateInfo> subordinateInfoPagingData);
    void getDataFailed(String msg);
}
