/*
 * Screen tests for one alarm at a time, each starting logged in against the seeded stub server.
 * Alarm 101 is open and taking it sets its status to 30. Alarm 105 is already disposed and shows
 * its record and photos, and id 999 is unknown and shows the error with a retry. A visit disposal
 * of 103 needs photos and a location fix, a remote one of 104 needs neither, and a photo above 300
 * kB is compressed before upload. Helpers fake a camera, build JPEGs of a chosen size, download
 * what was uploaded and click outside the anti-fast-click window.
 */
package com.fenteren.hbms.ui.activity;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenteren.hbms.R;
import com.fenteren.hbms.ScreenTestBase;
import com.fenteren.hbms.adapter.AlarmVisitingImgAdapter;
import com.fenteren.hbms.bean.AlarmRecodeInfo;
import com.fenteren.hbms.net.retrofit.ServiceFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Take an alarm, its detail, dispose it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real JPEG bytes for the camera and Luban
public class AlarmDisposeTest extends ScreenTestBase {

    @Before
    public void logIn() {
        // Every test starts with the login saved the way LoginActivity keeps it.
        login();
    }

    @Test
    public void takingAnAlarmSetsIt30AndOpensItsDetail() {
        AlarmRecodeInfo info = ServiceFactory.createApiService(app).getAlarmRecodeDetail(101).blockingFirst().getData();
        // newInstance starts the take screen from the application context, and startedActivity
        // turns that intent into a live activity.
        AlarmUnDisposedActivity.newInstance(app, info);
        AlarmUnDisposedActivity take = startedActivity(AlarmUnDisposedActivity.class);
        assertEquals("呼叫时间：2020-05-07 13:00:00", text(take, R.id.tv_alarm_date));
        assertEquals("地址：示例市东城区幸福路12号3单元401", text(take, R.id.tv_address));
        assertEquals("位置：卫生间", text(take, R.id.tv_bind_location));

        // click first advances the looper clock by a second, so this tap is accepted; the direct
        // performClick that follows lands inside the 500 ms window.
        click(take.findViewById(R.id.btn_dispose));
        take.findViewById(R.id.btn_dispose).performClick(); // a quick second tap is ignored
        AlarmDisposedDetailActivity detail = startedActivity(AlarmDisposedDetailActivity.class);
        assertEquals(30, server.getAlarm(101).get("alarm_status"));
        assertTrue(take.isFinishing());
        // The detail screen loads the alarm asynchronously, so its status text appears only after
        // the request returns.
        waitFor(() -> text(detail, R.id.tv_status).equals("状态: 处理中"));
        // just taken: the detail dials the elder
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        // Exactly one PUT for 101 in the whole log shows that the quick second tap sent nothing.
        assertEquals(1, server.getRequests().stream().filter("PUT /alarm/101"::equals).count());

        // taking it a second time is refused with the server's message
        AlarmUnDisposedActivity again = Robolectric.buildActivity(AlarmUnDisposedActivity.class, take.getIntent()).setup().get();
        click(again.findViewById(R.id.btn_dispose));
        waitFor(() -> "该报警已被接单".equals(ShadowToast.getTextOfLatestToast()));
        // A refused take leaves the screen open, unlike the successful take above, which finished
        // it.
        assertFalse(again.isFinishing());
    }

    @Test
    public void disposedAlarmShowsTheRecordAndAPhotoOpensFullScreen() {
        // shown returns only after the message view is gone, that is, once the detail loaded
        // without an error.
        AlarmDisposedDetailActivity a = shown(105);
        assertEquals("状态: 已处理", text(a, R.id.tv_status));
        assertEquals("上门", text(a, R.id.tv_dispose_action));
        assertEquals("老人起夜摔倒，已上门扶起并通知家属，无大碍。", text(a, R.id.et_note));
        // A disposed record is read-only: the note cannot take focus, and the action choices and
        // buttons are hidden.
        assertFalse(a.findViewById(R.id.et_note).isFocusable());
        assertEquals("位置: 示例市东城区和平街8号", text(a, R.id.tv_disposed_address));
        assertEquals("呼叫时间: 2020-05-05 08:30:00", text(a, R.id.tv_alarm_date));
        assertEquals("处理时间: 2020-05-05 08:33:00", text(a, R.id.tv_dispose_date));
        assertEquals("处理完成时间: 2020-05-05 09:05:00", text(a, R.id.tv_disposed_date));
        assertEquals(View.GONE, a.findViewById(R.id.rg_dispose_actions).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ctl_dispose_btn_contain).getVisibility());

