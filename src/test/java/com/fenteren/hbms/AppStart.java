/*
 * Smoke run of the real app under Robolectric. It starts the stub steward server on the port of
 * the base_url string resource and launches whichever activity the package's launch intent names.
 * It then walks the window's view tree and prints every visible TextView, showing its hint when
 * the text is empty. The server is stopped in finally, so it stops even when the launch throws.
 */
package com.fenteren.hbms;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenteren.hbms.stub.StewardServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 启动示例(默认测试不运行)：mvn test -Dtest=AppStart
 * 启动替代服务器，由 Robolectric 创建 MApplication 并打开清单中的启动页，打印页面上的文字。
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StewardServer server = new StewardServer(Uri.parse(app.getString(R.string.base_url)).getPort());
        server.start();
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The launcher class is known only from the launch intent at run time, hence the
            // unchecked cast; setup takes it through create, start and resume before its views are
            // read.
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println("== " + app.getClass().getSimpleName() + " started " + launcher.getSimpleName());
            print(activity.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Empty text falls back to the hint in brackets: an empty field hinted Account prints
            // [Account], and one with no hint prints [null].
            String text = tv.getText().length() > 0 ? tv.getText().toString() : "[" + tv.getHint() + "]";
            System.out.println(view.getClass().getSimpleName() + ": " + text + (view.isEnabled() ? "" : " (disabled)"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
