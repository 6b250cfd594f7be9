/*
 * Keeps a strong reference to the detail activity it was built for, so it must not outlive that
 * screen; each click calls that activity's getAlarmRecodeDetail.
 */
package com.fenteren.hbms.ui.activity;

import android.view.View;

import com.fenteren.libcore.widget.AntiFastClickListener;

/**
 * 报警详情加载失败时的重试：重新加载详情
 */
class AlarmDetailRetryListener implements AntiFastClickListener {

    final AlarmDisposedDetailActivity activity;

    AlarmDetailRetryListener(AlarmDisposedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClicked(View v) {
        activity.getAlarmRecodeDetail();
    }
}
