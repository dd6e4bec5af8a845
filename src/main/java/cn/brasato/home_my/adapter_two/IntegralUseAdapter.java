/*
 * Binds each IntegralUse to a row from layout_integral_use_item in a paged list, with no click
 * handling. BasePagingDataAdapter handles the paging; this class names the layout and builds the
 * ViewHolder.
 */
package cn.brasato.home_my.adapter_two;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.home_my.R;
import cn.brasato.home_my.entity_two.IntegralUse;

/**
 * Points records: where the points came from or went, when, and how many.
 */
public class IntegralUseAdapter extends BasePagingDataAdapter<IntegralUse> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_integral_use_item;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    protected class ViewHolder extends BaseHolder<IntegralUse> {

        @BindView(R.id.tv_source)
        TextView tv_source;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_score)
        TextView tv_score;

        ViewHolder(View view) {
            super(view);
        }

        @Override
        public void setData(IntegralUse data) {
            tv_source.setText(data.getSource());
            tv_time.setText(data.getCreate_time());
            // The amount is shown as given, with no sign or suffix added here.
            tv_score.setText(data.getScore_amt());
        }
    }
}
