/*
 * Adds the callback that delivers a fetched pay string to the payment screen.
 */
package cn.brasato.pay.goods.view;

import cn.brasato.common.view.BaseView;

public interface  GoodsPayView  extends BaseView{

    void getPayStringSuccess(String json, boolean isWeiPay);
}
