/*
 * Contract for creating an order from one product with a quantity, or from cart items, delivered
 * to an address id.
 */
package cn.brasato.shop.payorder.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.shop.payorder.view.OrderView;

public interface OrderPresenter extends BasePresenter<OrderView> {
    void confirmOrder(String product_id, String quantity , String address_id);

    void confirmOrder(String cart_ids, String address_id);
}
