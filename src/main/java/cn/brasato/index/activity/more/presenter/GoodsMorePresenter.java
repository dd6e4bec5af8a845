/*
 * Presenter contract for the more-goods screen: getInitData loads the filter lists, and getData
 * loads one filtered page of goods.
 */
package cn.brasato.index.activity.more.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.index.activity.more.view.GoodsMoreView;

public interface GoodsMorePresenter extends BasePresenter<GoodsMoreView> {

    void getInitData(String parent_id);

    void getData(String parent_id, String category_id, String illness_id, long page);

}
