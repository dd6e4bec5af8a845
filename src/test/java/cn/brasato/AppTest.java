package cn.brasato;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.utils.address.AddressUtil;
import cn.brasato.common.utils.address.AddressUtil2;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import cn.brasato.stubserver.StubServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server once, points the app at it, and gives each test fresh saved settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("api.base", server.getBaseUrl());
        }
    }

    @Before
    public void freshSettings() throws Exception {
        // SaveLocalModel keeps the first context it is given; each test has a new application.
        Field instance = SaveLocalModel.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SaveLocalModel.getInstance().init(RuntimeEnvironment.getApplication());
        // The region pickers keep the popup and screen of the test that last opened them.
        for (Class<?> picker : new Class<?>[] {AddressUtil.class, AddressUtil2.class}) {
            Field util = picker.getDeclaredField("addressUtil");
            util.setAccessible(true);
            util.set(null, null);
        }
    }

    @After
    public void runPendingWork() {
        // ButterKnife takes clicks again only once its posted re-enable has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a device reports for the task in front, which BaseActivity.isForeground reads. */
    protected static void inFront(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(activity, activity.getClass());
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** Runs the main looper until the condition holds, waiting for the server's answers. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Counted, not timed: Robolectric's clock stands still while the looper is paused.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * Runs the main looper until no more requests come, so that the answers still on their way reach
     * the screen before a test destroys it, and not the next test's screen.
     */
    protected static void waitForAnswers() throws Exception {
        int requests;
        do {
            requests = server.getApiRequestCount();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        } while (requests != server.getApiRequestCount());
    }

    /** WeChat's answer as WeChat sends it to the app's callback screen. */
    protected static Intent weChatAnswer(BaseResp resp) throws Exception {
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // What WeChat's SDK adds to its answer and WXApiImplV10.handleIntent checks.
        int sdkVersion = 638058496;
        String signed = (sdkVersion + "com.tencent.mm" + "mMcShCsTr").substring(1, 9);
        String checksum = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes())));
        return new Intent().putExtras(answer).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", sdkVersion).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", checksum.getBytes());
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Pulls a refresh layout down as a finger would; it refreshes unless a refresh is still running. */
    protected static void pull(View layout) {
        int slop = ViewConfiguration.get(layout.getContext()).getScaledTouchSlop();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] ys = {10, 10 + slop * 2, 10 + slop * 6, 10 + slop * 6};
        for (int i = 0; i < actions.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 10, ys[i], 0));
        }
    }

    /** True when a shown view of the activity has this text (a HUD's message, for instance). */
    protected static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** The shown text view under view with this text, the one drawn last first; null when there is none. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Registers a member through the server's own API, as another phone would. */
    protected static void registerMember(String phone, String password) throws Exception {
        post("Member/sendSms", "username", phone);
        post("Member/register", "username", phone, "password", password, "code", server.getLastSmsCode(phone),
                "province", "440000", "city", "440100", "county", "440106");
        assertTrue(server.hasMember(phone));
    }

    /** Registers a member if new and saves its login as the login screen does. */
    protected static void logInAs(String phone, String password) throws Exception {
        if (!server.hasMember(phone)) {
            registerMember(phone, password);
        }
        JSONObject d = JSON.parseObject(post("Member/userLogin", "userAccount", phone, "userPassword", password))
                .getJSONObject("datas");
        SaveLocalModel.getInstance().saveLoginStatus(true).saveMid(d.getString("mid")).saveToken(d.getString("token"))
                .saveParent_mid(d.getString("parent_mid"))
                .saveOther(d.getString("header"), d.getString("nickname"), d.getString("mem_auth"))
                .saveUserName(phone).savePayPwdStatus(d.getString("pay_password")).savePwd(password)
                .saveUser_token(d.getString("user_token"));
    }

    /** Posts form fields to the server's API, as another phone would, and returns the body. */
    protected static String post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(server.getBaseUrl() + "/AppApi/" + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Gets a page the app loads, e.g. a WebView's URL, and returns its body. */
    protected static String get(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }
}
