/*
 * Paged list adapter of SubordinateDetailInfo rows. The base adapter inflates
 * layout_subordinate_detail_item through getItemLayoutId and wraps each view in the ViewHolder
 * from getHolder. Its setData fills in the content, the time and the amount.
 */
package cn.brasato.home_my.subordinate.details.presenter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.home_my.R;
import cn.brasato.home_my.entity.SubordinateDetailInfo;

/**
 * One member's consumptions: what, when and how much.
 */
public class SubordinateDetailsAdapter extends BasePagingDataAdapter<SubordinateDetailInfo> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_subordinate_detail_item;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    protected class ViewHolder extends BaseHolder<SubordinateDetailInfo> {

        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_money)
        TextView tv_money;

        ViewHolder(View view) {
            super(view);
        }

        @Override
        public void setData(SubordinateDetailInfo data) {
            tv_content.setText(data.getContent());
            tv_time.setText(data.getCreate_time());
            // Plain string concatenation with no formatting or rounding, so money "12.50" shows as
            // ¥12.50.
            tv_money.setText("¥" + data.getMoney());
        }
    }
}
