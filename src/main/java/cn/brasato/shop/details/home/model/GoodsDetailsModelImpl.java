/*
 * Builds each product-detail request as HttpParams and posts it with the caller's callback.
 * addMidAndToken fills its entries first. Then come product_id and, for the cart and purchase
 * calls, the quantity string. HttpPost sends the result to a per-action path. Quantity is passed
 * on exactly as given, with no parsing here.
 */
package cn.brasato.shop.details.home.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class GoodsDetailsModelImpl extends BaseModelImpl implements GoodsDetailsModel {
    @Override
    public void getData(String product_id,StringCallback callback) {
        HttpParams params = new HttpParams();
        // Runs before the request-specific keys are put, the same way in all three methods.
        addMidAndToken(params);
        params.put("product_id",product_id);
        HttpPost("/AppApi/Product/details", params, callback);
    }

    @Override
    public void enterCar(String product_id, String quantity, StringCallback callback) {
        HttpParams params = new HttpParams();
        addMidAndToken(params);
        params.put("product_id",product_id);
        params.put("quantity",quantity);
        HttpPost("/AppApi/Cart/addCart", params, callback);
    }

    @Override
    public void getBuyInfo(String product_id, String quantity, StringCallback callback) {
        HttpParams params = new HttpParams();
        addMidAndToken(params);
        params.put("product_id", product_id);
        params.put("quantity", quantity);
        HttpPost("/AppApi/Order/butItNow", params, callback);
    }
}
