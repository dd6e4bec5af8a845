/*
 * View callback for a successful comment submission; failures arrive through showFailedMsg.
 */
package cn.brasato.shop.myorder.addcomment.view;

import cn.brasato.common.view.BaseView;

public interface AddCommentView extends BaseView {
    void addCommentSuccess();
}
