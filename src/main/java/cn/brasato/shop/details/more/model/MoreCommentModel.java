/*
 * Declares the model contract for requesting one page of a product's comments.
 */
package cn.brasato.shop.details.more.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface MoreCommentModel extends BaseModel {
    void getData(String product_id, long page, StringCallback stringCallback);
}
