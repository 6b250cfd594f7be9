/*
 * Looks up two TextViews and the RecyclerView rvDevices of layout activity_old_detail by id, once,
 * in the constructor, and keeps them in public final fields. It then clears the root tag that
 * DataBinderMapperImpl checked.
 */
package com.fenteren.hbms.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.fenteren.hbms.R;

/** Binding of layout/activity_old_detail.xml (hand-written, see {@link HandwrittenBinding}). */
public class ActivityOldDetailBinding extends HandwrittenBinding {
    @NonNull
    public final TextView tvOldName;
    @NonNull
    public final TextView tvOldAddress;
    @NonNull
    public final RecyclerView rvDevices;

    public ActivityOldDetailBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        this.tvOldName = root.findViewById(R.id.tv_old_name);
        this.tvOldAddress = root.findViewById(R.id.tv_old_address);
        // Only the view is found here; no adapter or layout manager is set on it.
        this.rvDevices = root.findViewById(R.id.rv_devices);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
