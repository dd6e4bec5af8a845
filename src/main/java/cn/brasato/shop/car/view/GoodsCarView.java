/*
 * Callbacks the cart presenter makes after each request. Success methods carry parsed data and
 * failure methods carry a message. Clear and buy-info failures use the generic showFailedMsg
 * instead of a method declared here.
 */
package cn.brasato.shop.car.view;

import cn.brasato.common.view.BaseView;
import cn.brasato.shop.entity.GoodsInCar;
import cn.brasato.shop.entity.OrderAddress;
import cn.brasato.shop.entity.OrderGoods;

import java.util.ArrayList;
import java.util.List;

public interface GoodsCarView extends BaseView{

    void getDataSuccess(List<GoodsInCar> goodsInCarList);

    void getDataFailed(String failedMsg);

    void deleteGoodsSuccess(GoodsInCar delGoods);

    void deleteGoodsFailed(String failedMsg);

    void clearGoodsSuccess();

    void getBuyInfoSuccess(OrderAddress orderAddress, ArrayList<OrderGoods> orderGoodsList, String order_price, String cart_ids);
}
