/*
 * Covers registration on the second pager page of LoginRegisterActivity: request an SMS code, fill
 * the form with the code the test server recorded, pick a region from the popup wheel, tick the
 * agreement, submit, and land back on the login page. The second test clears AddressUtil2's
 * singleton by reflection and builds the activity again. It checks that the code countdown carries
 * on and the region list still loads. The private helpers all act on the register field, so it
 * must point at the register page before fill, text, click or fillForm is called.
 */
package cn.brasato.login;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brasato.AppTest;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.utils.address.AddressUtil2;
import cn.brasato.login.activity.loginregister.view.LoginRegisterActivity;
import cn.brasato.login.fragment.login.view.LoginFragment;
import cn.brasato.login.fragment.register.view.RegisterFragment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static cn.brasato.login.LoginTest.logIn;
import static cn.brasato.login.LoginTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTest {

    private LoginRegisterActivity activity;
    /**
     * The register page's view; each test sets it before using any helper, and sets it again after
     * rebuilding the activity.
     */
    private View register;

    private void fill(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) register.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        register.findViewById(id).performClick();
        // A short idle after each click lets posted work run, such as the popup opening or the
        // countdown text changing.
        idleFor(10);
    }

    /** Fills the form: phone, code, passwords and the first region of the picker. */
    private void fillForm(String phone, String code) throws Exception {
        fill(R.id.et_phone, phone);
        fill(R.id.et_code, code);
        fill(R.id.et_pwd, "abc123");
        fill(R.id.et_respect_pwd, "abc123");
        // The region picker can open only after the province list has loaded, so the test waits
        // for provinceList first.
        waitFor(() -> AddressUtil2.getInstance().provinceList != null);
        click(R.id.rly_address);
        // The picker opened by the address row is the latest popup window. Confirming it without
        // moving the wheels takes the first province, city and district, which the first test
        // checks against the address text.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(cn.brasato.common.R.id.tv_ok).performClick();
    }

    @Test
    public void aNewMemberRegistersWithTheSmsCodeAndLogsIn() throws Exception {
        activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        inFront(activity);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_content);
        // Clicking the second tab moves the pager to the register page; 1000 ms of idling lets the
        // page change settle before the current item is checked.
        activity.findViewById(R.id.tv_2).performClick();
        idleFor(1000);
        assertEquals(1, pager.getCurrentItem());
        register = page(activity, RegisterFragment.class);

        fill(R.id.et_phone, "13800000201");
        click(R.id.tv_get_code);
        waitFor(() -> shows(activity, "验证码获取成功"));
        // Uses the code the server stored for this phone, so the test never reads the SMS itself.
        fillForm("13800000201", server.getLastSmsCode("13800000201"));
        idleFor(100);
        // After the code request the button is disabled and shows the seconds left, still 60 at
        // this point.
        assertFalse(register.findViewById(R.id.tv_get_code).isClickable());
        assertEquals("60", text(R.id.tv_get_code));
        assertEquals("北京市北京市东城区", text(R.id.et_address));
        // Ticks the user agreement; without it registration is refused, as the second half of this
        // test shows.
        click(R.id.iv_check);
        click(R.id.btn_register);
        waitFor(() -> shows(activity, "注册成功"));
        assertTrue(server.hasMember("13800000201"));

        // Back on the login page with the phone filled in.
        idleFor(1000);
        // A successful registration returns the pager to the login page and carries the phone
        // across into the login form.
        assertEquals(0, pager.getCurrentItem());
        View login = page(activity, LoginFragment.class);
        assertEquals("13800000201", ((EditText) login.findViewById(R.id.et_phone)).getText().toString());

        // The agreement box shows unticked again, and it is really unticked. DelayClickUtils
        // takes a view's clicks 1.5 s apart.
        Thread.sleep(1600);
        idleFor(2000);
        // This second member's form leaves the agreement unticked. The refusal message must be the
        // agreement prompt, and no member may be created for the phone.
        fillForm("13800000202", "000000");
        click(R.id.btn_register);
        assertTrue(shows(activity, "请阅读用户协议并勾选"));
        assertFalse(server.hasMember("13800000202"));

        // The member registered above logs in with the form's password abc123.
        logIn(activity, "13800000201", "abc123");
        waitFor(() -> SaveLocalModel.getInstance().getLoginStatus());
    }

    @Test
    public void aRunningCountdownResumesAndTheRegionsStillLoad() throws Exception {
        activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        inFront(activity);
        register = page(activity, RegisterFragment.class);
        fill(R.id.et_phone, "13800000203");
        click(R.id.tv_get_code);
        waitFor(() -> shows(activity, "验证码获取成功"));

        // The app is started anew while the code's 60 s are running.
        Field instance = AddressUtil2.class.getDeclaredField("addressUtil");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        register = page(activity, RegisterFragment.class);
        idleFor(1000);
        assertFalse(register.findViewById(R.id.tv_get_code).isClickable());
        // The countdown only has to be still running as plain digits, not at any particular
        // second.
        assertTrue(text(R.id.tv_get_code).matches("\\d+"));
        waitFor(() -> AddressUtil2.getInstance().provinceList != null);
    }
}
