/*
 * Looks up the TabLayout tab and the ViewPager viewpager of layout fragment_alarm by id and keeps
 * them in public final fields. No link between the two is made here, and the root tag that
 * DataBinderMapperImpl checked is cleared afterwards.
 */
package com.fenteren.hbms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.fenteren.hbms.R;
import com.google.android.material.tabs.TabLayout;

/** Binding of layout/fragment_alarm.xml (hand-written, see {@link HandwrittenBinding}). */
public class FragmentAlarmBinding extends HandwrittenBinding {
    @NonNull
    public final TabLayout tab;
    @NonNull
    public final ViewPager viewpager;

    public FragmentAlarmBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        this.tab = root.findViewById(R.id.tab);
        this.viewpager = root.findViewById(R.id.viewpager);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
