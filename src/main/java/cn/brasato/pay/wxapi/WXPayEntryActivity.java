/*
 * Receives WeChat's answer to a payment through the IWXAPI handler. It turns only pay-type
 * responses into one string posted under "pay_result", then finishes whatever the response was.
 */
package cn.brasato.pay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

/**
 * The screen WeChat calls back after a payment (declared in the manifest as
 * cn.brasato.noneedle.wxapi.WXPayEntryActivity). It posts the outcome under "pay_result" as the
 * other pay paths do, then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created without an app id; it is only used to decode the intents WeChat
        // sends here.
        wxapi = WXAPIFactory.createWXAPI(this, null);
        // handleIntent decodes the intent and calls back onReq or onResp on this activity.
        wxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates getIntent, so the activity's intent matches the response being handled when it
        // is reused.
        setIntent(intent);
        wxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types post nothing; the activity still finishes below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Receivers detect success by this exact string; the two other outcomes post
                // readable messages instead.
                EventBus.getDefault().post("pay_success", "pay_result");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                // The user backed out of payment: posts a "payment cancelled" message.
                EventBus.getDefault().post("支付已取消", "pay_result");
            } else {
                // Any other error code posts a "payment failed" message.
                EventBus.getDefault().post("支付失败", "pay_result");
            }
        }
        finish();
    }
}
