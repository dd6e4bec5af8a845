/*
 * Declares the cart's server requests; each result arrives as the raw response text in the
 * StringCallback passed in.
 */
package cn.brasato.shop.car.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface GoodsCarModel extends BaseModel {


    void getData(StringCallback callback);

    void deleteGoods(String cart_id,StringCallback callback);

    void clearGoods(StringCallback callback);

    void getBuyInfo(String cart_ids,StringCallback callback);
}
