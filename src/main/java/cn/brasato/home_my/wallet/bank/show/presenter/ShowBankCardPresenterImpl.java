/*
 * Connects the card-list screen to ShowBankCardModel. Each call builds a MyStringCallback and
 * hands it to the model. On a response, the callback checks that the view is still attached, uses
 * requestSuccess to choose success or failure, and passes parsed BankCardInfo data or the
 * getRequestMark message to the view.
 */
package cn.brasato.home_my.wallet.bank.show.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.entity.BankCardInfo;
import cn.brasato.home_my.wallet.bank.show.model.ShowBankCardModel;
import cn.brasato.home_my.wallet.bank.show.model.ShowBankCardModelImpl;
import cn.brasato.home_my.wallet.bank.show.view.ShowBankCardView;

import okhttp3.Call;
import okhttp3.Response;

public class ShowBankCardPresenterImpl extends BasePresenterImpl<ShowBankCardView,ShowBankCardModel>implements ShowBankCardPresenter{
    @Override
    protected ShowBankCardModel getModel() {
        return new ShowBankCardModelImpl();
    }

    @Override
    public void getBankCard() {
        MyStringCallback myStringCallback=new MyStringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Runs the base callback handling before the screen-specific handling.
                super.onSuccess(s, call, response);
                // The screen may be gone by the time the response arrives, so nothing is delivered
                // then.
                if (checkViewIsNotNull()){
                    if (requestSuccess(s)){
                        baseView.getBankCardSuccess(getDataArray(s,BankCardInfo.class));
                    }else {
                        baseView.getBankCardFailed(getRequestMark(s));
                    }
                }
            }
        };
        model.getBankCard(myStringCallback);
    }

    @Override
    public void deleteBankCard(final BankCardInfo bankCardInfo) {
        MyStringCallback myStringCallback=new MyStringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()){
                    if (requestSuccess(s)){
                        baseView.deleteBankCardSuccess(bankCardInfo);
                    }else {
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };
        model.deleteBankCard(bankCardInfo.getId(),myStringCallback);
    }
}
