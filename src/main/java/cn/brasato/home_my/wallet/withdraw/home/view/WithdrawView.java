/*
 * Callbacks the withdraw presenter uses to deliver the bank-card list and report an accepted
 * withdrawal.
 */
package cn.brasato.home_my.wallet.withdraw.home.view;

import cn.brasato.common.view.BaseView;
import cn.brasato.home_my.entity.BankCardInfo;

import java.util.List;

public interface WithdrawView extends BaseView {
    void getBankCardSuccess(List<BankCardInfo> dataArray);

    void withdrawSuccess();
}
