/*
 * Shows paged income and expense records in two tabs, with pull-to-refresh and load-more. A
 * refresh clears the adapter and asks the presenter for the adapter's next page, with the record
 * type taken from the selected tab; load-more asks for the next page without clearing. Results
 * come back through getDataSuccess or getDataFailed, both of which close the loading states.
 * Switching tabs scrolls to the top and starts a new refresh.
 */
package cn.brasato.home_my.wallet.payment.view;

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
import cn.brasato.home_my.entity.PaymentInfo;
import cn.brasato.home_my.wallet.payment.presenter.PaymentPresenter;
import cn.brasato.home_my.wallet.payment.presenter.PaymentPresenterImpl;
import cn.brasato.home_my.wallet.payment.presenter.adapter.PaymentAdapter;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.zhy.autolayout.utils.AutoUtils;

public class PaymentActivity extends BaseActivity<PaymentPresenter, PaymentActivity> implements PaymentView {

    @BindView(cn.brasato.pay.R.id.can_content_view)
    EmptyRecyclerView ervContent;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @BindView(cn.brasato.home_my.R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(cn.brasato.home_my.R.id.tl_navigation)
    TabLayout tlNavigation;

    private PaymentAdapter adapter;

    @Override
    protected void init() {
        super.init();
        initTop();
        initNavigation();
        initRecyclerView();
        initRefreshLayout();
        // The refresh listeners use the adapter, so initRecyclerView runs before
        // initRefreshLayout, and autoRefresh comes last to load the first page once everything is
        // set up.
        crlRefresh.autoRefresh();
    }

    private void initRefreshLayout() {
        crlRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first means hasNext and getNextPage in getData read the adapter's state
                // after the clear rather than the pages already loaded.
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

    private void initRecyclerView() {
        tvEmptyTips.setText("暂无相关记录");
        ervContent.setEmptyView(tvEmptyTips);

        adapter = new PaymentAdapter();
        ervContent.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getThis());
        ervContent.setLayoutManager(linearLayoutManager);

        ervContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getThis())
                .color(Color.parseColor("#f5f5f5"))
                .space(AutoUtils.getPercentHeightSize(5))
                .build());
    }

    private void getData() {
        // The type is the tab position plus one: the income tab at position 0 sends 1 and the
        // expense tab at position 1 sends 2. When hasNext is false no request is sent; when not
        // logged in the list is only cleared.
        if (checkLogin()) {
            if (adapter.hasNext())
                presenter.getData(adapter.getNextPage(), tlNavigation.getSelectedTabPosition() + 1);
        } else {
            adapter.clear();
        }
    }

    private void initTop() {
        tvTopTitle.setText("收支明细");
        ivTopRight.setVisibility(View.GONE);
    }

    private void initNavigation() {
        tlNavigation.addTab(tlNavigation.newTab().setText("收入明细"));
        tlNavigation.addTab(tlNavigation.newTab().setText("支出明细"));

        tlNavigation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Returns the list to the top before the refresh replaces its records.
                ervContent.scrollToPosition(0);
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

    @Override
    protected int getLayoutID() {
        return cn.brasato.home_my.R.layout.activity_payment;
    }

    @Override
    protected PaymentPresenter getPresenter() {
        return new PaymentPresenterImpl();
    }

    @Override
    protected PaymentActivity getThis() {
        return this;
    }

    public static void startThis(Context context) {
        Intent intent = new Intent(context, PaymentActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_top_left)
    public void onClick() {
        finish();
    }

    @Override
    public void getDataSuccess(PagingData<PaymentInfo> data) {
        // Only keep the page if it belongs to the currently selected tab
        if (data.getList().size() > 0 && data.getList().get(0).getType().equals((tlNavigation.getSelectedTabPosition() + 1) + "")) {
            adapter.addPage(data);
        }
        // Both states are closed whether or not the page was kept, and hasNext tells the layout
        // whether more pages can still be loaded.
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
    }

    @Override
    public void getDataFailed(String message) {
        // Closes the same loading states as a success, then shows the message; internetError
        // routes here with its own text.
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
        showFailedMsg(message);
    }

    @Override
    public void internetError() {
        getDataFailed("网络错误");
    }
}
