/*
 * Presenter contract for the order details screen: a single call that starts loading one order by
 * its id.
 */
package cn.brasato.shop.myorder.details.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.shop.myorder.details.view.OrderDetailsView;

public interface OrderDetailsPresenter extends BasePresenter<OrderDetailsView>{
    void getData(String order_id);
}
