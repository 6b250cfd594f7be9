package com.fenteren.hbms.ui.activity;

import android.view.View;

import com.fenteren.libcore.widget.AntiFastClickListener;

class AlarmDisposedDetailActivityClosure implements AntiFastClickListener {

    final AlarmDisposedDetailActivity activity;

    AlarmDisposedDetailActivityClosure(AlarmDisposedDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClicked(View v) {
        activity.getAlarmRecodeDetail();
    }
}
