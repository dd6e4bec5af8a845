/*
 * Binds each LectureInfo to a row from item_lecture in a paged list. BasePagingDataAdapter handles
 * the paging; this class names the layout and builds the ViewHolder. Each row shows the title and
 * time as text and loads the cover.
 */
package cn.brasato.home_letter.lecture.list.presenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.home_letter.R;
import cn.brasato.home_letter.entity.LectureInfo;
import cn.brasato.home_letter.lecture.details.view.LectureDetailsActivity;

import com.bumptech.glide.Glide;

/**
 * Lectures: cover, title and time. Tapping a row opens its details with the video.
 */
public class LectureAdapter extends BasePagingDataAdapter<LectureInfo> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_lecture;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    protected class ViewHolder extends BaseHolder<LectureInfo> {

        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
        }

        @Override
        public void setData(final LectureInfo data) {
            tvTitle.setText(data.getTitle());
            tvTime.setText(data.getCreate_time());
            // The default banner shows until the cover loads, and crossFade fades the cover in.
            Glide.with(itemView.getContext())
                    .load(data.getCover())
                    .placeholder(R.mipmap.img_default_banner)
                    .crossFade()
                    .into(ivCover);
            // Set on every bind and capturing this row's final data, so a recycled row opens the
            // lecture it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fields go one by one in this order: title, time, page link, video,
                    // cover; the order must match what startThis expects.
                    LectureDetailsActivity.startThis(v.getContext(), data.getTitle(), data.getCreate_time(),
                            data.getWeb_url(), data.getVideo(), data.getCover());
                }
            });
        }
    }
}
