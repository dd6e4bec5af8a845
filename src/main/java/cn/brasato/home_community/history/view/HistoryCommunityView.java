/*
 * Callbacks the presenter uses to deliver a page of posts, or a failure mark, to the screen.
 */
package cn.brasato.home_community.history.view;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseView;
import cn.brasato.home_community.entity.Posting;

public interface HistoryCommunityView extends BaseView {
    void getDataSuccess(PagingData<Posting> postingPagingData);
    void getDataFailed(String mark);
}
