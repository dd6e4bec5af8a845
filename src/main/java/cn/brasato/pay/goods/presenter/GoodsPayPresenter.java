/*
 * Declares the payment screen's two actions; the boolean picks WeChat when true and Alipay when
 * false.
 */
package cn.brasato.pay.goods.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.pay.goods.view.GoodsPayView;

public interface GoodsPayPresenter  extends BasePresenter<GoodsPayView> {

    void balancePay( String order_id, String pay_password);

    void getPayString( String order_id,boolean isWeiPay);
}
