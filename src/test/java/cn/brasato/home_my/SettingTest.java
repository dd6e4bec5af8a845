package cn.brasato.home_my;

import android.view.View;

import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.home_my.setting.home.view.SettingActivity;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends MyTest {

    @Test
    public void theRefereeShowsAndLoggingOutEndsTheLogin() throws Exception {
        registerMember("13908040001", "abc123");
        logInAs("13908040002", "abc123");
        ask("Member/infoInput", "recommend_username", "13908040001");
        String mid = SaveLocalModel.getInstance().getMid();
        String token = SaveLocalModel.getInstance().getToken();
        SettingActivity activity = open(SettingActivity.class);

        waitFor(() -> text(activity, R.id.tv_set_referee).equals("13908040001"));
        activity.findViewById(R.id.btn_unlogin).performClick();
        tap(activity, "确定");
        idleFor(500);

        waitFor(() -> activity.isFinishing());
        assertFalse(SaveLocalModel.getInstance().getLoginStatus());
        assertEquals("220", JSON.parseObject(post("Member/getMemberInfo", "mid", mid, "token", token)).getString("code"));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_unlogin).getVisibility());
    }

    @Test
    public void loggedOutTheEntriesAskForALogin() throws Exception {
        SettingActivity activity = open(SettingActivity.class);

        assertEquals(View.GONE, activity.findViewById(R.id.btn_unlogin).getVisibility());
        activity.findViewById(R.id.ll_security).performClick();
        assertTrue(shows(activity, "请先登录"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
