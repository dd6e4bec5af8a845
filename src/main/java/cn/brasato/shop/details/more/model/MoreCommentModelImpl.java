/*
 * Builds the POST parameters for one page of a product's comments and posts them to the comment
 * endpoint with the caller's callback. The shared addMidAndToken and addPaging entries go in
 * first, then product_id.
 */
package cn.brasato.shop.details.more.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class MoreCommentModelImpl extends BaseModelImpl implements MoreCommentModel {

    @Override
    public void getData(String product_id, long page, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        addPaging(httpParams, page);
        httpParams.put("product_id", product_id);
        HttpPost("/AppApi/Product/getProComment", httpParams, stringCallback);
    }

}
