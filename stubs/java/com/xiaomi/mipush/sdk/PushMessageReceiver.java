// Stand-in for the Xiaomi push SDK (not served by any registry): the base receiver the app's
// MiPushReceiver extends. The push service belongs to the host, so onReceive does nothing;
// the callbacks are empty hooks for subclasses.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
