/*
 * Lists the goods lines of an order still being confirmed. Each line is drawn in an
 * item_order_goods row through OrderDetailsGoodsAdapter.show, so it matches the placed-order
 * screens.
 */
package cn.brasato.shop.payorder.presenter.adapter;

import android.view.View;

import cn.brasato.common.adapter.BaseDataAdapter;
import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.shop.R;
import cn.brasato.shop.entity.OrderGoods;
import cn.brasato.shop.myorder.details.presenter.adapter.OrderDetailsGoodsAdapter;

/**
 * The goods of the order being confirmed.
 */
public class OrderConfirmAdapter extends BaseDataAdapter<OrderGoods> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_order_goods;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new BaseHolder<OrderGoods>(itemView) {
            @Override
            public void setData(OrderGoods data) {
                // Takes plain OrderGoods, so subclasses such as GoodsInCar from the cart bind the
                // same way.
                OrderDetailsGoodsAdapter.show(itemView, data.getCover(), data.getProduct_name(),
                        data.getQuantity(), data.getPrice());
            }
        };
    }
}
