/*
 * Binds each OtherLetterInfo to a row from item_other_letter in a paged list.
 * BasePagingDataAdapter handles the paging; this class names the layout and builds the ViewHolder.
 * The list's title, fixed when the adapter is built, goes along with every row's own fields when
 * that row is opened.
 */
package cn.brasato.home_letter.other.list.presenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.home_letter.R;
import cn.brasato.home_letter.entity.OtherLetterInfo;
import cn.brasato.home_letter.other.details.view.OtherLetterDetailsActivity;

import com.bumptech.glide.Glide;

/**
 * Articles: image, title and time. Tapping a row opens the article under the list's title.
 */
public class OtherLetterAdapter extends BasePagingDataAdapter<OtherLetterInfo> {

    /**
     * Given once at construction and the same for every row; it is the first text passed to the
     * details screen.
     */
    private final String title;

    public OtherLetterAdapter(String title) {
        this.title = title;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_other_letter;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    protected class ViewHolder extends BaseHolder<OtherLetterInfo> {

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
        public void setData(final OtherLetterInfo data) {
            tvTitle.setText(data.getTitle());
            tvTime.setText(data.getCreate_time());
            // The default banner shows until the cover loads, and crossFade fades the cover in.
            Glide.with(itemView.getContext())
                    .load(data.getCover())
                    .placeholder(R.mipmap.img_default_banner)
                    .crossFade()
                    .into(ivCover);
            // Set on every bind and capturing this row's final data, so a recycled row opens the
            // article it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order is the list's title, then the row's title, time, page link and
                    // cover; it must match what startThis expects.
                    OtherLetterDetailsActivity.startThis(v.getContext(), title, data.getTitle(),
                            data.getCreate_time(), data.getWeb_url(), data.getCover());
                }
            });
        }
    }
}
