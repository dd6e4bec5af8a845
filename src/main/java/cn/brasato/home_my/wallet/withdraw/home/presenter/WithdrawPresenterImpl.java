/*
 * Turns the two withdraw-screen requests into model calls and routes each reply back to the view.
 * Each public method builds a MyStringCallback and hands it to the model. On success the callback
 * runs the base handling, checks that the view still exists and whether the server reported
 * success. It then calls either the view's success method or showFailedMsg with getRequestMark's
 * text.
 */
package cn.brasato.home_my.wallet.withdraw.home.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.entity.BankCardInfo;
import cn.brasato.home_my.wallet.withdraw.home.model.WithdrawModel;
import cn.brasato.home_my.wallet.withdraw.home.model.WithdrawModelImpl;
import cn.brasato.home_my.wallet.withdraw.home.view.WithdrawView;

import okhttp3.Call;
import okhttp3.Response;

public class WithdrawPresenterImpl extends BasePresenterImpl<WithdrawView, WithdrawModel> implements WithdrawPresenter {

    @Override
    protected WithdrawModel getModel() {
        // Returns a new WithdrawModelImpl on each call; the requests below go through the
        // inherited model field.
        return new WithdrawModelImpl();
    }


    @Override
    public void getBankCard() {
        MyStringCallback myStringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response httpResponse) {
                // The base callback's onSuccess runs first, before the view is touched.
                super.onSuccess(response, call, httpResponse);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(response)) {
                        // getDataArray parses the reply into BankCardInfo objects for the card
                        // list.
                        baseView.getBankCardSuccess(getDataArray(response, BankCardInfo.class));
                    } else {
                        baseView.showFailedMsg(getRequestMark(response));
                    }
                }
            }
        };
        model.getBankCard(myStringCallback);
    }

    @Override
    public void withdraw(String cardId, String payPwd, String money) {
        MyStringCallback myStringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response httpResponse) {
                super.onSuccess(response, call, httpResponse);
                // A successful request hands over to withdrawSuccess. A refused one shows the text
                // from getRequestMark and leaves the form as it is.
                if (!checkViewIsNotNull()) {
                    // The screen has closed since; nobody is left to tell.
                } else if (requestSuccess(response)) {
                    baseView.withdrawSuccess();
                } else {
                    baseView.showFailedMsg(getRequestMark(response));
                }
            }
        };
        // cardId, payPwd and money pass through unchanged, in that order.
        model.withdraw(cardId, payPwd,money, myStringCallback);
    }

}
