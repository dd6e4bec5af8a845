/*
 * Shows the saved bank cards in a pull-to-refresh list with an empty-state text and lets the user
 * add or delete cards. The refresh listener clears the adapter and calls getData.
 * getBankCardSuccess or getBankCardFailed then ends the refresh. A delete arrives as an EventBus
 * event tagged "delete_bank_card" and goes to the presenter, and deleteBankCardSuccess removes
 * that card locally. Network errors use the same path as server failures.
 */
package cn.brasato.home_my.wallet.bank.show.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.home_my.R;
import cn.brasato.home_my.entity.BankCardInfo;
import cn.brasato.home_my.wallet.bank.add.view.AddBankCardActivity;
import cn.brasato.home_my.wallet.bank.show.presenter.ShowBankCardPresenter;
import cn.brasato.home_my.wallet.bank.show.presenter.ShowBankCardPresenterImpl;
import cn.brasato.home_my.wallet.bank.show.presenter.adapter.ShowBankAdapter;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.simple.eventbus.Subscriber;

public class ShowBankCardActivity extends BaseActivity<ShowBankCardPresenter,ShowBankCardActivity>implements ShowBankCardView{
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(R.id.can_content_view)
    EmptyRecyclerView ervContent;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;

    private ShowBankAdapter adapter;

    @Override
    protected void init() {
        super.init();
        initTop();
        initRecyclerView();
        initRefreshLayout();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen shows (first open, back from adding a card) the list is loaded
        // through the refresh layout, the same clear-and-fetch path as a manual pull.
        crlRefresh.autoRefresh();
    }

    private void initRefreshLayout() {
        crlRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter is cleared first because addDataRange appends, so a refresh would
                // otherwise duplicate cards.
                adapter.clear();
                getData();
            }

        });

        // The list loads in one request, so there is no paging.
        crlRefresh.setLoadMoreEnabled(false);
    }

    private void initRecyclerView() {
        tvEmptyTips.setText("暂未添加银行卡");
        // tvEmptyTips is registered as the list's empty view, with text saying no card has been
        // added yet.
        ervContent.setEmptyView(tvEmptyTips);
        adapter = new ShowBankAdapter();
        ervContent.setAdapter(adapter);
        ervContent.setLayoutManager(new LinearLayoutManager(getThis()));
        // A transparent divider sized by AutoUtils from 20 units of percent height acts only as a
        // gap between cards.
        ervContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getThis())
                .color(Color.TRANSPARENT)
                .space(AutoUtils.getPercentHeightSize(20))
                .build());
    }

    private void initTop() {
        tvTopTitle.setText("银行卡信息");
        ivTopRight.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bank_show;
    }

    @Override
    protected ShowBankCardPresenter getPresenter() {
        return new ShowBankCardPresenterImpl();
    }

    @Override
    protected ShowBankCardActivity getThis() {
        return this;
    }

    public static void startThis(Context context) {
        Intent intent = new Intent(context, ShowBankCardActivity.class);
        context.startActivity(intent);
    }

    private void getData(){
        // Without a login no request is sent and the list is just emptied.
        if (checkLogin()){
            presenter.getBankCard();
        }else {
            adapter.clear();
        }
    }

    @OnClick({R.id.iv_top_left,R.id.tv_add})
    public void onClick(View view){
        DelayClickUtils.viewClick(view, new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.iv_top_left) {
                    finish();
                } else if (i == R.id.tv_add) {
                    AddBankCardActivity.startThis(getThis());
                }
            }
        });
    }
    /**
     * Receives cards posted under this tag and shows a loading HUD until the presenter answers.
     */
    @Subscriber(tag = "delete_bank_card")
    public void deleteBankCard(BankCardInfo bankCardInfo){
        presenter.deleteBankCard(bankCardInfo);
        showLoding("删除中");
    }

    @Override
    public void getBankCardSuccess(List<BankCardInfo> bankCardInfoList) {
        // Stops the refresh indicator before the new cards are appended to the cleared adapter.
        crlRefresh.refreshComplete();
        adapter.addDataRange(bankCardInfoList);
    }

    @Override
    public void getBankCardFailed(String msg) {
        crlRefresh.refreshComplete();
        showFailedMsg(msg);
    }

    @Override
    public void deleteBankCardSuccess(BankCardInfo bankCardInfo) {
        // Removes the card locally instead of reloading the whole list.
        adapter.delete(bankCardInfo);
        showSuccessMsg("删除成功");
    }

    @Override
    public void internetError() {
        // Uses the failure path so a network error also stops the refresh indicator and shows a
        // message.
        getBankCardFailed("网络错误");
    }
}
