/*
 * Lists the goods lines of a placed order in item_order_goods rows. It also offers a static show
 * method that fills one such row, so MyOrderAdapter and OrderConfirmAdapter draw goods the same
 * way.
 */
package cn.brasato.shop.myorder.details.presenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brasato.common.adapter.BaseDataAdapter;
import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.shop.R;
import cn.brasato.shop.entity.OrderGoodsInfo;

import com.bumptech.glide.Glide;

/**
 * The goods of one placed order.
 */
public class OrderDetailsGoodsAdapter extends BaseDataAdapter<OrderGoodsInfo> {

    /** Fills an item_order_goods row: cover, name, "×quantity" and "¥price". */
    public static void show(View row, String cover, String name, String quantity, String price) {
        // Glide loads the cover asynchronously and shows the default goods image until it arrives.
        // Quantity and price are joined as text, so a null value shows as "null".
        Glide.with(row.getContext()).load(cover).placeholder(R.mipmap.img_default_goods)
                .into((ImageView) row.findViewById(R.id.iv_cover));
        ((TextView) row.findViewById(R.id.tv_name)).setText(name);
        ((TextView) row.findViewById(R.id.tv_count)).setText("×" + quantity);
        ((TextView) row.findViewById(R.id.tv_price)).setText("¥" + price);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_order_goods;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new BaseHolder<OrderGoodsInfo>(itemView) {
            @Override
            public void setData(OrderGoodsInfo data) {
                // Binds through show so this list and the order list look alike; this adapter
                // never touches tv_comment or is_comment.
                show(itemView, data.getCover(), data.getProduct_name(), data.getQuantity(), data.getPrice());
            }
        };
    }
}
