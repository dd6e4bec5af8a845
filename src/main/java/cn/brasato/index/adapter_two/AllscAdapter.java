/*
 * Binds Product items, which carry the same fields as IndexGoods, into item_goods grid cells.
 * Views are found once per holder. The click listener, set in the constructor, reads the goods
 * field that each setData call replaces, so a reused cell always opens the product it currently
 * shows.
 */
package cn.brasato.index.adapter_two;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.index.R;
import cn.brasato.index.entity_two.Product;
import cn.brasato.shop.details.home.view.GoodsDetailsActivity;

import com.bumptech.glide.Glide;

/**
 * Goods found or listed by category, in a grid; a tap opens the goods' details.
 */
public class AllscAdapter extends BasePagingDataAdapter<Product> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_goods;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    class ViewHolder extends BaseHolder<Product> {
        ImageView ivCover;
        TextView tvName;
        TextView tvPrice;
        /**
         * The product last bound, read by the click listener. It is null before the first bind.
         */
        private Product goods;

        ViewHolder(final View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the details screen with this product's id alone.
                    GoodsDetailsActivity.startThis(itemView.getContext(), goods.getProduct_id());
                }
            });
        }

        @Override
        public void setData(Product data) {
            goods = data;
            tvName.setText(data.getProduct_name());
            // A price of "15" is shown as "¥15".
            tvPrice.setText("¥" + data.getPrice());
            // The cover is loaded by URL with a cross-fade, and Glide drops any earlier load aimed
            // at the same view.
            Glide.with(ivCover.getContext()).load(data.getCover()).crossFade().into(ivCover);
        }
    }
}
