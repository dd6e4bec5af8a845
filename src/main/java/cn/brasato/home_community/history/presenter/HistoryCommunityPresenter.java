/*
 * Presenter contract for the publish-history screen: load one page of posts by page number.
 */
package cn.brasato.home_community.history.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_community.history.view.HistoryCommunityView;

public interface HistoryCommunityPresenter extends BasePresenter<HistoryCommunityView> {
    void getData(long currentPage);
}
