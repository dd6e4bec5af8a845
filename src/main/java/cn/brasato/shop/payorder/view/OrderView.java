/*
 * View contract: OrderActivity implements confirmSuccess to receive the created order's OrderInfo.
 */
package cn.brasato.shop.payorder.view;

import cn.brasato.common.view.BaseView;
import cn.brasato.shop.entity.OrderInfo;

public interface OrderView extends BaseView {
    void confirmSuccess(OrderInfo orderInfo);
}
