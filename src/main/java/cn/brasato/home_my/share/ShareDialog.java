/*
 * Shows a share dialog for a given ShareData, with two buttons wired through ButterKnife.bind in
 * onCreate. Each button creates a WeiXinShare, passes it the data's title, content and URL, then
 * dismisses the dialog. The two handlers differ only in the last integer given to initWeiXinShare:
 * 0 for tv_weixin and 1 for tv_friend.
 */
package cn.brasato.home_my.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brasato.home_my.R;
import cn.brasato.home_my.entity.ShareData;
import cn.brasato.pay.wxapi.WeiXinShare;

/**
 * 分享对话框
 *
 */

public class ShareDialog extends Dialog {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Read only when a button is tapped, so a null ShareData fails at the tap, not at
     * construction.
     */
    private ShareData shareData;


    public ShareDialog(Context context,ShareData shareData) {
        super(context, R.style.DialogStyle);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.shareData=shareData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_share);
        // Must come after setContentView, because binding looks up tv_weixin and tv_friend in the
        // inflated layout.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @OnClick(R.id.tv_weixin)
    public void onTvWeixinClicked() {
        WeiXinShare weiXinShare = new WeiXinShare(getContext());
        weiXinShare.initWeiXinShare(shareData.getTitle(), shareData.getContent(),shareData.getUrl(), 0);
        dismiss();
    }

    @OnClick(R.id.tv_friend)
    public void onTvFriendClicked() {
        WeiXinShare weiXinShare = new WeiXinShare(getContext());
        weiXinShare.initWeiXinShare(shareData.getTitle(), shareData.getContent(),shareData.getUrl(), 1);
        dismiss();
    }
}
