/*
 * Checks what happens when an account is logged in twice. After login, a second login of the same
 * account leaves the saved token as the older one. Opening MainActivity then brings up
 * TokenErrorDialog, and its OK button clears the saved login, finishes the screen and starts
 * LoginActivity. The second test feeds BMSObserver.onError four errors directly and counts
 * TokenErrorEvent posts through an EventBus subscription on the test itself: only the 11140 server
 * code and a TokenTimeoutException post one.
 */
package com.fenteren.hbms.net.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenteren.hbms.MApplication;
import com.fenteren.hbms.R;
import com.fenteren.hbms.ScreenTestBase;
import com.fenteren.hbms.event.TokenErrorEvent;
import com.fenteren.hbms.net.to.LoginTO;
import com.fenteren.hbms.ui.activity.LoginActivity;
import com.fenteren.hbms.ui.activity.MainActivity;
import com.fenteren.hbms.ui.dialog.TokenErrorDialog;
import com.fenteren.libcore.http.exception.FenterenServerException;
import com.fenteren.libcore.http.exception.TokenTimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

public class KickOffTest extends ScreenTestBase {
    private int tokenErrors;

    @Test
    public void kickedOffStewardIsAskedToLogInAgain() {
        login();
        // the same account logs in on another phone: the saved token is now the older one
        ServiceFactory.createApiService(app).login(new LoginTO(ACCOUNT, PASSWORD)).blockingFirst();
        // The screen's own requests carry the saved token that the second login has superseded.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The dialog fragment is added before its view exists, so both are awaited before the view
        // is read.
        waitFor(() -> dialog(main) != null && dialog(main).getView() != null);
        TokenErrorDialog dialog = dialog(main);
        assertEquals("该账号已在别处登录，请重新登录",
                ((TextView) dialog.getView().findViewById(R.id.tv_center_info)).getText().toString());
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        // OK has removed the cached login info, finished MainActivity and started the login
        // screen.
        assertNull(MApplication.getCacheObject("LOGIN_INFO"));
        assertTrue(main.isFinishing());
        startedActivity(LoginActivity.class);
    }

    @Test
    public void onlyKickOffAndTokenTimeOutPostTokenErrorEvent() {
        // ScreenTestBase resets the default EventBus before each test, so this test is the only
        // subscriber. The counts are checked right after each onError, which works because
        // @Subscribe defaults to delivery on the posting thread.
        EventBus.getDefault().register(this);
        // Server codes are compared as strings; among them, only 11140 posts the event.
        new BMSObserver<Object>().onError(new FenterenServerException("11140", "账号已在别处登录"));
        assertEquals(1, tokenErrors);
        new BMSObserver<Object>().onError(new TokenTimeoutException("登录已过期，请重新登录"));
        assertEquals(2, tokenErrors);
        new BMSObserver<Object>().onError(new FenterenServerException("10040", "报警记录不存在"));
        new BMSObserver<Object>().onError(new IOException("reset"));
        assertEquals(2, tokenErrors);
    }

    @Subscribe
    public void onTokenError(TokenErrorEvent event) {
        tokenErrors++;
    }

    private static TokenErrorDialog dialog(MainActivity main) {
        // Scans the current fragments and returns null until the dialog has been added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TokenErrorDialog) {
                return (TokenErrorDialog) f;
            }
        }
        return null;
    }
}
