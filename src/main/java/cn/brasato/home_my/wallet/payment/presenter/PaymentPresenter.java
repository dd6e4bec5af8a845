/*
 * Declares the presenter call that loads one page of records for a given page and type.
 */
package cn.brasato.home_my.wallet.payment.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.wallet.payment.view.PaymentView;

public interface PaymentPresenter extends BasePresenter<PaymentView> {

    void getData(long page, int type);

}
