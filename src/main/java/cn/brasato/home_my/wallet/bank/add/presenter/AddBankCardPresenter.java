/*
 * Declares the presenter calls that the add-card screen uses to load the bank names and to submit
 * a card.
 */
package cn.brasato.home_my.wallet.bank.add.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.wallet.bank.add.view.AddBankCardView;

public interface AddBankCardPresenter extends BasePresenter<AddBankCardView> {
    void getBankList();

    void addBankCard(String bankName,String bankNum,String bankUser);

}
