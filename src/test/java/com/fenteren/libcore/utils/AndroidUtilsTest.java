package com.fenteren.libcore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.InputFilter;
import android.widget.EditText;

import com.fenteren.libcore.gson.GsonUtils;
import com.fenteren.libcore.gson.adapter.Int2BooleanAdapter;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The utilities that lean on android.* (TextUtils, InputFilter, PackageManager, Handler). */
@RunWith(RobolectricTestRunner.class)
public class AndroidUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    static class Flags {
        @JsonAdapter(Int2BooleanAdapter.class)
        Boolean on;
        Boolean off;
    }

    @Test
    public void cashierFilterKeepsAValidAmount() {
        // Per the asserts below: at most 2 decimals and a value of at most 100.
        CashierInputFilter filter = new CashierInputFilter(2, 100);
        assertEquals("1.5", type(filter, "1..5"));   // a second dot
        assertEquals("5", type(filter, ".5"));       // a leading dot
        assertEquals("1.23", type(filter, "1.234")); // more than two decimals
        assertEquals("10", type(filter, "101"));     // over the max value
        assertEquals("100", type(filter, "100"));
        assertEquals("0.5", type(filter, "0a.5"));
        // After a leading zero only a dot is accepted.
        assertEquals("0", type(filter, "05"));       // no digit after a leading zero
        assertEquals("5", edit(filter, "1", 0, 1, "5"));          // the selection is replaced
        // The filter checks the whole resulting text, not just the typed character.
        assertEquals("10.5", edit(filter, "10.5", 0, 0, "1"));    // 110.5 is over the max value
        assertEquals("1.5", edit(filter, "1.5", 3, 3, "2.5"));    // a pasted second dot
        assertEquals("1.24", edit(filter, "1.23", 3, 4, "4"));    // a decimal replaced
        filter.setPositiveNum(true);
        assertEquals("5", type(filter, "05"));       // positive: no leading zero at all
    }

    @Test
    public void networkDelayReportsThePingsQualityAndDelay() throws InterruptedException {
        float[] result = new float[2];
        // A singleton: host, gap and listener persist across tests, so each is set here.
        NetworkDelay delay = NetworkDelay.getInstance();
        delay.setHost("localhost");
        delay.setGapTime(60_000);
        delay.setOnDelayUpdateListener((quality, averageDelay) -> {
            result[0] = quality;
            result[1] = averageDelay;
        });
        for (int round = 0; round < 2; round++) { // the second start comes after a cancel
            // Quality 0 counts as "no report yet", so reset it before each round.
            result[0] = 0;
            delay.startPing();
            for (int i = 0; i < 300 && result[0] == 0; i++) { // ten pings take about 9 s
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Cancelled before the asserts so no further ping runs after the test.
            delay.cancel();
            // On localhost every ping answers, so quality is 100 and the average stays well under
            // 100 ms.
            assertEquals(100f, result[0], 0f);
            assertTrue(result[1] > 0 && result[1] < 100);
        }
    }

    @Test
    public void numberFilterRefusesLeadingZero() {
        NumberInputFilter filter = new NumberInputFilter();
        assertEquals("0", type(filter, "07"));
        assertEquals("105", type(filter, "1-05"));
        assertEquals("12", edit(filter, "12", 0, 0, "0")); // a zero before the digits
        assertEquals("12", edit(filter, "12", 0, 1, "0")); // 02 is refused, the selection kept
    }

    @Test
    public void diffTimeComparesTheTwoTimes() {
        // The result is 1 when the first time is earlier, -1 when later, 0 when equal.
        assertEquals(0, TimeUtils.diffTime("2024-05-01 08:00:00", "2024-05-01 08:00:00"));
        assertEquals(-1, TimeUtils.diffTime("2024-05-01 08:00:01", "2024-05-01 08:00:00"));
        assertEquals(1, TimeUtils.diffTime("2024-04-30 23:59:59", "2024-05-01 08:00:00"));
    }

    @Test
    public void holidayPrefersLunarThenQingmingThenSolarThenTable() {
        assertEquals("春节", holiday(2024, 2, 10, false));
        assertEquals("中秋节", holiday(2020, 10, 1, false)); // also 国庆节: the lunar one wins
        assertEquals("清明节", holiday(2024, 4, 4, false));
        assertEquals("国庆节", holiday(2024, 10, 1, false));
        // A solar term is named only when showSolarTerm is true. The same date without it gives
        // "".
        assertEquals("惊蛰", holiday(2024, 3, 5, true));
        assertEquals("", holiday(2024, 3, 5, false));
        assertEquals("", holiday(2024, 3, 6, true));
        // the month+week+day table must not name a wrong Sunday: Father's day 2025 is 06-15, not 06-22
        assertEquals("", holiday(2025, 6, 22, false));
    }

    @Test
    public void versionComesFromTheManifest() {
        // These must match the versionCode and versionName of the test build's manifest.
        assertEquals(1, VersionUtils.getVersionCode(app));
        assertEquals("1.0.0", VersionUtils.getVersionName(app));
    }

    @Test
    public void gsonUtilsWithInt2BooleanAdapter() {
        Flags f = new Flags();
        f.on = true;
        // The adapter writes true as 1. The null "off" is left out, as Gson skips nulls by
        // default.
        assertEquals("{\"on\":1}", GsonUtils.toString(f));
        assertNull(GsonUtils.toString(null));
        assertTrue(GsonUtils.<Flags>fromJson("{\"on\":1}", Flags.class).on);
        assertFalse(GsonUtils.<Flags>fromJson("{\"on\":0}", Flags.class).on);
        assertTrue(GsonUtils.<Flags>fromJson("{\"on\":true}", Flags.class).on);
        assertFalse(GsonUtils.<Flags>fromJson("{\"on\":false}", Flags.class).on);
        // Only 0/1 and true/false are accepted. Any other string throws.
        assertThrows(JsonParseException.class, () -> GsonUtils.fromJson("{\"on\":\"yes\"}", Flags.class));
        assertNull(GsonUtils.fromJson("", Flags.class));

        // registered for Boolean (not null-safe wrapped): a null reads as false and parsing goes on
        Flags g = new GsonBuilder().registerTypeAdapter(Boolean.class, new Int2BooleanAdapter()).create()
                .fromJson("{\"off\":null,\"on\":1}", Flags.class);
        assertFalse(g.off);
        assertTrue(g.on);
    }

    /** Types the characters one by one into an EditText with the filter, as a user would. */
    private String type(InputFilter filter, String chars) {
        // A new EditText per call, so no text carries over between checks.
        EditText et = new EditText(app);
        et.setFilters(new InputFilter[]{filter});
        for (char c : chars.toCharArray()) {
            // Appended one character at a time, so the filter sees each keystroke separately.
            et.append(String.valueOf(c));
        }
        return et.getText().toString();
    }

    /** Puts s over [st, en) of the text, as a user does at the cursor or over a selection. */
    private String edit(InputFilter filter, String text, int st, int en, String s) {
        EditText et = new EditText(app);
        // The text is set before the filter is installed, so the starting text itself is not
        // filtered.
        et.setText(text);
        et.setFilters(new InputFilter[]{filter});
        // replace() runs the filter with the range [st, en) as the destination span.
        et.getText().replace(st, en, s);
        return et.getText().toString();
    }

    private static String holiday(int y, int m, int d, boolean showSolarTerm) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields and month is 0-based, so only y-m-d reaches Lunar.
        c.clear();
        c.set(y, m - 1, d);
        return HolidayUtil.getHoliday(new Lunar(c), showSolarTerm);
    }
}
