/*
 * Callbacks the presenter uses to return a loaded page with its total amount, or a failure
 * message, to the screen.
 */
package cn.brasato.home_my.subordinate.details.view;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseView;
import cn.brasato.home_my.entity.SubordinateDetailInfo;

public interface SubordinateDetailsView extends BaseView {
    void getDataSuccess(String money, PagingData<SubordinateDetailInfo> pagingData);

    void getDataFailed(String msg);
}
