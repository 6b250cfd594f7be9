/*
 * Shows one alarm record passed in as a Parcelable, titled with its getOldName value, along with
 * its call time, start address and, when present, bound location. Pressing dispose shows progress
 * and asks the view model to move the alarm to the disposing state. On success, a sticky
 * AlarmEvent is posted, this screen closes and the disposed-detail screen opens for the same alarm
 * id. On failure, the progress is dismissed and the error message is shown.
 */
package com.fenteren.hbms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenteren.hbms.R;
import com.fenteren.hbms.bean.AlarmRecodeInfo;
import com.fenteren.hbms.databinding.ActivityAlarmUndisposedBinding;
import com.fenteren.hbms.event.AlarmEvent;
import com.fenteren.hbms.ui.base.BaseActivity;
import com.fenteren.hbms.ui.viewmodel.AlarmUnDisposedViewModel;
import com.fenteren.libcore.widget.AntiFastClickListener;

import org.greenrobot.eventbus.EventBus;

public class AlarmUnDisposedActivity extends BaseActivity<ActivityAlarmUndisposedBinding, AlarmUnDisposedViewModel> implements AntiFastClickListener {


    public static final String EXTRA_ALARM_INFO = "extra_alarm_info";

    private AlarmRecodeInfo mAlarmRecodeInfo;

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
     * such as a service; the alarm travels as a Parcelable extra.
     */
    public static void newInstance(Context context, AlarmRecodeInfo alarmRecodeInfo) {
        Intent intent = new Intent(context, AlarmUnDisposedActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_ALARM_INFO, alarmRecodeInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_alarm_undisposed;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // The extra must be present, as newInstance ensures, because every line below dereferences
        // it.
        mAlarmRecodeInfo = getIntent().getParcelableExtra(EXTRA_ALARM_INFO);
        setTitle(mAlarmRecodeInfo.getOldName());
        mDataBinding.tvAlarmDate.setText("呼叫时间：" + mAlarmRecodeInfo.getAlarmTime());
        mDataBinding.tvAddress.setText("地址：" + mAlarmRecodeInfo.getStartAddress());
        mDataBinding.btnDispose.setOnClickListener(this);

        // A null or empty bind location hides the row instead of showing the bare label.
        if (TextUtils.isEmpty(mAlarmRecodeInfo.getBindLocation())) {
            mDataBinding.tvBindLocation.setVisibility(View.GONE);
        } else {
            mDataBinding.tvBindLocation.setVisibility(View.VISIBLE);
            mDataBinding.tvBindLocation.setText("位置：" + mAlarmRecodeInfo.getBindLocation());
        }

    }

    private void alterAlarm2Disposing() {
        showProgress("正在处理中");
        mViewModel.alterAlarm2Disposing(mAlarmRecodeInfo.getAlarmAutoid());
        mViewModel.getAlterAlarm2DisposingEvent().observe(this, aVoid -> {
            // The event is posted sticky, so a subscriber that registers after this point still
            // receives it for this alarm id.
            EventBus.getDefault().postSticky(new AlarmEvent(mAlarmRecodeInfo.getAlarmAutoid()));
            dismissProgress();
            // finish only schedules the close, so this activity can still serve as the context for
            // starting the detail screen on the next line.
            finish();
            AlarmDisposedDetailActivity.newInstance(this, mAlarmRecodeInfo.getAlarmAutoid(), mAlarmRecodeInfo.getOldName());
        });

       mViewModel.getAlterAlarm2DisposingErrorEvent().observe(this, throwable -> {
           dismissProgress();
           showLongToast(throwable.getMessage());
       });
    }

    @Override
    public void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_dispose) {
            alterAlarm2Disposing();
        }
    }
}
