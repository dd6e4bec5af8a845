/*
 * Sends both confirmOrder variants to OrderModelImpl with one shared callback. If the view is
 * still attached, that callback parses a successful response into OrderInfo for confirmSuccess, or
 * shows the request's failure text.
 */
package cn.brasato.shop.payorder.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.shop.entity.OrderInfo;
import cn.brasato.shop.payorder.model.OrderModel;
import cn.brasato.shop.payorder.model.OrderModelImpl;
import cn.brasato.shop.payorder.view.OrderView;

import okhttp3.Call;
import okhttp3.Response;

public class OrderPresenterImpl extends BasePresenterImpl<OrderView, OrderModel> implements OrderPresenter {
    @Override
    protected OrderModel getModel() {
        return new OrderModelImpl();
    }

    @Override
    public void confirmOrder(String product_id, String quantity, String address_id) {
        model.confirmOrder(product_id, quantity, address_id, myStringCallback);
    }

    @Override
    public void confirmOrder(String cart_ids, String address_id) {
        model.confirmOrder(cart_ids, address_id, myStringCallback);
    }


    /**
     * Both variants share this one instance, so their responses are handled the same way.
     */
    private MyStringCallback myStringCallback = new MyStringCallback() {
        @Override
        public void onSuccess(String s, Call call, Response response) {
            super.onSuccess(s, call, response);
            // A response that arrives after the view is gone is dropped instead of reaching a
            // missing view.
            if (checkViewIsNotNull()) {
                if (requestSuccess(s)) {
                    baseView.confirmSuccess(getData(s, OrderInfo.class));
                } else {
                    baseView.showFailedMsg(getRequestMark(s));
                }
            }
        }
    };
}
