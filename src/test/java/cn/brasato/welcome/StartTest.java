/*
 * Robolectric tests that start the launcher screen against the stub server held in `server` and
 * follow it to the guide or the home screen. `nextStarted` reads the intents the shadowed
 * application has queued. `describe` and `collect` walk the view tree and print the texts that are
 * shown. `smsCodes` counts the SMS countdown table so a test can poll it. Each test begins with
 * `welcome()`, then drives the clock with `idleFor`/`waitFor` and checks which screen was started
 * and what the local model holds.
 */
package cn.brasato.welcome;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brasato.AppTest;
import cn.brasato.common.entity.Region;
import cn.brasato.common.entity.SmsCode;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.utils.DataBaseHelper;
import cn.brasato.home.view.HomeActivity;
import cn.brasato.welcome.view.GuidActivity;
import cn.brasato.welcome.view.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /** The next screen started, past the system's permission request. */
    private static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // `getNextStartedActivity` takes the oldest queued intent off the queue, so each call
        // consumes one; it gives null once the queue is empty.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Permission requests are queued as started intents with `ACTION_REQUEST_PERMISSIONS`;
        // skipping them lets callers compare the real next screen, or get null when nothing else
        // was started.
        while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    /** Prints the screen and the texts it shows, so a run of this test reads as a start of the app. */
    private static void describe(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[screen] " + activity.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // `isShown` is false when the view or any ancestor is not visible, so hidden labels and
        // empty texts are left out of the printout.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The rows of the SMS countdown table; -1 while it can't be read. */
    private static long smsCodes() {
        // A failure gives -1, never 0 or 1, so the waits and assertions on this count keep failing
        // until the table can be read again.
        try {
            return DataBaseHelper.getHelper().getDao(SmsCode.class).countOf();
        } catch (Exception e) {
            return -1;
        }
    }

    /** Starts the launcher as the host does and runs its countdown to the end. */
    private static WelcomeActivity welcome() throws Exception {
        // `setup()` runs create, start, resume and visible in order; the method then waits only
        // until the server has counted at least one API request.
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        inFront(activity);
        describe(activity);
        waitFor(() -> server.getApiRequestCount() > 0);
        return activity;
    }

    @Test
    public void firstStartGoesThroughTheGuideThenStraightHome() throws Exception {
        assertTrue(SaveLocalModel.getInstance().getFirstUse());
        WelcomeActivity activity = welcome();
        // The region table is synced from the server's list.
        waitFor(() -> SaveLocalModel.getInstance().getRegionVersionId() == 1);
        assertTrue(DataBaseHelper.getHelper().getDao(Region.class).countOf() > 0);
        // The countdown ends inside a known window: the screen is not finishing after 4000 ms of
        // idle time but is finishing after a further 1200 ms, that is 5200 ms in all.
        idleFor(4000);
        assertFalse(activity.isFinishing());
        idleFor(1200);
        assertTrue(activity.isFinishing());
        Intent guide = nextStarted();
        assertEquals(GuidActivity.class.getName(), guide.getComponent().getClassName());

        GuidActivity guid = Robolectric.buildActivity(GuidActivity.class, guide).setup().get();
        describe(guid);
        ViewPager pager = (ViewPager) guid.findViewById(cn.brasato.home.R.id.vp_content);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumping straight to index 2, the last of the 3 pages; the idle time lets the pager
        // attach that page's fragment before its view is read.
        pager.setCurrentItem(2);
        idleFor(1000);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Only the last page's start button is visible; page 0 has it GONE, so the guide can be
        // left only from its end.
        View start = pages.getItem(2).getView().findViewById(R.id.btn_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, pages.getItem(0).getView().findViewById(R.id.btn_start).getVisibility());
        start.performClick();
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class, home).setup();
        // The tabs load their data as they start.
        idleFor(2000);
        // The Index tab shows the server's goods sections.
        waitFor(() -> shows(homeScreen.get(), "医疗器械"));
        describe(homeScreen.get());
        // The home screen is run down through pause, stop and destroy before the second start.
        homeScreen.pause().stop().destroy();
        assertTrue(guid.isFinishing());
        assertFalse(SaveLocalModel.getInstance().getFirstUse());

        // The next start finds fewer region rows than a full table and copies the shipped database
        // over the open one; the SMS countdown table works again once the copy is opened.
        SmsCode code = new SmsCode();
        // A row whose end time is 60000 ms ahead, so it is still running when the next start
        // happens and the count can be seen to drop to 0.
        code.setEndTime(System.currentTimeMillis() + 60000);
        DataBaseHelper.getHelper().getDao(SmsCode.class).create(code);
        // The next start skips the guide; tv_go_next ends the countdown at once.
        WelcomeActivity again = welcome();
        waitFor(() -> smsCodes() == 0);
        // The same row is inserted again, and a count of 1 shows the table can be written and read
        // after the copy.
        DataBaseHelper.getHelper().getDao(SmsCode.class).create(code);
        assertEquals(1, smsCodes());
        again.findViewById(R.id.tv_go_next).performClick();
        // 200 ms is far below the 5200 ms a countdown takes, so reaching home here proves the
        // click ended it.
        idleFor(200);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aBusyServerLeavesTheRegionTableAsItIs() throws Exception {
        WelcomeActivity activity = welcome();
        waitFor(() -> SaveLocalModel.getInstance().getRegionVersionId() == 1);
        // Only the next `Upgrade/getUpgradeInfo` answer carries code "300"; `checkRegion` is then
        // called directly, so that failing answer is the one it receives.
        server.failNext("Upgrade/getUpgradeInfo", "300");
        activity.checkRegion();
        waitForAnswers();
        assertEquals(1, SaveLocalModel.getInstance().getRegionVersionId());
        // 5200 ms is the full countdown, after which the start still goes on to the guide despite
        // the failed check.
        idleFor(5200);
        assertEquals(GuidActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aNewerAppVersionPausesTheCountdownUntilTheUpdateIsDeclined() throws Exception {
        server.setAppVersion(2);
        // The finally block puts the version back to 1 even when an assertion fails, so later
        // tests do not see an update.
        try {
            WelcomeActivity activity = welcome();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // 6000 ms exceeds the 5200 ms countdown, yet nothing is started and the screen stays
            // open while the dialog shows.
            idleFor(6000);
            assertFalse(activity.isFinishing());
            assertNull(nextStarted());
            android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            // The negative button declines the update; within 100 ms the screen finishes and the
            // guide follows.
            dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            idleFor(100);
            assertTrue(activity.isFinishing());
            assertEquals(GuidActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            server.setAppVersion(1);
        }
    }
}
