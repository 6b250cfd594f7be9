/*
 * Shows toasts through the application context, so a toast can outlive the Activity that asked for
 * it; a null context shows nothing.
 */
package com.fenteren.hbms.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastManager {

    public static void showToast(Context context, String text, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }

    /**
     * 居中显示带成功/失败图标的 toast
     */
    public static void showToastWithStatus(Context context, String text, int duration, boolean success) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // getView can return null, as for text toasts on newer Android versions, so the status
        // icon is added only when the default message TextView is found.
        View view = toast.getView();
        TextView message = view == null ? null : view.findViewById(android.R.id.message);
        if (message != null) {
            message.setCompoundDrawablesWithIntrinsicBounds(0,
                    success ? android.R.drawable.checkbox_on_background : android.R.drawable.ic_delete, 0, 0);
        }
        toast.show();
    }
}
