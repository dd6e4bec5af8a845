/*
 * Shows the community's posts in a pull-to-refresh list and routes likes and deletions through
 * CommunityPresenter. init wires the list and the refresh layout, then starts a refresh. Each
 * refresh clears PostingAdapter and asks the presenter for the adapter's next page, and load-more
 * asks again. Results come back through getDataSuccess or getDataFailed. The bus handlers praise
 * and delete act only when checkLogin() passes, and the delete outcome returns through
 * deleteSuccess or deleteFailed.
 */
package cn.brasato.home_community.fragment.view;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseFragment;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.home_community.R;
import cn.brasato.home_community.entity.Posting;
import cn.brasato.home_community.fragment.presenter.CommunityPresenter;
import cn.brasato.home_community.fragment.presenter.CommunityPresenterImpl;
import cn.brasato.home_community.fragment.presenter.adapter.PostingAdapter;
import cn.brasato.home_community.history.view.HistoryCommunityActivity;
import cn.brasato.home_community.last.view.LastCommentActivity;
import cn.brasato.home_community.publish.view.CommunityPublishActivity;
import cn.brasato.home_community.search.view.CommunitySearchActivity;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.zhy.autolayout.utils.AutoUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The community tab: every post, paged, with the ways to search, publish, see one's own posts and
 * the latest comments. It lives as long as the home screen, so it sends the likes and deletions
 * that any community screen asks for ("posting_praise", "posting_delete") and answers the latter
 * with "posting_delete_success" or "posting_delete_failed".
 */
public class CommunityFragment extends BaseFragment<CommunityPresenter, CommunityFragment> implements CommunityView {

    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @BindView(R.id.can_content_view)
    EmptyRecyclerView canContentView;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;

    /**
     * Created in init and shared by the refresh listeners, the data callbacks and the bus
     * handlers, which all assume init has already run.
     */
    private PostingAdapter adapter;

    public static CommunityFragment getInstance() {
        return new CommunityFragment();
    }

    @Override
    protected CommunityFragment getThis() {
        return this;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fg_community;
    }

    @Override
    protected CommunityPresenter getPresenter() {
        return new CommunityPresenterImpl();
    }

    @Override
    protected void init() {
        super.init();
        tvTopTitle.setText("社区");
        tvEmptyTips.setText("暂无帖子");
        // The tip text set just above is the view handed to the list as its empty view.
        canContentView.setEmptyView(tvEmptyTips);
        adapter = new PostingAdapter();
        canContentView.setAdapter(adapter);
        canContentView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A transparent divider, so the decoration only adds a gap between posts, sized by
        // AutoUtils from the value 3.
        canContentView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .space(AutoUtils.getPercentHeightSize(3))
                .color(Color.TRANSPARENT)
                .build());
        crlRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first matters: getNextPage is then read from the emptied adapter, and
                // the old rows are gone before the fresh page is added.
                adapter.clear();
                presenter.getData(adapter.getNextPage());
            }
        });
        crlRefresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for whatever page the adapter reports next, after the pages it already
                // holds.
                presenter.getData(adapter.getNextPage());
            }
        });
        crlRefresh.autoRefresh();
    }

    /**
     * Each of the four bound views opens its own screen from the host activity; any other id does
     * nothing.
     */
    @OnClick({R.id.iv_top_right, R.id.tv_publish, R.id.tv_history, R.id.tv_last_comment})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_top_right) {
            CommunitySearchActivity.startThis(getActivity());
        } else if (id == R.id.tv_publish) {
            CommunityPublishActivity.startThis(getActivity());
        } else if (id == R.id.tv_history) {
            HistoryCommunityActivity.startThis(getActivity());
        } else if (id == R.id.tv_last_comment) {
            LastCommentActivity.startThis(getActivity());
        }
    }

    @Override
    public void getDataSuccess(PagingData<Posting> pagingData) {
        // Both completions are called because this one callback answers both a refresh and a
        // load-more; hasNext is read after the page is added and decides whether more can still be
        // loaded.
        adapter.addPage(pagingData);
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
    }

    @Override
    public void getDataFailed(String message) {
        // Ends whichever load was running, with hasNext taken from the pages already in the
        // adapter, then shows the message.
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
        showFailedMsg(message);
    }

    /**
     * The boolean is ignored; any publish success triggers the same kind of refresh that init
     * starts.
     */
    @Subscriber(tag = "posting_publish_success")
    public void publishSuccess(boolean ok) {
        crlRefresh.autoRefresh();
    }

    /**
     * The sender may already have counted the like on its own copy; this list's copy is counted
     * here, once.
     */
    @Subscriber(tag = "posting_praise")
    public void praise(Posting posting) {
        // Nothing, not even the request, happens unless checkLogin() returns true.
        if (!checkLogin()) {
            return;
        }
        // Only the first row with the same art_id is looked at, and only a row still marked "0"
        // changes: a count of "12" becomes "13" and the mark becomes "1", so a repeated event does
        // not count twice.
        for (int i = 0; i < adapter.getRealItemCount(); i++) {
            Posting mine = adapter.getItem(i);
            if (mine.getArt_id().equals(posting.getArt_id())) {
                if (mine.getIsclick().equals("0")) {
                    mine.setArt_gnum((Long.valueOf(mine.getArt_gnum()) + 1) + "");
                    mine.setIsclick("1");
                    // Rows sit after the header rows in the adapter, so the index is shifted by
                    // getHeaderSize().
                    adapter.notifyItemChanged(adapter.getHeaderSize() + i);
                }
                break;
            }
        }
        // Sent whether or not the post is in this list and whether or not it was already marked as
        // liked.
        presenter.praise(posting);
    }

    @Subscriber(tag = "posting_delete")
    public void delete(Posting posting) {
        // Without a passing checkLogin() no delete is asked for, so neither a success nor a
        // failure event follows.
        if (checkLogin()) {
            presenter.delete(posting);
        }
    }

    @Override
    public void deleteSuccess(Posting posting) {
        for (int i = 0; i < adapter.getRealItemCount(); i++) {
            if (adapter.getItem(i).getArt_id().equals(posting.getArt_id())) {
                adapter.delete(i);
                break;
            }
        }
        // The id is posted even when this list held no such row, so other screens still hear of
        // the deletion.
        EventBus.getDefault().post(posting.getArt_id(), "posting_delete_success");
    }

    @Override
    public void deleteFailed(String message) {
        EventBus.getDefault().post(message, "posting_delete_failed");
    }
}
