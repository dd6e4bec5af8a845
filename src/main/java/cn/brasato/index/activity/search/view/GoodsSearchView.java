/*
 * Declares callbacks that deliver a page of IndexGoods on success or a message on failure.
 */
package cn.brasato.index.activity.search.view;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseView;
import cn.brasato.index.entity.IndexGoods;

public interface GoodsSearchView extends BaseView {

    void getDataSuccess(PagingData<IndexGoods> result);

    void getDataFailed(String result);
}
