/*
 * Shows one elderly person's name and address and the list of bound devices, all taken from an
 * OldInfo passed in the launching intent.
 */
package com.fenteren.hbms.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenteren.hbms.R;
import com.fenteren.hbms.adapter.DeviceAdapter;
import com.fenteren.hbms.bean.OldInfo;
import com.fenteren.hbms.databinding.ActivityOldDetailBinding;
import com.fenteren.hbms.ui.base.BaseActivity;
import com.fenteren.hbms.ui.viewmodel.EmptyViewModel;

/**
 * 老人详情：姓名、地址及绑定的呼叫设备
 */
public class OldDetailActivity extends BaseActivity<ActivityOldDetailBinding, EmptyViewModel> {

    public static final String EXTRA_OLD_INFO = "extra_old_info";

    public static void navigation(Activity activity, OldInfo oldInfo) {
        Intent intent = new Intent(activity, OldDetailActivity.class);
        // OldInfo travels as a Parcelable extra, which setupViews reads back with
        // getParcelableExtra.
        intent.putExtra(EXTRA_OLD_INFO, oldInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_old_detail;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // The activity has to be started through navigation so that this extra is present.
        OldInfo oldInfo = getIntent().getParcelableExtra(EXTRA_OLD_INFO);
        setTitle("老人详情");
        mDataBinding.tvOldName.setText(oldInfo.getName());
        mDataBinding.tvOldAddress.setText(oldInfo.getAddress());

        // The adapter gets the device list before it is attached, so the first layout already
        // shows every device.
        DeviceAdapter adapter = new DeviceAdapter(this);
        adapter.setData(oldInfo.getDevices());
        mDataBinding.rvDevices.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.rvDevices.setAdapter(adapter);
    }
}
