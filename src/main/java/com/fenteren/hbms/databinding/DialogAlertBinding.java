/*
 * Looks up a FrameLayout and two Buttons of layout dialog_alert by id and keeps them in public
 * final fields. It then clears the root tag that DataBinderMapperImpl checked.
 */
package com.fenteren.hbms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenteren.hbms.R;

/** Binding of layout/dialog_alert.xml (hand-written, see {@link HandwrittenBinding}). */
public class DialogAlertBinding extends HandwrittenBinding {
    @NonNull
    public final FrameLayout contentPanel;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnOk;

    public DialogAlertBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        // contentPanel is only found here; this class places nothing inside it.
        this.contentPanel = root.findViewById(R.id.content_panel);
        this.btnCancel = root.findViewById(R.id.btn_cancel);
        this.btnOk = root.findViewById(R.id.btn_ok);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
