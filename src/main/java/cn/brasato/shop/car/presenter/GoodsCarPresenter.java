/*
 * Declares the cart actions the screen triggers; results come back later as calls on the
 * GoodsCarView, not as return values.
 */
package cn.brasato.shop.car.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.shop.car.view.GoodsCarView;
import cn.brasato.shop.entity.GoodsInCar;

public interface GoodsCarPresenter extends BasePresenter<GoodsCarView> {

    void getData();

    void deleteGoods(GoodsInCar goodsInCar);

    void clearGoods();

    /**
     * 立即购买
     */
    void getBuyInfo(String cart_ids);
}
