/*
 * Exercises the home screen: its five tabs and back key, a rebuild of the screen, the floating
 * call button, event-bus routes to other screens, and the pop-up of a system message after login.
 * Each test builds the screen through home(), which keeps the controller so that closeHome can
 * tear it down after the test. Screens started from the home screen are read back from the
 * application shadow's queue of started intents.
 */
package cn.brasato.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import cn.brasato.AppTest;
import cn.brasato.home.view.HomeActivity;
import cn.brasato.home_community.fragment.view.CommunityFragment;
import cn.brasato.home_letter.fragment.view.LetterFragment;
import cn.brasato.home_my.fragment.view.MyFragment;
import cn.brasato.home_my.wallet.home.view.WalletActivity;
import cn.brasato.index.fragment.view.IndexFragment;
import cn.brasato.shop.details.home.view.GoodsDetailsActivity;

import com.brasato.ycx.home_shahe.fragment.view.ShaheFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * Fragment classes in tab order; while tab i is selected, only the fragment of class TABS[i]
     * may be visible.
     */
    private static final Class<?>[] TABS = {IndexFragment.class, LetterFragment.class, ShaheFragment.class,
            CommunityFragment.class, MyFragment.class};

    private ActivityController<HomeActivity> controller;

    /**
     * Builds and resumes the screen, brings it to the front, then idles half a second so that work
     * posted at startup has run before a test looks at it.
     */
    private HomeActivity home() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        inFront(activity);
        idleFor(500);
        return activity;
    }

    @After
    public void closeHome() {
        // A finished home screen must not answer the next test's routes.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Takes the next intent off the application shadow's queue, or returns null when no further
     * screen was started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Sends a real down and up pair at (5, 5), the up stamped 50 ms after the down, instead of
     * performClick, so handlers driven by touch events receive the gesture.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void eachTabShowsItsFragmentAndBackReturnsToTheFirstThenExits() throws Exception {
        HomeActivity activity = home();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tl_navigation);
        View call = activity.findViewById(R.id.iv_move_call);
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < TABS.length; i++) {
            tabs.getTabAt(i).select();
            idleFor(100);
            // The fragment manager's list can hold null entries, so they are skipped; every other
            // fragment must be visible exactly when it is the selected tab's class.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment == null) {
                    continue;
                }
                assertEquals(fragment.getClass().getSimpleName() + " on tab " + i,
                        TABS[i].isInstance(fragment), fragment.isVisible());
            }
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, call.getVisibility());
        }

        // From tab 2, the first back press returns to tab 0. The second shows the press-again
        // prompt without finishing, and the third finishes.
        tabs.getTabAt(2).select();
        idleFor(100);
        activity.onBackPressed();
        assertEquals(0, tabs.getSelectedTabPosition());
        activity.onBackPressed();
        assertTrue(shows(activity, "再按一次退出"));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedHomeHoldsEachTabOnce() throws Exception {
        HomeActivity activity = home();
        ((TabLayout) activity.findViewById(R.id.tl_navigation)).getTabAt(2).select();
        idleFor(100);
        // recreate runs the save, destroy and rebuild cycle, so the new instance's fragment
        // manager restores the fragments the first instance added.
        controller.recreate();
        idleFor(500);
        // The restored tabs are taken up again, and the first one shows, as at a start.
        List<String> held = new ArrayList<>();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            // Only fragments in the content container count. The expected sorted list has four
            // names, with no ShaheFragment, and only IndexFragment marked shown; a fragment
            // restored and also added again would appear twice.
            if (fragment != null && fragment.getId() == R.id.fl_container) {
                held.add(fragment.getClass().getSimpleName() + (fragment.isVisible() ? " shown" : ""));
            }
        }
        Collections.sort(held);
        assertEquals(Arrays.asList("CommunityFragment", "IndexFragment shown", "LetterFragment", "MyFragment"), held);
    }

    @Test
    public void theCallButtonDialsTheServicePhone() throws Exception {
        HomeActivity activity = home();
        // The private phone field is read by reflection. The tap waits until the field differs
        // from the empty string, so the dialog has a number to show.
        Field phone = HomeActivity.class.getDeclaredField("phone");
        phone.setAccessible(true);
        waitFor(() -> !"".equals(phone.get(activity)));
        tap(activity.findViewById(R.id.iv_move_call));
        idleFor(100);
        assertTrue(shows(activity, "是否拨打号码"));
        assertTrue(shows(activity, "400-800-1234"));
        find(activity.getWindow().getDecorView(), "确定").performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void routesOpenTheirScreens() throws Exception {
        home();
        // The second argument is the event-bus tag. The payloads true and "7" are the events that
        // the home screen's subscribers turn into the wallet and goods-details screens.
        EventBus.getDefault().post(true, "goToWallet");
        idleFor(100);
        assertEquals(WalletActivity.class.getName(), nextStarted().getComponent().getClassName());
        EventBus.getDefault().post("7", "goToGoodsDetails");
        idleFor(100);
        Intent details = nextStarted();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void theLatestSystemMessagePopsUpWhenLoggedIn() throws Exception {
        // The message is put on the test server before the home screen starts. waitFor then polls
        // until the newest dialog is showing with that text.
        logInAs("13913000001", "abc123");
        server.sendSystemMessage("13913000001", "系统维护通知");
        home();
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), "系统维护通知") != null;
        });
    }
}
