/*
 * Receives Xiaomi push callbacks and hands them to PushUtils. A notification's content is parsed
 * from JSON into a string map and passed to onPushArrived. A successful register result stores the
 * returned id through saveMiToken. Failures of registration or of any other command are only
 * logged.
 */
package com.fenteren.hbms.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.fenteren.hbms.MApplication;
import com.fenteren.hbms.utils.PushUtils;
import com.fenteren.libcore.gson.GsonUtils;
import com.fenteren.libcore.utils.MLog;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiPushReceiver extends PushMessageReceiver {
    /**
     * The tag is taken from the application class, so these log lines appear under that class's
     * name rather than this receiver's.
     */
    private static final String TAG = MApplication.class.getName();

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        MLog.d(TAG, "onNotificationMessageArrived=" + message);
        // Content is read as a JSON object with string values, so {"alarm_autoid":"12"} becomes a
        // map with one entry.
        Map extra = GsonUtils.fromJson(message.getContent(),
                new TypeToken<HashMap<String, String>>() {
                }.getType());
        PushUtils.onPushArrived(extra);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {

        MLog.v(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument, if there is one, carries the registration id; with no
        // arguments data stays null.
        String data = null;
        if (arguments != null && arguments.size() > 0) {
            data = arguments.get(0);
        }
        String reason = null;
        if ("register".equals(command)) {
            // Result code 0 marks success, and for command register with arguments [id] that id is
            // saved; otherwise the SDK's reason is kept for the log below.
            if (message.getResultCode() == 0) {
                String regId = data;
                MLog.i(TAG, "receive MiPush regId = " + regId);
                PushUtils.saveMiToken(regId);
            } else {
                reason = message.getReason();
            }
        } else {
            reason = message.getReason();
        }

        if (!TextUtils.isEmpty(reason)) {
            MLog.e(TAG, "mi push :" + reason);
        }
    }


}
