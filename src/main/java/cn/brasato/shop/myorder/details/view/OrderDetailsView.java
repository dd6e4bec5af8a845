/*
 * View callback for the order details screen, receiving the parsed order.
 */
package cn.brasato.shop.myorder.details.view;

import cn.brasato.common.view.BaseView;
import cn.brasato.shop.entity.OrderDetailsInfo;

public interface OrderDetailsView extends BaseView {
    void getDataSuccess(OrderDetailsInfo orderDetailsInfo);
}
