/*
 * Builds the POST requests for the order list and order actions; each one starts from the member
 * id and token and passes its raw reply to the caller's callback. cancelDeleteOrder sends the same
 * parameters to one of two endpoints, chosen by its flag.
 */
package cn.brasato.shop.myorder.home.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class MyOrderModelImpl extends BaseModelImpl implements MyOrderModel {
    @Override
    public void getData(String type,long page,StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        // Paging fields are added through the shared helper, so the page number is encoded the
        // same way as in other paged lists.
        addPaging(httpParams,page);
        httpParams.put("type",type);
        HttpPost("/AppApi/Order/OrderList",httpParams,stringCallback);

    }

    @Override
    public void cancelDeleteOrder(String order_id, boolean delete, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        httpParams.put("order_id",order_id);
        // The flag only picks the endpoint: true deletes the order, false cancels it, and both
        // carry just the identity fields and order_id.
        if (delete){
            HttpPost("/AppApi/Order/delOrder",httpParams,stringCallback);
        }else {
            HttpPost("/AppApi/Order/cancelOrder",httpParams,stringCallback);
        }
    }

    @Override
    public void receiptOrder(String order_id, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        httpParams.put("order_id",order_id);
        HttpPost("/AppApi/Order/confirmReceipt",httpParams,stringCallback);
    }
}
