/*
 * Shows alarm records as rows in a RecyclerView, one row per AlarmRecodeInfo taken from the
 * inherited data list. onCreateViewHolder inflates the row layout, and onBindViewHolder hands the
 * record at each position to the holder. The holder colours the name by the emergency flag, puts
 * fixed placeholder text in place of a missing address, and hides the bound-location line when it
 * is empty.
 */
package com.fenteren.hbms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fenteren.hbms.R;
import com.fenteren.hbms.bean.AlarmRecodeInfo;
import com.fenteren.hbms.databinding.ItemAlarmListBinding;
import com.fenteren.hbms.utils.UiUtils;
import com.fenteren.libcore.utils.StringUtils;
import com.fenteren.libcore.widget.recyclerview.RecyclerViewAdapter;

public class AlarmListAdapter extends RecyclerViewAdapter<AlarmRecodeInfo, AlarmListAdapter.AlarmViewHolder> {

    public AlarmListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public AlarmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_list, parent, false);
        return new AlarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(mDataList.get(position), position);
    }

    public static class AlarmViewHolder extends RecyclerView.ViewHolder {
        private final ItemAlarmListBinding binding;

        public AlarmViewHolder(@NonNull View itemView) {
            super(itemView);
            // The binding is resolved once per inflated row and reused on every rebind. So bind
            // must set every view in both branches, or a recycled row would keep the previous
            // record's colour, text or visibility.
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(AlarmRecodeInfo recode, int position) {
            // Only the exact value 1 counts as an emergency and gives red; any other value, 0
            // included, gives blue.
            if (recode.getIsEmergency() == 1) {
                binding.tvOldName.setTextColor(UiUtils.getColor(binding.tvOldName.getContext(), R.color.color_red));
            } else {
                binding.tvOldName.setTextColor(UiUtils.getColor(binding.tvOldName.getContext(), R.color.color_blue));
            }

            binding.tvOldName.setText(recode.getOldName());

            // When StringUtils reports the address empty, fixed placeholder text is shown instead
            // of leaving the view blank.
            if (StringUtils.isEmpty(recode.getStartAddress())) {
                binding.tvAddress.setText("暂无地址");
            } else {
                binding.tvAddress.setText(recode.getStartAddress());
            }

            binding.tvDate.setText(recode.getAlarmTime());

            // TextUtils.isEmpty treats null and an empty string alike, and GONE removes the line
            // so it takes no space. VISIBLE must be restored in the other branch because rows are
            // recycled.
            if (TextUtils.isEmpty(recode.getBindLocation())) {
                binding.tvBindLocation.setVisibility(View.GONE);
            } else {
                binding.tvBindLocation.setVisibility(View.VISIBLE);
                // The location value is shown after a fixed label prefix.
                binding.tvBindLocation.setText("设备绑定位置：" + recode.getBindLocation());
            }

        }


    }


}
