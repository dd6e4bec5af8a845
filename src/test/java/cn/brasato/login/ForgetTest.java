/*
 * Walks the reset-password flow. It registers a member, follows the login page's
 * forgotten-password link to ForgetActivity, and requests an SMS code. It then resets the password
 * with the code the test server recorded and logs in with the new password.
 */
package cn.brasato.login;

import android.content.Intent;
import android.widget.EditText;

import cn.brasato.AppTest;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.login.activity.forget.view.ForgetActivity;
import cn.brasato.login.activity.loginregister.view.LoginRegisterActivity;
import cn.brasato.login.fragment.login.view.LoginFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static cn.brasato.login.LoginTest.logIn;
import static cn.brasato.login.LoginTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgetTest extends AppTest {

    @Test
    public void aResetPasswordLogsIn() throws Exception {
        registerMember("13800000301", "abc123");
        LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        page(activity, LoginFragment.class).findViewById(R.id.tv_foget_pwd).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The link must start ForgetActivity, and that same intent is then run as a live activity.
        assertEquals(ForgetActivity.class.getName(), started.getComponent().getClassName());

        final ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, started).setup().get();
        inFront(forget);
        ((EditText) forget.findViewById(R.id.et_phone)).setText("13800000301");
        forget.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> shows(forget, "获取验证码成功"));
        // Once the code has been sent, the get-code button stops being clickable.
        assertFalse(forget.findViewById(R.id.tv_get_code).isClickable());
        ((EditText) forget.findViewById(R.id.et_code)).setText(server.getLastSmsCode("13800000301"));
        ((EditText) forget.findViewById(R.id.et_pwd)).setText("new456");
        ((EditText) forget.findViewById(R.id.et_respect_pwd)).setText("new456");
        // The code is the last one the test server sent to this phone, and both password fields
        // match.
        forget.findViewById(R.id.btn_forget).performClick();
        waitFor(() -> shows(forget, "重置密码成功"));
        // After the success message the screen finishes itself; the idle gives it time to do so.
        idleFor(2000);
        assertTrue(forget.isFinishing());

        // Back on the login screen, the new password must log in, shown by the saved login status
        // turning true.
        inFront(activity);
        logIn(activity, "13800000301", "new456");
        waitFor(() -> SaveLocalModel.getInstance().getLoginStatus());
    }
}
