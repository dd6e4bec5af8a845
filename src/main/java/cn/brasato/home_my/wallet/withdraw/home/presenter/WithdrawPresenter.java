/*
 * Declares the withdraw screen's two requests: loading the user's bank cards and submitting a
 * withdrawal.
 */
package cn.brasato.home_my.wallet.withdraw.home.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.wallet.withdraw.home.view.WithdrawView;

public interface WithdrawPresenter extends BasePresenter<WithdrawView> {

    void getBankCard();


    void withdraw(String cardId, String payPwd, String money);
}
