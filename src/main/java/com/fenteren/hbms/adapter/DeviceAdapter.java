/*
 * Lists devices as numbered rows, each showing a label chosen from the device's type code and its
 * id. Rows come from the inherited data list, and onBindViewHolder passes both the item and its
 * position so the holder can number rows from 1.
 */
package com.fenteren.hbms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fenteren.hbms.R;
import com.fenteren.hbms.bean.DeviceInfo;
import com.fenteren.hbms.databinding.ItemDevicesBinding;
import com.fenteren.libcore.widget.recyclerview.RecyclerViewAdapter;

public class DeviceAdapter extends RecyclerViewAdapter<DeviceInfo, DeviceAdapter.DeviceHolder> {


    public DeviceAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public DeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_devices, parent, false);
        return new DeviceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(mDataList.get(position), position);
    }

    class DeviceHolder extends RecyclerView.ViewHolder {

        private ItemDevicesBinding mBinding;

        public DeviceHolder(@NonNull View itemView) {
            super(itemView);
            // The binding is resolved once when the holder is created and reused each time the row
            // is rebound.
            mBinding = DataBindingUtil.bind(itemView);
        }

        public void bind(DeviceInfo deviceInfo, int position) {
            // Numbering is 1-based: position 0 shows as device 1, position 4 as device 5.
            mBinding.tvDeviceTitle.setText(String.format("设备%d：", position + 1));
            // Only type codes 7 and 41 have their own fixed labels; every other code falls back to
            // one shared generic label.
            if (deviceInfo.getDeviceType() == 7) {
                mBinding.tvDeviceType.setText("拉绳呼叫器");
            } else if (deviceInfo.getDeviceType() == 41) {
                mBinding.tvDeviceType.setText("按键呼叫器");
            } else {
                mBinding.tvDeviceType.setText("其它设备");
            }
            // The id is set on every bind, so a recycled row never keeps another device's id.
            mBinding.tvDeviceId.setText(deviceInfo.getDeviceId());
        }

    }

}
