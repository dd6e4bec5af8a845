/*
 * Links the recharge view to RechargeModelImpl. getRechargeInfo hands the model a callback. When
 * the view is still attached, that callback routes the raw response either to the view's success
 * method, with a flag that tells WeChat from Alipay, or to a failure message taken from the
 * response.
 */
package cn.brasato.home_my.wallet.recharge.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.wallet.recharge.model.RechargeModel;
import cn.brasato.home_my.wallet.recharge.model.RechargeModelImpl;
import cn.brasato.home_my.wallet.recharge.view.RechargeView;

import okhttp3.Call;
import okhttp3.Response;

public class RechargePresenterImpl extends BasePresenterImpl<RechargeView, RechargeModel> implements RechargePresenter {

    @Override
    protected RechargeModel getModel() {
        return new RechargeModelImpl();
    }

    @Override
    public void getRechargeInfo(final String price, final String pay_type) {
        MyStringCallback callback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {//成功业务处理
                        // The flag is true only for the exact string wxpay. Any other pay type,
                        // including the alipay string the activity sends, takes the Alipay path.
                        baseView.getRechargeInfoSuccess(s, pay_type.equals("wxpay"));
                    } else {//错误提示
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };
        model.getRechargeInfo(price, pay_type, callback);
    }
}
