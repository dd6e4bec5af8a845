/*
 * Binds each Product to a cell from layout_integral_pay_item in a paged list.
 * BasePagingDataAdapter handles the paging; this class names the layout and builds the ViewHolder.
 * A cell shows the picture, the name and the score with a points suffix, and a tap passes the
 * whole Product to IntegralPayDetailsActivity.
 */
package cn.brasato.home_my.adapter_two;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.home_my.R;
import cn.brasato.home_my.activity_two.IntegralPayDetailsActivity;
import cn.brasato.home_my.entity_two.Product;

import com.bumptech.glide.Glide;

/**
 * Points mall products in a grid: picture, name and price in points. A product opens its details,
 * where it is exchanged.
 */
public class IntegralPayAdapter extends BasePagingDataAdapter<Product> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_integral_pay_item;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    protected class ViewHolder extends BaseHolder<Product> {

        @BindView(R.id.iv_picture)
        ImageView iv_picture;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_score)
        TextView tv_score;

        ViewHolder(View view) {
            super(view);
        }

        @Override
        public void setData(final Product data) {
            Context context = iv_picture.getContext();
            // centerCrop fills the picture's frame and trims what overflows, and crossFade fades
            // the picture in.
            Glide.with(context).load(data.getPicture()).crossFade().centerCrop().into(iv_picture);
            tv_name.setText(data.getName());
            // The score is followed by the points suffix, so a score of 200 shows as 200 and then
            // the suffix.
            tv_score.setText(data.getScore() + "积分");
            // Set on every bind and capturing this row's final data, so a recycled cell opens the
            // product it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), IntegralPayDetailsActivity.class);
                    // The whole Product travels as an extra under the key "Product", which the
                    // details screen must read with that same key.
                    intent.putExtra("Product", data);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
