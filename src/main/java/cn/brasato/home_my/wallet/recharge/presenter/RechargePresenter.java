/*
 * Presenter contract for recharge: the view passes an amount and a pay type to start a request.
 */
package cn.brasato.home_my.wallet.recharge.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.wallet.recharge.view.RechargeView;

public interface RechargePresenter extends BasePresenter<RechargeView> {
    void getRechargeInfo(String price, String pay_type);
}
