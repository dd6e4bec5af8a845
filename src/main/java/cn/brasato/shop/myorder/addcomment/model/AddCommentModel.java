/*
 * Model contract for submitting comment text for a product within an order.
 */
package cn.brasato.shop.myorder.addcomment.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface AddCommentModel extends BaseModel {
    void addComment(String order_id, String product_id, String content, StringCallback stringCallback);
}
