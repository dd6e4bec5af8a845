package cn.brasato.home_letter.lecture.list.view;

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
import cn.brasato.home_letter.entity.LectureInfo;
import cn.brasato.home_letter.lecture.list.presenter.LecturePresenter;
import cn.brasato.home_letter.lecture.list.presenter.LecturePresenterImpl;
import cn.brasato.home_letter.lecture.list.presenter.adapter.LectureAdapter;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Lists lectures page by page in a pull-to-refresh RecyclerView. init creates the adapter before
 * registering the refresh listeners that use it, then autoRefresh triggers the first load. Refresh
 * and load-more both ask the presenter for adapter.getNextPage(), so what the adapter already
 * holds decides which page is requested. Success and failure both end the refresh and load-more
 * states, so the indicators always stop.
 */
public class LectureActivity extends BaseActivity<LecturePresenter, LectureActivity> implements LectureView {

    @BindView(R.id.can_content_view)
    EmptyRecyclerView canContentView;
    @BindView(cn.brasato.home_letter.R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(cn.brasato.home_letter.R.id.iv_search)
    ImageView ivTopRight;
    @BindView(cn.brasato.home_letter.R.id.tv_top_title)
    TextView tvTopTitle;

    private LectureAdapter adapter;

    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;//当前显示的空视图

    @Override
    protected void init() {
        super.init();
        initTop();
        initRecyclerView();
        initRefreshLayout();
        crlRefresh.autoRefresh();// 开始自动刷新
    }

    private void initRefreshLayout() {
        crlRefresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps the existing rows; addPage appends the result on success.
                getData();
            }
        });
        crlRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first means the next page is computed from an empty adapter, and the
                // old rows are not kept beside the new result.
                adapter.clear();
                getData();
            }
        });

    }

    private void initRecyclerView() {
        tvEmptyTips.setText("暂无相关数据");
        canContentView.setEmptyView(tvEmptyTips);
        adapter = new LectureAdapter();
        canContentView.setAdapter(adapter);
        canContentView.setLayoutManager(new LinearLayoutManager(getThis()));
        // A transparent divider, sized with AutoUtils.getPercentHeightSize(30), adds a gap between
        // rows without drawing a visible line.
        HorizontalDividerItemDecoration dividerItemDecoration =
                new HorizontalDividerItemDecoration.Builder(getThis())
                        .space(AutoUtils.getPercentHeightSize(30))
                        .color(Color.TRANSPARENT)
                        .build();
        canContentView.addItemDecoration(dividerItemDecoration);
    }

    private void initTop() {
        tvTopTitle.setVisibility(View.VISIBLE);
        tvTopTitle.setText("热点视频");
        // ivTopRight is bound to the iv_search view and hidden, so this screen shows no search
        // button.
        ivTopRight.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutID() {
        return cn.brasato.home_letter.R.layout.activity_list;
    }

    @Override
    protected LecturePresenter getPresenter() {
        return new LecturePresenterImpl();
    }

    @Override
    protected LectureActivity getThis() {
        return this;
    }

    public static void startThis(Context context) {
        Intent intent = new Intent(context, LectureActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.close)
    public void onViewClicked() {
        finish();
    }

    private void getData() {
        presenter.getData(adapter.getNextPage());
    }

    @Override
    public void getDataSuccess(PagingData<LectureInfo> result) {
        crlRefresh.refreshComplete();
        adapter.addPage(result);
        // hasNext is read after addPage, so no load-more is offered past the last page.
        crlRefresh.loadMoreComplete(adapter.hasNext());
    }

    @Override
    public void getDataFailed(String mark) {
        crlRefresh.refreshComplete();
        // The adapter is unchanged on failure, so hasNext keeps its earlier value. A later
        // load-more then requests the same page again.
        crlRefresh.loadMoreComplete(adapter.hasNext());
        showFailedMsg(mark);
    }

    @Override
    public void internetError() {
        // Network errors reuse the failure path with a fixed message.
        getDataFailed("网络错误");
    }
}
