/*
 * Declares the presenter call that the wallet screen uses to load its balance.
 */
package cn.brasato.home_my.wallet.home.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.wallet.home.view.WalletView;

public interface WalletPresenter extends BasePresenter<WalletView> {

    void getBalance();

}
