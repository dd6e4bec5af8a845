/*
 * Shows the signed-in user's orders as a paged list filtered by status tabs. Each tab carries a
 * type tag. Selecting a tab, pulling to refresh, loading more or resuming the screen leads to
 * getData. getData sends the selected tag and the adapter's next page to the presenter. Results
 * return through the MyOrderView callbacks, which append the page and end the refresh and
 * load-more indicators. Event-bus subscribers cancel, delete, confirm receipt of or open an order;
 * three of the four first check login and identification.
 */
package cn.brasato.shop.myorder.home.view;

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
import cn.brasato.shop.entity.MyOrderInfo;
import cn.brasato.shop.myorder.details.view.OrderDetailsActivity;
import cn.brasato.shop.myorder.home.presenter.MyOrderPresenter;
import cn.brasato.shop.myorder.home.presenter.MyOrderPresenterImpl;
import cn.brasato.shop.myorder.home.presenter.adapter.MyOrderAdapter;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.zhy.autolayout.utils.AutoUtils;

import me.self.ycx.iostips.alertview.AlertView;
import me.self.ycx.iostips.alertview.OnItemClickListener;
import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

import org.simple.eventbus.Subscriber;

public class MyOrderActivity extends BaseActivity<MyOrderPresenter, MyOrderActivity> implements MyOrderView {

    @BindView(R.id.can_content_view)
    EmptyRecyclerView canContentView;
    @BindView(cn.brasato.shop.R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(cn.brasato.shop.R.id.tl_navigation)
    TabLayout tlNavigation;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @BindView(cn.brasato.shop.R.id.tv_top_title)
    TextView tvTopTitle;

    private MyOrderAdapter adapter;
    /**
     * Parallel to navigationType: title i pairs with type i, and initNavigation indexes both with
     * this array's length, so navigationType must be at least as long.
     */
    private String[] navigationTitle = {"全部", "待付款", "待发货", "待收货", "待评价", "已完成"};
    private String[] navigationType = {"all", "not_paid", "paid", "sign", "reviews", "complete"};

    @Override
    protected void init() {
        // Order matters: initRecyclerView creates the adapter that the refresh listeners and
        // getData use.
        super.init();
        initTop();
        initNavigation();
        initRecyclerView();
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        crlRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears the rows before requesting, so the response fills an empty list;
                // load more keeps the rows and asks for adapter.getNextPage().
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
        canContentView.setLayoutManager(new LinearLayoutManager(getThis()));
        adapter = new MyOrderAdapter();
        canContentView.setAdapter(adapter);
        canContentView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getThis())
                .color(Color.TRANSPARENT)
                .space(AutoUtils.getPercentHeightSize(30))
                .build());
        tvEmptyTips.setText("暂无相关订单");
        canContentView.setEmptyView(tvEmptyTips);
    }

    private void initNavigation() {
        // Tab i gets navigationTitle[i] as text and navigationType[i] as tag; getData later reads
        // that tag back from the selected tab.
        for (int i = 0; i < navigationTitle.length; i++) {
            String title = navigationTitle[i];
            String type = navigationType[i];
            tlNavigation.addTab(tlNavigation
                    .newTab()
                    .setText(title)
                    .setTag(type));
        }
        // Registered only after the tabs exist, so the automatic selection of the first added tab
        // does not call getData before the adapter is created.
        tlNavigation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                adapter.clear();
                getData();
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
        tvTopTitle.setText("我的订单");
        ivTopRight.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after init, so the list is reloaded when
        // the user comes back from another screen.
        crlRefresh.autoRefresh();
    }

    @Override
    protected int getLayoutID() {
        return cn.brasato.shop.R.layout.activity_my_order;
    }

    @Override
    protected MyOrderPresenter getPresenter() {
        return new MyOrderPresenterImpl();
    }

    @Override
    protected MyOrderActivity getThis() {
        return this;
    }


    /**
     * 启动此Activity
     *
     * @param context
     */
    public static void startThis(Context context) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        context.startActivity(intent);
    }

    private void getData() {
        // Without login or identification the list is emptied and no request is sent.
        if (!checkLogin() || !checkIdentification()) {
            adapter.clear();
            return;
        }
        // Sends the selected tab's tag, e.g. "paid" for the third tab, with the page the adapter
        // reports next.
        presenter.getData(tlNavigation.getTabAt(tlNavigation.getSelectedTabPosition()).getTag().toString(), adapter.getNextPage());
    }

    @OnClick(R.id.rl_top_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void getOrderSuccess(PagingData<MyOrderInfo> pagingData) {
        adapter.addPage(pagingData);
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
    }

    @Override
    public void getOrderFailed(String msg) {
        // On failure the existing rows stay and only the indicators are reset.
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
        showFailedMsg(msg);
    }

    @Override
    public void deleteOrder(MyOrderInfo myOrderInfo) {
        // Hides the loading tip shown when the action started and removes the row locally without
        // reloading the list.
        hideTipsView();
        adapter.delete(myOrderInfo);
    }

    @Override
    public void receiptOrderSuccess(final MyOrderInfo myOrderInfo) {
        hideTipsView();
        showSuccessMsg("确认收货成功", new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD hud) {
                // Once the success tip closes, the first tab, tagged "all", is reloaded in full;
                // on any other tab the confirmed order's row is dropped.
                if (tlNavigation.getSelectedTabPosition() == 0) {
                    crlRefresh.autoRefresh();
                } else {
                    adapter.delete(myOrderInfo);
                }

            }
        });
    }

    @Override
    public void internetError() {
        // Network errors share the failure path, so the indicators are still reset.
        getOrderFailed("网络错误");
    }

    @Subscriber(tag = "cancel_order")
    public void cancelOrder(MyOrderInfo myOrderInfo) {
        // The false flag marks a cancel; removeOrder passes true for a delete through the same
        // presenter call.
        presenter.cancelDeleteOrder(myOrderInfo, false);
        showLoding("取消中");
    }

    @Subscriber(tag = "delete_order")
    public void removeOrder(final MyOrderInfo myOrderInfo) {
        if (!checkLogin() || !checkIdentification()) {
            adapter.clear();
            return;
        }
        // The confirm text goes in the third argument, and the listener acts only on position -1.
        // The button in the others array has no effect beyond closing the dialog.
        new AlertView("温馨提示", "确定删除该订单吗?", "确定", null, new String[]{"取消"}, getThis(), AlertView.Style.Alert,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == -1) {
                            presenter.cancelDeleteOrder(myOrderInfo, true);
                            showLoding("删除中");
                        }
                    }
                }).show();

    }

    @Subscriber(tag = "receipt_order")
    public void receiptOrder(MyOrderInfo myOrderInfo) {
        if (!checkLogin() || !checkIdentification()) {
            adapter.clear();
            return;
        }
        presenter.receiptOrder(myOrderInfo);
        showLoding("确认收货中");
    }

    @Subscriber(tag = "check_order")
    public void checktOrder(MyOrderInfo myOrderInfo) {
        if (!checkLogin() || !checkIdentification()) {
            adapter.clear();
            return;
        }
        // Opens the details screen with only the order id.
        OrderDetailsActivity.startThis(getThis(), myOrderInfo.getOrder_id());
    }
}
