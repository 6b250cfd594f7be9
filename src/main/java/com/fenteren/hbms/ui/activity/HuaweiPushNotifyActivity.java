/*
 * Screen opened when a Huawei push notification is tapped. It reads the alarm_autoid string extra,
 * passes it in a map to PushUtils.onNotificationClicked and finishes at once.
 */
package com.fenteren.hbms.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenteren.hbms.R;
import com.fenteren.hbms.utils.PushUtils;
import com.fenteren.libcore.utils.MLog;

import java.util.HashMap;
import java.util.Map;

public class HuaweiPushNotifyActivity extends Activity {

    private static String TAG = HuaweiPushNotifyActivity.class.getCanonicalName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.i(TAG, "huawei push  notification clicked");
        setContentView(R.layout.activity_push);
        String alarmId = getIntent().getStringExtra("alarm_autoid");
        Map<String, String> extra = new HashMap<>();
        // A missing or empty id leaves the map empty instead of adding a null entry, so the
        // handler always receives a non-null map.
        if (!TextUtils.isEmpty(alarmId)) {
            extra.put("alarm_autoid", alarmId);
        }
        PushUtils.onNotificationClicked(this, extra);
        finish();

    }
}
