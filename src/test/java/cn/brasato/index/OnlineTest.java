/*
 * Tests the live room list, which loads two rooms from the server. A room with a password asks for
 * it in a dialog before the audience screen opens, while a room without one opens at once. The
 * top-right button lets an anchor start a room through a two-field dialog. Each test logs in with
 * its own account, and the answer for that account decides whether it may start a room. Failed
 * list loads must leave the refresh control ready to be pulled again.
 */
package cn.brasato.index;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brasato.AppTest;
import cn.brasato.common.entity.TheLive;
import cn.brasato.index.activity_two.OnlineActivity;

import com.brasato.thelive.entertainment.activity.AudienceActivity;
import com.brasato.thelive.entertainment.activity.LiveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static cn.brasato.index.AllscTest.pullSends;
import static cn.brasato.index.GoodsMoreTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OnlineTest extends AppTest {

    /**
     * Logs in, starts the activity and waits until its list holds two rooms before handing it
     * back.
     */
    private static OnlineActivity open(String phone) throws Exception {
        logInAs(phone, "abc123");
        OnlineActivity activity = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        inFront(activity);
        RecyclerView list = list(activity);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        return activity;
    }

    private static RecyclerView list(OnlineActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.can_content_view);
    }

    /**
     * Clicks room 0, fills the dialog's view, which here is a single EditText, and confirms.
     * Callers do not use the returned dialog.
     */
    private static AlertDialog enterPassword(OnlineActivity activity, String pwd) {
        row(list(activity), 0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(pwd);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void aRoomWithAPasswordOpensOnlyForTheRightOne() throws Exception {
        OnlineActivity activity = open("13907000062");
        assertEquals("针灸手法公开课", ((TextView) row(list(activity), 0).findViewById(R.id.tv_online_name)).getText().toString());

        // A wrong password shows the error and starts no activity.
        enterPassword(activity, "1234");
        waitFor(() -> shows(activity, "密码错误"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        idleFor(1500);
        enterPassword(activity, "8866");
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // take it on the next line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent audience = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudienceActivity.class.getName(), audience.getComponent().getClassName());

        // Runs the audience intent as a real activity to check that the room's title and anchor
        // line carried over.
        AudienceActivity room = Robolectric.buildActivity(AudienceActivity.class, audience).setup().get();
        assertEquals("针灸手法公开课", ((TextView) room.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals("主播：陈医生", ((TextView) room.findViewById(R.id.tv_live_info)).getText().toString());
    }

    @Test
    public void aRoomWithoutAPasswordOpensAtOnce() throws Exception {
        OnlineActivity activity = open("13907000063");
        // Row 1 has no password, so its click starts the audience screen without a dialog. The
        // room is passed as the parcelable "live" extra, with cid "c2".
        row(list(activity), 1).performClick();
        Intent audience = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudienceActivity.class.getName(), audience.getComponent().getClassName());
        assertEquals("c2", ((TheLive) audience.getParcelableExtra("live")).getCid());
    }

    @Test
    public void anAnchorStartsARoomWithTheNameGiven() throws Exception {
        OnlineActivity activity = open("13907000061");
        activity.findViewById(R.id.tv_right).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The anchor's dialog view is a LinearLayout holding the room name field and then the
        // password field.
        LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText("经络讲堂");
        ((EditText) fields.getChildAt(1)).setText("666");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);

        // The new room opens in LiveActivity, titled with the entered name; its info line marks it
        // as a password room, since "666" was given.
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, live).setup().get();
        assertEquals("经络讲堂", ((TextView) room.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals("密码房间", ((TextView) room.findViewById(R.id.tv_live_info)).getText().toString());
    }

    @Test
    public void aMemberWhoIsNoAnchorMayNotStartARoom() throws Exception {
        OnlineActivity activity = open("13907000064");
        activity.findViewById(R.id.tv_right).performClick();
        waitFor(() -> shows(activity, "您没有发起直播权限"));
        // Null because this test never opened a dialog: the refusal is shown only as a message.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aFailedPageCanBePulledAgain() throws Exception {
        OnlineActivity activity = open("13907000065");
        // The first failure answers with code "210" and the second with a null code. The third
        // pull loads both rooms again.
        server.failNext("Live/lists", "210");
        pullSends(activity.findViewById(R.id.crl_refresh));
        server.failNext("Live/lists", null);
        pullSends(activity.findViewById(R.id.crl_refresh));
        pullSends(activity.findViewById(R.id.crl_refresh));
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
    }
}
