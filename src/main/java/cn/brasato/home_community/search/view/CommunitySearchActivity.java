/*
 * Search screen for community postings. The user types a query and taps the top-right button, and
 * the text plus the adapter's next page go to CommunitySearchPresenter. The presenter answers
 * through getDataSuccess or getDataFailed, which append a page to PostingAdapter and stop the
 * refresh and load-more indicators. Pull-to-refresh and the search button both clear the adapter
 * before fetching, while load-more fetches without clearing. Event-bus subscribers keep the list
 * in step with praise and delete actions raised elsewhere, and a successful delete closes the
 * screen.
 */
package cn.brasato.home_community.search.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.home.R;
import cn.brasato.home_community.entity.Posting;
import cn.brasato.home_community.fragment.presenter.adapter.PostingAdapter;
import cn.brasato.home_community.search.presenter.CommunitySearchPresenter;
import cn.brasato.home_community.search.presenter.CommunitySearchPresenterImpl;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.zhy.autolayout.utils.AutoUtils;

import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

import org.simple.eventbus.Subscriber;

public class CommunitySearchActivity extends BaseActivity<CommunitySearchPresenter, CommunitySearchActivity> implements CommunitySearchView {

    @BindView(cn.brasato.home_community.R.id.et_search)
    EditText etSearch;
    @BindView(cn.brasato.home_community.R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(R.id.can_content_view)
    EmptyRecyclerView canContentView;
    @BindView(cn.brasato.home_community.R.id.tv_empty_tips)
    TextView tvEmptyTips;

    /**
     * Holds the loaded postings and the paging position. getData reads the next page from it, so
     * it must be created in init before any fetch can run.
     */
    private PostingAdapter adapter;

    @Override
    protected void init() {
        super.init();
        initRecyclerView();
        initRefreshLayout();
    }

    private void initRecyclerView() {
        adapter = new PostingAdapter();
        canContentView.setLayoutManager(new LinearLayoutManager(getThis()));
        tvEmptyTips.setText("未搜索到相关帖子");
        canContentView.setEmptyView(tvEmptyTips);
        canContentView.setAdapter(adapter);
        canContentView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(getThis()).space(AutoUtils.getPercentWidthSize(3)).color(Color.TRANSPARENT).build());
        // Hides the tip right after registering it as the empty view, so it does not show before
        // the first search has returned anything.
        tvEmptyTips.setVisibility(View.GONE);
    }

    private void initRefreshLayout() {
        // Refresh clears the adapter before fetching, so the page number is read from an empty
        // list and the results replace the old ones. Load-more keeps the items and appends the
        // next page.
        crlRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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


    @Override
    protected int getLayoutID() {
        return cn.brasato.home_community.R.layout.activity_community_search;
    }

    @Override
    protected CommunitySearchPresenter getPresenter() {
        return new CommunitySearchPresenterImpl();
    }

    @Override
    protected CommunitySearchActivity getThis() {
        return this;
    }

    public static void startThis(Context activity) {
        Intent intent = new Intent(activity, CommunitySearchActivity.class);
        activity.startActivity(intent);
    }

    @OnClick({cn.brasato.home_community.R.id.iv_top_left, cn.brasato.home_community.R.id.iv_top_right})
    public void onClick(View v) {
        int id = v.getId();
        if (id == cn.brasato.home_community.R.id.iv_top_left) {
            finish();
        } else if (id == cn.brasato.home_community.R.id.iv_top_right) {
            hideSoftInput();
            DelayClickUtils.viewClick(v, new DelayClickUtils.ClickCallback() {
                @Override
                public void onClick(View v) {
                    // The search runs only when the box holds at least one character; an empty
                    // query leaves the current list untouched.
                    if (etSearch.length() > 0) {
                        adapter.clear();
                        getData();
                    }
                }
            });
        }
    }

    /**
     * Sends the current text of the search box with the adapter's next page. Refresh, load-more
     * and the search button all funnel through here.
     */
    private void getData() {
        presenter.getData(etSearch.getText().toString(), adapter.getNextPage());
    }

    @Override
    public void getDataSuccess(PagingData<Posting> pagingData) {
        if (adapter.getItemCount() == 0) {
        }
        adapter.addPage(pagingData);
        // Both indicators are stopped on every response because the same callback serves refresh
        // and load-more. Passing hasNext tells the layout whether further load-more is allowed.
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
    }

    @Override
    public void getDataFailed(String message) {
        // A failure still stops both indicators and keeps the load-more state that matches the
        // items already shown.
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
        showFailedMsg(message);

    }


    @Subscriber(tag = "posting_praise")
    public void praise(Posting posting) {
        // Looks up the praised posting by art_id among the real items. Only a posting whose
        // isclick is "0" is updated, for example art_gnum "12" becomes "13" and isclick becomes
        // "1", so a repeated event cannot count twice. The loop stops at the first match either
        // way.
        for (int i = 0; i < adapter.getRealItemCount(); i++) {
            Posting temp = adapter.getItem(i);
            if (temp.getArt_id().equals(posting.getArt_id())) {
                if (temp.getIsclick().equals("0")) {
                    temp.setArt_gnum((Long.valueOf(temp.getArt_gnum()) + 1) + "");
                    temp.setIsclick("1");
                    // Adds the header count because adapter positions include headers, while i
                    // indexes only real items.
                    adapter.notifyItemChanged(adapter.getHeaderSize() + i);
                }
                break;
            }
        }
    }


    @Subscriber(tag = "posting_delete")
    public void delete(Posting posting) {
        // Only shows a loading message; the outcome arrives through the posting_delete_success or
        // posting_delete_failed events.
        showLoding("删除中");
    }


    @Subscriber(tag = "posting_delete_success")
    public void deleteSuccess(String art_id) {
        // The search screen closes only after the success message has been dismissed.
        showSuccessMsg("已删除", new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD hud) {
                CommunitySearchActivity.this.finish();
            }
        });
    }

    @Subscriber(tag = "posting_delete_failed")
    public void deleteFailed(String failed) {
        showFailedMsg(failed);
    }
}
