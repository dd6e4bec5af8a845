/*
 * View callbacks for the comments screen: one receives a parsed page, the other a failure message.
 */
package cn.brasato.shop.details.more.view;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseView;
import cn.brasato.shop.entity.GoodsComment;

public interface MoreCommentView extends BaseView {
    void getDataSuccess(PagingData<GoodsComment> pagingData);

    void getDataFailed(String msg);
}
