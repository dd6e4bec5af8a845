/*
 * Drives the register screen's agreement link into the web page screen, then checks that the page
 * shows its title, loads the agreement address from the test server and finishes on its back
 * arrow. The intent the register screen started is passed on unchanged, so the page gets the same
 * extras a real launch would.
 */
package cn.brasato.common.view;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.brasato.AppTest;
import cn.brasato.common.R;
import cn.brasato.login.activity.loginregister.view.LoginRegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends AppTest {

    @Test
    public void theAgreementLinkOpensTheTitledPageAndBackCloses() throws Exception {
        LoginRegisterActivity register = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        String url = server.getBaseUrl() + "/deal.html";
        // The register page asks for the agreement's address when it resumes.
        Thread.sleep(300);
        idleFor(100);
        register.findViewById(cn.brasato.login.R.id.tv_info).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so it is null if the
        // click started no screen.
        Intent started = shadowOf(register).getNextStartedActivity();
        assertNotNull(started);
        WebPage page = Robolectric.buildActivity(WebPage.class, started).setup().get();

        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());

        page.findViewById(R.id.iv_top_back).performClick();
        assertTrue(page.isFinishing());
    }
}
