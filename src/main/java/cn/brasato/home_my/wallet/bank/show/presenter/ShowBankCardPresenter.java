/*
 * Presenter for the card-list screen: load all cards, or delete a card passed whole so the view
 * can remove it later.
 */
package cn.brasato.home_my.wallet.bank.show.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.entity.BankCardInfo;
import cn.brasato.home_my.wallet.bank.show.view.ShowBankCardView;

public interface ShowBankCardPresenter extends BasePresenter<ShowBankCardView>{
    void getBankCard();
    void deleteBankCard(BankCardInfo bankCardInfo);
}
