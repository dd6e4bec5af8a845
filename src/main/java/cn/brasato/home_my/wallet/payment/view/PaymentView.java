/*
 * Declares the two callbacks through which the payment presenter returns a page of records or a
 * failure message.
 */
package cn.brasato.home_my.wallet.payment.view;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseView;
import cn.brasato.home_my.entity.PaymentInfo;

public interface PaymentView extends BaseView {

    void getDataSuccess(PagingData<PaymentInfo> data);

    void getDataFailed(String message);

}
