/*
 * Shows the posting history as a paged list. init sets up the header, the list and
 * pull-to-refresh, then starts a refresh. A refresh empties the adapter and load-more keeps it,
 * but both ask the presenter for the adapter's next page, so the adapter's contents decide which
 * page is fetched. The view callbacks append the page and close both indicators. Event-bus
 * subscribers update the loaded list in place when a post is praised or deleted.
 */
package cn.brasato.home_community.history.view;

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
import cn.brasato.home_community.R;
import cn.brasato.home_community.entity.Posting;
import cn.brasato.home_community.fragment.presenter.adapter.PostingAdapter;
import cn.brasato.home_community.history.presenter.HistoryCommunityPresenter;
import cn.brasato.home_community.history.presenter.HistoryCommunityPresenterImpl;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.zhy.autolayout.utils.AutoUtils;

import org.simple.eventbus.Subscriber;

/**
 * Describe:发布历史
 */

public class HistoryCommunityActivity extends BaseActivity<HistoryCommunityPresenter,HistoryCommunityActivity> implements HistoryCommunityView {

    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @BindView(R.id.can_content_view)
    EmptyRecyclerView canContentView;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    /**
     * Holds every loaded page. Its getNextPage and hasNext drive the requests and the load-more
     * state.
     */
    private PostingAdapter adapter;
    @Override
    protected void init() {
        super.init();
        initTop();
        initRecyclerView();
        initRefreshLayout();
        // Runs after both listeners are set, so the first load goes through onRefresh and starts
        // from an empty adapter.
        crlRefresh.autoRefresh();
    }

    private void initRecyclerView() {
        tvEmptyTips.setText("暂无相关数据");
        canContentView.setEmptyView(tvEmptyTips);
        adapter = new PostingAdapter();
        canContentView.setAdapter(adapter);
        // A transparent divider adds only a gap between posts, with its height scaled by AutoUtils
        // from 3.
        canContentView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getThis())
                .space(AutoUtils.getPercentHeightSize(3))
                .color(Color.TRANSPARENT)
                .build());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getThis());
        canContentView.setLayoutManager(linearLayoutManager);
    }

    private void initRefreshLayout() {
        crlRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first makes getNextPage count from an empty adapter, so a pull-down
                // reloads the list instead of appending to it.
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
        tvTopTitle.setText("发布历史");
        ivTopRight.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_community_history;
    }

    @Override
    protected HistoryCommunityPresenter getPresenter() {
        return new HistoryCommunityPresenterImpl();
    }

    @Override
    protected HistoryCommunityActivity getThis() {
        return this;
    }

    /**
     * Starts this screen with a plain Intent that carries no extras.
     */
    public static void startThis(Context context){
        Intent intent= new Intent(context,HistoryCommunityActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_top_left)
    public void onClick() {
        finish();
    }

    @Override
    public void getDataSuccess(PagingData<Posting> postingPagingData) {
        if(adapter.getItemCount() == 0){

        }
        // Appends the page, then ends both indicators. loadMoreComplete gets hasNext, so load-more
        // is offered only while more pages remain.
        adapter.addPage(postingPagingData);
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
    }

    @Override
    public void getDataFailed(String mark) {
        // The indicators are closed on failure too, and the pages already loaded are kept.
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
        showFailedMsg(mark);
    }

    @Subscriber(tag = "posting_praise")
    public void praise(Posting posting){
        for(int t = 0;t < adapter.getRealItemCount();t++){
            Posting mPosting = adapter.getItem(t);
            if(mPosting.getArt_id().equals(posting.getArt_id())){
                if(mPosting.getIsclick().equals("0")){
                    mPosting.setArt_gnum((Long.valueOf(mPosting.getArt_gnum()) + 1) + "");
                    mPosting.setIsclick("1");
                    // Adapter positions include header rows, so the header size is added to the
                    // data index t.
                    adapter.notifyItemChanged(adapter.getHeaderSize() + t);
                }
                break;
            }
        }
    }

    @Subscriber(tag = "posting_delete")
    public void delete(Posting posting){
        if(checkLogin()){
            showLoding("删除中");
        }
    }

    @Subscriber(tag = "posting_delete_success")
    public void deleteSuccess(String id){
        showSuccessMsg("已删除");
        for(int t = 0;t < adapter.getRealItemCount();t++){
            if(adapter.getItem(t).getArt_id().equals(id)){
                adapter.delete(t);
                break;
            }
        }
    }

    @Subscriber(tag = "posting_delete_failed")
    public void deleteFailed(String mark){
        showFailedMsg(mark);
    }

    /**
     * Nothing is requested without a login; the refresh and load-more then end at once. The page
     * number always comes from what the adapter already holds.
     */
    private void getData(){
        if(checkLogin()){
            presenter.getData(adapter.getNextPage());
        }else {
            crlRefresh.refreshComplete();
            crlRefresh.loadMoreComplete(adapter.hasNext());
        }
    }

}
