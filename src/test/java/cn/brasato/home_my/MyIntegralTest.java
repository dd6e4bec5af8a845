/*
 * Tests the turntable points page: the numbers it shows, free and paid spins, where the wheel
 * stops, failed loads and the rules link. Each test opens the page, spins by clicking iv_start,
 * then forces the wheel's animation to its end in stopped so the prize popup appears at once.
 * restAngle and sectorOf then compare where the pan rests with the sector the wheel's art gives
 * the prize. controller and activity are shared with close, which destroys the page once its
 * answers are in.
 */
package cn.brasato.home_my;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brasato.AppTest;
import cn.brasato.home_my.activity_two.MyIntegralActivity;
import cn.brasato.index.activity_two.TheDoctorActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = RealSleepSystemClock.class)
public class MyIntegralTest extends AppTest {

    /**
     * Kept so that close, and a test opening a fresh page, can destroy the current one.
     */
    private ActivityController<MyIntegralActivity> controller;
    private MyIntegralActivity activity;

    @After
    public void close() throws Exception {
        // Ends the ticker thread, once the answers still on their way have reached this screen:
        // the next test's screen must not get them after this one is gone.
        if (controller != null) {
            waitForAnswers();
            controller.destroy();
        }
    }

    private void open(String phone) throws Exception {
        logInAs(phone, "abc123");
        controller = Robolectric.buildActivity(MyIntegralActivity.class).setup();
        activity = controller.get();
        inFront(activity);
        // A newly registered member starts with 100 available points, so this text proves the
        // points load has answered.
        waitFor(() -> "100".equals(text(R.id.tv_use_integral)));
        // The wheel's picture comes in with a fade that would replace a turn started before it.
        ImageView pan = (ImageView) activity.findViewById(R.id.iv_rotatePan);
        waitFor(() -> pan.getDrawable() != null);
        idleFor(1000);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Where the pan rests, in degrees (0-359). */
    private long restAngle() throws Exception {
        // startDegree is private to the activity and is read by reflection. It holds the total
        // turn so far as a long, whose remainder by 360 is the resting angle; for example, 1320
        // rests at 240.
        Field f = MyIntegralActivity.class.getDeclaredField("startDegree");
        f.setAccessible(true);
        return (Long) f.get(activity) % 360;
    }

    /** The angle the wheel's art gives the prize with this id: sector 1 at 0°, then 300°, 240°... */
    private static long sectorOf(int id) {
        // Sectors are 60° apart going backwards. Id 1 gives 0, id 3 gives (360 - 120) % 360 = 240,
        // and id 6 gives 60.
        return (360 - (id - 1) * 60) % 360;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Spins, lets the wheel stop and returns the popup that tells the prize. */
    private PopupWindow spin() throws Exception {
        // The popup shown before the click is kept, so stopped can tell the prize popup from an
        // older one by identity.
        PopupWindow before = latestPopup();
        activity.findViewById(R.id.iv_start).performClick();
        return stopped(before);
    }

    /** Waits for the points the page asks for again once the wheel has stopped. */
    private void reloaded(int requestsBefore) throws Exception {
        // The count must rise by two over the count before the click: the spin itself and the
        // reload of the points. The short sleep and idle then let the reload's answer reach the
        // page.
        waitFor(() -> server.getApiRequestCount() >= requestsBefore + 2);
        Thread.sleep(200);
        idleFor(100);
    }

    /** Runs the wheel's turn to its end and returns the popup shown then. */
    private PopupWindow stopped(PopupWindow before) throws Exception {
        View pan = activity.findViewById(R.id.iv_rotatePan);
        waitFor(() -> {
            Animation turn = pan.getAnimation();
            // A running turn is pushed to its end. The first getTransformation call fixes its
            // start at now if it has not started; the second, a minute later, falls past its
            // duration, so the turn ends.
            if (turn != null && !turn.hasEnded()) {
                Transformation t = new Transformation();
                long now = AnimationUtils.currentAnimationTimeMillis();
                turn.getTransformation(now, t);
                turn.getTransformation(now + 60000, t);
            }
            idleFor(100);
            // Loops until the latest popup is a different one from the popup shown before the
            // spin.
            return latestPopup() != before;
        });
        // The start button is enabled again once the turn has finished.
        assertTrue(activity.findViewById(R.id.iv_start).isEnabled());
        return latestPopup();
    }

    private static String popupText(PopupWindow popup) {
        return ((TextView) popup.getContentView().findViewById(R.id.tv_content)).getText().toString();
    }

    /**
     * Searches the view tree depth first and stops at the first TextView whose text equals text
     * exactly.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike showsText, it does not stop at a match: every TextView with that exact text in the
     * tree gets a click. It is package-private, so other tests can press dialog buttons by their
     * label.
     */
    static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void aFreeSpinAddsThePrizeAndStopsOnItsSector() throws Exception {
        open("13910010001");
        assertEquals("100", text(R.id.tv_all_integral));

        server.setNextPrize("3");
        PopupWindow popup = spin();
        // Prize 3 is 50 points, so the available points go from 100 to 150 and the total follows.
        assertEquals("恭喜您抽中50积分", popupText(popup));
        assertEquals(sectorOf(3), restAngle());
        waitFor(() -> "150".equals(text(R.id.tv_use_integral)));
        assertEquals("150", text(R.id.tv_all_integral));
        // The win shows in the ticker of the page opened next.
        controller.destroy();
        // A freshly built page loads its ticker again, which must now carry this win beside the
        // masked phone.
        controller = Robolectric.buildActivity(MyIntegralActivity.class).setup();
        activity = controller.get();
        waitFor(() -> showsText(activity.findViewById(R.id.tv_auto_01), "13910010001  139****0001  恭喜您抽中50积分"));
    }

    @Test
    public void aPaidSpinAsksFirstAndTakesItsCost() throws Exception {
        open("13910010002");
        server.setNextPrize("2");
        // The popup is dismissed so that the next spin's popup can be told apart from it.
        spin().dismiss();

        // The free spin is used: the next one costs 20 points once confirmed.
        server.setNextPrize("4");
        PopupWindow before = latestPopup();
        activity.findViewById(R.id.iv_start).performClick();
        View decor = activity.getWindow().getDecorView();
        // The cost dialog appears before the wheel turns; clickText presses its 确定 button, and
        // only then does the spin go ahead.
        assertTrue(showsText(decor, "免费次数已用完，本次需花费20积分"));
        clickText(decor, "确定");
        assertEquals("恭喜您抽中20积分", popupText(stopped(before)));
        // The available points were 100 before the spin too: the total tells the reload's answer.
        waitFor(() -> "120".equals(text(R.id.tv_all_integral)));
        assertEquals("100", text(R.id.tv_use_integral));
        assertEquals(sectorOf(4), restAngle());
    }

    @Test
    public void aPrizeAfterARandomStopStillStopsOnItsSector() throws Exception {
        open("13910010003");
        // Prize 0 stops on a random angle, so no angle is checked for it. The prizes after it must
        // still land on their own sectors.
        for (String id : new String[]{"0", "5", "0", "0", "2"}) {
            server.setNextPrize(id);
            PopupWindow before = latestPopup();
            int requests = server.getApiRequestCount();
            activity.findViewById(R.id.iv_start).performClick();
            // The first spin is free and asks nothing; later spins show the cost dialog, which is
            // confirmed here.
            if (shows(activity, "确定")) {
                clickText(activity.getWindow().getDecorView(), "确定");
            }
            stopped(before).dismiss();
            // Each turn waits for the reload before the next prize is queued.
            reloaded(requests);
            if (!id.equals("0")) {
                assertEquals(sectorOf(Integer.parseInt(id)), restAngle());
            }
        }
    }

    @Test
    public void failedLoadsNeitherCrashTheStartNorUseTheFreeSpin() throws Exception {
        logInAs("13910010005", "abc123");
        // The first points load gets error code 300, so the page opens without its numbers.
        server.failNext("Score/getMemberScore", "300");
        controller = Robolectric.buildActivity(MyIntegralActivity.class).setup();
        activity = controller.get();
        inFront(activity);
        waitForAnswers();
        // The points never came: the start button loads them.
        activity.findViewById(R.id.iv_start).performClick();
        // After that load the page shows 100, and the wheel's image is awaited as open does.
        waitFor(() -> "100".equals(text(R.id.tv_use_integral)));
        ImageView pan = (ImageView) activity.findViewById(R.id.iv_rotatePan);
        waitFor(() -> pan.getDrawable() != null);
        idleFor(1000);

        // The spin request gets no answer. The network toast must show, and the free spin must
        // stay unused.
        server.failNext("Score/turntable", null);
        activity.findViewById(R.id.iv_start).performClick();
        waitFor(() -> shows(activity, "请检查网络设置"));
        // The free spin is still there.
        server.setNextPrize("3");
        PopupWindow before = latestPopup();
        activity.findViewById(R.id.iv_start).performClick();
        // Only spins after the free one show the cost dialog, so its absence here is the proof.
        assertFalse(showsText(activity.getWindow().getDecorView(), "免费次数已用完，本次需花费20积分"));
        assertEquals("恭喜您抽中50积分", popupText(stopped(before)));
    }

    @Test
    public void theRulesOpenInAWebPage() throws Exception {
        open("13910010004");
        activity.findViewById(R.id.tv_integral_rules).performClick();
        // The intent is waited for rather than read straight after the click.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TheDoctorActivity.class.getName(), started.getComponent().getClassName());
        // The rules page gets its title and address as the title and url extras.
        assertEquals("积分规则", started.getStringExtra("title"));
        assertEquals(server.getBaseUrl() + "/doc/turn_rules_introduction.html", started.getStringExtra("url"));
        // The points page stays open beneath the rules.
        assertFalse(activity.isFinishing());
    }
}
