/*
 * Tests the security screen's two pages, the login-password page and the pay-password page, by
 * typing into the fragment views and checking both the messages shown and how the server answers
 * later logins. page finds a fragment's view by its class. openFrom starts the activity without
 * adding it to MyTest's list of opened screens, so destroyScreens does not tear these screens
 * down.
 */
package cn.brasato.home_my;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.home_my.setting.home.view.SettingActivity;
import cn.brasato.home_my.setting.security.home.view.SecurityActivity;
import cn.brasato.home_my.setting.security.loginpwd.view.ModifyLoginPwdFragment;
import cn.brasato.home_my.setting.security.paypwd.view.ModifyPayPwdFragment;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SecurityTest extends MyTest {

    /**
     * Returns the view of the first fragment of the given class, and fails the test when the
     * activity holds none.
     */
    static View page(SecurityActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Same as MyTest.type, but it looks the field up in a fragment's view rather than in the
     * activity.
     */
    static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Builds the screen and puts it in front, but does not go through open.
     */
    private static SecurityActivity openFrom(Intent intent) {
        SecurityActivity activity = Robolectric.buildActivity(SecurityActivity.class, intent).setup().get();
        inFront(activity);
        return activity;
    }

    @Test
    public void aLoginPasswordChangedFromTheSettingsIsTheOneThatLogsIn() throws Exception {
        logInAs("13908040201", "abc123");
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.ll_security).performClick();
        // The settings' security entry starts SecurityActivity, which is then built from that very
        // intent.
        SecurityActivity activity = openFrom(shadowOf(settings).getNextStartedActivity());
        View login = page(activity, ModifyLoginPwdFragment.class);
        // Without a "position" extra the login-password page is the one shown.
        assertTrue(login.isShown());

        type(login, R.id.et_origin_pwd, "abc123");
        type(login, R.id.et_new_pwd, "xyz789");
        type(login, R.id.et_repect_pwd, "xyz789");
        login.findViewById(R.id.btn_confirm).performClick();

        waitFor(() -> shows(activity, "修改成功"));
        // Lets the screen carry out whatever follows the success message, and it ends with the
        // activity finishing.
        idleFor(1500);
        assertTrue(activity.isFinishing());
        // Login code "200" with the new password and "300" with the old one prove the change
        // reached the server.
        assertEquals("200", JSON.parseObject(post("Member/userLogin", "userAccount", "13908040201", "userPassword", "xyz789")).getString("code"));
        assertEquals("300", JSON.parseObject(post("Member/userLogin", "userAccount", "13908040201", "userPassword", "abc123")).getString("code"));
    }

    @Test
    public void aWrongOriginalPasswordIsRefusedByTheServer() throws Exception {
        logInAs("13908040202", "abc123");
        SecurityActivity activity = openFrom(new Intent(RuntimeEnvironment.getApplication(), SecurityActivity.class));
        View login = page(activity, ModifyLoginPwdFragment.class);

        type(login, R.id.et_origin_pwd, "abc999");
        type(login, R.id.et_new_pwd, "xyz789");
        type(login, R.id.et_repect_pwd, "xyz789");
        login.findViewById(R.id.btn_confirm).performClick();

        // The check on the original password is made by the server. The screen stays open, and the
        // new password still fails to log in.
        waitFor(() -> shows(activity, "原密码错误"));
        assertFalse(activity.isFinishing());
        assertEquals("300", JSON.parseObject(post("Member/userLogin", "userAccount", "13908040202", "userPassword", "xyz789")).getString("code"));
    }

    @Test
    public void aPayPasswordIsSetWithTheCodeSent() throws Exception {
        logInAs("13908040203", "abc123");
        // The "position" extra of 1 opens the screen on the pay-password page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecurityActivity.class).putExtra("position", 1);
        SecurityActivity activity = openFrom(intent);
        View pay = page(activity, ModifyPayPwdFragment.class);
        assertTrue(pay.isShown());
        // The member's phone number appears masked: 13908040203 is shown with its middle four
        // digits hidden, as 139****0203.
        assertEquals("139****0203", ((TextView) pay.findViewById(R.id.tv_phone)).getText().toString());

        pay.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> shows(activity, "验证码获取成功"));
        idleFor(1500);
        // The code is read back from the last SMS the test server recorded for this phone.
        type(pay, R.id.et_code, server.getLastSmsCode("13908040203"));
        type(pay, R.id.et_pay_pwd, "246810");
        type(pay, R.id.et_repect_pwd, "246810");
        pay.findViewById(R.id.btn_confirm).performClick();

        waitFor(() -> shows(activity, "设置成功"));
        // The saved local flag and the server's "pay_password" of "1" both record that a pay
        // password is now set.
        assertTrue(SaveLocalModel.getInstance().getPayPwdStatus());
        assertEquals("1", JSON.parseObject(post("Member/userLogin", "userAccount", "13908040203", "userPassword", "abc123"))
                .getJSONObject("datas").getString("pay_password"));

        // The code's countdown is kept: the screen opened again goes on counting, the button still off.
        View again = page(openFrom(intent), ModifyPayPwdFragment.class);
        // Gives the reopened page time to start showing the countdown it takes over.
        idleFor(200);
        TextView getCode = (TextView) again.findViewById(R.id.tv_get_code);
        assertFalse(getCode.isClickable());
        // While the countdown runs, the button's text is a number between 1 and 60 instead of its
        // label.
        int left = Integer.parseInt(getCode.getText().toString());
        assertTrue(left > 0 && left <= 60);
    }
}
