/*
 * Callbacks the presenter uses to give the details screen loaded product data, purchase data for
 * the order screen, or a message after which the screen closes.
 */
package cn.brasato.shop.details.home.view;

import cn.brasato.common.view.BaseView;
import cn.brasato.shop.entity.GoodsDetails;
import cn.brasato.shop.entity.OrderAddress;
import cn.brasato.shop.entity.OrderGoods;

import java.util.ArrayList;

public interface GoodsDetailsView extends BaseView {
    void getDataSuccess(GoodsDetails goodsDetails);
    void getBuyInfoSuccess(OrderAddress orderAddress, ArrayList<OrderGoods> orderGoodsList, String order_price);
    void goodsOffSell(String msg);
}
