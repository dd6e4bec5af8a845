/*
 * Screen where a logged-in user picks a bank card, types a whole-number amount and confirms a
 * withdrawal with a pay password. init sets the title, shows the balance from the intent, filters
 * the amount field to digits and asks the presenter for bank cards. The card reply switches
 * between the card list and a no-card notice. Confirm checks login, the amount rules in checkInfo
 * and whether a pay password is set. It then sends the selected card, the password and the amount
 * to the presenter, and withdrawSuccess closes the screen once its message is dismissed.
 */
package cn.brasato.home_my.wallet.withdraw.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.dialog.InputPwdDialog;
import cn.brasato.common.widget.edittext.PayPwdEditText;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.home.R;
import cn.brasato.home_my.entity.BankCardInfo;
import cn.brasato.home_my.setting.security.home.view.SecurityActivity;
import cn.brasato.home_my.wallet.withdraw.home.presenter.WithdrawPresenter;
import cn.brasato.home_my.wallet.withdraw.home.presenter.WithdrawPresenterImpl;
import cn.brasato.home_my.wallet.withdraw.home.presenter.adapter.WithdrawBankCardAdapter;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import me.self.ycx.iostips.alertview.AlertView;
import me.self.ycx.iostips.alertview.OnItemClickListener;
import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

public class WithdrawActivity extends BaseActivity<WithdrawPresenter, WithdrawActivity> implements WithdrawView {
    @BindView(cn.brasato.home_my.R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_no_card_tips)
    TextView noCardTips;
    @BindView(cn.brasato.home_my.R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(cn.brasato.home_my.R.id.nsv_content)
    NestedScrollView nsvContent;
    @BindView(R.id.erv_content)
    EmptyRecyclerView ervContent;
    private WithdrawBankCardAdapter adapter;
    /**
     * Account balance read once from the launching intent; checkInfo tests amounts against it.
     */
    private double balance;

    @Override
    protected int getLayoutID() {
        return cn.brasato.home_my.R.layout.activity_withdraw;
    }

    @Override
    protected WithdrawPresenter getPresenter() {
        return new WithdrawPresenterImpl();
    }

    @Override
    protected WithdrawActivity getThis() {
        return this;
    }


    @Override
    protected void init() {
        super.init();
        initTop();
        initContent();
        initEdit();
        // initRecyclerView comes last because it creates the adapter and may start the card
        // request, whose reply fills that adapter.
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new WithdrawBankCardAdapter();
        ervContent.setAdapter(adapter);
        ervContent.setLayoutManager(new LinearLayoutManager(getThis()));
        // Transparent dividers only add vertical spacing between card rows.
        ervContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getThis())
                .color(Color.TRANSPARENT)
                .space(AutoUtils.getPercentHeightSize(5))
                .build());
        // Cards are fetched only for a logged-in user; otherwise the list stays empty.
        if (checkLogin()) {
            presenter.getBankCard();
        }
    }


    private void initTop() {
        tvTopTitle.setText("我要提现");
        ivTopRight.setVisibility(View.GONE);
    }

    private void initEdit() {

        // Strip every character that is not a digit
        etMoney.addTextChangedListener(new TextWatcher() {
            // Whitelist of allowed characters; a decimal point, minus sign or anything else is
            // dropped, so amounts are whole numbers.
            private String numberString = "0123456789";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = "";
                for (int i = 0; i < s.length(); i++) {
                    char tempChar = s.charAt(i);
                    if (numberString.indexOf(tempChar) >= 0) {
                        temp += tempChar;
                    }
                }
                // setText fires this watcher again, but on that pass the text is already all
                // digits, so this comparison stops the loop. Example: typing 12a5 becomes 125 and
                // the cursor moves to the end.
                if (!temp.equals(s.toString())) {
                    etMoney.setText(temp);
                    etMoney.setSelection(temp.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initContent() {
        // A missing extra gives a balance of 0, which makes every amount fail the
        // remaining-balance rule.
        balance = getIntent().getDoubleExtra("balance", 0);
        // The balance is shown with two decimals, e.g. 1234.5 as 1234.50.
        tvTips.setText(String.format("账户余额%.2f元", balance));
    }

    /**
     * Callers pass the current balance here; it travels in the balance extra that initContent
     * reads.
     */
    public static void startThis(Context context, double balance) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.putExtra("balance", balance);
        context.startActivity(intent);
    }

    @OnClick({cn.brasato.home_my.R.id.iv_top_left, cn.brasato.home_my.R.id.btn_confirm})
    public void onClick(View view) {
        DelayClickUtils.viewClick(view, new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == cn.brasato.home_my.R.id.iv_top_left) {
                    finish();
                } else if (id == cn.brasato.home_my.R.id.btn_confirm) {
                    if (checkLogin() && checkInfo()) {
                        // With a pay password on record the dialog collects it; otherwise the user
                        // is offered the security screen to set one.
                        if (SaveLocalModel.getInstance().getPayPwdStatus()) {
                            InputPwdDialog inputPwdDialog = new InputPwdDialog(getThis());
                            inputPwdDialog.setListener(new PayPwdEditText.OnTextFinishListener() {
                                @Override
                                public void onFinish(String pwd) {
                                    // Uses the adapter's selection and the field text at the
                                    // moment the password is finished; the loading indicator is
                                    // shown right after the request is sent.
                                    presenter.withdraw(adapter.getSelect().getId(),pwd,etMoney.getText().toString());
                                    showLoding("提现申请中");
                                }
                            });
                            inputPwdDialog.show();
                        } else {
                            new AlertView("温馨提示", "未设置支付密码,请设置", null, new String[]{"设置"}, new String[]{"取消"}, getThis(), AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position == 0) {
                                        // Position 0 opens SecurityActivity with argument 1; any
                                        // other choice just closes the alert.
                                        SecurityActivity.startThis(getThis(), 1);
                                    }
                                }
                            }).show();
                        }
                    }
                }
            }
        });
    }

    private boolean checkInfo() {
        // Rules are checked in order; the first failure shows its error, focuses and selects the
        // field, and returns false.
        boolean flag = false;
        String money = etMoney.getText().toString();
        if (money.length() <= 0) {
            getNewTipsView().showErrorWithStatus("请输入提现金额");
            etMoney.requestFocus();
            etMoney.selectAll();
        } else if (balance - Long.valueOf(money) < 10) {
            getNewTipsView().showErrorWithStatus("提现后剩余金额应大于等于10");
            etMoney.requestFocus();
            etMoney.selectAll();
        } else if (Long.valueOf(money) < 1 || Long.valueOf(money) > 50000) {
            getNewTipsView().showErrorWithStatus("提现金额应大于0且小于5万");
            etMoney.requestFocus();
            etMoney.selectAll();
        } else
            flag = true;
        return flag;
    }

    @Override
    public void getBankCardSuccess(List<BankCardInfo> dataArray) {
        hideTipsView();
        // An empty list hides the scroll content and shows the no-card notice instead.
        if (dataArray.size()>0){
            nsvContent.setVisibility(View.VISIBLE);
            noCardTips.setVisibility(View.GONE);
        }else {
            nsvContent.setVisibility(View.GONE);
            noCardTips.setVisibility(View.VISIBLE);
        }
        // The cards are added to whatever the adapter already holds.
        adapter.addDataRange(dataArray);
    }

    @Override
    public void withdrawSuccess() {
        // The screen closes only once the success message is dismissed.
        showSuccessMsg("提现申请成功,请等待后台审核", new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD hud) {
                finish();
            }
        });
    }
}
