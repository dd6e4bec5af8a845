/*
 * Declares the three product-detail requests (fetch details, add to cart, prepare an immediate
 * purchase), each reporting its reply through a StringCallback.
 */
package cn.brasato.shop.details.home.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface GoodsDetailsModel extends BaseModel {
    void getData(String product_id, StringCallback callback);
    void enterCar(String product_id, String quantity,StringCallback callback);
    void getBuyInfo(String product_id, String quantity,StringCallback callback);
}
