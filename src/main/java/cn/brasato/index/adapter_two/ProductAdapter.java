/*
 * Shows ProductActivities items in item_goods grid cells, using the price view for the number
 * sold. A tap is gated by the login flag given to the constructor. Without a login the tap shows
 * an error message and stops; with one, it starts GoodsDetailsActivity with the product id and a
 * flag marking a product activity. The holder keeps the last bound item so that a reused cell acts
 * on what it shows.
 */
package cn.brasato.index.adapter_two;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.index.R;
import cn.brasato.index.entity_two.ProductActivities;
import cn.brasato.shop.details.home.view.GoodsDetailsActivity;

import com.bumptech.glide.Glide;

import me.self.ycx.iostips.progress.SVProgressHUD;

/**
 * The products of the product activities, in a grid; a tap opens the product's details, for a
 * member who was logged in when the list was made.
 */
public class ProductAdapter extends BasePagingDataAdapter<ProductActivities> {

    /**
     * Read at every tap. The field is final, so a login made after this adapter was created does
     * not change its behaviour.
     */
    private final boolean loginStatus;

    public ProductAdapter(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_goods;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    class ViewHolder extends BaseHolder<ProductActivities> {
        ImageView ivCover;
        TextView tvName;
        TextView tvPrice;
        private ProductActivities product;

        ViewHolder(final View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!loginStatus) {
                        // The error message appears over the current context, and the return keeps
                        // the details screen from opening.
                        new SVProgressHUD(itemView.getContext()).showErrorWithStatus("请先登录");
                        return;
                    }
                    Intent intent = new Intent(itemView.getContext(), GoodsDetailsActivity.class);
                    // The details screen receives the id under the key "product_id", and
                    // "isProduct" set to true marks the item as a product activity.
                    intent.putExtra("product_id", product.getProduct_id());
                    intent.putExtra("isProduct", true);
                    itemView.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public void setData(ProductActivities data) {
            product = data;
            tvName.setText(data.getProduct_name());
            // The price view holds the sold count behind a fixed text prefix, so a sale_num of
            // "30" shows that prefix followed by "30".
            tvPrice.setText("已售" + data.getSale_num());
            Glide.with(ivCover.getContext()).load(data.getCover()).crossFade().into(ivCover);
        }
    }
}
