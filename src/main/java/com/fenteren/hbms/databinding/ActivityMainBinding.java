/*
 * Looks up a FrameLayout, a RadioGroup and three RadioButtons of layout activity_main by id and
 * keeps them in public final fields. It then clears the root tag that DataBinderMapperImpl
 * validated before calling setRootTag and invalidateAll.
 */
package com.fenteren.hbms.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenteren.hbms.R;

/** Binding of layout/activity_main.xml (hand-written, see {@link HandwrittenBinding}). */
public class ActivityMainBinding extends HandwrittenBinding {
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final RadioGroup rgBottom;
    @NonNull
    public final RadioButton rbAlarm;
    @NonNull
    public final RadioButton rbOld;
    @NonNull
    public final RadioButton rbMine;

    public ActivityMainBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        this.flContainer = root.findViewById(R.id.fl_container);
        // rbAlarm, rbOld and rbMine are looked up from root, not from rgBottom, so they are found
        // wherever the layout places them.
        this.rgBottom = root.findViewById(R.id.rg_bottom);
        this.rbAlarm = root.findViewById(R.id.rb_alarm);
        this.rbOld = root.findViewById(R.id.rb_old);
        this.rbMine = root.findViewById(R.id.rb_mine);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
