/*
 * Presenter contract for the order list: load a page of a given type, cancel or delete an order,
 * and confirm receipt.
 */
package cn.brasato.shop.myorder.home.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.shop.entity.MyOrderInfo;
import cn.brasato.shop.myorder.home.view.MyOrderView;

public interface MyOrderPresenter extends BasePresenter<MyOrderView> {

    void getData(String type,long page);

    void cancelDeleteOrder(MyOrderInfo myOrderInfo, boolean delete);

    void receiptOrder(MyOrderInfo myOrderInfo);
}
