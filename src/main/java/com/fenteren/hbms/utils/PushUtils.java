/*
 * Common entry points for vendor push channels. An incoming alarm id posts a sticky AlarmEvent,
 * the device push token is cached for later upload, OPPO JSON content is parsed into a map first,
 * and a notification tap opens the alarm detail, the main page or the login page, depending on the
 * login state and the payload.
 */
package com.fenteren.hbms.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fenteren.hbms.MApplication;
import com.fenteren.hbms.bean.LoginInfo;
import com.fenteren.hbms.event.AlarmEvent;
import com.fenteren.hbms.ui.activity.AlarmDisposedDetailActivity;
import com.fenteren.hbms.ui.activity.LoginActivity;
import com.fenteren.hbms.ui.activity.MainActivity;
import com.fenteren.libcore.gson.GsonUtils;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 各厂商推送的统一处理
 */
public class PushUtils {

    public static final String KEY_ALARM_AUTO_ID = "alarm_autoid";

    /**
     * 收到推送：报警推送刷新报警列表
     */
    public static void onPushArrived(Map extra) {
        // The value is read as an Object and turned into text with toString before it is checked
        // and parsed.
        Object alarmAutoid = extra == null ? null : extra.get(KEY_ALARM_AUTO_ID);
        if (alarmAutoid != null && !TextUtils.isEmpty(alarmAutoid.toString())) {
            // Sticky, so a subscriber that registers after the push still receives the latest
            // AlarmEvent.
            EventBus.getDefault().postSticky(new AlarmEvent(Long.parseLong(alarmAutoid.toString())));
        }
    }

    /**
     * 保存推送 token，登录及进入主页时上报给服务器
     */
    public static void saveMiToken(String regId) {
        MApplication.saveCacheObject("DEVICE_TOKEN", regId);
    }

    /**
     * OPPO 推送的内容为 json
     */
    public static void handleOppoPushMessage(String content) {
        Map<String, String> extra = GsonUtils.fromJson(content, new TypeToken<HashMap<String, String>>() {
        }.getType());
        onPushArrived(extra);
    }

    /**
     * 点击推送通知：打开对应的报警，未登录时打开登录页
     */
    public static void onNotificationClicked(Context context, Map<String, String> extra) {
        LoginInfo loginInfo = MApplication.getCacheObject("LOGIN_INFO");
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getToken())) {
            LoginActivity.navigation(context);
            return;
        }
        String alarmAutoid = extra == null ? null : extra.get(KEY_ALARM_AUTO_ID);
        // A missing or empty id opens the main page; otherwise the id is parsed as a long and the
        // detail page for that alarm opens.
        if (TextUtils.isEmpty(alarmAutoid)) {
            MainActivity.newInstance(context);
        } else {
            AlarmDisposedDetailActivity.newInstance(context, Long.parseLong(alarmAutoid), null);
        }
    }
}
