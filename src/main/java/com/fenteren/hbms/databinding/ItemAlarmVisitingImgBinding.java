/*
 * Exposes the image view and the delete container of one image item, each found by id in the
 * inflated item root.
 */
package com.fenteren.hbms.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.fenteren.hbms.R;

/** Binding of layout/item_alarm_visiting_img.xml (hand-written, see {@link HandwrittenBinding}). */
public class ItemAlarmVisitingImgBinding extends HandwrittenBinding {
    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final ConstraintLayout ctlDeleteContain;

    public ItemAlarmVisitingImgBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        this.ivImg = root.findViewById(R.id.iv_img);
        // The field is typed as ConstraintLayout, so the view with the id ctl_delete_contain must
        // be one or a subclass of it, otherwise the assignment throws ClassCastException.
        this.ctlDeleteContain = root.findViewById(R.id.ctl_delete_contain);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
