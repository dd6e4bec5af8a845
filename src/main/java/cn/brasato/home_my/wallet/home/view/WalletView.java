/*
 * Declares the callback through which the wallet presenter delivers the balance text.
 */
package cn.brasato.home_my.wallet.home.view;

import cn.brasato.common.view.BaseView;

public interface WalletView extends BaseView {

    void getBalanceSuccess(String balance);


}
