/*
 * Screen that lists the user's withdrawal records page by page in a pull-to-refresh list. init
 * wires up the header, the list and the refresh listeners, then starts an automatic refresh. A
 * refresh clears the adapter and fetches its next page, and load-more fetches the following one.
 * The presenter answers through getDataSuccess or getDataFailed, which append the page and end the
 * refresh and load-more states. The adapter holds the paging state that decides which page comes
 * next and whether more remain.
 */
package cn.brasato.home_my.wallet.withdraw.record.view;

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
import cn.brasato.home_my.R;
import cn.brasato.home_my.entity.WithdrawRecord;
import cn.brasato.home_my.wallet.withdraw.record.presenter.WithdrawRecordPresenter;
import cn.brasato.home_my.wallet.withdraw.record.presenter.WithdrawRecordPresenterImpl;
import cn.brasato.home_my.wallet.withdraw.record.presenter.adapter.WithdrawRecordAdapter;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.zhy.autolayout.utils.AutoUtils;

public class WithdrawRecordActivity extends BaseActivity<WithdrawRecordPresenter,
        WithdrawRecordActivity> implements WithdrawRecordView {

    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.can_content_view)
    EmptyRecyclerView ervContent;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;

    private WithdrawRecordAdapter adapter;

    @Override
    protected void init() {
        super.init();
        initTop();
        initRecyclerView();
        initRefreshLayout();
        // The refresh started here goes through the listener set in initRefreshLayout, so it must
        // follow that call and initRecyclerView, which creates the adapter the listener uses.
        crlRefresh.autoRefresh();
    }

    private void initRefreshLayout() {
        crlRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Old rows are dropped before the reload so the fetched page is not appended below
                // them.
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
        tvEmptyTips.setText("您暂未进行提现操作");
        // The tips text stands in for the list while the adapter has no rows, for example after a
        // logged-out getData clears it.
        ervContent.setEmptyView(tvEmptyTips);
        adapter = new WithdrawRecordAdapter();
        ervContent.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getThis());
        ervContent.setLayoutManager(linearLayoutManager);
        ervContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getThis())
                .color(Color.parseColor("#f5f5f5"))
                .space(AutoUtils.getPercentHeightSize(5))
                .build());
    }

    private void initTop() {
        tvTopTitle.setText("提现记录");
        ivTopRight.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected WithdrawRecordPresenter getPresenter() {
        return new WithdrawRecordPresenterImpl();
    }

    @Override
    protected WithdrawRecordActivity getThis() {
        return this;
    }

    /**
     * Launches this screen from any Context; no extras are passed.
     */
    public static void startThis(Context context) {
        Intent intent = new Intent(context, WithdrawRecordActivity.class);
        context.startActivity(intent);
    }

    private void getData() {
        if (checkLogin()) {
            // When the adapter reports no further page, no request is sent.
            if (adapter.hasNext()) {
                presenter.getData(adapter.getNextPage());
            }
        } else {
            // Without a login the list is emptied instead of fetched.
            adapter.clear();
        }
    }

    @OnClick(R.id.iv_top_left)
    public void onClick() {
        finish();
    }

    @Override
    public void getDataSuccess(PagingData<WithdrawRecord> pagingData) {
        // The page is added before loadMoreComplete, so hasNext already counts the page just
        // received.
        adapter.addPage(pagingData);
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
    }

    @Override
    public void getDataFailed(String msg) {
        crlRefresh.refreshComplete();
        // A failure adds no page, so hasNext is passed back in the same state as before the
        // request.
        crlRefresh.loadMoreComplete(adapter.hasNext());
        showFailedMsg(msg);
    }

    @Override
    public void internetError() {
        // Network failures take the same path as a failed response, with a fixed network-error
        // message.
        getDataFailed("网络错误");
    }

}
