/*
 * Looks up four views of layout activity_alarm_undisposed by id in the constructor and keeps them
 * in public final fields. The root's tag, already checked by DataBinderMapperImpl, is then cleared
 * before setRootTag and invalidateAll run.
 */
package com.fenteren.hbms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenteren.hbms.R;

/** Binding of layout/activity_alarm_undisposed.xml (hand-written, see {@link HandwrittenBinding}). */
public class ActivityAlarmUndisposedBinding extends HandwrittenBinding {
    @NonNull
    public final TextView tvAlarmDate;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvBindLocation;
    @NonNull
    public final Button btnDispose;

    public ActivityAlarmUndisposedBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        // Ids are resolved within root's subtree; a missing id yields null.
        this.tvAlarmDate = root.findViewById(R.id.tv_alarm_date);
        this.tvAddress = root.findViewById(R.id.tv_address);
        this.tvBindLocation = root.findViewById(R.id.tv_bind_location);
        this.btnDispose = root.findViewById(R.id.btn_dispose);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
