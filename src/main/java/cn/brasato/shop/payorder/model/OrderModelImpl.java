/*
 * Builds the form parameters for the two order-creation requests and posts them to the
 * single-product or cart endpoint with the caller's callback. addMidAndToken adds the member id
 * and token to each request first. The request's own fields follow.
 */
package cn.brasato.shop.payorder.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class OrderModelImpl extends BaseModelImpl implements OrderModel {

    @Override
    public void confirmOrder(String product_id, String quantity, String address_id, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        httpParams.put("product_id", product_id);
        httpParams.put("quantity", quantity);
        httpParams.put("address_id", address_id);
        HttpPost("/AppApi/Order/createOrder", httpParams, stringCallback);
    }

    @Override
    public void confirmOrder(String cart_ids, String address_id, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        // The cart ids travel as one string, so the caller is responsible for joining them.
        httpParams.put("cart_ids", cart_ids);
        httpParams.put("address_id", address_id);
        HttpPost("/AppApi/Cart/createOrder", httpParams, stringCallback);
    }
}
