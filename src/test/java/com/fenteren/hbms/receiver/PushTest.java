/*
 * Calls each push entry point of the app directly and checks the effects in the stub server's
 * request log. The first test counts GET /alarm/list requests: opening MainActivity makes three,
 * and every alarm message must add three more, so the expected totals step 3, 6, 9 up to 18. The
 * second test feeds registration results and a new token, logs in through the screen after each
 * one, and reads the push token the server holds for user 1001. The third opens
 * HuaweiPushNotifyActivity once logged out and once logged in.
 */
package com.fenteren.hbms.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenteren.hbms.MApplication;
import com.fenteren.hbms.ScreenTestBase;
import com.fenteren.hbms.bean.AlarmRecodeInfo;
import com.fenteren.hbms.service.HuaweiMessageService;
import com.fenteren.hbms.service.OppoAppPushService;
import com.fenteren.hbms.service.OppoPushService;
import com.fenteren.hbms.ui.activity.AlarmDisposedDetailActivity;
import com.fenteren.hbms.ui.activity.AlarmUnDisposedActivity;
import com.fenteren.hbms.ui.activity.HuaweiPushNotifyActivity;
import com.fenteren.hbms.ui.activity.LoginActivity;
import com.fenteren.hbms.ui.activity.MainActivity;
import com.heytap.msp.push.mode.DataMessage;
import com.huawei.hms.push.RemoteMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.Map;

public class PushTest extends ScreenTestBase {
    /**
     * Both forms carry alarm 101: JSON content for entry points that receive a string, and a
     * key/value map for those that receive extras.
     */
    private static final String ALARM = "{\"alarm_autoid\":\"101\"}";
    private static final Map<String, String> EXTRA = Collections.singletonMap("alarm_autoid", "101");

    @Test
    public void alarmMessagesOfEveryMakerReloadTheOpenAlarmLists() {
        login();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Three list requests mark MainActivity as loaded. Each message below must add exactly
        // three more, otherwise the next total is never hit and the wait fails after 10 s.
        waitFor(() -> lists() == 3);

        MiPushMessage mi = new MiPushMessage();
        mi.setContent(ALARM);
        new MiPushReceiver().onNotificationMessageArrived(app, mi);
        waitFor(() -> lists() == 6);

        UnvarnishedMessage vivo = new UnvarnishedMessage();
        vivo.setParams(EXTRA);
        new VivoPushReceiver().onTransmissionMessage(app, vivo);
        waitFor(() -> lists() == 9);

        DataMessage oppo = new DataMessage();
        oppo.setContent(ALARM);
        // OppoPushService and OppoAppPushService are Android services, so Robolectric builds and
        // creates each one before processMessage receives the same message.
        Robolectric.buildService(OppoPushService.class).create().get().processMessage(app, oppo);
        waitFor(() -> lists() == 12);
        Robolectric.buildService(OppoAppPushService.class).create().get().processMessage(app, oppo);
        waitFor(() -> lists() == 15);

        // HuaweiMessageService takes the data map through a RemoteMessage and ends this chain at
        // 18.
        Robolectric.buildService(HuaweiMessageService.class).create().get().onMessageReceived(new RemoteMessage(EXTRA));
        waitFor(() -> lists() == 18);
    }

    @Test
    public void registeredTokensAreSentByTheNextLogin() {
        MiPushReceiver receiver = new MiPushReceiver();
        // A non-zero result code leaves the reg id unused: the next login sends no token, whereas
        // result code 0 below is stored.
        receiver.onReceiveRegisterResult(app, register(70000001, "rejected"));
        loginThroughTheScreen();
        assertNull(server.getPushToken(1001));

        receiver.onReceiveRegisterResult(app, register(0, "mi-reg-id"));
        loginThroughTheScreen();
        assertEquals("mi-reg-id", server.getPushToken(1001));

        // A token from HuaweiMessageService.onNewToken replaces the earlier reg id on the server
        // at the next login.
        Robolectric.buildService(HuaweiMessageService.class).create().get().onNewToken("hw-token");
        loginThroughTheScreen();
        assertEquals("hw-token", server.getPushToken(1001));
    }

    @Test
    public void huaweiNotificationClickOpensTheAlarmOrTheLoginScreen() {
        Intent click = new Intent(app, HuaweiPushNotifyActivity.class).putExtra("alarm_autoid", "101");
        // Logged out, the notify screen finishes at once and sends the user to LoginActivity.
        assertTrue(Robolectric.buildActivity(HuaweiPushNotifyActivity.class, click).setup().get().isFinishing());
        startedActivity(LoginActivity.class);

        login();
        Robolectric.buildActivity(HuaweiPushNotifyActivity.class, click).setup();
        startedActivity(AlarmDisposedDetailActivity.class); // 101 is open: it goes on to the take-alarm screen
        AlarmUnDisposedActivity unDisposed = startedActivity(AlarmUnDisposedActivity.class);
        // The take screen receives the alarm as a Parcelable extra whose id matches the
        // notification's alarm_autoid.
        AlarmRecodeInfo info = unDisposed.getIntent().getParcelableExtra(AlarmUnDisposedActivity.EXTRA_ALARM_INFO);
        assertEquals(101, info.getAlarmAutoid());
    }

    private int lists() {
        int n = 0;
        for (String r : server.getRequests()) {
            // Counts only list requests with a query string, across the whole log since the server
            // started.
            n += r.startsWith("GET /alarm/list?") ? 1 : 0;
        }
        return n;
    }

    private static MiPushCommandMessage register(long resultCode, String regId) {
        MiPushCommandMessage message = new MiPushCommandMessage();
        message.setCommand("register");
        message.setResultCode(resultCode);
        // The reg id travels as the first command argument of the register command.
        message.setCommandArguments(Collections.singletonList(regId));
        return message;
    }

    private void loginThroughTheScreen() {
        // Logging out clears the saved login, so the login screen really logs in and sends
        // whatever token is stored at that moment. The wait ends as soon as the screen starts its
        // next activity.
        MApplication.logout();
        loginOnScreen(ACCOUNT, PASSWORD);
        waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
    }
}
