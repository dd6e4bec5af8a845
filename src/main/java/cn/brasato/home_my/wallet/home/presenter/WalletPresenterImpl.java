/*
 * Loads the wallet balance by passing a callback to the WalletModelImpl that getModel supplies,
 * then forwards the parsed result to the view. On success the view gets the balance text;
 * otherwise it gets a failure message.
 */
package cn.brasato.home_my.wallet.home.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.wallet.home.model.WalletModel;
import cn.brasato.home_my.wallet.home.model.WalletModelImpl;
import cn.brasato.home_my.wallet.home.view.WalletView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class WalletPresenterImpl extends BasePresenterImpl<WalletView, WalletModel> implements WalletPresenter {

    @Override
    protected WalletModel getModel() {
        return new WalletModelImpl();
    }

    /**
     * 获取余额
     */
    @Override
    public void getBalance() {
        StringCallback stringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                // When checkViewIsNotNull fails the response is dropped, so a view that is gone
                // receives no call.
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        // The balance is read as a string from the datas object of the response
                        // and handed to the view unchanged.
                        JSONObject jo = JSON.parseObject(s).getJSONObject("datas");
                        baseView.getBalanceSuccess(jo.getString("balance"));
                    } else {
                        // On a failed request the text from getRequestMark is shown instead.
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };
        model.getBalance(stringCallback);
    }

}
