package cn.brasato.home_my.subordinate.home.view;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseView;
import cn.brasato.home_my.entity.SubordinateInfo;

/**
 * 功能：下级 - view接口
 */

public interface SubordinateView extends BaseView {
    /**
     * 获取下级列表成功
     * 即 获取数据成功回调
     */
    void getSubordinateSuccess(PagingData<SubordinateInfo> pagingData);
    /**
     * 获取下级列表失败
     * 即 获取数据失败回调
     */
    void getSubordinateFailed(String msg);
}
