/*
 * Tests the My tab, MyFragment, hosted in a bare activity that also serves as a share listener.
 * open builds the host, adds the fragment into the content area, and waits until the header's
 * iv_bg text no longer reads 获取中. The tests then click entries and check which screen was started,
 * which dialog or toast was shown, or which file was saved. The fields hold the host and fragment
 * for close, which waits for late answers before pausing, stopping and destroying the host.
 */
package cn.brasato.home_my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brasato.AppTest;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.home_community.imagewatch.presenter.ImageWatchPresenter;
import cn.brasato.home_community.imagewatch.presenter.ImageWatchPresenterImpl;
import cn.brasato.home_community.imagewatch.view.ImageWatchView;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.home_my.agency.askfor.view.AgencyAskForActivity;
import cn.brasato.home_my.entity.ShareData;
import cn.brasato.home_my.fragment.view.MyFragment;
import cn.brasato.home_my.message.view.MessageActivity;
import cn.brasato.home_my.setting.home.view.SettingActivity;
import cn.brasato.home_my.wallet.home.view.WalletActivity;
import cn.brasato.login.activity.loginregister.view.LoginRegisterActivity;
import cn.brasato.pay.wxapi.WXEntryActivity;

import com.brasato.thelive.entertainment.activity.LiveActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab (MyFragment) in a plain host that takes QQ's answers, as HomeActivity does. */
public class MyTabTest extends AppTest {

    /**
     * A minimal BaseActivity with the empty-tips layout and an ImageWatchPresenterImpl as
     * presenter. Of its listener callbacks, only onError does anything: it posts false under the
     * share_result topic on the EventBus.
     */
    public static class Host extends BaseActivity<ImageWatchPresenter, Host> implements ImageWatchView, IUiListener {
        @Override
        protected Host getThis() {
            return this;
        }

        @Override
        protected int getLayoutID() {
            return R.layout.include_empty_tips;
        }

        @Override
        protected ImageWatchPresenter getPresenter() {
            return new ImageWatchPresenterImpl();
        }

        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError uiError) {
            EventBus.getDefault().post(false, "share_result");
        }

