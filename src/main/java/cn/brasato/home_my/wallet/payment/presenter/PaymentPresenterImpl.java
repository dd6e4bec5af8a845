/*
 * Loads one page of transaction records through PaymentModelImpl and hands the result to the view.
 * A successful response is turned into PagingData of PaymentInfo by getPagingData; otherwise the
 * view receives the text from getRequestMark through getDataFailed.
 */
package cn.brasato.home_my.wallet.payment.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.entity.PaymentInfo;
import cn.brasato.home_my.wallet.payment.model.PaymentModel;
import cn.brasato.home_my.wallet.payment.model.PaymentModelImpl;
import cn.brasato.home_my.wallet.payment.view.PaymentView;

import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class PaymentPresenterImpl extends BasePresenterImpl<PaymentView, PaymentModel> implements PaymentPresenter {

    @Override
    protected PaymentModel getModel() {
        return new PaymentModelImpl();
    }

    /**
     * 获取交易记录
     */
    @Override
    public void getData(long page, int type) {
        StringCallback stringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                // When checkViewIsNotNull fails nothing is delivered, so a view that is gone gets
                // neither callback.
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        baseView.getDataSuccess(getPagingData(s, PaymentInfo.class));
                    } else {
                        baseView.getDataFailed(getRequestMark(s));
                    }
                }
            }
        };

        model.getData(page, type, stringCallback);
    }
}