        // The expected URL is read from the server's stored record rather than written out in the
        // test.
        List<?> urls = (List<?>) server.getAlarm(105).get("deal_imgs");
        assertEquals(2, images(a).getAdapter().getItemCount());
        // tile lays the list out first, so the holder for position 1 exists.
        View second = tile(a, 1);
        // Photo tiles of a disposed record have no delete control.
        assertEquals(View.GONE, second.findViewById(R.id.ctl_delete_contain).getVisibility());
        click(second.findViewById(R.id.iv_img));
        FullScreenCheckImgActivity full = startedActivity(FullScreenCheckImgActivity.class);
        assertEquals(urls.get(1), full.getIntent().getStringExtra(FullScreenCheckImgActivity.EXTRA_URL));
    }

    @Test
    public void openAlarmGoesToTheTakeScreenAndUnknownOneShowsTheError() {
        // The detail of an open alarm forwards to the take screen and finishes itself.
        AlarmDisposedDetailActivity open = detail(101);
        AlarmUnDisposedActivity take = startedActivity(AlarmUnDisposedActivity.class);
        assertTrue(open.isFinishing());
        assertEquals("位置：卫生间", text(take, R.id.tv_bind_location));

        // 999 is not in the seed, so the detail shows the server's message in message_view instead
        // of the record.
        AlarmDisposedDetailActivity unknown = detail(999);
        waitFor(() -> "报警记录不存在".equals(text(unknown, R.id.tv_message)));
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.message_view).getVisibility());
        click(unknown.findViewById(R.id.btn_attempt)); // retry asks again
        // The first load plus the retry make two GET requests for 999 in the log.
        waitFor(() -> server.getRequests().stream().filter("GET /alarm/999"::equals).count() == 2);
    }

    @Test
    public void visitNeedsPhotosAndTheLocationThenShowsTheRecord() throws Exception {
        AlarmDisposedDetailActivity.newInstance(app, 103, null);
        // The controller is kept so the test can destroy the screen at the end.
        ActivityController<AlarmDisposedDetailActivity> screen =
                Robolectric.buildActivity(AlarmDisposedDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AlarmDisposedDetailActivity a = screen.get();
        waitFor(() -> a.findViewById(R.id.message_view).getVisibility() == View.GONE);
        View submit = a.findViewById(R.id.loading_view_disposed);
        click(submit);
        // A visit submitted with no photo only shows a toast.
        assertEquals("请上传上门记录照片", ShadowToast.getTextOfLatestToast());

        // Each round adds one photo through the add tile at position 0, and after the third the
        // same tile answers with the limit toast.
        for (int i = 0; i < 3; i++) {
            takePhoto(a, jpeg(1));
        }
        click(tile(a, 0));
        assertEquals("最多上传三张", ShadowToast.getTextOfLatestToast());
        click(tile(a, 2).findViewById(R.id.ctl_delete_contain));
        // Three photos plus the add tile make 4 items, and deleting one photo leaves 3, so the add
        // tile shows again.
        assertEquals(3, images(a).getAdapter().getItemCount());
        // Copied because the adapter's list keeps changing; it must match deal_imgs once the
        // disposal succeeds.
        List<String> kept = new ArrayList<>(uploaded(a));

        // no location fix: refused, the alarm stays open
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        click(submit);
        waitFor(() -> "处理失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, server.getAlarm(103).get("alarm_status"));

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "示例市东城区长寿巷3号附近");
        // The Geocoder inside the location client is read by reflection and primed with one
        // address line, which comes back as end_address and on screen.
        shadowOf((Geocoder) ReflectionHelpers.getField(a.mLocationClient, "geocoder")).setFromLocation(Collections.singletonList(address));
        ((EditText) a.findViewById(R.id.et_note)).setText("已上门查看");
        click(submit);
        waitFor(() -> "状态: 已处理".equals(text(a, R.id.tv_status)));

        Map<String, Object> alarm = server.getAlarm(103);
        // After a visit disposal the server holds deal_type 1, the note, the geocoded address and
        // the kept photo URLs in their order.
        assertEquals(99, alarm.get("alarm_status"));
        assertEquals(1, alarm.get("deal_type"));
        assertEquals("已上门查看", alarm.get("note"));
        assertEquals("示例市东城区长寿巷3号附近", alarm.get("end_address"));
        assertEquals(kept, alarm.get("deal_imgs"));
        assertEquals("位置: 示例市东城区长寿巷3号附近", text(a, R.id.tv_disposed_address));
        screen.destroy(); // closing the screen stops the location client
        assertFalse(a.mLocationClient.isStarted());
    }

    @Test
    public void remoteDisposalNeedsNoPhotoOrLocation() {
        AlarmDisposedDetailActivity a = shown(104);
        click(a.findViewById(R.id.rb_distance));
        assertEquals(View.GONE, images(a).getVisibility());
        ((EditText) a.findViewById(R.id.et_note)).setText("电话确认无事");
        click(a.findViewById(R.id.loading_view_disposed));
        waitFor(() -> "状态: 已处理".equals(text(a, R.id.tv_status)));
        Map<String, Object> alarm = server.getAlarm(104);
        assertEquals(99, alarm.get("alarm_status"));
        // The remote choice made with rb_distance is stored as deal_type 2.
        assertEquals(2, alarm.get("deal_type"));
        assertEquals("电话确认无事", alarm.get("note"));
        assertEquals("远程", text(a, R.id.tv_dispose_action));
    }

    @Test
    public void photoOverTheLimitIsCompressedBeforeUploadOneUnderItIsNot() throws Exception {
        AlarmDisposedDetailActivity a = shown(104);
        // Example: jpeg(310) is 310 × 1024 = 317440 bytes, above the 300 × 1024 limit checked
        // below, and jpeg(290) is 296960 bytes, below it.
        byte[] over = jpeg(310);
        byte[] under = jpeg(290);
        // Taken first, the oversized photo ends up as uploaded(a).get(0).
        takePhoto(a, over);
        // the host grants only the first of the three permissions: no camera
        shadowOf(app).denyPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // Cleared so that what the next click starts can be read without earlier entries.
        shadowOf(app).clearNextStartedActivities();
        click(tile(a, 0));
        shadowOf(a).getNextStartedActivityForResult(); // the host's permission screen
        PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Only the first of the three permissions is granted, so the screen starts no camera and
        // shows the toast about granting permissions in app management.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_DENIED});
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertEquals("请求相关权限失败,请前往应用管理处授予权限", ShadowToast.getTextOfLatestToast());
        // the photo's file can't be made: the upload ends with a message
        File pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Replacing the pictures directory with a plain file makes the photo file impossible to
        // create.
        assertTrue(pictures.delete() && pictures.createNewFile());
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        click(tile(a, 0));
        waitFor(() -> "上传图片失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // The progress indicator is closed again after the failed upload.
        assertFalse(a.isProgressShow());
        // Deleting the blocking file lets the next photo be written.
        assertTrue(pictures.delete());
        takePhoto(a, under);
        byte[] sentOver = download(uploaded(a).get(0));
        // The uploaded copy of the 310 kB photo is under 300 kB and still decodes as an image,
        // while the 290 kB photo comes back byte for byte.
        assertTrue(sentOver.length < 300 * 1024);
        assertNotNull(BitmapFactory.decodeByteArray(sentOver, 0, sentOver.length));
        assertArrayEquals(under, download(uploaded(a).get(1)));
    }

    private AlarmDisposedDetailActivity detail(long id) {
        // Starts the detail from the application context with no alarm info, so the screen must
        // load the alarm by id.
        AlarmDisposedDetailActivity.newInstance(app, id, null);
        return startedActivity(AlarmDisposedDetailActivity.class);
    }

    private AlarmDisposedDetailActivity shown(long id) {
        AlarmDisposedDetailActivity a = detail(id);
        waitFor(() -> a.findViewById(R.id.message_view).getVisibility() == View.GONE);
        return a;
    }

    /** The camera answers the add tile with {@code photo} written where the app asked. */
    private void takePhoto(AlarmDisposedDetailActivity a, byte[] photo) throws Exception {
        // Permissions plus an activity that filters ACTION_IMAGE_CAPTURE in the default category
        // let the capture intent resolve to a camera.
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);

        // The new photo counts as uploaded only once the adapter's URL list has grown by one.
        int count = uploaded(a).size();
        click(tile(a, 0));
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        // mImageFile is the file the screen prepared; the capture intent's EXTRA_OUTPUT uri must
        // end in that file's name.
        File file = ReflectionHelpers.getField(a, "mImageFile");
        assertEquals(file.getName(), ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        // The photo is written to that file before RESULT_OK is delivered, as a camera app would
        // leave it.
        Files.write(file.toPath(), photo);
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> uploaded(a).size() == count + 1);
    }

    /** A real JPEG padded (after its end marker) to {@code kb} kB when that is bigger. */
    private static byte[] jpeg(int kb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 64 by 48 empty bitmap at quality 90 gives a small real JPEG. copyOf pads it with zero
        // bytes after the end marker and never cuts it when it is already larger.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] b = out.toByteArray();
        return Arrays.copyOf(b, Math.max(b.length, kb * 1024));
    }

    private static byte[] download(String url) throws Exception {
        // Fetches an uploaded file straight from the URL the stub server returned for it.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    private static List<String> uploaded(AlarmDisposedDetailActivity a) {
        // getImgs holds the URLs of the uploaded photos, in upload order.
        return ((AlarmVisitingImgAdapter) images(a).getAdapter()).getImgs();
    }

    private static RecyclerView images(Activity a) {
        return a.findViewById(R.id.rv_visiting_img);
    }

    private static View tile(Activity a, int position) {
        RecyclerView rv = images(a);
        // A measure and a fixed 1080 by 1000 layout create the holders;
        // findViewHolderForAdapterPosition returns null for a position without one.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks after the anti-fast-click interval. */
    private static void click(View v) {
        // One second of looper time is more than the 500 ms window, so the click is never dropped
        // as a fast repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
    }

    private static String text(Activity a, int id) {
        // Reads a TextView's current text as a String for equality checks.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
