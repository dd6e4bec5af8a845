/*
 * Declares the calls the details screen makes; ids and quantities arrive as strings and results go
 * back through GoodsDetailsView.
 */
package cn.brasato.shop.details.home.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.shop.details.home.view.GoodsDetailsView;

public interface GoodsDetailsPresenter extends BasePresenter<GoodsDetailsView> {
    void getData(String product_id);
    void enterCar(String product_id,String quantity);
    void getBuyInfo(String product_id,String quantity);
}
