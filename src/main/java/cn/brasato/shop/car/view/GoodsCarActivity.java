/*
 * Shows the cart list and drives it through GoodsCarPresenter. Each onResume starts a refresh
 * whose listener empties the adapter and reloads from the server if the login and identification
 * checks pass. Presenter callbacks then fill, shrink or clear the adapter. Events tagged
 * car_select_all, car_delete and select_total_price arrive through EventBus. The confirm button
 * joins the selected cart ids and requests buy info, opening OrderActivity on success.
 */
package cn.brasato.shop.car.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.shop.R;
import cn.brasato.shop.car.presenter.GoodsCarPresenter;
import cn.brasato.shop.car.presenter.GoodsCarPresenterImpl;
import cn.brasato.shop.car.presenter.adapter.GoodsCarAdapter;
import cn.brasato.shop.entity.GoodsInCar;
import cn.brasato.shop.entity.OrderAddress;
import cn.brasato.shop.entity.OrderGoods;
import cn.brasato.shop.payorder.view.OrderActivity;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import me.self.ycx.iostips.alertview.AlertView;
import me.self.ycx.iostips.alertview.OnItemClickListener;

import org.simple.eventbus.Subscriber;

/**
 * 购物车
 */
public class GoodsCarActivity extends BaseActivity<GoodsCarPresenter, GoodsCarActivity> implements GoodsCarView {

    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @BindView(R.id.can_content_view)
    EmptyRecyclerView ervContent;
    @BindView(R.id.cb_check_all)
    CheckBox cbCheckAll;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;

    /**
     * Assigned in initRecyclerView; the refresh listener and click handlers read it afterwards.
     */
    private GoodsCarAdapter adapter;

    @Override
    protected void init() {
        super.init();
        initTop();
        initRefreshLayout();
        // The refresh listener set above reads adapter only when it fires, and by then this call
        // has assigned it.
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, not only the first start, so the list is reloaded each time
        // the screen returns.
        crlRefresh.autoRefresh();
    }

    private void initTop() {
        tvTopTitle.setText("购物车");
        ivTopRight.setImageResource(R.mipmap.icon_news_delete2x);
    }

