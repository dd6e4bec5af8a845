package cn.brasato.home_my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brasato.AppTest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the My part's tests share: starting a screen in front, typing, tapping a shown text (an
 * AlertView's button) and asking the server as the logged-in member.
 */
public abstract class MyTest extends AppTest {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    /** Starts the screen in front; it is destroyed after the test, so no subscriber of it stays. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        inFront(controller.get());
        return controller.get();
    }

    /** The screen the activity asked to start, started in front. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Another screen comes in front of this one (paused), or leaves it again (resumed). */
    protected static void paused(Activity activity, boolean paused) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                if (paused) {
                    controller.pause();
                } else {
                    inFront(activity);
                    controller.resume();
                }
            }
        }
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the shown view that has this text. */
    protected static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, view);
        view.performClick();
    }

    /** Posts as the member saved by logInAs and answers the reply's datas. */
    protected static Object ask(String path, String... fields) throws Exception {
        cn.brasato.common.model.SaveLocalModel saved = cn.brasato.common.model.SaveLocalModel.getInstance();
        String[] all = new String[fields.length + 4];
        all[0] = "mid";
        all[1] = saved.getMid();
        all[2] = "token";
        all[3] = saved.getToken();
        System.arraycopy(fields, 0, all, 4, fields.length);
        JSONObject reply = JSON.parseObject(post(path, all));
        return reply.get("datas");
    }
}
