/*
 * Drives the login page of LoginRegisterActivity under Robolectric against the test server held in
 * AppTest's server field. Before every test, openLogin builds a new activity and brings it to the
 * front. logIn types a phone and password into the LoginFragment page that page finds, then clicks
 * the login button. Each test then checks the shown message, the state kept by SaveLocalModel's
 * singleton, and whether the activity finishes. RegisterTest reuses page and logIn as static
 * imports.
 */
package cn.brasato.login;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import cn.brasato.AppTest;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.login.activity.loginregister.view.LoginRegisterActivity;
import cn.brasato.login.fragment.login.view.LoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    /**
     * Rebuilt before every test, so no test inherits another's screen or typed text.
     */
    private LoginRegisterActivity activity;

    @Before
    public void openLogin() {
        activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        inFront(activity);
    }

    /** The view of the pager's page that holds a fragment of this class. */
    static View page(LoginRegisterActivity activity, Class<? extends Fragment> type) {
        // Searches the fragments attached to the support fragment manager. The first one that is
        // an instance of type wins, so a subclass of type also matches.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Fails at once when no such fragment is attached, rather than returning null and failing
        // later with a less clear error.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static void logIn(LoginRegisterActivity activity, String phone, String password) {
        View login = page(activity, LoginFragment.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        // The click is not followed by any wait; each caller waits for the outcome it expects.
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void aMemberLogsInAndTheScreenCloses() throws Exception {
        registerMember("13800000101", "abc123");
        logIn(activity, "13800000101", "abc123");

        waitFor(() -> shows(activity, "登陆成功"));
        SaveLocalModel saved = SaveLocalModel.getInstance();
        assertTrue(saved.getLoginStatus());
        assertEquals("13800000101", saved.getUserName());
        // Only non-emptiness is checked, since the server chooses the mid and token values.
        assertFalse(saved.getMid().isEmpty());
        assertFalse(saved.getToken().isEmpty());

        // The screen is expected to close some time after the success message, not at once, so the
        // test idles 2000 ms before checking isFinishing.
        idleFor(2000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        registerMember("13800000102", "abc123");
        logIn(activity, "13800000102", "abc999");

        waitFor(() -> shows(activity, "账号或密码错误"));
        assertFalse(SaveLocalModel.getInstance().getLoginStatus());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aShortPhoneSendsNothing() throws Exception {
        // The screen's own start requests settle first.
        int before;
        // Repeats until the request count no longer changes over one 300 ms sleep plus 100 ms of
        // idling. before then holds the settled count, so any later request shows as a difference.
        do {
            before = server.getApiRequestCount();
            Thread.sleep(300);
            idleFor(100);
        } while (before != server.getApiRequestCount());
        // Seven digits is too short for the phone check, so no login request may be sent.
        logIn(activity, "1380000", "abc123");

        assertTrue(shows(activity, "请输入正确手机号"));
        // Gives any request the click might have started time to reach the server before the count
        // is compared.
        Thread.sleep(300);
        idleFor(100);
        assertEquals(before, server.getApiRequestCount());
    }
}
