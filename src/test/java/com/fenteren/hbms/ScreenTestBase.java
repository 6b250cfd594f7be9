package com.fenteren.hbms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.fenteren.hbms.bean.LoginInfo;
import com.fenteren.hbms.net.retrofit.ServiceFactory;
import com.fenteren.hbms.net.to.LoginTO;
import com.fenteren.hbms.stub.StewardServer;
import com.fenteren.hbms.ui.activity.LoginActivity;
import com.fenteren.libcore.utils.LifeCycleManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Screen tests: the app as Robolectric hosts it, against the steward server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    protected static final String ACCOUNT = "lisa";
    protected static final String PASSWORD = "123456";

    protected Application app;
    protected StewardServer server;

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        // EventBus and LifeCycleManager are process-wide: start each test without the previous test's subscribers
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        LifeCycleManager.get().finishAll();
        // FileProvider caches its roots statically, but each Robolectric test has its own files dir
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // seed() is read per test, so a subclass can start the server with other data.
        server = new StewardServer(Uri.parse(app.getString(R.string.base_url)).getPort(), seed());
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected Path seed() {
        // Relative path, resolved against the working directory of the test run.
        return Paths.get("stubs/server/seed.json");
    }

    /** Logs in through the app's ApiService and keeps the login as LoginActivity does. */
    protected LoginInfo login() {
        // blockingFirst holds the test thread until the stub answers, and a failed call fails the
        // test.
        LoginInfo info = ServiceFactory.createApiService(app).login(new LoginTO(ACCOUNT, PASSWORD)).blockingFirst().getData();
        // Stored under the keys LoginActivity uses, so screens opened afterwards see a logged-in
        // steward.
        MApplication.saveCacheObject("ACCOUNT", ACCOUNT);
        MApplication.saveCacheObject("LOGIN_INFO", info);
        return info;
    }

    /** Logs in on the login screen as the steward does, the privacy box ticked. */
    protected static LoginActivity loginOnScreen(String account, String password) {
        // setup() takes the activity through create, start and resume.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        ((CheckBox) activity.findViewById(R.id.rb_privacy)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /** Runs the main looper (advancing its clock) until the condition holds, 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline, because idleFor moves the looper clock by 100 ms per round
        // regardless of real time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                // The sleep gives network threads time to answer. idleFor then runs what they
                // posted to the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The activity started next (by any context), asserted to be {@code type}, created and resumed. */
    protected <T extends Activity> T startedActivity(Class<T> type) {
        // Peeked first, so the intent is only taken once one has been started.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
