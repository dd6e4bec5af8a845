/*
 * Shows the wallet screen: it fetches the balance each time the screen resumes, displays it, and
 * opens the related wallet screens from its buttons. onResume asks the presenter for the balance
 * when logged in, and the presenter answers through getBalanceSuccess, which stores the numeric
 * value and fills the label. The stored value is what the withdraw screen receives.
 */
package cn.brasato.home_my.wallet.home.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.view.BaseActivity;
import cn.brasato.home.R;
import cn.brasato.home_my.wallet.bank.show.view.ShowBankCardActivity;
import cn.brasato.home_my.wallet.home.presenter.WalletPresenter;
import cn.brasato.home_my.wallet.home.presenter.WalletPresenterImpl;
import cn.brasato.home_my.wallet.payment.view.PaymentActivity;
import cn.brasato.home_my.wallet.recharge.view.RechargeActivity;
import cn.brasato.home_my.wallet.withdraw.home.view.WithdrawActivity;
import cn.brasato.home_my.wallet.withdraw.record.view.WithdrawRecordActivity;

public class WalletActivity extends BaseActivity<WalletPresenter, WalletActivity> implements WalletView {

    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(cn.brasato.home_my.R.id.tv_top_title)
    TextView tvTopTitle;


    @BindView(R.id.tv_balance)
    TextView tvBalance;

    /**
     * Numeric copy of the last balance shown; it stays 0 until getBalanceSuccess runs, and it is
     * passed to WithdrawActivity.
     */
    private double balance;

    @Override
    protected void init() {
        super.init();
        initTop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balance is fetched again after returning from recharge,
        // withdraw or any other screen opened here; without login the label is set to 0.00 and no
        // request is made.
        if (checkLogin()) {
            presenter.getBalance();
            showLoding("正在获取余额");
        } else {
            getBalanceSuccess("0.00");
        }
    }

    private void initTop() {
        tvTopTitle.setText("我的钱包");
        ivTopRight.setImageResource(cn.brasato.home_my.R.mipmap.icon_nav_bank2x);
    }

    @Override
    protected int getLayoutID() {
        return cn.brasato.home_my.R.layout.activity_wallet;
    }

    @Override
    protected WalletPresenter getPresenter() {
        return new WalletPresenterImpl();
    }

    @Override
    protected WalletActivity getThis() {
        return this;
    }

    public static void startThis(Context context) {
        Intent intent = new Intent(context, WalletActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_top_left, R.id.iv_top_right, R.id.ll_recharge, R.id.ll_withdraw, R.id.ll_withdraw_record, R.id.ll_payment})
    public void onClick(View view) {
        int id = view.getId();
        
        // The back button is tested in its own if, apart from the chain below, and simply closes
        // the screen.
        if (id == cn.brasato.home_my.R.id.iv_top_left){
            finish();
        }
        
        // Each of the other buttons opens its screen only when checkLogin passes.
        if (id == cn.brasato.home_my.R.id.iv_top_right) {
            if (checkLogin())
                ShowBankCardActivity.startThis(getThis());
        } else if (id == cn.brasato.home_my.R.id.ll_recharge) {
            if (checkLogin())
                RechargeActivity.startThis(getThis());
        } else if (id == cn.brasato.home_my.R.id.ll_withdraw) {
            if (checkLogin())
                WithdrawActivity.startThis(getThis(), balance);
        } else if (id == cn.brasato.home_my.R.id.ll_withdraw_record) {
            if (checkLogin())
                WithdrawRecordActivity.startThis(getThis());
        } else if (id == cn.brasato.home_my.R.id.ll_payment){
            if (checkLogin()) {
                PaymentActivity.startThis(getThis());
            }
        }
    }

    @Override
    public void getBalanceSuccess(String balance) {
        // Double.valueOf parses the server string, so "12.50" becomes 12.5, while the label keeps
        // the original text as ¥12.50.
        this.balance = Double.valueOf(balance);
        tvBalance.setText("¥" + balance);
        hideTipsView();
    }
}
