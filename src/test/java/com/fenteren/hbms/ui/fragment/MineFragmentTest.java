/*
 * Tests the steward page of MainActivity: the steward's details, the update check and download,
 * logout and feedback. openMinePage stores the given LoginInfo under LOGIN_INFO, builds
 * MainActivity, taps the page's button and keeps the MineFragment in mine. tap and dialog then
 * read that fragment, so each test opens the page first. Dialogs are found by type among the
 * page's child fragments, and text reads a TextView under a given root view.
 */
package com.fenteren.hbms.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fenteren.hbms.MApplication;
import com.fenteren.hbms.R;
import com.fenteren.hbms.ScreenTestBase;
import com.fenteren.hbms.bean.LoginInfo;
import com.fenteren.hbms.bean.UpdateBean;
import com.fenteren.hbms.net.retrofit.ServiceFactory;
import com.fenteren.hbms.ui.activity.FeedbackActivity;
import com.fenteren.hbms.ui.activity.LoginActivity;
import com.fenteren.hbms.ui.activity.MainActivity;
import com.fenteren.hbms.ui.dialog.ConfirmDialog;
import com.fenteren.hbms.ui.dialog.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

public class MineFragmentTest extends ScreenTestBase {
    /**
     * Set by openMinePage.
     */
    private Fragment mine;

    @Test
    public void showsTheStewardAndThatTheAppIsUpToDate() {
        LoginInfo info = login();
        openMinePage(info);
        assertEquals("丽萨", text(mine.getView(), R.id.tv_name));
        assertEquals("账号： lisa", text(mine.getView(), R.id.tv_account));
        assertEquals("13800000001", text(mine.getView(), R.id.tv_phone));
        assertEquals("城东服务站", text(mine.getView(), R.id.tv_store));
        assertEquals("站长", text(mine.getView(), R.id.tv_role));

        tap(R.id.btn_update);
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // When the app is up to date there is only a toast and no UpdateDialog among the child
        // fragments.
        assertNull(dialog(UpdateDialog.class));

        // a saved login without the steward's details still shows the page
        info.setStewardInfo(null);
        openMinePage(info);
        assertEquals("丽萨", text(mine.getView(), R.id.tv_name));
    }

    @Test
    public void newVersionIsDownloadedAndInstalled() throws Exception {
        byte[] apk = new byte[50_000];
        // The fixed seed 7 makes the package bytes the same on every run; they are later compared
        // byte for byte with the downloaded file.
        new Random(7).nextBytes(apk);
        server.publishVersion(6, 2, "1.1", "修复已知问题", apk);
        openMinePage(login());
        tap(R.id.btn_update);
        waitFor(() -> dialog(UpdateDialog.class) != null && dialog(UpdateDialog.class).getView() != null);
        View update = dialog(UpdateDialog.class).getView();
        // The installed version is shown beside the published one.
        assertEquals("1.0.0", text(update, R.id.tv_current_version));
        assertEquals("1.1", text(update, R.id.tv_new_version));
        assertEquals("修复已知问题", text(update, R.id.tv_update_content));

        // the server answers the download with an error: it is not installed, 立即更新 tries again
        UpdateBean bean = ReflectionHelpers.getField(dialog(UpdateDialog.class), "mUpdateBean");
        String apkUrl = bean.getApkUrl();
        bean.setApkUrl(apkUrl.replace(".apk", "-gone.apk"));
        update.findViewById(R.id.btn_update).performClick();
        waitFor(() -> "下载失败，请重试".equals(text(update, R.id.tv_hint)));
        // No install intent may start after a failed download.
        assertNull(shadowOf(app).getNextStartedActivity());
        bean.setApkUrl(apkUrl);
        update.findViewById(R.id.btn_update).performClick();
        // Progress at 100% marks a finished download, after which the install intent is expected.
        waitFor(() -> "100%".equals(text(update, R.id.tv_progress)));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over through the app's FileProvider with read permission granted
        // to the receiver.
        assertEquals("com.fenteren.hbms.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // file_paths.xml: <external-cache-path name="update" path="update" />
        assertArrayEquals(apk, Files.readAllBytes(new File(app.getExternalCacheDir(), install.getData().getPath()).toPath()));
    }

    @Test
    public void logoutAfterConfirmingEndsTheTokenAndOpensLogin() {
        LoginInfo info = login();
        info.getStewardInfo().setRole(0); // a steward who isn't the station's head
        openMinePage(info);
        // Role 0 must show a different label from the head-of-station role shown in the first
        // test.
        assertEquals("管家", text(mine.getView(), R.id.tv_role));

        tap(R.id.btn_logout);
        ConfirmDialog confirm = dialog(ConfirmDialog.class);
        assertEquals("确认退出登录？", text(confirm.getView(), R.id.tv_center_info));
        // Confirming clears LOGIN_INFO, starts LoginActivity and finishes MainActivity at once;
        // the server's logout request is only waited for afterwards.
        confirm.getView().findViewById(R.id.btn_ok).performClick();
        startedActivity(LoginActivity.class);
        assertNull(MApplication.getCacheObject("LOGIN_INFO"));
        assertTrue(mine.getActivity().isFinishing());

        waitFor(() -> server.getRequests().contains("POST /steward/logout"));
        MApplication.saveCacheObject("LOGIN_INFO", info); // the old token is no longer known to the server
        // blockingFirst waits on the test thread for the reply to a call made through the app's
        // own API service with the restored old login.
        assertEquals("11130", ServiceFactory.createApiService(app).getOldList(null, 1, 20).blockingFirst().getCode());
    }

    @Test
    public void feedbackNeedsBothFieldsAndThanksTheSteward() {
        openMinePage(login());
        tap(R.id.btn_feedback);
        FeedbackActivity feedback = startedActivity(FeedbackActivity.class);
        Button submit = feedback.findViewById(R.id.btn_feedback);
        EditText note = feedback.findViewById(R.id.et_note);
        EditText contact = feedback.findViewById(R.id.et_contact);
        note.setText("希望增加夜间模式");
        // With only the note filled, the button stays disabled: both fields are required.
        assertFalse(submit.isEnabled());
        contact.setText("13800000001");
        assertTrue(submit.isEnabled());

        submit.performClick();
        waitFor(() -> "谢谢您的反馈，我们将尽力为您改进".equals(ShadowToast.getTextOfLatestToast()));
        // After the thanks both fields are cleared, which disables the button again.
        assertEquals("", note.getText().toString());
        assertEquals("", contact.getText().toString());
        assertFalse(submit.isEnabled());
    }

    private void openMinePage(LoginInfo info) {
        MApplication.saveCacheObject("LOGIN_INFO", info);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        // Idling commits the page switch so the MineFragment is in the manager.
        shadowOf(Looper.getMainLooper()).idle();
        // findFirst().get() throws if no MineFragment was added.
        mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
    }

    private void tap(int id) {
        mine.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends DialogFragment> T dialog(Class<T> type) {
        // The page shows its dialogs through its child fragment manager; null means no dialog of
        // that type is showing.
        for (Fragment f : mine.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
