/*
 * Presenter contract for the goods search screen: fetch one page of results for a keyword.
 */
package cn.brasato.index.activity.search.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.index.activity.search.view.GoodsSearchView;

public interface GoodsSearchPresenter extends BasePresenter<GoodsSearchView>{

    void getData(String keyword, long page);
}
