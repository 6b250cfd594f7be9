// Stand-in for the Huawei HMS push SDK (not served by any registry): the service the app's
// HuaweiMessageService extends; onMessageReceived and onNewToken are empty hooks for subclasses.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
