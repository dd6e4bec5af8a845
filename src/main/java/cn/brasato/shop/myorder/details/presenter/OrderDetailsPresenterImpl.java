/*
 * Presenter for the order details screen that creates its model, starts the detail request and
 * turns the reply string into view calls. The reply is parsed into OrderDetailsInfo only when it
 * reports success; otherwise its message text goes to the view as a failure message.
 */
package cn.brasato.shop.myorder.details.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.shop.entity.OrderDetailsInfo;
import cn.brasato.shop.myorder.details.model.OrderDetailsModel;
import cn.brasato.shop.myorder.details.model.OrderDetailsModelImpl;
import cn.brasato.shop.myorder.details.view.OrderDetailsView;

import okhttp3.Call;
import okhttp3.Response;

public class OrderDetailsPresenterImpl extends BasePresenterImpl<OrderDetailsView, OrderDetailsModel> implements OrderDetailsPresenter {

    @Override
    protected OrderDetailsModel getModel() {
        return new OrderDetailsModelImpl();
    }

    @Override
    public void getData(String order_id) {
        MyStringCallback myStringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                // The reply can arrive after the screen is gone, so the view is only touched while
                // it is still attached.
                if (checkViewIsNotNull()){
                    if (requestSuccess(s)){
                        // The whole reply string is parsed into a single OrderDetailsInfo object
                        // before it reaches the view.
                        baseView.getDataSuccess(getData(s,OrderDetailsInfo.class));
                    }else {
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };
        model.getData(order_id,myStringCallback);
    }
}
