/*
 * Binds each HistoryMember to a row of the leaderboard's item layout in a paged list.
 * BasePagingDataAdapter handles the paging; this class names the layout and builds the ViewHolder.
 * The shared layout's tag image is hidden here, and the text fields are filled from the member's
 * rank, name, number and award.
 */
package cn.brasato.home_my.adapter_two;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.common.utils.GlideCircleTransform;
import cn.brasato.home_my.R;
import cn.brasato.home_my.entity_two.HistoryMember;

import com.bumptech.glide.Glide;

/**
 * The winners of one past period, in the leaderboard's row layout: place, name, figure and the
 * points awarded.
 */
public class WinnersAdapter extends BasePagingDataAdapter<HistoryMember> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_leaderboardintegral_listitem;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    protected class ViewHolder extends BaseHolder<HistoryMember> {

        @BindView(R.id.iv_head_lbi)
        ImageView iv_head_lbi;
        @BindView(R.id.iv_tag)
        ImageView iv_tag;
        @BindView(R.id.tv_name_lbi)
        TextView tv_name_lbi;
        @BindView(R.id.tv_integral_lbi)
        TextView tv_integral_lbi;
        @BindView(R.id.tv_tag)
        TextView tv_tag;

        ViewHolder(View view) {
            super(view);
        }

        @Override
        public void setData(HistoryMember data) {
            Context context = iv_head_lbi.getContext();
            // GlideCircleTransform crops the head picture to a circle, and crossFade fades it in.
            Glide.with(context).load(data.getHeader())
                    .transform(new GlideCircleTransform(context))
                    .crossFade()
                    .into(iv_head_lbi);
            // This list never uses the layout's tag image, so it is hidden on every bind.
            iv_tag.setVisibility(View.GONE);
            // A ranking of 2 and a nickname of A give "Top:2   A", with three spaces between them.
            tv_name_lbi.setText("Top:" + data.getRanking() + "   " + data.getNickname());
            tv_integral_lbi.setText(data.getNumber());
            // An award_score of 50 gives " +50" and then the points suffix.
            tv_tag.setText(" +" + data.getAward_score() + "积分");
        }
    }
}
