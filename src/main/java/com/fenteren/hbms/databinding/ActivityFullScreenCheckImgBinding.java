/*
 * Looks up the single ImageView of layout activity_full_screen_check_img and keeps it as ivImg. It
 * then clears the root tag that DataBinderMapperImpl checked and calls setRootTag and
 * invalidateAll.
 */
package com.fenteren.hbms.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenteren.hbms.R;

/** Binding of layout/activity_full_screen_check_img.xml (hand-written, see {@link HandwrittenBinding}). */
public class ActivityFullScreenCheckImgBinding extends HandwrittenBinding {
    @NonNull
    public final ImageView ivImg;

    public ActivityFullScreenCheckImgBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        this.ivImg = root.findViewById(R.id.iv_img);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
