package cn.brasato.home_community;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brasato.AppTest;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.home_community.fragment.view.CommunityFragment;
import cn.brasato.home_community.imagewatch.presenter.ImageWatchPresenter;
import cn.brasato.home_community.imagewatch.presenter.ImageWatchPresenterImpl;
import cn.brasato.home_community.imagewatch.view.ImageWatchView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

/**
 * Helpers of the community tests: a host for the community tab (the home screen comes later),
 * screens started and destroyed with the test, views found by their text.
 */
public abstract class CommunityTest extends AppTest {

    /** Stands in for the home screen: a plain BaseActivity holding the community tab. */
    public static class Host extends BaseActivity<ImageWatchPresenter, Host> implements ImageWatchView {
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
    }

    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroyScreens() {
        // Their EventBus subscribers would otherwise answer the next tests' events.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        inFront(controller.get());
        return controller.get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The community tab in its host, its first page loaded. */
    protected Host openTab() throws Exception {
        final Host host = open(Host.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CommunityFragment.getInstance()).commitNow();
        idleFor(200);
        waitFor(() -> find(host, "种植牙分享") != null);
        return host;
    }

    /** Measures and lays out the activity's window so that lists make their rows. */
    protected static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 4000);
    }

    /** A list opened logged out says so; once its member logs in, a pull lists the text. */
    protected static void pullListsAfterLogin(Activity list, String phone, String text) throws Exception {
        idleFor(200);
        assertTrue(shows(list, "请先登录"));
        logInAs(phone, "abc123");
        layout(list);
        pull(list.findViewById(R.id.crl_refresh));
        waitFor(() -> find(list, text) != null);
    }

    /** The shown TextView with exactly this text, after a layout, or null. */
    protected static TextView find(Activity activity, String text) {
        layout(activity);
        return find(activity.getWindow().getDecorView(), text);
    }

    protected static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that shows this text. */
    protected static View row(Activity activity, String text) {
        View view = find(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A view of the row that shows this text. */
    protected static View inRow(Activity activity, String text, int id) {
        return row(activity, text).findViewById(id);
    }

    /** The posts the server lists for everyone (tag 0), as another phone would read them. */
    protected static JSONArray serverPosts(String... fields) throws Exception {
        String[] all = new String[fields.length + 2];
        all[0] = "tag";
        all[1] = "0";
        System.arraycopy(fields, 0, all, 2, fields.length);
        return JSON.parseObject(post("Community/getList", all)).getJSONObject("datas").getJSONArray("lists");
    }

    protected static JSONObject serverPost(String title) throws Exception {
        for (Object o : serverPosts()) {
            if (title.equals(((JSONObject) o).getString("art_title"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Logs in through the API as another phone would; returns {mid, token}. */
    protected static String[] credentials(String phone, String password) throws Exception {
        if (!server.hasMember(phone)) {
            registerMember(phone, password);
        }
        JSONObject d = JSON.parseObject(post("Member/userLogin", "userAccount", phone, "userPassword", password))
                .getJSONObject("datas");
        return new String[]{"mid", d.getString("mid"), "token", d.getString("token")};
    }

    protected static String[] with(String[] credentials, String... fields) {
        String[] all = new String[credentials.length + fields.length];
        System.arraycopy(credentials, 0, all, 0, credentials.length);
        System.arraycopy(fields, 0, all, credentials.length, fields.length);
        return all;
    }
}
