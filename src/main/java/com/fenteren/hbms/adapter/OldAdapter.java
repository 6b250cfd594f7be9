/*
 * Lists OldInfo entries as rows showing a name and an address. onCreateViewHolder inflates the row
 * layout for each new holder, and onBindViewHolder passes the item at that position in the
 * inherited data list to the holder, which copies the two fields into its views.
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
import com.fenteren.hbms.bean.OldInfo;
import com.fenteren.hbms.databinding.ItemOldListBinding;
import com.fenteren.libcore.widget.recyclerview.RecyclerViewAdapter;

public class OldAdapter extends RecyclerViewAdapter<OldInfo, OldAdapter.OldHolder> {


    public OldAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public OldHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_old_list, parent, false);
        return new OldHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OldHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(mDataList.get(position), position);
    }

    class OldHolder extends RecyclerView.ViewHolder {

        private ItemOldListBinding mBinding;

        public OldHolder(@NonNull View itemView) {
            super(itemView);
            // The binding is resolved once when the holder is created and reused across rebinds.
            mBinding = DataBindingUtil.bind(itemView);
        }

        /**
         * The position parameter is not used here. Both fields are set on every bind, so recycled
         * rows never keep old text.
         */
        public void bind(OldInfo oldInfo, int position) {
            mBinding.tvName.setText(oldInfo.getName());
            mBinding.tvAddress.setText(oldInfo.getAddress());
        }
    }
}
