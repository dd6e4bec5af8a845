/*
 * Declares the view-facing search call; unlike the model's, it takes no callback because the
 * presenter supplies one.
 */
package cn.brasato.home_community.search.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_community.search.view.CommunitySearchView;

public interface CommunitySearchPresenter extends BasePresenter<CommunitySearchView> {
    void getData(String keyword, long pageIndex);
}
