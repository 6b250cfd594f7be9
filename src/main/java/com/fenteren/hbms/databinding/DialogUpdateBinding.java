/*
 * Looks up seven views of layout dialog_update by id in the constructor (five TextViews, the
 * NestedScrollView nsv and btnUpdate) and keeps them in public final fields. It then clears the
 * root tag that DataBinderMapperImpl checked.
 */
package com.fenteren.hbms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.fenteren.hbms.R;

/** Binding of layout/dialog_update.xml (hand-written, see {@link HandwrittenBinding}). */
public class DialogUpdateBinding extends HandwrittenBinding {
    @NonNull
    public final TextView tvCurrentVersion;
    @NonNull
    public final TextView tvNewVersion;
    /**
     * nsv and tvUpdateContent are both looked up from root, so either can be reached without going
     * through the other.
     */
    @NonNull
    public final NestedScrollView nsv;
    @NonNull
    public final TextView tvUpdateContent;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final Button btnUpdate;

    public DialogUpdateBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        this.tvCurrentVersion = root.findViewById(R.id.tv_current_version);
        this.tvNewVersion = root.findViewById(R.id.tv_new_version);
        this.nsv = root.findViewById(R.id.nsv);
        this.tvUpdateContent = root.findViewById(R.id.tv_update_content);
        this.tvProgress = root.findViewById(R.id.tv_progress);
        this.tvHint = root.findViewById(R.id.tv_hint);
        this.btnUpdate = root.findViewById(R.id.btn_update);
        // After this line the root fails DataBinderMapperImpl's tag check if it is mapped again.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
