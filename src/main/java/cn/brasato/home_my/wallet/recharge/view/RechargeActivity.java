/*
 * Recharge screen: the user types a whole-number amount, picks WeChat or Alipay, and confirms. The
 * presenter then requests payment data and calls getRechargeInfoSuccess, which hands that data to
 * the matching payment SDK. The Alipay result comes back on a worker thread, is relayed through a
 * Handler, and is then posted on EventBus under the tag pay_result. There payResult either shows
 * success and closes the screen or shows the failure text. Listeners set up in init keep the two
 * check boxes and the amount field consistent.
 */
package cn.brasato.home_my.wallet.recharge.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.home_my.R;
import cn.brasato.home_my.wallet.recharge.presenter.RechargePresenter;
import cn.brasato.home_my.wallet.recharge.presenter.RechargePresenterImpl;
import cn.brasato.pay.entity.PayResult;
import cn.brasato.pay.entity.WeiXinParam;
import cn.brasato.pay.wxapi.WeiXinPay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class RechargeActivity extends BaseActivity<RechargePresenter, RechargeActivity> implements RechargeView {
    @BindView(cn.brasato.home.R.id.iv_top_right) ImageView ivTopRight;
    @BindView(R.id.tv_top_title) TextView tvTopTitle;
    @BindView(cn.brasato.home.R.id.et_money) EditText etMoney;
    @BindView(R.id.cb_weipay) CheckBox cbWeipay;
    @BindView(R.id.cb_alipay) CheckBox cbAlipay;

    @Override
    protected void init() {
        super.init();
        initTop();
        initCheckBox();
        initEdit();
    }

    private void initEdit() {
        // Rewrites the field to digits only, with leading zeros dropped. For example, typing 0a12
        // yields 12, 007 yields 7, and a lone 0 leaves the field empty.
        etMoney.addTextChangedListener(new TextWatcher() {
            private String numberString = "0123456789";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 只保留数字，并去掉开头的0
                String temp = "";
                for (int i = 0; i < s.length(); i++) {
                    char tempChar = s.charAt(i);
                    // A zero is skipped only while nothing has been kept yet, so only leading
                    // zeros are removed; the zero in 105 stays.
                    if ((temp.equals("") && tempChar == numberString.charAt(0))) {
                    } else {
                        if (numberString.indexOf(tempChar) >= 0) {
                            temp += tempChar;
                        }
                    }
                }
                // setText fires onTextChanged again, so the rewrite runs only when the filtered
                // text differs; the second pass finds them equal, and that ends the recursion.
                if (!temp.equals(s.toString())) {
                    etMoney.setText(temp);
                    // The caret moves to the end because the replaced text may be shorter than the
                    // old caret position.
                    etMoney.setSelection(temp.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initTop() {
        tvTopTitle.setText("我要充值");
        ivTopRight.setVisibility(View.GONE);
    }

    private void initCheckBox() {
        // Makes the two boxes act as a single choice. Checking one box unchecks the other. For
        // example, with WeChat checked, tapping Alipay unchecks WeChat, and WeChat's own unchecked
        // event then finds Alipay checked and does nothing. Unchecking the only checked box
        // re-checks it, so the user cannot clear both.
        CheckBox.OnCheckedChangeListener onCheckedChangeListener = new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!buttonView.equals(cbWeipay))
                        cbWeipay.setChecked(false);
                    if (!buttonView.equals(cbAlipay))
                        cbAlipay.setChecked(false);
                } else {
                    if (!(cbWeipay.isChecked() || cbAlipay.isChecked()))
                        buttonView.setChecked(true);
                }
            }
        };
        cbWeipay.setOnCheckedChangeListener(onCheckedChangeListener);
        cbAlipay.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_recharge;
    }

    @Override
    protected RechargePresenter getPresenter() {
        return new RechargePresenterImpl();
    }

    @Override
    protected RechargeActivity getThis() {
        return RechargeActivity.this;
    }

    /**
     * Opens the screen from any Context, without extras.
     */
    public static void startThis(Context context) {
        final Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_top_left, R.id.ll_alipay, R.id.ll_weipay, R.id.btn_confirm,})
    public void onClick(View view) {
        DelayClickUtils.viewClick(view, new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.iv_top_left) {
                    finish();
                } else if (id == R.id.ll_weipay) {
                    // A tap on a row is forwarded to its check box, so the pairing listener still
                    // applies.
                    cbWeipay.performClick();
                } else if (id == R.id.ll_alipay) {
                    cbAlipay.performClick();
                } else if (id == R.id.btn_confirm) {
                    // The request is sent only when checkLogin passes and the field is non-empty;
                    // the watcher has already reduced the text to digits without leading zeros.
                    // The pay type is read from the WeChat box alone, so any state in which that
                    // box is unchecked sends alipay. The loading tip starts after the call is
                    // queued and is hidden in getRechargeInfoSuccess.
                    if (checkLogin()) {
                        if (etMoney.length() > 0) {
                            presenter.getRechargeInfo(etMoney.getText().toString(), cbWeipay.isChecked()?"wxpay":"alipay");
                            showLoding("请稍后");
                        }else
                            showFailedMsg("请输入充值金额");
                    }
                }
            }
        });
    }

    @Subscriber(tag = "pay_result")
    public void payResult(String result) {
        if (result.equals("pay_success"))
            showSuccessMsg("充值成功", new OnDismissListener() {
                @Override
                public void onDismiss(SVProgressHUD hud) {
                    finish();
                }
            });
        else
            showFailedMsg(result);
    }

    @Override
    public void getRechargeInfoSuccess(String json, boolean isWeiPay) {
        hideTipsView();
        if (isWeiPay) {
            WeiXinPay weiXinPay = new WeiXinPay(getThis());
            // The WeChat parameters sit under datas.Appparam. The object is serialized back to
            // text and parsed into WeiXinParam for the SDK.
            JSONObject jsonObject = JSON.parseObject(json).getJSONObject("datas").getJSONObject("Appparam");

            weiXinPay.startPay(JSON.parseObject(jsonObject.toJSONString(), WeiXinParam.class));
        } else {
            // For Alipay, datas.pay_string is the order string, and it is passed unchanged to
            // PayTask.
            final String orderInfo = JSON.parseObject(json).getJSONObject("datas").getString("pay_string");// 订单信息

            // The Handler is bound to the looper of the thread that runs this method. It takes the
            // Alipay result map from the worker thread and turns it into a message string.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 12131:
                            // msg.obj is the Map that payV2 returns in payRunnable. The what value
                            // must match the one set there, or the message is ignored.
                            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                            /**
                             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                             */
                            payResult.getResult();// 同步返回需要验证的信息
                            String resultInfo = payResult.getResultStatus();
                            String sendStr = "";
                            // 判断resultStatus 为9000则代表支付成功
                            if (TextUtils.equals(resultInfo, "9000")) {
                                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                                sendStr = "pay_success";
                            } else {
                                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                                sendStr = "充值失败";
                            }
                            final String finalSendStr = sendStr;
                            // The event is posted 500 ms later through the title view's message
                            // queue, not at once.
                            tvTopTitle.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(finalSendStr, "pay_result");
                                }
                            }, 500);
                            break;
                    }
                }
            };
            // payV2 runs on a new thread because it blocks until the Alipay flow ends; its result
            // comes back through the handler.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(getThis());
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.what = 12131;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }
}
