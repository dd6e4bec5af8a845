/*
 * Starts a WeChat payment through the WeChat open SDK from the fields of a WeiXinParam. The
 * constructor only stores the context; each startPay call creates and registers an API handle,
 * copies the order fields into a PayReq and sends it. If the handle can't be created or WeChat is
 * not installed, a message string is posted on the EventBus tag "pay_result" instead.
 */
package cn.brasato.pay.wxapi;

import android.content.Context;

import cn.brasato.pay.entity.WeiXinParam;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

public class WeiXinPay {

    //微信APPID
    private static final String weixinAppId="YOUR_WEIXIN_APP_ID";

    private IWXAPI wxapi;
    private Context context;

    public WeiXinPay(Context context) {
        this.context=context;
    }

    /**
     * 开始微信支付
     */
    public void startPay(WeiXinParam param) {
        // A new handle is created on every call and kept in the field, replacing any earlier one.
        wxapi = WXAPIFactory.createWXAPI(context, null);
        if(wxapi!=null){
            wxapi.registerApp(weixinAppId);
            if(wxapi.isWXAppInstalled()){
                PayReq request = new PayReq();
                request.appId = param.getAppid();
                request.nonceStr = param.getNoncestr();
                request.packageValue = param.getPackages();
                request.partnerId = param.getPartnerid();
                request.prepayId = param.getPrepayid();
                // String.valueOf turns the value from getTimestamp into the string field that
                // PayReq expects.
                request.timeStamp = String.valueOf(param.getTimestamp());
                request.sign = param.getSign();
                wxapi.sendReq(request);
            }else {
                // Posted on the same "pay_result" tag as the registration failure, so one
                // subscriber sees both.
                EventBus.getDefault().post("请先安装微信","pay_result");
            }
        }else {
            EventBus.getDefault().post("微信注册错误","pay_result");
        }
    }
}
