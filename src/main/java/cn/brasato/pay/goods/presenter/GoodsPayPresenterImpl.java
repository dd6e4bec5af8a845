/*
 * Connects the payment screen to GoodsPayModelImpl: each call builds a MyStringCallback and hands
 * it to the model, and the callback routes the response onward. Balance payments report by posting
 * a string on the EventBus tag "pay_result", which GoodsPayActivity.payResult subscribes to.
 * Pay-string requests instead call the view directly, so the activity can start the chosen
 * third-party payment.
 */
package cn.brasato.pay.goods.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.pay.goods.model.GoodsPayModel;
import cn.brasato.pay.goods.model.GoodsPayModelImpl;
import cn.brasato.pay.goods.view.GoodsPayView;

import okhttp3.Call;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

public class GoodsPayPresenterImpl extends BasePresenterImpl<GoodsPayView,GoodsPayModel> implements GoodsPayPresenter{
    @Override
    protected GoodsPayModel getModel() {
        return new GoodsPayModelImpl();
    }

    @Override
    public void balancePay( String order_id, String pay_password) {
        MyStringCallback myStringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                // Nothing is reported when checkViewIsNotNull is false, so neither branch touches
                // baseView after the view is gone.
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        EventBus.getDefault().post("pay_success","pay_result");
                    } else {
                        // A failure posts the getRequestMark text on the same tag, and payResult
                        // shows it as the failure message, since only "pay_success" counts as
                        // success there.
                        EventBus.getDefault().post(getRequestMark(s),"pay_result");
                    }
                }
            }
        };
        model.balancePay(order_id, pay_password,myStringCallback);
    }

    @Override
    public void getPayString(String order_id, final boolean isWeiPay) {
        MyStringCallback myStringCallback = new MyStringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        baseView.getPayStringSuccess(s, isWeiPay);
                    } else {
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };
        // The boolean picks the pay_type sent to the server and is handed back to
        // getPayStringSuccess, so the view knows which response shape to parse.
        model.getPayString(order_id,isWeiPay?"wxpay":"alipay",myStringCallback);
    }
}
