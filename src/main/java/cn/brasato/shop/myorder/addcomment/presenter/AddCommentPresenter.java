/*
 * Presenter contract the add-comment view calls to submit a comment for one product of an order.
 */
package cn.brasato.shop.myorder.addcomment.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.shop.myorder.addcomment.view.AddCommentView;

public interface AddCommentPresenter extends BasePresenter<AddCommentView> {
    void addComment(String order_id, String product_id, String content);
}
