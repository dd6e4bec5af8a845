/*
 * Builds the cart's POST requests for the presenter. Each method first adds the mid and token
 * parameters through addMidAndToken, then any item parameter, and posts to a cart endpoint. The
 * callback goes straight through to HttpPost.
 */
package cn.brasato.shop.car.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class GoodsCarModelImpl extends BaseModelImpl implements GoodsCarModel {


    @Override
    public void getData(StringCallback callback) {
        HttpParams params = new HttpParams();
        addMidAndToken(params);
        HttpPost("/AppApi/Cart/lists", params, callback);
    }

    @Override
    public void deleteGoods(String cart_id, StringCallback callback) {
        HttpParams params = new HttpParams();
        addMidAndToken(params);
        params.put("cart_id", cart_id);
        HttpPost("/AppApi/Cart/delProduct", params, callback);
    }

    @Override
    public void clearGoods(StringCallback callback) {
        // Same endpoint as deleteGoods; the only difference is that no cart_id is sent.
        HttpParams params = new HttpParams();
        addMidAndToken(params);
        HttpPost("/AppApi/Cart/delProduct", params, callback);
    }

    @Override
    public void getBuyInfo(String cart_ids, StringCallback callback) {
        HttpParams params = new HttpParams();
        addMidAndToken(params);
        // A comma-joined id string built by GoodsCarActivity.confirm, e.g. "12,15".
        params.put("cart_ids", cart_ids);
        HttpPost("/AppApi/Cart/buyThemNow", params, callback);
    }
}