        @Override
        public void onCancel() {
        }
    }

    private ActivityController<Host> controller;
    private Host activity;
    private MyFragment fragment;
    private View page;

    @After
    public void close() throws Exception {
        // The tab's EventBus subscribers would otherwise answer the next tests' events, and its late
        // answers reach it before it goes.
        if (controller != null) {
            waitForAnswers();
            controller.pause().stop().destroy();
        }
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(Host.class).setup();
        activity = controller.get();
        inFront(activity);
        fragment = MyFragment.getInstance();
        // commitNow attaches the fragment at once, so its view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        page = fragment.getView();
        // Once the header's load answers, iv_bg shows the service phone number instead of 获取中.
        waitFor(() -> !text(R.id.iv_bg).equals("获取中"));
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private Intent click(int id) throws Exception {
        // A short idle lets work posted earlier run before the click.
        idleFor(10);
        page.findViewById(id).performClick();
        // The test waits for the started intent rather than reading it straight after the click.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theHeaderShowsTheMembersBalanceAndPoints() throws Exception {
        logInAs("13908300001", "abc123");
        server.setBalance("13908300001", "88.5");
        open();
        waitFor(() -> !text(R.id.hd_second_mode).equals("-"));
        // A balance of 88.5 set on the server is shown with two decimals, as 88.50.
        assertEquals("88.50", text(R.id.hd_second_mode));
        String points = post("Member/getScoreMoney", "mid", SaveLocalModel.getInstance().getMid(),
                "token", SaveLocalModel.getInstance().getToken());
        // The exact points value is not fixed here. The raw Member/getScoreMoney answer serves as
        // the failure message if the text is not digits followed by 分.
        assertTrue(points, text(R.id.identify_activity_rl).matches("\\d+分"));
        assertEquals("13908300001", text(R.id.ll_weipay));
        assertEquals("400-800-1234", text(R.id.iv_bg));

        // Log out as the settings screen does: the header is cleared.
        SaveLocalModel.getInstance().clear();
        // After false is posted under the login topic and one short idle, the header fields fall
        // back to 请登录 and -.
        EventBus.getDefault().post(false, "login");
        idleFor(10);
        assertEquals("请登录", text(R.id.ll_weipay));
        assertEquals("-", text(R.id.hd_second_mode));
        assertEquals("-", text(R.id.identify_activity_rl));
    }

    @Test
    public void entriesLeadToTheirScreensAndLoginWhenLoggedOut() throws Exception {
        open();
        // When logged out, the wallet entry only shows a toast and starts nothing, while the user
        // and settings entries open their screens.
        page.findViewById(R.id.ll_wallet).performClick();
        assertTrue(shows(activity, "请先登录"));
        assertEquals(LoginRegisterActivity.class.getName(), click(R.id.rl_user).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), click(R.id.ll_setting).getComponent().getClassName());
        idleFor(10);
        page.findViewById(R.id.ll_phone).performClick();
        idleFor(10);
        // ll_phone asks first. Pressing 确定 in its dialog starts a dial intent for the number shown
        // in the header.
        find(activity.getWindow().getDecorView(), "确定").performClick();
        idleFor(10);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());

        logInAs("13908300002", "abc123");
        Thread.sleep(1600);
        assertEquals(WalletActivity.class.getName(), click(R.id.ll_wallet).getComponent().getClassName());
        // Selecting the tab again reads the member's status, which decides where the agency entry leads.
        fragment.fragmentSelected();
        // Agency status 0 sends the agency entry to the application screen.
        waitFor(() -> "0".equals(SaveLocalModel.getInstance().getAgencyStatus()));
        assertEquals(AgencyAskForActivity.class.getName(), click(R.id.ll_agency).getComponent().getClassName());
    }

    @Test
    public void messagesShowTheMembersSystemMessage() throws Exception {
        logInAs("13908300003", "abc123");
        server.sendSystemMessage("13908300003", "您的诊所资料已审核通过");
        open();
        waitFor(() -> page.findViewById(R.id.iv_face_normal).getVisibility() == View.VISIBLE);
        Intent started = click(R.id.ll_message);
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, started).setup().get();
        // The message screen shows the system message set on the server, under its own title.
        waitFor(() -> shows(messages, "您的诊所资料已审核通过"));
        assertEquals("系统消息", ((TextView) messages.findViewById(R.id.tv_top_title)).getText().toString());
    }

    @Test
    public void anAnchorGoesLiveWithTheRoomNamed() throws Exception {
        logInAs("13907000061", "abc123");
        open();
        page.findViewById(R.id.lly_mylive_two).performClick();
        // Going live asks for the room in an alert dialog whose view holds two EditTexts. The
        // first takes the room name; the second is left empty here.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText("针灸直播");
        ((EditText) fields.getChildAt(1)).setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // The live screen's title is the room name typed in the dialog.
        assertEquals("针灸直播", Robolectric.buildActivity(LiveActivity.class, live).setup().get()
                .<TextView>findViewById(R.id.tv_top_title).getText().toString());
    }

    @Test
    public void aMemberWhoIsNoAnchorIsToldSo() throws Exception {
        logInAs("13908300004", "abc123");
        open();
        page.findViewById(R.id.lly_mylive_two).performClick();
        // This member may not go live, so the click shows only a toast.
        waitFor(() -> shows(activity, "您没有发起直播权限"));
    }

    @Test
    public void aLinkShareCarriesTheMember() throws Exception {
        logInAs("13908300005", "abc123");
        open();
        page.findViewById(R.id.lly_myshare_two).performClick();
        idleFor(10);
        // The share menu's 链接分享 item opens ShareDialog_, which keeps the link in its private
        // shareData field.
        find(activity.getWindow().getDecorView(), "链接分享").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyFragment.ShareDialog_);
        ShareData link = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "shareData");
        // The link is the server's deal.html with pid set to the member's mid.
        assertEquals(server.getBaseUrl() + "/deal.html?pid=" + SaveLocalModel.getInstance().getMid(), link.getUrl());
    }

    @Test
    public void weChatsAnswerToAShareShowsOnTheTab() throws Exception {
        open();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // WXEntryActivity is built with an intent carrying a successful send answer, and the tab
        // must then show 分享成功.
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(resp)).setup();
        waitFor(() -> shows(activity, "分享成功"));
    }

    @Test
    public void aQrShareSavesTheCodeAndSendsItToWeChat() throws Exception {
        logInAs("13908300006", "abc123");
        open();
        page.findViewById(R.id.lly_myshare_two).performClick();
        idleFor(10);
        find(activity.getWindow().getDecorView(), "二维码分享").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyFragment.ShareDialog_);
        // The code is saved as a single file in a case folder on external storage, named JPEG_
        // plus 14 digits and ending in .jpg.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "case").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("JPEG_\\d{14}\\.jpg"));
        // The code holds the link a link share carries.
        BufferedImage code = ImageIO.read(saved[0]);
        // The saved image's ARGB pixels are handed to ZXing's QRCodeReader to read back the text
        // the code holds.
        int[] pixels = code.getRGB(0, 0, code.getWidth(), code.getHeight(), null, 0, code.getWidth());
        assertEquals(server.getBaseUrl() + "/deal.html?pid=" + SaveLocalModel.getInstance().getMid(), new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

        // No WeChat here: the share fails at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_weixin).performClick();
        waitFor(() -> shows(activity, "分享失败"));
    }

    @Test
    public void aQrCodeSavedAfterTheTabIsLeftOpensNothing() throws Exception {
        logInAs("13908300007", "abc123");
        open();
        page.findViewById(R.id.lly_myshare_two).performClick();
        idleFor(10);
        int requests = server.getApiRequestCount();
        find(activity.getWindow().getDecorView(), "二维码分享").performClick();
        // The code's address comes back and its download starts; then the member leaves the tab.
        while (server.getApiRequestCount() == requests) {
            Thread.sleep(20);
        }
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // commitNow removes the fragment at once, while the download is still running.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();

        File folder = new File(Environment.getExternalStorageDirectory(), "case");
        // The file is still saved after the tab is gone.
        waitFor(() -> folder.listFiles() != null && folder.listFiles().length == 1);
        waitForAnswers();
        // No share dialog may open once the fragment has left.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MyFragment.ShareDialog_);
    }
}
