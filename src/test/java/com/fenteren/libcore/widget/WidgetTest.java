/*
 * Robolectric tests of click debouncing and of showing a dialog fragment after the activity state
 * has been saved. Both tests drive time and pending work by hand through the paused main looper.
 */
package com.fenteren.libcore.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fenteren.libcore.fragment.dialog.BaseDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AntiFastClickListener and BaseDialogFragment.showAllowStateLoss. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * Clicks come at 0 ms (kept), 0 ms (dropped), b at 0 ms (kept), 499 ms (dropped) and 500 ms
     * (kept). The 500 ms click is kept even though a click was dropped 1 ms earlier, so the window
     * counts from the last accepted click, per view.
     */
    @Test
    public void secondClickWithin500msOnTheSameViewIsDropped() {
        View a = new View(RuntimeEnvironment.getApplication()), b = new View(RuntimeEnvironment.getApplication());
        List<View> clicked = new ArrayList<>();
        // The method reference shows the listener's single abstract method takes the clicked View.
        AntiFastClickListener listener = clicked::add;
        a.setOnClickListener(listener);
        b.setOnClickListener(listener);
        a.performClick();
        a.performClick();
        b.performClick(); // another view is not blocked
        // On the paused looper, idleFor advances the clock that the listener measures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        a.performClick();
        assertEquals(Arrays.asList(a, b), clicked);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        a.performClick();
        assertEquals(Arrays.asList(a, b, a), clicked);
    }

    @Test
    public void showAllowStateLossAddsTheDialogEvenAfterStateIsSaved() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        BaseDialogFragment shown = new BaseDialogFragment();
        shown.showAllowStateLoss(fm, "shown");
        // Runs the pending fragment transaction so that the dialog exists and is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.getDialog().isShowing());

        // After the state is saved, a commit that does not allow state loss would throw
        // IllegalStateException.
        controller.pause().saveInstanceState(new Bundle()).stop();
        assertTrue(fm.isStateSaved());
        BaseDialogFragment late = new BaseDialogFragment();
        late.showAllowStateLoss(fm, "late");
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is added even though the activity is stopped. The dialog being shown is not
        // checked.
        assertSame(late, fm.findFragmentByTag("late"));
    }
}
