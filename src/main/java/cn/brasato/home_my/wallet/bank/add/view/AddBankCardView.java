/*
 * Callbacks to the add-card screen: bank names to offer, and add-card success.
 */
package cn.brasato.home_my.wallet.bank.add.view;

import cn.brasato.common.view.BaseView;

import java.util.List;

public interface AddBankCardView extends BaseView {

    void setBankList(List<String>bankList);
    void addBankCardSuccess();
}
