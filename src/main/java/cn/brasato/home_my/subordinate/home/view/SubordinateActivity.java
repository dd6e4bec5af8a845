/*
 * Shows a paged, pull-to-refresh list of first- or second-level subordinate members, with two tabs
 * to choose the level. init sets up the header, tabs, list and refresh layout, and the refresh
 * layout's auto refresh starts the first load. Each load asks the presenter for the selected level
 * and the adapter's next page. The view callbacks append the page and end the refresh or load-more
 * state, and failures also show the message.
 */
package cn.brasato.home_my.subordinate.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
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
import cn.brasato.home_my.entity.SubordinateInfo;
import cn.brasato.home_my.subordinate.home.presenter.SubordinatePresenter;
import cn.brasato.home_my.subordinate.home.presenter.SubordinatePresenterImpl;
import cn.brasato.home_my.subordinate.home.presenter.adapter.SubordinateAdapter;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 功能：我的 - 下级
 */

public class SubordinateActivity extends BaseActivity<SubordinatePresenter, SubordinateActivity> implements SubordinateView {

    @BindView(cn.brasato.home_my.R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(cn.brasato.home_my.R.id.tl_navigation)
    TabLayout tlNavigation;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @BindView(cn.brasato.pay.R.id.can_content_view)
    EmptyRecyclerView ervContent;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;

    private SubordinateAdapter adapter;

    @Override
    protected void init() {
        super.init();
        initTop();
        initNavigation();
        initRecyclerView();
        // Runs last because the refresh listeners and autoRefresh need the adapter from
        // initRecyclerView: onRefresh clears it and getData reads its next page.
        initRefreshLayout();
    }

    private void initRefreshLayout(){
        crlRefresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData();
            }
        });
        crlRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first drops the old rows before loading again; load-more skips this so
                // the next page is appended.
                adapter.clear();
                getData();
            }
        });
        crlRefresh.autoRefresh();
    }

    private void initRecyclerView() {
        // The list shows this tip while the adapter has no rows.
        tvEmptyTips.setText("暂无下级会员");
        ervContent.setEmptyView(tvEmptyTips);
        adapter = new SubordinateAdapter("0");
        ervContent.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getThis());
        ervContent.setLayoutManager(linearLayoutManager);

        //  透明的条目间隔
        HorizontalDividerItemDecoration decoration =
                new HorizontalDividerItemDecoration.Builder(getThis())
                        .color(Color.TRANSPARENT)
                        .space(AutoUtils.getPercentHeightSize(5))
                        .build();
        ervContent.addItemDecoration(decoration);
    }

    private void initNavigation() {
        tlNavigation.addTab(tlNavigation.newTab().setText("第一层下级"));
        tlNavigation.addTab(tlNavigation.newTab().setText("第二层下级"));
        tlNavigation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs starts a refresh, whose listener clears the list and loads the
                // newly selected level.
                crlRefresh.autoRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initTop() {
        tvTopTitle.setText("我的下级");
        ivTopRight.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutID() {
        return cn.brasato.home_my.R.layout.activity_subordinate;
    }

    @Override
    protected SubordinatePresenter getPresenter() {
        return new SubordinatePresenterImpl();
    }

    @Override
    protected SubordinateActivity getThis() {
        return this;
    }

    /**
     * Starts this screen from any Context with no extras, so the first tab is the one selected.
     */
    public static void startThhis(Context context) {
        Intent intent = new Intent(context, SubordinateActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_top_left)
    public void onClick() {
        finish();
    }

    private void getData() {
        if (checkLogin() && checkIdentification()) {
            // Tab position 0 or 1 becomes the type string "1" or "2"; for example, the second tab
            // sends "2".
            presenter.getData("" + (tlNavigation.getSelectedTabPosition() + 1),adapter.getNextPage());
        } else {
            // When the login or identification check fails, no request is made, so both indicators
            // are stopped here instead of in the view callbacks.
            crlRefresh.refreshComplete();
            crlRefresh.loadMoreComplete(adapter.hasNext());
        }
    }

    @Override
    public void getSubordinateSuccess(PagingData<SubordinateInfo> pagingData) {
        adapter.addPage(pagingData);
        crlRefresh.refreshComplete();
        // hasNext, read after the page is added, tells the layout whether more pages can be
        // loaded.
        crlRefresh.loadMoreComplete(adapter.hasNext());
    }

    @Override
    public void getSubordinateFailed(String msg) {
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
        showFailedMsg(msg);
    }

    @Override
    public void internetError() {
        // Network errors reuse the failure path with a fixed message, so the indicators are
        // stopped the same way.
        getSubordinateFailed("网络错误");
    }
}