    private void initRefreshLayout() {
        crlRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first matters because getDataSuccess appends with addDataRange; without
                // it a reload would duplicate items.
                adapter.clear();
                getData();
            }
        });
        // The whole cart comes in one request with no page parameter, so load-more is off.
        crlRefresh.setLoadMoreEnabled(false);
    }


    private void initRecyclerView() {
        tvEmptyTips.setText("暂无消息");
        // The tip view is shown in place of the list whenever the adapter has no items.
        ervContent.setEmptyView(tvEmptyTips);

        adapter = new GoodsCarAdapter();
        ervContent.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getThis());
        ervContent.setLayoutManager(linearLayoutManager);
        // 30 units of design height, scaled to the screen by AutoUtils, used as a transparent gap
        // between rows.
        final int spaceHeight = AutoUtils.getPercentHeightSize(30);
        ervContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getThis()).color(Color.TRANSPARENT)
                .space(spaceHeight)
                .build());
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_goods_car;
    }

    @Override
    protected GoodsCarPresenter getPresenter() {
        return new GoodsCarPresenterImpl();
    }

    @Override
    protected GoodsCarActivity getThis() {
        return this;
    }

    public static void startThis(Context context) {
        Intent intent = new Intent(context, GoodsCarActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_top_left, R.id.iv_top_right, R.id.cb_check_all, R.id.ll_check_all, R.id.btn_confirm})
    public void onClick(View view) {
        DelayClickUtils.viewClick(view, new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.iv_top_left) {
                    GoodsCarActivity.this.finish();

                } else if (i == R.id.iv_top_right) {
                    // Clearing requires both checks; if either fails, nothing else happens here.
                    if (!checkLogin() || !checkIdentification()) {
                        return;
                    }
                    // The dialog appears only when rows exist; with none, the adapter is cleared
                    // locally and no request is sent.
                    if (adapter.getItemCount() > 0) {
                        AlertView alertView = new AlertView("温馨提示", "确定要清空购物车?", "确定", null, new String[]{"取消"}, getThis(), AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // "确定" sits in the cancel slot, which reports position -1
                                if (position != -1) {
                                    return;
                                }
                                // Clearing and its loading tip are posted 500 ms later on the
                                // view's message queue, after the dialog's click handling returns.
                                tvTotalMoney.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        presenter.clearGoods();
                                        showLoding("清空中");
                                    }
                                }, 500);
                            }
                        });
                        alertView.show();
                    } else {
                        adapter.clear();
                    }

                } else if (i == R.id.ll_check_all || i == R.id.cb_check_all) {
                    // A tap on the row toggles the box by hand, while a tap on the box has already
                    // toggled it, so both paths then apply the box's state to every item.
                    if (i == R.id.ll_check_all) {
                        cbCheckAll.setChecked(!cbCheckAll.isChecked());
                    }
                    adapter.selectAll(cbCheckAll.isChecked());

                } else if (i == R.id.btn_confirm) {
                    if (!checkLogin() || !checkIdentification()) {
                        return;
                    }
                    confirm();
                }
            }
        });
    }

    /**
     * 提交订单
     */
    private void confirm() {
        List<GoodsInCar> selectedList = adapter.getSelectGoods();
        // An empty selection stops here with a prompt, so getBuyInfo is never sent an empty id
        // list.
        if (selectedList.size() <= 0) {
            showFailedMsg("请选择提交商品");
            return;
        }

        // Joins ids with commas and no trailing comma: selected ids 12, 15 and 20 give "12,15,20".
        String cart_ids = "";
        for (int i = 0; i < selectedList.size(); i++) {
            cart_ids += selectedList.get(i).getCart_id();
            if (i < selectedList.size() - 1) {
                cart_ids += ",";
            }
        }

        presenter.getBuyInfo(cart_ids);
        showLoding("请稍后");

    }

    private void getData() {
        // When either check fails, the list is emptied instead of fetched.
        if (checkLogin() && checkIdentification()) {
            presenter.getData();
        } else {
            adapter.clear();
        }
    }

    /**
     * Keeps the header checkbox in step with posted selection state; it only sets the box and does
     * not reselect items.
     */
    @Subscriber(tag = "car_select_all")
    public void selectAll(boolean isCheck) {
        cbCheckAll.setChecked(isCheck);
    }

    /**
     * The row is removed only after the server confirms, in deleteGoodsSuccess.
     */
    @Subscriber(tag = "car_delete")
    public void delete(GoodsInCar goodsInCar) {
        presenter.deleteGoods(goodsInCar);
        showLoding("删除中");
    }

    /**
     * The posted text is shown exactly as received; no formatting happens here.
     */
    @Subscriber(tag = "select_total_price")
    public void setTotalPrice(String totalPrice) {
        tvTotalMoney.setText(totalPrice);
    }

    @Override
    public void getDataSuccess(List<GoodsInCar> goodsInCarList) {
        // The refresh is ended on both the success and failure paths.
        crlRefresh.refreshComplete();
        adapter.addDataRange(goodsInCarList);
        // Every freshly loaded item starts unselected.
        adapter.selectAll(false);
    }

    @Override
    public void getDataFailed(String failedMsg) {
        crlRefresh.refreshComplete();
        showFailedMsg(failedMsg);
    }

    @Override
    public void deleteGoodsSuccess(GoodsInCar delGoods) {
        // Dismisses the loading tip that delete showed.
        hideTipsView();
        adapter.delete(delGoods);
    }

    @Override
    public void deleteGoodsFailed(String failedMsg) {
        showFailedMsg(failedMsg);
        // Redraws every row after a failed delete; the item stays in the list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearGoodsSuccess() {
        showSuccessMsg("已清空");
        adapter.clear();
    }

    @Override
    public void getBuyInfoSuccess(OrderAddress orderAddress, ArrayList<OrderGoods> orderGoodsList, String order_price,String cart_ids) {
        // cart_ids travels to the order screen together with the address, goods and price.
        OrderActivity.startThis(getThis(), orderAddress, orderGoodsList, order_price, cart_ids);
    }

    @Override
    public void internetError() {
        // Handled like a failed list load: the refresh ends and the message is shown.
        getDataFailed("网络错误");
    }


}
