/*
 * Binds one row of the alarm list layout by finding its four text views (old name, address, bound
 * location and date) by id in the inflated row root.
 */
package com.fenteren.hbms.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenteren.hbms.R;

/** Binding of layout/item_alarm_list.xml (hand-written, see {@link HandwrittenBinding}). */
public class ItemAlarmListBinding extends HandwrittenBinding {
    @NonNull
    public final TextView tvOldName;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvBindLocation;
    @NonNull
    public final TextView tvDate;

    public ItemAlarmListBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        this.tvOldName = root.findViewById(R.id.tv_old_name);
        this.tvAddress = root.findViewById(R.id.tv_address);
        this.tvBindLocation = root.findViewById(R.id.tv_bind_location);
        this.tvDate = root.findViewById(R.id.tv_date);
        root.setTag(null);
        setRootTag(root);
        // invalidateAll only requests a rebind through the base class, and executeBindings there
        // is empty, so these text views keep whatever text the caller sets.
        invalidateAll();
    }
}
