/*
 * Wraps the root of the item_alarm_visiting_add layout without looking up any child view, so
 * callers reach the item only through getRoot().
 */
package com.fenteren.hbms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/item_alarm_visiting_add.xml (hand-written, see {@link HandwrittenBinding}). */
public class ItemAlarmVisitingAddBinding extends HandwrittenBinding {
    public ItemAlarmVisitingAddBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
