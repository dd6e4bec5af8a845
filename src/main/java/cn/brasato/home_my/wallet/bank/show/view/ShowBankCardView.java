/*
 * Callbacks to the card-list screen: the loaded cards, a load-failure message, and the card whose
 * deletion succeeded.
 */
package cn.brasato.home_my.wallet.bank.show.view;

import cn.brasato.common.view.BaseView;
import cn.brasato.home_my.entity.BankCardInfo;

import java.util.List;

public interface ShowBankCardView extends BaseView{
    void getBankCardSuccess(List<BankCardInfo> bankCardInfoList);
    void getBankCardFailed(String msg);
    void deleteBankCardSuccess(BankCardInfo bankCardInfo);
}
