/*
 * Binds each LastComment to a row from item_last_comment: the commenter's avatar, nickname, time,
 * comment text and the title of the post. BasePagingDataAdapter handles the paging; this class
 * only names the layout and builds the ViewHolder. A row's reply link hands the whole comment to
 * the bus.
 */
package cn.brasato.home_community.last.presenter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.home_community.R;
import cn.brasato.home_community.entity.LastComment;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import org.simple.eventbus.EventBus;

/**
 * Recent comments on the member's posts; a row's reply link posts "showReplyDialog".
 */
public class LastCommentAdapter extends BasePagingDataAdapter<LastComment> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_last_comment;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    protected class ViewHolder extends BaseHolder<LastComment> {

        @BindView(R.id.civ_head)
        CircleImageView civHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_reply)
        TextView tvReply;

        ViewHolder(View view) {
            super(view);
        }

        @Override
        public void setData(final LastComment data) {
            // The default head image shows while the avatar loads, and dontAnimate sets the avatar
            // without a fade.
            Glide.with(civHead.getContext()).load(data.getCri_header()).placeholder(R.mipmap.img_default_head2x)
                    .dontAnimate().into(civHead);
            tvName.setText(data.getCri_nickname());
            tvTime.setText(data.getCri_time());
            tvContent.setText(data.getCri_content());
            tvTitle.setText(data.getArt_title());
            // The listener is set again on every bind and captures this row's final data, so a
            // recycled row posts the comment it now shows.
            tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is the whole LastComment, so the subscriber gets the commenter's
                    // fields and the post's title together.
                    EventBus.getDefault().post(data, "showReplyDialog");
                }
            });
        }
    }
}
