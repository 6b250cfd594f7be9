/*
 * Looks up the TextView with id text in layout dialog_progress and keeps it in the field text. It
 * then clears the root tag that DataBinderMapperImpl checked and calls setRootTag and
 * invalidateAll.
 */
package com.fenteren.hbms.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenteren.hbms.R;

/** Binding of layout/dialog_progress.xml (hand-written, see {@link HandwrittenBinding}). */
public class DialogProgressBinding extends HandwrittenBinding {
    @NonNull
    public final TextView text;

    public DialogProgressBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        this.text = root.findViewById(R.id.text);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
