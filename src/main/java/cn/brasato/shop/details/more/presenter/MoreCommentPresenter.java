/*
 * Presenter contract the comments view calls to request one page of a product's comments.
 */
package cn.brasato.shop.details.more.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.shop.details.more.view.MoreCommentView;

public interface MoreCommentPresenter extends BasePresenter<MoreCommentView> {
    void getData(String product_id, long page);
}
