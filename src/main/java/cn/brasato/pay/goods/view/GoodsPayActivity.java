/*
 * Runs the order payment screen: startThis passes in an order id and amount, and the user picks
 * one of three payment options. Confirm then either asks for a payment password for balance pay,
 * or fetches a pay string through the presenter. WeChat responses go to WeiXinPay, while Alipay is
 * paid on a worker thread and its status is posted back on the EventBus tag "pay_result". Balance
 * results arrive on that same tag, so payResult is where both show success, which closes the
 * screen, or failure.
 */
package cn.brasato.pay.goods.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.dialog.InputPwdDialog;
import cn.brasato.common.widget.edittext.PayPwdEditText;
import cn.brasato.pay.R;
import cn.brasato.pay.entity.PayResult;
import cn.brasato.pay.entity.WeiXinParam;
import cn.brasato.pay.goods.presenter.GoodsPayPresenter;
import cn.brasato.pay.goods.presenter.GoodsPayPresenterImpl;
import cn.brasato.pay.wxapi.WeiXinPay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

import me.self.ycx.iostips.alertview.AlertView;
import me.self.ycx.iostips.alertview.OnItemClickListener;
import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class GoodsPayActivity extends BaseActivity<GoodsPayPresenter,GoodsPayActivity > implements GoodsPayView{
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.cb_balancepay)
    CheckBox cbBalancepay;
    @BindView(R.id.cb_weipay)
    CheckBox cbWeipay;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;

    @Override
    protected void init() {
        super.init();
        initTop();
        initCheckBox();
    }

    private void initCheckBox() {
        // Keeps exactly one payment option checked
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking a box unchecks the other two. Each of those unchecks re-enters this
                // listener with isChecked false, but the new box is already checked, so nothing is
                // re-checked. For example, tapping Alipay while WeChat is checked leaves only
                // Alipay checked.
                if (isChecked){
                    if (!buttonView.equals(cbWeipay))
                        cbWeipay.setChecked(false);
                    if (!buttonView.equals(cbAlipay))
                        cbAlipay.setChecked(false);
                    if (!buttonView.equals(cbBalancepay))
                        cbBalancepay.setChecked(false);
                }else {
                    // Unchecking the only checked box would leave all three unchecked, so it is
                    // checked again; a checked option can only be cleared by picking another.
                    if (!cbWeipay.isChecked() && !cbAlipay.isChecked() && !cbBalancepay.isChecked()){
                        buttonView.setChecked(true);
                    }
                }
            }
        };
        cbWeipay.setOnCheckedChangeListener(onCheckedChangeListener);
        cbAlipay.setOnCheckedChangeListener(onCheckedChangeListener);
        cbBalancepay.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    private void initTop() {
        tvTopTitle.setText("立即支付");
        ivTopRight.setVisibility(View.GONE);
        // The amount is shown exactly as passed to startThis, with no formatting.
        tvTotalMoney.setText("¥"+getIntent().getStringExtra("money"));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_goods_pay;
    }

    @Override
    protected GoodsPayPresenter getPresenter() {
        return new GoodsPayPresenterImpl();
    }

    @Override
    protected GoodsPayActivity getThis() {
        return this;
    }

    /**
     * Both extras are read later from getIntent(): money in initTop, and order_id whenever confirm
     * sends a request.
     */
    public static void startThis(Context context,String order_id,String money){
        Intent intent = new Intent(context,GoodsPayActivity.class);
        intent.putExtra("order_id",order_id);
        intent.putExtra("money",money);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_top_left, R.id.ll_weipay, R.id.ll_alipay, R.id.ll_balancepay, R.id.btn_confirm})
    public void onClick(View view) {
        DelayClickUtils.viewClick(view, new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View view) {
                // The row layouts forward to their box's performClick, so tapping a row runs the
                // single-choice listener like tapping the box; tapping the row of the already
                // checked option is undone by that listener.
                int id = view.getId();
                if (id == R.id.iv_top_left) {
                        finish();
                } else if (id == R.id.ll_weipay) {
                        cbWeipay.performClick();
                } else if (id == R.id.ll_alipay) {
                        cbAlipay.performClick();
                } else if (id == R.id.ll_balancepay) {
                        cbBalancepay.performClick();
                } else if (id == R.id.btn_confirm) {
                        // Nothing is sent unless both checkLogin and checkIdentification return
                        // true; if no box is checked, the click does nothing.
                        if (checkLogin() && checkIdentification()){
                            if (cbBalancepay.isChecked()){
                                // SaveLocalModel's getPayPwdStatus decides whether to ask for the
                                // payment password or to offer setting one.
                                if (SaveLocalModel.getInstance().getPayPwdStatus()){
                                    InputPwdDialog inputPwdDialog = new InputPwdDialog(getThis());
                                    inputPwdDialog.setListener(new PayPwdEditText.OnTextFinishListener() {
                                        @Override
                                        public void onFinish(String password) {
                                            // The request goes out once the password field reports
                                            // it is finished, and its result comes back through
                                            // payResult rather than a view callback.
                                            presenter.balancePay(getIntent().getStringExtra("order_id"),password);
                                            showLoding("请稍后");
                                        }
                                    });
                                    inputPwdDialog.show();
                                }else {
                                    new AlertView("温馨提示", "未设置支付密码,请设置", null, new String[]{"设置"}, new String[]{"取消"}, getThis(), AlertView.Style.Alert, new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            // Only position 0 acts; it posts true on the
                                            // "goToSetPayPwd" EventBus tag for whatever subscribes
                                            // there.
                                            if (position == 0)
                                                EventBus.getDefault().post(true,"goToSetPayPwd");
                                        }
                                    }).show();
                                }
                            }else if (cbAlipay.isChecked()){
                                // false selects Alipay and true selects WeChat; the presenter
                                // turns this into the pay_type and passes it back to
                                // getPayStringSuccess.
                                presenter.getPayString(getIntent().getStringExtra("order_id"),false);
                                showLoding("请稍后");
                            }else if (cbWeipay.isChecked()){
                                presenter.getPayString(getIntent().getStringExtra("order_id"),true);
                                showLoding("请稍后");
                            }
                        }
                }
            }
        });
    }

    @Subscriber(tag = "pay_result")
    public void payResult(String string){
        // Values come from the presenter's balance pay callback and from the Alipay handler below.
        // Only the exact string "pay_success" counts as success; anything else is shown as the
        // failure text.
        if (string.equals("pay_success")){
            showSuccessMsg("付款成功",new OnDismissListener() {
                @Override
                public void onDismiss(SVProgressHUD hud) {
                    finish();
                }
            });
        }else
            showFailedMsg(string);
    }

    @Override
    public void getPayStringSuccess(final String json, boolean isWeiPay) {
        // The loading tip shown by the confirm click is hidden before the third-party payment
        // starts.
        hideTipsView();
        if (isWeiPay){
            WeiXinPay weiXinPay = new WeiXinPay(getThis());
            // For WeChat, the response's datas.Appparam object is re-serialised and bound to
            // WeiXinParam for WeiXinPay.startPay.
            JSONObject jsonObject = JSON.parseObject(json).getJSONObject("datas").getJSONObject("Appparam");
            weiXinPay.startPay(JSON.parseObject(jsonObject.toJSONString(),WeiXinParam.class));
        }else {
            // For Alipay, the order string to pay is read from datas.pay_string.
            final String orderInfo = JSON.parseObject(json).getJSONObject("datas").getString("pay_string");
            // The Handler binds to the looper of the thread that calls this method, so the result
            // produced on the worker thread is handled back on that thread.
            final Handler handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        // 12131 only tags the message; it must match the what value set in the
                        // worker thread or the result is ignored.
                        case 12131:
                            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                            payResult.getResult();
                            String resultStatus = payResult.getResultStatus();
                            final String sendStr;
                            // Only resultStatus "9000" maps to "pay_success"; any other status,
                            // including null, becomes the fixed failure text.
                            if (TextUtils.equals(resultStatus, "9000")){
                                sendStr = "pay_success";
                            }else {
                                sendStr = "支付失败";
                            }
                            // The result is posted to "pay_result" 500 ms later through the view's
                            // message queue, so Alipay outcomes reach the same payResult path as
                            // balance pay.
                            tvTotalMoney.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(sendStr,"pay_result");
                                }
                            },500);
                            break;
                    }
                }
            };
            // Alipay's payV2 blocks, so it runs off the main thread
            Thread payThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(getThis());
                    // payV2 returns the result map that the handler wraps in PayResult.
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.what = 12131;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            });
            payThread.start();
        }
    }
}
