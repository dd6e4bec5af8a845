/*
 * Builds the order-detail request and hands it to the shared POST helper, which delivers the raw
 * reply string to the caller's callback.
 */
package cn.brasato.shop.myorder.details.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class OrderDetailsModelImpl extends BaseModelImpl implements OrderDetailsModel{
    @Override
    public void getData(String order_id,StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        // The member id and token go in first, so the detail endpoint receives the same identity
        // fields as the other order requests, with order_id added after them.
        addMidAndToken(httpParams);
        httpParams.put("order_id",order_id);
        HttpPost("/AppApi/Order/orderDetail",httpParams,stringCallback);
    }
}
