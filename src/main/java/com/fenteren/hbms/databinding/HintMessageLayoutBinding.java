/*
 * Gives typed access to the four views of the hint message layout: a loading progress bar, a
 * message icon, a message text and an attempt button, each found by id in an already inflated
 * root.
 */
package com.fenteren.hbms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenteren.hbms.R;

/** Binding of layout/hint_message_layout.xml (hand-written, see {@link HandwrittenBinding}). */
public class HintMessageLayoutBinding extends HandwrittenBinding {
    @NonNull
    public final ProgressBar loadingProgressbar;
    @NonNull
    public final ImageView ivMessage;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final Button btnAttempt;

    public HintMessageLayoutBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        this.loadingProgressbar = root.findViewById(R.id.loading_progressbar);
        this.ivMessage = root.findViewById(R.id.iv_message);
        this.tvMessage = root.findViewById(R.id.tv_message);
        this.btnAttempt = root.findViewById(R.id.btn_attempt);
        // The plain view tag is cleared, and then setRootTag stores this binding on the root under
        // the data binding library's keyed tag, so DataBindingUtil.getBinding(root) can return it
        // later.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
