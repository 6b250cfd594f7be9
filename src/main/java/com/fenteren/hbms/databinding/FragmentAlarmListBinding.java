/*
 * Looks up the one SwipeRefreshRecyclerView of layout fragment_alarm_list as srrvData. It then
 * clears the root tag that DataBinderMapperImpl checked and calls setRootTag and invalidateAll.
 */
package com.fenteren.hbms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenteren.hbms.R;
import com.fenteren.hbms.ui.widget.SwipeRefreshRecyclerView;

/** Binding of layout/fragment_alarm_list.xml (hand-written, see {@link HandwrittenBinding}). */
public class FragmentAlarmListBinding extends HandwrittenBinding {
    @NonNull
    public final SwipeRefreshRecyclerView srrvData;

    public FragmentAlarmListBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        // The view with id srrv_data must be of the module's own widget class; otherwise the
        // implicit cast on assignment throws ClassCastException.
        this.srrvData = root.findViewById(R.id.srrv_data);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
