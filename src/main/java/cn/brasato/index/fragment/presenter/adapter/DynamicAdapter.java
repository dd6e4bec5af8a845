/*
 * Binds LectureInfo items into item_dynamic rows of title, creation time and an optional cover. A
 * tap opens WebPage with the item's title and web_url. The holder keeps the last bound item for
 * its click listener. The showCover flag, fixed per adapter, decides on every bind whether the
 * cover view is shown and loaded.
 */
package cn.brasato.index.fragment.presenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.common.view.WebPage;
import cn.brasato.index.R;
import cn.brasato.index.entity.LectureInfo;

import com.bumptech.glide.Glide;

/**
 * News and chain-project items; a tap opens the item's page. The cover is shown when showCover.
 */
public class DynamicAdapter extends BasePagingDataAdapter<LectureInfo> {

    /**
     * Fixed at construction. IndexFragment creates its adapter with false, so its news rows show
     * no cover.
     */
    private final boolean showCover;

    public DynamicAdapter(boolean showCover) {
        this.showCover = showCover;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_dynamic;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    class ViewHolder extends BaseHolder<LectureInfo> {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvTime;
        private LectureInfo info;

        ViewHolder(final View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's title becomes the web page's title, and web_url is the page that
                    // opens.
                    WebPage.startThis(itemView.getContext(), info.getTitle(), info.getWeb_url());
                }
            });
        }

        @Override
        public void setData(LectureInfo data) {
            info = data;
            tvTitle.setText(data.getTitle());
            tvTime.setText(data.getCreate_time());
            // Visibility is set on every bind rather than once, which keeps every row in step with
            // the flag.
            ivCover.setVisibility(showCover ? View.VISIBLE : View.GONE);
            // The image request is skipped while the cover is hidden, so no cover is downloaded
            // for rows that do not show one.
            if (showCover) {
                Glide.with(ivCover.getContext()).load(data.getCover()).crossFade().into(ivCover);
            }
        }
    }
}
