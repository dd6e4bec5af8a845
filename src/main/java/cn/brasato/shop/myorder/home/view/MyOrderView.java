/*
 * Callbacks the order-list presenter uses to deliver loaded pages, load failures, a removed order
 * and a confirmed receipt.
 */
package cn.brasato.shop.myorder.home.view;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseView;
import cn.brasato.shop.entity.MyOrderInfo;

public interface MyOrderView extends BaseView {
    void getOrderSuccess(PagingData<MyOrderInfo> pagingData);

    void getOrderFailed(String msg);

    void deleteOrder(MyOrderInfo myOrderInfo);

    void receiptOrderSuccess(MyOrderInfo myOrderInfo);


}
