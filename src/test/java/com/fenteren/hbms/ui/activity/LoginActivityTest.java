/*
 * Drives LoginActivity through Robolectric against the test server and application cache that
 * ScreenTestBase provides. Each test builds a fresh activity and acts on its views. It then checks
 * the outcome through the activity's finishing state, the next started activity, the latest toast,
 * the server's recorded requests and the MApplication cache keys "ACCOUNT" and "LOGIN_INFO".
 */
package com.fenteren.hbms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenteren.hbms.MApplication;
import com.fenteren.hbms.R;
import com.fenteren.hbms.ScreenTestBase;
import com.fenteren.hbms.bean.LoginInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ScreenTestBase {

    @Test
    public void startWithoutLoginShowsLoginScreen() {
        // No login() runs first, so the activity must stay open and start nothing;
        // peekNextStartedActivity looks without taking the intent off the queue.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void startWithSavedLoginGoesToMainScreen() {
        // login() runs before the activity is built, so LoginActivity sees it during setup,
        // finishes itself and hands over to MainActivity.
        login();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        startedActivity(MainActivity.class);
    }

    @Test
    public void loginButtonNeedsBothFieldsAndThePrivacyBox() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button login = activity.findViewById(R.id.btn_login);
        ((EditText) activity.findViewById(R.id.et_login_account)).setText(ACCOUNT);
        // The button stays disabled until both fields hold text; the privacy box plays no part in
        // enabling it, only in what the click does.
        assertFalse(login.isEnabled());
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(PASSWORD);
        assertTrue(login.isEnabled());

        // The privacy box is left unticked, so the click only toasts and no request may reach the
        // server.
        login.performClick();
        assertEquals("请勾选同意后再登录", ShadowToast.getTextOfLatestToast());
        assertTrue(server.getRequests().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = loginOnScreen(ACCOUNT, "wrong");
        // waitFor polls until the server's reply shows up as a toast; a failed login must leave
        // LOGIN_INFO unset and the screen open.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MApplication.getCacheObject("LOGIN_INFO"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginSavesAccountAndLoginAndOpensMainScreen() {
        // The account is padded with spaces while the cached ACCOUNT must equal the bare value, so
        // the screen trims the input before sending and saving it.
        LoginActivity activity = loginOnScreen(" " + ACCOUNT + " ", PASSWORD);
        startedActivity(MainActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals(ACCOUNT, MApplication.getCacheObject("ACCOUNT"));
        LoginInfo info = MApplication.getCacheObject("LOGIN_INFO");
        // 1001 is the steward id this account logs in as on the test server; MainActivityTest
        // looks up the push token under the same id.
        assertEquals(1001, info.getStewardId());
        assertTrue(info.getToken().length() > 0);

        // the account is filled in again after logging out
        MApplication.logout();
        // A new activity is built because the first one is finishing; its account field must be
        // filled during setup from the ACCOUNT value the login stored.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(ACCOUNT, ((EditText) again.findViewById(R.id.et_login_account)).getText().toString());
    }

    @Test
    public void privacyLinkOpensThePolicyPage() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapping the privacy text opens WebActivity; both its title and the URL its WebView
        // loaded are compared exactly, so changing either in the app breaks this test.
        activity.findViewById(R.id.tv_privacy).performClick();
        WebActivity web = startedActivity(WebActivity.class);
        assertEquals("居家养老服务APP隐私政策", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = web.findViewById(R.id.web_view);
        assertEquals("http://homecare-policy.example/", shadowOf(webView).getLastLoadedUrl());
    }
}
