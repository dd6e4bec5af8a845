/*
 * Sends a web link or a local picture to WeChat through its SDK. Both public methods build a
 * WXMediaMessage and pass it to send. send registers the app id, checks that WeChat is installed
 * and posts a request for a friend chat or the moments.
 */
package cn.brasato.pay.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

/**
 * Shares a link or a picture to WeChat: scene 0 a friend, 1 the moments. Without WeChat the share
 * fails at once ("share_result" false); WeChat's own answer comes back to its callback activity.
 */
public class WeiXinShare {

    //微信APPID
    private static final String weixinAppId = "YOUR_WEIXIN_APP_ID";

    /**
     * Used only to create the SDK handle in send.
     */
    private final Context context;

    public WeiXinShare(Context context) {
        this.context = context;
    }

    public void initWeiXinShare(String title, String content, String url, int scene) {
        // The link share carries only url, title and description, and has no thumbnail.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = content;
        send(message, "webpage", scene);
    }

    /** Shares the picture saved at imagePath. */
    public void initWeiXinShare(String imagePath, int scene) {
        // decodeFile gives null when the file is missing or not a picture; the thumbnail step is
        // then skipped.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        if (bitmap != null) {
            // The thumbnail is forced to 120 by 120 pixels, so a picture that is not square is
            // stretched.
            message.setThumbImage(Bitmap.createScaledBitmap(bitmap, 120, 120, true));
        }
        send(message, "img", scene);
    }

    private void send(WXMediaMessage message, String type, int scene) {
        // A fresh handle is made and registered on every share; nothing is kept between calls.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, weixinAppId, true);
        wxapi.registerApp(weixinAppId);
        if (!wxapi.isWXAppInstalled()) {
            // Without WeChat installed, the failure is posted at once and nothing is sent.
            EventBus.getDefault().post(false, "share_result");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with its kind followed by the current milliseconds, for example
        // "webpage" then the millisecond count.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        // Only scene 1 goes to the timeline; 0 and any other value go to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }
}
