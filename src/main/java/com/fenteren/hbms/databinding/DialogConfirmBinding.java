/*
 * Looks up the single TextView tvCenterInfo of layout dialog_confirm by id and keeps it in a
 * public final field. It then clears the root tag that DataBinderMapperImpl checked and calls
 * setRootTag and invalidateAll.
 */
package com.fenteren.hbms.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenteren.hbms.R;

/** Binding of layout/dialog_confirm.xml (hand-written, see {@link HandwrittenBinding}). */
public class DialogConfirmBinding extends HandwrittenBinding {
    @NonNull
    public final TextView tvCenterInfo;

    public DialogConfirmBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        this.tvCenterInfo = root.findViewById(R.id.tv_center_info);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
