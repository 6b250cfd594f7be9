/*
 * Checks MainActivity's bottom bar and its push-token upload. The helpers find each page fragment
 * by type in the support fragment manager and tap a bar button, then run the main looper so the
 * fragment transaction is done before the next check. Pages are added lazily: at start only
 * AlarmFragment exists, and switching back reuses the instance already added.
 */
package com.fenteren.hbms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.fenteren.hbms.MApplication;
import com.fenteren.hbms.R;
import com.fenteren.hbms.ScreenTestBase;
import com.fenteren.hbms.ui.fragment.AlarmFragment;
import com.fenteren.hbms.ui.fragment.MineFragment;
import com.fenteren.hbms.ui.fragment.OldListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends ScreenTestBase {

    @Test
    public void bottomBarSwitchesPagesAndStoredPushTokenIsSent() {
        login();
        // The token is saved under DEVICE_TOKEN before launch; the final waitFor polls the server
        // until it is stored for steward 1001.
        MApplication.saveCacheObject("DEVICE_TOKEN", "mi-token-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertShown(main, AlarmFragment.class);
        // The other two pages must not be added until their buttons are first tapped.
        assertNull(page(main, OldListFragment.class));
        assertNull(page(main, MineFragment.class));

        Fragment alarm = page(main, AlarmFragment.class);
        tap(main, R.id.rb_old);
        assertShown(main, OldListFragment.class);
        tap(main, R.id.rb_mine);
        assertShown(main, MineFragment.class);
        tap(main, R.id.rb_alarm);
        assertShown(main, AlarmFragment.class);
        // Returning to the alarm page must show the fragment already added rather than create a
        // new one.
        assertEquals(alarm, page(main, AlarmFragment.class));

        waitFor(() -> "mi-token-1".equals(server.getPushToken(1001)));
    }

    @Test
    public void withoutStoredPushTokenNothingIsSent() {
        login();
        Robolectric.buildActivity(MainActivity.class).setup();
        // the alarm lists load after the push token would have been sent
        waitFor(() -> server.getRequests().stream().filter(r -> r.startsWith("GET /alarm/list")).count() == 3);
        assertFalse(server.getRequests().stream().anyMatch(r -> r.contains("push_token")));
        assertNull(server.getPushToken(1001));
    }

    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // A click only queues the fragment transaction; idling the main looper commits it before
        // assertShown looks at the pages.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page of that type is added and shown, the other pages are hidden or not added yet. */
    private static void assertShown(MainActivity main, Class<?> type) {
        for (Class<?> t : new Class<?>[]{AlarmFragment.class, OldListFragment.class, MineFragment.class}) {
            Fragment f = page(main, t);
            // The failure message is the class name, so it names the page in the wrong state; the
            // expected type must be added and visible, every other type either hidden or absent.
            assertEquals(t.getSimpleName(), t == type, f != null && f.isAdded() && !f.isHidden());
        }
    }

    private static Fragment page(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        // null means no fragment of that type has been added yet.
        return null;
    }
}
