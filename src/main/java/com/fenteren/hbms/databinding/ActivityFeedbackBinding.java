/*
 * Looks up the two EditTexts and the button of layout activity_feedback by id and stores them in
 * public final fields. It then clears the root tag that DataBinderMapperImpl checked and calls
 * setRootTag and invalidateAll.
 */
package com.fenteren.hbms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenteren.hbms.R;

/** Binding of layout/activity_feedback.xml (hand-written, see {@link HandwrittenBinding}). */
public class ActivityFeedbackBinding extends HandwrittenBinding {
    @NonNull
    public final EditText etNote;
    @NonNull
    public final EditText etContact;
    @NonNull
    public final Button btnFeedback;

    public ActivityFeedbackBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        // root must be this layout's inflated root, because each lookup starts from it.
        this.etNote = root.findViewById(R.id.et_note);
        this.etContact = root.findViewById(R.id.et_contact);
        this.btnFeedback = root.findViewById(R.id.btn_feedback);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
