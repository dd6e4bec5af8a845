package cn.brasato.shop.details.home.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

/**
 * Every request carries mid and token from addMidAndToken before its own fields, then posts to its
 * endpoint.
 */
public class GoodsDetailsModelImpl extends BaseModelImpl implements GoodsDetailsModel {
    @Override
    public void getData(String product_id,StringCallback callback) {
        HttpParams mid = new HttpParams();
        addMidAndToken(mid);
        mid.put("product_id",product_id);
        HttpPost("/AppApi/Product/details", mid, callback);
    }

    @Override
    public void enterCar(String product_id, String quantity, StringCallback callback) {
        HttpParams mid = new HttpParams();
        addMidAndToken(mid);
        mid.put("product_id",product_id);
        // Quantity is forwarded as the caller's string, with no parsing or range check.
        mid.put("quantity",quantity);
        HttpPost("/AppApi/Cart/addCart", mid, callback);
    }

    @Override
    public void getBuyInfo(String product_id, String quantity, StringCallback callback) {
        HttpParams mid = new HttpParams();
        addMidAndToken(mid);
        mid.put("product_id", product_id);
        mid.put("quantity", quantity);
        HttpPost("/AppApi/Order/butItNow", mid, callback);
    }
}
