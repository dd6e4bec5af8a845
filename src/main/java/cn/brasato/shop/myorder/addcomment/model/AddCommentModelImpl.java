/*
 * Packs the order id, product id and comment text into POST parameters after the shared
 * addMidAndToken entries. It sends them to the order-comment endpoint, and the caller's callback
 * receives the raw response.
 */
package cn.brasato.shop.myorder.addcomment.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class AddCommentModelImpl extends BaseModelImpl implements AddCommentModel {
    @Override
    public void addComment(String order_id, String product_id, String content, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        httpParams.put("order_id", order_id);
        httpParams.put("product_id", product_id);
        httpParams.put("content", content);
        HttpPost("/AppApi/Order/orderComment", httpParams, stringCallback);
    }

}
