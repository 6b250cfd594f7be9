/*
 * Looks up five views of layout activity_base in the constructor and keeps them in public final
 * fields; they include the FrameLayout flContent and the TextView tvTitle. The tag that
 * DataBinderMapperImpl validated is then cleared.
 */
package com.fenteren.hbms.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.fenteren.hbms.R;

/** Binding of layout/activity_base.xml (hand-written, see {@link HandwrittenBinding}). */
public class ActivityBaseBinding extends HandwrittenBinding {
    /**
     * Typed as a plain View, so callers get only View methods unless they cast.
     */
    @NonNull
    public final View statusBar;
    @NonNull
    public final ConstraintLayout toolBar;
    @NonNull
    public final LinearLayout llLeft;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final FrameLayout flContent;

    public ActivityBaseBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        this.statusBar = root.findViewById(R.id.status_bar);
        this.toolBar = root.findViewById(R.id.tool_bar);
        this.llLeft = root.findViewById(R.id.ll_left);
        this.tvTitle = root.findViewById(R.id.tv_title);
        this.flContent = root.findViewById(R.id.fl_content);
        // Once the tag is cleared, passing this root to the mapper again throws "view must have a
        // tag".
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
