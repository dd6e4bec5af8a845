/*
 * Shows a product's comments and appends one footer that opens the full comment list for that
 * product. Rows bind through the public CommentHolder, which the paging comment list reuses so
 * both screens draw a comment the same way.
 */
package cn.brasato.shop.details.home.presenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseDataAdapter;
import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.utils.GlideCircleTransform;
import cn.brasato.shop.R;
import cn.brasato.shop.details.more.view.MoreCommentActivity;
import cn.brasato.shop.entity.GoodsComment;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The comments shown on a product's page, with a footer that opens all of that product's comments.
 */
public class GoodsCommentAdapter extends BaseDataAdapter<GoodsComment> {

    /**
     * Fixed at construction and passed to the footer's screen for every tap.
     */
    private final String product_id;

    public GoodsCommentAdapter(String product_id) {
        this.product_id = product_id;
    }

    public void addRange(List<GoodsComment> comments) {
        // A null list, such as a product answered without comments, is ignored and leaves the rows
        // unchanged.
        if (comments != null) {
            addDataRange(comments);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The footer is added only when none exists, so attaching the adapter again does not add a
        // second one.
        if (getFooterSize() == 0) {
            View more = LayoutInflater.from(recyclerView.getContext())
                    .inflate(R.layout.item_comment_more, recyclerView, false);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MoreCommentActivity.startThis(v.getContext(), product_id);
                }
            });
            addFooter(more);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_goods_comment;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new CommentHolder(itemView);
    }

    /** One comment: the member's picture and name, the time and the text. */
    public static class CommentHolder extends BaseHolder<GoodsComment> {
        @BindView(R.id.iv_header)
        ImageView ivHeader;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;

        /**
         * Public so that another adapter can bind the same row layout with this holder.
         */
        public CommentHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(GoodsComment data) {
            tvNickname.setText(data.getNickname());
            tvTime.setText(data.getCreate_time());
            tvContent.setText(data.getContent());
            // Shows the member's picture cropped to a circle, using the goods placeholder until it
            // loads.
            Glide.with(itemView.getContext()).load(data.getHeader())
                    .placeholder(R.mipmap.img_default_goods)
                    .transform(new GlideCircleTransform(itemView.getContext()))
                    .into(ivHeader);
        }
    }
}
