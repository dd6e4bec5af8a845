package cn.brasato.home_my.subordinate.home.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.subordinate.home.view.SubordinateView;

/**
 * 功能：下级 - Presenter
 */

public interface SubordinatePresenter extends BasePresenter<SubordinateView> {
    /**
     * 获取下级列表
     * @param type 层级选择 1 第一层下级，2 第二层下级
     */
    void getData(String type,long page);
}
