/*
 * Screen listing the newest comments, with pull-to-refresh, paged load-more, and replies through
 * ReplyDialog. init sets up the header, list, dialog and refresh listeners, then autoRefresh
 * starts the first load. Loads go through presenter.getData and come back to getDataSuccess or
 * getDataFailed. An event tagged "showReplyDialog" supplies the comment being answered, which the
 * dialog's confirm later reads from the lastComment field.
 */
package cn.brasato.home_community.last.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.home.R;
import cn.brasato.home_community.entity.LastComment;
import cn.brasato.home_community.last.presenter.LastCommentPresenter;
import cn.brasato.home_community.last.presenter.LastCommentPresenterImpl;
import cn.brasato.home_community.last.presenter.adapter.LastCommentAdapter;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.zhy.autolayout.utils.AutoUtils;

import org.simple.eventbus.Subscriber;

public class LastCommentActivity extends BaseActivity<LastCommentPresenter, LastCommentActivity> implements LastCommentView {
	@BindView(cn.brasato.home_community.R.id.iv_top_right)
	ImageView ivTopRight;
	@BindView(cn.brasato.home_community.R.id.tv_top_title)
	TextView tvTopTitle;
	@BindView(cn.brasato.home_community.R.id.tv_empty_tips)
	TextView tvEmptyTips;
	@BindView(R.id.can_content_view)
	EmptyRecyclerView canContentView;
	@BindView(cn.brasato.home_community.R.id.crl_refresh)
	CanRefreshLayout crlRefresh;
	private LastCommentAdapter adapter;
	private ReplyDialog replyDialog;
	/**
	 * Comment picked by the latest showReplyDialog event; it is set before the dialog opens and
	 * read when the dialog confirms.
	 */
	private LastComment lastComment;

	@Override
	protected void init() {
		super.init();
		initTop();
		initRecyclerView();
		initReply();
		initRefreshLayout();
		// Starts the first load through the refresh listener, so it has to run after
		// initRefreshLayout has set that listener.
		crlRefresh.autoRefresh();
	}

	private void initReply() {
		replyDialog = new ReplyDialog(getThis());
		replyDialog.setCancelable(false);
		replyDialog.setCanceledOnTouchOutside(false);
		replyDialog.setCompleteListener(new ReplyDialog.OnCompleteListener() {
			@Override
			public void onComplete(String content) {
				// Login is checked again at confirm time, not only when the dialog opened;
				// replySuccess or a failure message follows the loading text.
				if (checkLogin()) {
					presenter.reply(lastComment.getArt_id(), content, lastComment.getCri_id(), lastComment.getCri_mid());
					showLoding("回复中");
				}
			}
		});
	}

	private void initRecyclerView() {
		tvEmptyTips.setText("暂无更多评论");
		canContentView.setEmptyView(tvEmptyTips);
		adapter = new LastCommentAdapter();
		canContentView.setAdapter(adapter);
		canContentView.setLayoutManager(new LinearLayoutManager(getThis()));
		canContentView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getThis())
				.color(Color.TRANSPARENT)
				.space(AutoUtils.getPercentWidthSize(20)).build());
	}

	private void initRefreshLayout() {
		crlRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh empties the adapter before fetching, so the new page replaces the list.
				// Load-more keeps the current items and appends the next page.
				adapter.clear();
				getData();
			}
		});
		crlRefresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				getData();
			}
		});
	}

	private void initTop() {
		tvTopTitle.setText("最新评论");
		ivTopRight.setVisibility(View.GONE);
	}

	@Override
	protected int getLayoutID() {
		return cn.brasato.home_community.R.layout.activity_last_comment;
	}

	@Override
	protected LastCommentPresenter getPresenter() {
		return new LastCommentPresenterImpl();
	}

	@Override
	protected LastCommentActivity getThis() {
		return this;
	}

	public static void startThis(Context context) {
		Intent intent = new Intent(context, LastCommentActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Arrives through the event bus under this tag; when the user is not logged in, the comment is
	 * not stored and the dialog stays closed.
	 */
	@Subscriber(tag = "showReplyDialog")
	public void showReplyDialog(LastComment lastComment) {
		if (checkLogin()) {
			this.lastComment = lastComment;
			replyDialog.show();
		}

	}


	@OnClick(cn.brasato.home_community.R.id.iv_top_left)
	public void onClick() {
		finish();
	}

	/**
	 * When the user is not logged in, no request is sent. The list is emptied and both indicators
	 * are stopped so they do not keep spinning; load-more gets hasNext from the now-empty adapter.
	 */
	private void getData() {
		if (checkLogin())
			presenter.getData();
		else {
			adapter.clear();
			crlRefresh.refreshComplete();
			crlRefresh.loadMoreComplete(adapter.hasNext());
		}

	}

	@Override
	public void getDataSuccess(PagingData<LastComment> pagingData) {
		adapter.addPage(pagingData);
		crlRefresh.refreshComplete();
		crlRefresh.loadMoreComplete(adapter.hasNext());
	}

	@Override
	public void getDataFailed(String msg) {
		crlRefresh.refreshComplete();
		crlRefresh.loadMoreComplete(adapter.hasNext());
		showFailedMsg(msg);
	}

	@Override
	public void replySuccess() {
		showSuccessMsg("回复成功");
		replyDialog.dismiss();
	}

	@Override
	public void internetError() {
		getDataFailed("网络错误");
	}
}
