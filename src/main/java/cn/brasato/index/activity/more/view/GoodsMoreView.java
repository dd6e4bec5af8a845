/*
 * Callbacks the goods-more presenter uses to hand the screen its two filter lists, then each page
 * of goods or a failure message.
 */
package cn.brasato.index.activity.more.view;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseView;
import cn.brasato.index.entity.IndexGoods;
import cn.brasato.index.entity.SecondaryInfo;
import cn.brasato.index.entity.SuitInfo;

import java.util.List;

public interface GoodsMoreView extends BaseView{

    void setSecondaryList(List<SecondaryInfo> secondaryInfoList);

    void setSuitList(List<SuitInfo> suitInfoList);

    void getDataSuccess(PagingData<IndexGoods> pagingData);

    void getDataFailed(String msg);
}
