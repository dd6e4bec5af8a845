/*
 * Presenter for the order list that turns each model reply into view callbacks, checking first
 * that the view is still attached. List replies are parsed as paged MyOrderInfo data. A list
 * failure goes to getOrderFailed. The cancel, delete and receipt actions report failures through
 * showFailedMsg, and on success they pass back the same MyOrderInfo object the caller supplied, so
 * the view can find the affected row without another fetch.
 */
package cn.brasato.shop.myorder.home.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.shop.entity.MyOrderInfo;
import cn.brasato.shop.myorder.home.model.MyOrderModel;
import cn.brasato.shop.myorder.home.model.MyOrderModelImpl;
import cn.brasato.shop.myorder.home.view.MyOrderView;

import okhttp3.Call;
import okhttp3.Response;

public class MyOrderPresenterImpl extends BasePresenterImpl<MyOrderView,MyOrderModel> implements MyOrderPresenter {

    @Override
    protected MyOrderModel getModel() {
        return new MyOrderModelImpl();
    }

    @Override
    public void getData(String type,long page) {
        MyStringCallback myStringCallback = new MyStringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()){
                    // A list failure goes to the list-specific getOrderFailed callback rather than
                    // the generic showFailedMsg used by the order actions below.
                    if (requestSuccess(s)){
                        // the list key arrives as "Lists"; normalise it before paging parse
                        baseView.getOrderSuccess(getPagingData(s.replace("Lists","lists"),MyOrderInfo.class));
                    }else {
                        baseView.getOrderFailed(getRequestMark(s));
                    }
                }
            }
        };
        model.getData(type,page,myStringCallback);
    }

    @Override
    public void cancelDeleteOrder(final MyOrderInfo myOrderInfo, boolean delete) {
        MyStringCallback myStringCallback = new MyStringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()){
                    if (requestSuccess(s)){
                        baseView.deleteOrder(myOrderInfo);
                    }else {
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };
        // Only the order id is sent, and the full object is kept for the success callback.
        model.cancelDeleteOrder(myOrderInfo.getOrder_id(),delete,myStringCallback);
    }

    @Override
    public void receiptOrder(final MyOrderInfo myOrderInfo) {
        MyStringCallback myStringCallback = new MyStringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()){
                    if (requestSuccess(s)){
                        baseView.receiptOrderSuccess(myOrderInfo);
                    }else {
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };
        model.receiptOrder(myOrderInfo.getOrder_id(),myStringCallback);
    }
}
