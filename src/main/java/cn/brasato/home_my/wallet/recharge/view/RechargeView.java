/*
 * View callbacks the recharge presenter uses after a successful request.
 */
package cn.brasato.home_my.wallet.recharge.view;

import cn.brasato.common.view.BaseView;

public interface RechargeView extends BaseView {
    void getRechargeInfoSuccess(String info, boolean isWeiPay);
}
