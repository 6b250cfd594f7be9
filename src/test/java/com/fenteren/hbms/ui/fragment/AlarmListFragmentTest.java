/*
 * Exercises the alarm page's three list tabs inside MainActivity against the test server. launch
 * builds MainActivity and stores each tab's root view in tabs, which recycler, item and the state
 * lookups read, so launch must run before them. The seed override gives the paging test its own
 * data: a temp JSON copy of the normal seed with 25 open emergency alarms, so one page of 20 fills
 * and a second page loads. Requests are matched as exact strings built by query, so show_page,
 * page and page_size=20 are all part of each check.
 */
package com.fenteren.hbms.ui.fragment;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.fenteren.hbms.R;
import com.fenteren.hbms.ScreenTestBase;
import com.fenteren.hbms.adapter.FragmentAdapter;
import com.fenteren.hbms.bean.AlarmRecodeInfo;
import com.fenteren.hbms.event.AlarmEvent;
import com.fenteren.hbms.ui.activity.AlarmDisposedDetailActivity;
import com.fenteren.hbms.ui.activity.AlarmUnDisposedActivity;
import com.fenteren.hbms.ui.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class AlarmListFragmentTest extends ScreenTestBase {
    /**
     * Lets seed() choose its data by the name of the running test method.
     */
    @Rule
    public TestName name = new TestName();
    /**
     * Root views of the three tab fragments, filled by launch.
     */
    private View[] tabs;

    /** For the paging test: 25 open emergency alarms (101, 103 and 23 more) and no open normal one. */
    @Override
    protected Path seed() {
        // Only tests whose names start with "paging" get the altered seed; every other test uses
        // the base file as it is.
        if (!name.getMethodName().startsWith("paging")) {
            return super.seed();
        }
        try {
            JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(super.seed()), UTF_8)).getAsJsonObject();
            JsonArray alarms = seed.getAsJsonArray("alarms");
            // Index 3 is removed before index 1 so the first removal does not shift the second: in
            // [101, 102, 103, 104, …] remove(3) drops 104, then remove(1) drops 102.
            alarms.remove(3); // 104
            alarms.remove(1); // 102
            // Each copy of the first alarm (101) gets id 200 to 222 and a minute from 10:00 to
            // 10:22, so 101, 103 and 23 copies make 25.
            for (int i = 0; i < 23; i++) {
                JsonObject a = alarms.get(0).getAsJsonObject().deepCopy();
                a.addProperty("alarm_autoid", 200 + i);
                // %02d keeps the minute two digits wide, e.g. i = 5 gives "2020-04-01 10:05:00".
                a.addProperty("alarm_time", String.format("2020-04-01 10:%02d:00", i));
                alarms.add(a);
            }
            Path file = Files.createTempFile("seed", ".json");
            // The temp seed file is removed when the JVM exits.
            file.toFile().deleteOnExit();
            return Files.write(file, seed.toString().getBytes(UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void tabsShowTheServersListsAndATapOpensTheAlarm() {
        login();
        MainActivity main = launch();
        TabLayout tabLayout = main.findViewById(R.id.tab);
        String[] titles = {"紧急呼叫", "普通呼叫", "呼叫记录"};
        String[] pages = {"app_emergency", "app_normal", "app_list"};
        // Row counts each tab must reach with the default seed.
        int[] counts = {2, 2, 6};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabLayout.getTabAt(i).getText().toString());
            int count = counts[i];
            RecyclerView rv = recycler(i);
            // count and rv are captured by the lambda, so they must be effectively final locals.
            waitFor(() -> rv.getAdapter().getItemCount() == count);
            // Each tab must have sent its own first-page request.
            assertTrue(server.getRequests().contains(query(pages[i], 1)));
        }
        assertEquals("张三", ((TextView) item(0, 0).findViewById(R.id.tv_old_name)).getText().toString());

        // An alarm with status 0 opens AlarmUnDisposedActivity with the whole record as a
        // parcelable extra; statuses 30 and 99 open the detail screen with only the id.
        item(0, 0).performClick(); // 101, status 0
        AlarmUnDisposedActivity unDisposed = startedActivity(AlarmUnDisposedActivity.class);
        AlarmRecodeInfo info = unDisposed.getIntent().getParcelableExtra(AlarmUnDisposedActivity.EXTRA_ALARM_INFO);
        assertEquals(101, info.getAlarmAutoid());
        item(0, 1).performClick(); // 103, status 30
        assertEquals(103, startedActivity(AlarmDisposedDetailActivity.class).getIntent().getLongExtra("extra_alarm_auto_id", 0));
        // Row 4 of the record tab may be off screen; scrolling and idling lays out its view
        // holder, which findViewHolderForAdapterPosition would otherwise return as null.
        recycler(2).scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        item(2, 4).performClick(); // 105, status 99
        assertEquals(105, startedActivity(AlarmDisposedDetailActivity.class).getIntent().getLongExtra("extra_alarm_auto_id", 0));
    }

    @Test
    public void pagingRefreshAlarmEventAndTheEmptyState() {
        login();
        launch();
        RecyclerView rv = recycler(0);
        // The first page holds 20 of the 25 alarms; loadMore then fetches page 2.
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        loadMore(rv);
        assertTrue(server.getRequests().contains(query("app_emergency", 2)));

        // an AlarmEvent, as a push posts it, reloads the three lists from page 1
        rv.scrollToPosition(0);
        // The request count is taken before posting, so the three reload requests are counted from
        // here.
        int before = server.getRequests().size();
        EventBus.getDefault().postSticky(new AlarmEvent(101));
        // One reload request per tab.
        waitFor(() -> server.getRequests().size() == before + 3);
        assertTrue(server.getRequests().subList(before, before + 3).contains(query("app_emergency", 1)));
        // The reload starts again from page 1, so the list drops back to 20 rows.
        waitFor(() -> rv.getAdapter().getItemCount() == 20);

        // so does pulling to refresh
        loadMore(rv);
        rv.scrollToPosition(0);
        SwipeRefreshLayout refresh = tabs[0].findViewById(R.id.refresh_layout);
        // Calls SwipeRefreshLayout's private listener directly, as a pull gesture would, without
        // simulating touch.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // Also waits for the refresh indicator to stop.
        waitFor(() -> rv.getAdapter().getItemCount() == 20 && !refresh.isRefreshing());

        // no open normal alarm: "数据为空", 刷新 asks again
        TextView message = tabs[1].findViewById(R.id.tv_message);
        waitFor(() -> "数据为空".equals(message.getText().toString()));
        TextView attempt = tabs[1].findViewById(R.id.btn_attempt);
        assertEquals("刷新", attempt.getText().toString());
        // The count is taken before the click, so exactly one more identical page-1 request proves
        // the button reloaded.
        int normal = count(query("app_normal", 1));
        attempt.performClick();
        waitFor(() -> count(query("app_normal", 1)) == normal + 1);
    }

    @Test
    public void errorStateRetriesOnceTheServerIsBack() {
        login();
        // The server is stopped before launch, so the first load fails and tab 0 shows the error
        // text with a retry button.
        server.stop();
        launch();
        TextView message = tabs[0].findViewById(R.id.tv_message);
        waitFor(() -> "连接服务器失败".equals(message.getText().toString()));
        TextView attempt = tabs[0].findViewById(R.id.btn_attempt);
        assertEquals("重试", attempt.getText().toString());

        // With the server back, the retry request succeeds and returns the seed's two emergency
        // alarms.
        server.start();
        attempt.performClick();
        RecyclerView rv = recycler(0);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, tabs[0].findViewById(R.id.refresh_layout).getVisibility());
        rv.getAdapter().notifyItemChanged(0); // a changed row keeps the list shown
        assertEquals(View.VISIBLE, tabs[0].findViewById(R.id.refresh_layout).getVisibility());

        // with items shown a failed refresh keeps them and toasts the message
        server.stop();
        SwipeRefreshLayout refresh = tabs[0].findViewById(R.id.refresh_layout);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        waitFor(() -> "连接服务器失败".equals(ShadowToast.getTextOfLatestToast()));
        // The two rows loaded earlier stay in the adapter after the failed refresh.
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    /** MainActivity as the app opens it; its first page is AlarmFragment with the three list pages. */
    private MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first fragment in the manager is taken to be AlarmFragment, the start page
        // MainActivityTest checks.
        AlarmFragment alarm = (AlarmFragment) main.getSupportFragmentManager().getFragments().get(0);
        ViewPager pager = alarm.getView().findViewById(R.id.viewpager);
        tabs = new View[3];
        for (int i = 0; i < 3; i++) {
            // Relies on getItem returning the fragments the pager already shows, whose views exist
            // after setup.
            tabs[i] = ((FragmentAdapter) pager.getAdapter()).getItem(i).getView();
        }
        return main;
    }

    private static void loadMore(RecyclerView rv) {
        // Index 19 is the last row of the first page; reaching it triggers page 2, and the wait
        // ends once all 25 rows are in.
        rv.scrollToPosition(19);
        waitFor(() -> rv.getAdapter().getItemCount() == 25);
    }

    private RecyclerView recycler(int tab) {
        return tabs[tab].findViewById(R.id.recycler);
    }

    private View item(int tab, int position) {
        // Throws if the row has not been laid out, so callers scroll first where needed.
        return recycler(tab).findViewHolderForAdapterPosition(position).itemView;
    }

    private int count(String request) {
        int n = 0;
        for (String r : server.getRequests()) {
            // Counts exact matches only, and a request sent twice counts twice.
            n += r.equals(request) ? 1 : 0;
        }
        return n;
    }

    private static String query(String showPage, int page) {
        // E.g. query("app_emergency", 2) gives "GET
        // /alarm/list?show_page=app_emergency&page=2&page_size=20".
        return "GET /alarm/list?show_page=" + showPage + "&page=" + page + "&page_size=20";
    }
}
