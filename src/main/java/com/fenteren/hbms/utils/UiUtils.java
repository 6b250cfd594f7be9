/*
 * Small helpers for colors, status bar height, edge-to-edge status bar styling and screen width,
 * each reading the resources or window of the given context.
 */
package com.fenteren.hbms.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class UiUtils {

    public static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * 状态栏高度
     */
    public static int getStatusBarHeightCompat(Context context) {
        // Looks up the platform dimen by name; getIdentifier returns 0 for an unknown name, and
        // the method then returns 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 内容延伸到状态栏下方(由页面自己的状态栏占位绘制颜色)
     *
     * @param colorRes 状态栏颜色，0 为默认透明
     */
    public static void fullScreen(Activity activity, @ColorRes int colorRes) {
        // setStatusBarColor and the system bar background flag exist only from Lollipop on, so
        // older devices are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Lays content out behind the status bar with stable insets, so the top of the layout sits
        // under the status bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(colorRes == 0 ? Color.TRANSPARENT : getColor(activity, colorRes));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
