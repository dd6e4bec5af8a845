/*
 * Binds each PostingComment to an item_comment row: avatar, name, time, text, and a delete link
 * shown only when isdelete is "1". The row and the link do not act themselves. They post the bound
 * comment on the default EventBus under a tag, and a subscriber does the replying or deleting.
 */
package cn.brasato.home_community.details.presenter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.home_community.R;
import cn.brasato.home_community.entity.PostingComment;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import org.simple.eventbus.EventBus;

/**
 * Comments of a post. A row posts "reply_comment" to answer it; its delete link, shown on the
 * member's own comments, posts "posting_comment_delete".
 */
public class CommunityCommentAdapter extends BasePagingDataAdapter<PostingComment> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_comment;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    protected class ViewHolder extends BaseHolder<PostingComment> {

        @BindView(R.id.civ_head)
        CircleImageView civHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        ViewHolder(View view) {
            super(view);
        }

        @Override
        public void setData(final PostingComment data) {
            // Glide loads the avatar URL into the round view with a default head placeholder and
            // without animation.
            Glide.with(civHead.getContext()).load(data.getCri_header()).placeholder(R.mipmap.img_default_head2x)
                    .dontAnimate().into(civHead);
            tvName.setText(data.getCri_nickname());
            tvTime.setText(data.getCri_time());
            // A comment counts as a reply only when rep_nickname is non-null and non-empty. For
            // example, rep_nickname "A" and content "hi" show as "回复 A:hi".
            boolean reply = data.getRep_nickname() != null && !data.getRep_nickname().isEmpty();
            tvContent.setText(reply ? "回复 " + data.getRep_nickname() + ":" + data.getCri_content() : data.getCri_content());
            // "1".equals also copes with a null flag; any value but "1" hides the link.
            tvDelete.setVisibility("1".equals(data.getIsdelete()) ? View.VISIBLE : View.GONE);
            // Listeners are set again on every bind so that a recycled row posts the comment it
            // now shows, not an earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(data, "reply_comment");
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(data, "posting_comment_delete");
                }
            });
        }
    }
}
