/*
 * Tests the elder list page of MainActivity: loading, searching and opening an elder's devices.
 * openElderPage logs in, opens the page and keeps the page view and its RecyclerView in fields
 * that the other helpers read. Rows are compared as one string built by rows, so each check covers
 * the order and count of the laid-out rows as well as their texts.
 */
package com.fenteren.hbms.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenteren.hbms.R;
import com.fenteren.hbms.ScreenTestBase;
import com.fenteren.hbms.ui.activity.MainActivity;
import com.fenteren.hbms.ui.activity.OldDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(qualifiers = "h800dp") // a screen showing all the rows
public class OldListFragmentTest extends ScreenTestBase {
    private MainActivity main;
    private View page; // the list with its empty/error state
    private RecyclerView list;

    @Test
    public void searchFiltersEldersAndATapShowsTheirDevices() {
        openElderPage();
        // Order as the server lists the seed's elders.
        waitFor(() -> "张三;李四;王五;张秀英".equals(rows(list, R.id.tv_name)));
        // The third row's elder has one device.
        assertEquals("设备1： 其它设备 YG12-000301", devices(open(2)));

        search("张");
        waitFor(() -> "张三;张秀英".equals(rows(list, R.id.tv_name)));
        // A search asks for page 1 with page size 20; the request is logged with the key as typed.
        assertTrue(server.getRequests().contains("GET /old/list?search=张&page=1&page_size=20"));

        OldDetailActivity detail = open(0);
        assertEquals("张三", ((TextView) detail.findViewById(R.id.tv_old_name)).getText().toString());
        assertEquals("示例市东城区幸福路12号3单元401", ((TextView) detail.findViewById(R.id.tv_old_address)).getText().toString());
        assertEquals("设备1： 拉绳呼叫器 LS7-000101;设备2： 按键呼叫器 AJ41-000102", devices(detail));
    }

    @Test
    public void emptySearchResultOffersARetryWithTheTypedKey() {
        openElderPage();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        search("赵");
        TextView message = page.findViewById(R.id.tv_message);
        // A search with no match empties the list and shows the empty-state message.
        waitFor(() -> list.getAdapter().getItemCount() == 0 && "数据为空".equals(message.getText().toString()));

        ((EditText) main.findViewById(R.id.et_search)).setText("李");
        // The retry button must use the key now in the search field, not the one that gave the
        // empty result.
        page.findViewById(R.id.btn_attempt).performClick();
        waitFor(() -> "李四".equals(rows(list, R.id.tv_name)));
        assertTrue(server.getRequests().contains("GET /old/list?search=李&page=1&page_size=20"));
    }

    private void openElderPage() {
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_old).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page = main.findViewById(R.id.srrv);
        list = page.findViewById(R.id.recycler);
    }

    private void search(String key) {
        EditText search = main.findViewById(R.id.et_search);
        search.setText(key);
        // Calls the field's editor action with IME_ACTION_SEARCH, as the keyboard's search key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private OldDetailActivity open(int row) {
        // getChildAt counts laid-out rows only, which is why the class asks for a screen tall
        // enough to show every row.
        list.getChildAt(row).performClick();
        return startedActivity(OldDetailActivity.class);
    }

    private static String devices(OldDetailActivity detail) {
        RecyclerView devices = detail.findViewById(R.id.rv_devices);
        // Waits until every adapter item has a laid-out child, so rows sees all devices.
        waitFor(() -> devices.getChildCount() == devices.getAdapter().getItemCount());
        return rows(devices, R.id.tv_device_title, R.id.tv_device_type, R.id.tv_device_id);
    }

    /** The shown rows, their texts of the given views joined by a space, rows by ';'. */
    private static String rows(RecyclerView rv, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            for (int id : ids) {
                // Views in a row are joined by a space, with none after the last id; e.g. title,
                // type and id give "设备1： 其它设备 YG12-000301".
                s.append(((TextView) rv.getChildAt(i).findViewById(id)).getText()).append(id == ids[ids.length - 1] ? "" : " ");
            }
            // Rows are separated by ';', with none after the last row.
            s.append(i == rv.getChildCount() - 1 ? "" : ";");
        }
        return s.toString();
    }
}
