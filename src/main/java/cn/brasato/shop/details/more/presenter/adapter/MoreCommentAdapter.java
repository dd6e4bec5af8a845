/*
 * Pages one product's comments using the same row layout and holder as the product page's list;
 * paging itself comes from the base class.
 */
package cn.brasato.shop.details.more.presenter.adapter;

import android.view.View;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.shop.R;
import cn.brasato.shop.details.home.presenter.adapter.GoodsCommentAdapter;
import cn.brasato.shop.entity.GoodsComment;

/**
 * All comments of one product, page by page.
 */
public class MoreCommentAdapter extends BasePagingDataAdapter<GoodsComment> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_goods_comment;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new GoodsCommentAdapter.CommentHolder(itemView);
    }
}
