/*
 * Holds the message text and the progress bar of the loading-button layout, each found by id in an
 * already inflated root view.
 */
package com.fenteren.hbms.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenteren.hbms.R;

/** Binding of layout/weight_loading_btn.xml (hand-written, see {@link HandwrittenBinding}). */
public class WeightLoadingBtnBinding extends HandwrittenBinding {
    @NonNull
    public final TextView tvLoadingMessage;
    @NonNull
    public final ProgressBar loadingProgressbar;

    public WeightLoadingBtnBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        this.tvLoadingMessage = root.findViewById(R.id.tv_loading_message);
        this.loadingProgressbar = root.findViewById(R.id.loading_progressbar);
        // The plain tag is cleared first, and setRootTag then leaves the binding reachable from
        // the view through DataBindingUtil.getBinding(root).
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
