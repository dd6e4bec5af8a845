/*
 * Tests the settings screen: the referee it shows and logging out, the entries that are blocked
 * without a login, measuring and clearing the cache, and syncing the region table. Each test sets
 * up its state first, whether members on the server, a cache file or an emptied database table,
 * and then checks the screen, the locally saved model and the server.
 */
package cn.brasato.home_my;

import android.view.View;

import cn.brasato.common.entity.Region;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.utils.DataBaseHelper;
import cn.brasato.home_my.setting.home.view.SettingActivity;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends MyTest {

    @Test
    public void theRefereeShowsAndLoggingOutEndsTheLogin() throws Exception {
        // The referee only needs to exist on the server, so it is registered without logging in.
        registerMember("13908040001", "abc123");
        logInAs("13908040002", "abc123");
        // The logged-in member names the referee by phone number, and the settings screen must
        // then show that number.
        ask("Member/infoInput", "recommend_username", "13908040001");
        // mid and token are copied before logging out so the old session can be tried against the
        // server afterwards.
        String mid = SaveLocalModel.getInstance().getMid();
        String token = SaveLocalModel.getInstance().getToken();
        SettingActivity activity = open(SettingActivity.class);

        waitFor(() -> text(activity, R.id.tv_set_referee).equals("13908040001"));
        activity.findViewById(R.id.btn_unlogin).performClick();
        // Logging out asks for confirmation in a dialog, and the test taps its "确定" button.
        tap(activity, "确定");
        idleFor(500);

        waitFor(() -> activity.isFinishing());
        assertFalse(SaveLocalModel.getInstance().getLoginStatus());
        // The old token now gets code "220" from the server, so logging out also ended the session
        // on the server side.
        assertEquals("220", JSON.parseObject(post("Member/getMemberInfo", "mid", mid, "token", token)).getString("code"));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_unlogin).getVisibility());
    }

    @Test
    public void loggedOutTheEntriesAskForALogin() throws Exception {
        // No logInAs here, so the screen opens logged out.
        SettingActivity activity = open(SettingActivity.class);

        assertEquals(View.GONE, activity.findViewById(R.id.btn_unlogin).getVisibility());
        activity.findViewById(R.id.ll_security).performClick();
        assertTrue(shows(activity, "请先登录"));
        // The login check blocks the entry: only "请先登录" appears and no screen is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theCacheIsMeasuredAndCleared() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/cached.bin");
        cached.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(cached)) {
            // 3 × 1024 zero bytes, enough for the shown cache size to be in KB.
            out.write(new byte[3 * 1024]);
        }
        SettingActivity activity = open(SettingActivity.class);
        waitFor(() -> text(activity, R.id.tv_cache_size).endsWith("KB"));

        activity.findViewById(R.id.ll_clean).performClick();
        tap(activity, "确定");
        idleFor(500);

        waitFor(() -> shows(activity, "清除成功"));
        // After clearing, the label, the file and the saved model each report "0B".
        assertEquals("0B", text(activity, R.id.tv_cache_size));
        assertFalse(cached.exists());
        assertEquals("0B", SaveLocalModel.getInstance().getCacheSize());
    }

    @Test
    public void aNewerRegionTableIsSyncedIntoTheDatabase() throws Exception {
        // Emptying the table means the name checked below can only come from the sync.
        DataBaseHelper.getHelper().executeSql("delete from region");
        SettingActivity activity = open(SettingActivity.class);

        activity.findViewById(R.id.ll_sync_region).performClick();

        // Region version id 1 in the saved model marks that the sync has been applied.
        waitFor(() -> SaveLocalModel.getInstance().getRegionVersionId() == 1);
        Dao<Region, String> regions = DataBaseHelper.getHelper().getDao(Region.class);
        assertEquals("天河区", regions.queryForEq("code", "440106").get(0).getName());
        idleFor(10);
        // The sync ends with a toast whose text begins "地区编码字典同步:".
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("地区编码字典同步:"));
    }
}
