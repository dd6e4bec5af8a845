package cn.brasato.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brasato.AppTest;
import cn.brasato.common.model.SaveLocalModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** What the shop's tests share: an identified member, requests as that member, rows of a list. */
public abstract class ShopSteps extends AppTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts the screen in front; it is destroyed after the test, so it hears no later events. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        inFront(c.get());
        return c.get();
    }

    protected <T extends Activity> ActivityController<T> controller(T activity) {
        for (ActivityController<?> c : opened) {
            if (c.get() == activity) {
                @SuppressWarnings("unchecked")
                ActivityController<T> found = (ActivityController<T>) c;
                return found;
            }
        }
        throw new AssertionError("not opened here: " + activity);
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
    }

    /** Logs in as a member the back office has identified (the shop asks for identification before buying). */
    protected static void logInIdentified(String phone) throws Exception {
        if (!server.hasMember(phone)) {
            registerMember(phone, "abc123");
        }
        server.identifyMember(phone);
        logInAs(phone, "abc123");
    }

    /** Posts as the logged-in member (mid and token added) and answers datas; code 200 expected. */
    protected static Object api(String path, String... fields) throws Exception {
        String[] all = new String[fields.length + 4];
        all[0] = "mid";
        all[1] = SaveLocalModel.getInstance().getMid();
        all[2] = "token";
        all[3] = SaveLocalModel.getInstance().getToken();
        System.arraycopy(fields, 0, all, 4, fields.length);
        JSONObject answer = JSON.parseObject(post(path, all));
        assertEquals(answer.getString("mark"), "200", answer.getString("code"));
        return answer.get("datas");
    }

    protected static void addAddress(String name, String detail) throws Exception {
        api("Address/addAddr", "fullname", name, "phone", "13912345678", "province", "440000", "city", "440100",
                "country", "440106", "address", detail, "postcode", "510000");
    }

    /** The list's rows, laid out now (the test's window is not drawn by itself). */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    /** Clicks the shown view with this text, e.g. an AlertView's button. */
    protected static void clickText(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("nothing shows " + text);
        }
        found.performClick();
    }

    /** The first EditText inside the view, e.g. the one a PayPwdEditText holds. */
    protected static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
