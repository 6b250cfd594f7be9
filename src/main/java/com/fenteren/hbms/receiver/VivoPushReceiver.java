/*
 * Receives vivo push callbacks and forwards each pass-through message's parameter map to
 * PushUtils.onPushArrived, the same entry point the Xiaomi and Huawei handlers use.
 */
package com.fenteren.hbms.receiver;

import android.content.Context;

import com.fenteren.hbms.utils.PushUtils;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

public class VivoPushReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onReceiveRegId(Context context, String regId) {
        super.onReceiveRegId(context, regId);
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage msg) {
        super.onTransmissionMessage(context, msg);
        Map<String, String> extra = msg.getParams();

        PushUtils.onPushArrived(extra);
    }
}
