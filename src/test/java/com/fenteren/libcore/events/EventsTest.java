/*
 * Tests four core-library pieces under Robolectric, with no app server. The test instance itself
 * subscribes on the default EventBus and collects each delivered event in received. Ping, Pong and
 * Note supply the ids and classes by which EventHelper remembers its last events. Loop takes its
 * tasks from a static list set before the service is built, and Counting only counts its runs so
 * that scheduling can be checked.
 */
package com.fenteren.libcore.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import com.fenteren.libcore.livedata.SingleLiveEvent;
import com.fenteren.libcore.service.LoopService;
import com.fenteren.libcore.task.PollingTask;
import com.fenteren.libcore.utils.LifeCycleManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** EventHelper, LoopService with PollingTask, SingleLiveEvent, LifeCycleManager. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * An IDEvent whose getId returns the fixed id it was built with.
     */
    static class Ping implements IDEvent {
        private final int id;

        Ping(int id) {
            this.id = id;
        }

        @Override
        public Integer getId() {
            return id;
        }
    }

    /**
     * Shares ids with Ping, so it shows that last events are kept per class as well as per id.
     */
    static class Pong extends Ping {
        Pong(int id) {
            super(id);
        }
    }

    static class Note implements Event {
    }

    public static class Loop extends LoopService {
        /**
         * Static because Robolectric creates the service instance itself; it must be set before
         * buildService.
         */
        static List<PollingTask> tasks;

        @Override
        public List<PollingTask> getPollingTask() {
            return tasks;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    static class Counting extends PollingTask {
        final AtomicInteger runs = new AtomicInteger();

        Counting(long period, long delay) {
            // Period and delay in milliseconds as the tests use them: a delay of 0 makes the task
            // ready at once, 60_000 keeps it waiting.
            super(null, period, delay);
        }

        @Override
        protected void internalExecute() {
            runs.incrementAndGet();
        }
    }

    /**
     * Filled by both subscriber methods in delivery order.
     */
    private final List<Object> received = new ArrayList<>();

    @Subscribe
    public void onPing(Ping p) {
        received.add(p);
    }

    @Subscribe(sticky = true)
    public void onNote(Note n) {
        received.add(n);
    }

    @Test
    public void eventHelperDeliversAndKeepsTheLastEventPerIdAndClass() {
        EventHelper helper = EventHelper.getInstance();
        // EventHelper is a singleton, so clearing first drops events kept from other tests.
        helper.clear();
        EventBus.getDefault().register(this);
        Ping a = new Ping(1), b = new Ping(1), c = new Ping(2), d = new Pong(1);
        EventHelper.post(a);
        EventHelper.post(b);
        EventHelper.post(c);
        EventHelper.post(d);
        // A Pong is also a Ping, so onPing receives d as well.
        assertEquals(Arrays.asList(a, b, c, d), received);
        // b replaced a under id 1 and class Ping; d has id 1 too but is stored under Pong, leaving
        // b in place.
        assertSame(b, helper.getLastEvent(1, Ping.class));
        assertSame(c, helper.getLastEvent(2, Ping.class));
        assertSame(d, helper.getLastEvent(1, Pong.class));
        assertNull(helper.getLastEvent(3, Ping.class));

        // an Event is sticky: a subscriber registering later still gets it
        EventBus.getDefault().unregister(this);
        Note n = new Note();
        EventHelper.post(n);
        // Registering delivers the sticky n to onNote at once; it sits at index 4 because four
        // Pings came before.
        EventBus.getDefault().register(this);
        EventBus.getDefault().unregister(this);
        assertSame(n, received.get(4));
    }

    @Test
    public void loopServiceRunsReadyTasksAndSchedulesTheNextRun() throws Exception {
        Counting soon = new Counting(300, 0), later = new Counting(300, 60_000);
        assertTrue(soon.isReadyToStart());
        assertFalse(later.isReadyToStart());
        Loop.tasks = Arrays.asList(soon, later);
        ServiceController<Loop> service = Robolectric.buildService(Loop.class).create().startCommand(0, 1);
        // LoopService's private handler looper; idling it runs the work queued by the start
        // command.
        Looper looper = ReflectionHelpers.getField(service.get(), "mServiceLooper");
        shadowOf(looper).idle();
        assertEquals(1, soon.runs.get());
        assertEquals(0, later.runs.get());
        assertFalse(soon.isReadyToStart());
        // next run when `soon` is due again, not at `later`'s time nor the 5 min default
        long next = shadowOf(looper).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue("next run in " + next, next > 0 && next <= 300);

        Thread.sleep(300); // PollingTask keeps System.currentTimeMillis()
        // idleFor advances Robolectric's clock so the scheduled run fires, while the sleep before
        // it lets wall-clock time pass.
        shadowOf(looper).idleFor(Duration.ofMillis(300));
        assertEquals(2, soon.runs.get());
        assertEquals(0, later.runs.get());
        service.destroy();
    }

    @Test
    public void singleLiveEventDeliversEachValueOnce() {
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SingleLiveEvent<String> event = new SingleLiveEvent<>();
        List<String> first = new ArrayList<>(), second = new ArrayList<>();
        event.setValue("a");
        // A value set before observing reaches the first observer.
        event.observe(owner, first::add);
        assertEquals(Arrays.asList("a"), first);
        event.observe(owner, second::add); // registering again does not replay "a"
        assertTrue(second.isEmpty());

        event.setValue("b");
        event.postValue("c");
        // postValue is delivered through the main looper, hence the idle; the assertions expect
        // second to get both values in order and first to get neither.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("b", "c"), second);
        assertEquals(Arrays.asList("a"), first);
    }

    @Test
    public void lifeCycleManagerTracksAndFinishesActivities() {
        LifeCycleManager manager = LifeCycleManager.get();
        // LifeCycleManager is a singleton, so finishing everything first drops activities left
        // from other tests.
        manager.finishAll();
        String name = FragmentActivity.class.getName();
        ActivityController<FragmentActivity> gone = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Activities are tracked by class name from setup until destroy.
        assertTrue(manager.isActivityAdd(name));
        gone.pause().stop().destroy();
        assertFalse(manager.isActivityAdd(name));

        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A plain Activity is tracked as well as a FragmentActivity.
        Activity b = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(manager.isActivityAdd(name));
        // Finishes every tracked activity and stops tracking them.
        manager.finishAll();
        assertTrue(a.isFinishing());
        assertTrue(b.isFinishing());
        assertFalse(manager.isActivityAdd(name));
        assertFalse(manager.isActivityAdd(Activity.class.getName()));
    }
}
