/*
 * Implementers put their action in onClicked, and the default onClick guards it: one weak map,
 * shared by all implementers, keeps the elapsedRealtime of each view's last accepted click.
 */
package com.fenteren.libcore.widget;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 防止快速重复点击的点击监听：与同一控件上一次点击间隔过短的点击将被忽略
 */
public interface AntiFastClickListener extends View.OnClickListener {

    /**
     * 两次有效点击的最小间隔(毫秒)
     */
    long MIN_CLICK_INTERVAL = 500;

    /**
     * 各控件上一次有效点击的时间
     */
    Map<View, Long> LAST_CLICK_TIME = new WeakHashMap<>();

    @Override
    default void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICK_TIME.get(v);
        // Example: a click accepted at 1000 ms makes a tap at 1400 be dropped (400 < 500) without
        // updating the time, while a tap at 1500 passes.
        if (last != null && now - last < MIN_CLICK_INTERVAL) {
            return;
        }
        LAST_CLICK_TIME.put(v, now);
        onClicked(v);
    }

    void onClicked(View v);
}
