/*
 * Renders leaderboard rows in a paging list, one row per LeaderboardIntegral entry. The adapter
 * supplies the row layout and creates a ViewHolder for each inflated row, and the view binding
 * fills that holder's fields. setData styles the row for one of two modes fixed at construction,
 * then loads the avatar and writes the rank, nickname and number.
 */
package cn.brasato.home_my.adapter_two;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.common.utils.GlideCircleTransform;
import cn.brasato.home_my.R;
import cn.brasato.home_my.entity_two.LeaderboardIntegral;

import com.bumptech.glide.Glide;

public class LeaderboardIntegralAdapter extends BasePagingDataAdapter<LeaderboardIntegral> {

    /**
     * Set once in the constructor and read by every holder's setData. True gives the sales look
     * with a unit after the number; false gives the points look.
     */
    private boolean isSales;

    public LeaderboardIntegralAdapter(boolean isSales){
        this.isSales = isSales;
    }
    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_leaderboardintegral_listitem;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    protected class ViewHolder extends BaseHolder<LeaderboardIntegral> {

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
        public void setData(LeaderboardIntegral data) {
            Context context = iv_head_lbi.getContext();

            // Both branches set the icon, the number colour and the unit text, so a row's look
            // depends only on isSales.
            if(isSales)
            {
                iv_tag.setImageResource(R.mipmap.icon_ranking_list_money3x);
                tv_integral_lbi.setTextColor(Color.parseColor("#333333"));
                tv_tag.setText("元");
            }
            else
            {
                iv_tag.setImageResource(R.mipmap.icon_ranking_list_integral3x);
                tv_integral_lbi.setTextColor(Color.parseColor("#08d56e"));
                // The unit text is empty so the points number stands alone.
                tv_tag.setText("");
            }

            // The context comes from the avatar view itself. The image is cropped to a circle by
            // GlideCircleTransform and faded in.
            Glide.with(context).load(data.getHeader())
                    .transform(new GlideCircleTransform(context))
                    .crossFade()
                    .into(iv_head_lbi);
            // For ranking 3 and nickname abc, the line reads Top:3   abc, with three spaces
            // between the rank and the name.
            tv_name_lbi.setText("Top:"+data.getRanking()+"   "+data.getNickname());
            // The number is shown as given; in sales mode tv_tag beside it supplies the unit.
            tv_integral_lbi.setText(data.getNumber());
        }
    }
}
