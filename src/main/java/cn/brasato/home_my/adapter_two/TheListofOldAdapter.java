/*
 * Lists past ranking periods in a paging list, one row per HistoryRanking showing its start and
 * end times. Tapping anywhere on a row opens WinnersActivity. The adapter's sales flag and that
 * row's rank_id are passed as extras.
 */
package cn.brasato.home_my.adapter_two;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.home_my.R;
import cn.brasato.home_my.activity_two.WinnersActivity;
import cn.brasato.home_my.entity_two.HistoryRanking;

public class TheListofOldAdapter extends BasePagingDataAdapter<HistoryRanking> {

    /**
     * Fixed at construction and forwarded unchanged to WinnersActivity on every tap.
     */
    private boolean isSales;

    public TheListofOldAdapter(boolean isSales){
        this.isSales = isSales;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_thelistofold;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    protected class ViewHolder extends BaseHolder<HistoryRanking> {

        @BindView(R.id.tv_time_start)
        TextView tv_time_start;
        @BindView(R.id.tv_time_end)
        TextView tv_time_end;

        @BindView(R.id.rle_all)
        RelativeLayout rle_all;

        ViewHolder(View view) {
            super(view);
        }

        @Override
        public void setData(final HistoryRanking data) {
            tv_time_start.setText(data.getStart_time());
            tv_time_end.setText(data.getEnd_time());

            // Each bind sets a new listener that replaces the old one, so a recycled row opens the
            // period it currently shows. data is final so the listener can capture it.
            rle_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = tv_time_end.getContext();
                    Intent intent = new Intent(context,WinnersActivity.class);

                    // The receiving activity must read these exact keys, isSales and rank_id.
                    intent.putExtra("isSales",isSales);
                    intent.putExtra("rank_id",data.getRank_id());

                    context.startActivity(intent);

                }
            });
        }
    }
}
