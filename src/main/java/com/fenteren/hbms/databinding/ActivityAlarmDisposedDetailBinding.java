/*
 * Looks up sixteen views of layout activity_alarm_disposed_detail by id, once, in the constructor,
 * and exposes them as public final fields for screen code. DataBinderMapperImpl creates this
 * binding after checking the root's "layout/activity_alarm_disposed_detail_0" tag. The constructor
 * then clears that tag and calls setRootTag and invalidateAll.
 */
package com.fenteren.hbms.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.fenteren.hbms.R;
import com.fenteren.hbms.ui.widget.LoadingButton;
import com.fenteren.hbms.ui.widget.PageStatusMessageView;

/** Binding of layout/activity_alarm_disposed_detail.xml (hand-written, see {@link HandwrittenBinding}). */
public class ActivityAlarmDisposedDetailBinding extends HandwrittenBinding {
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvAlarmDate;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvBindLocation;
    @NonNull
    public final TextView tvDisposeDate;
    @NonNull
    public final TextView tvDisposedPerson;
    @NonNull
    public final TextView tvDisposedDate;
    @NonNull
    public final TextView tvDisposedAddress;
    @NonNull
    public final RadioGroup rgDisposeActions;
    @NonNull
    public final TextView tvDisposeAction;
    @NonNull
    public final RecyclerView rvVisitingImg;
    @NonNull
    public final EditText etNote;
    @NonNull
    public final TextView tvNoteWordCount;
    @NonNull
    public final ConstraintLayout ctlDisposeBtnContain;
    @NonNull
    public final LoadingButton loadingViewDisposed;
    @NonNull
    public final PageStatusMessageView messageView;

    /**
     * component may be null. root must be the inflated layout root, since every field is searched
     * for inside it.
     */
    public ActivityAlarmDisposedDetailBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        // findViewById searches the whole subtree of root, so nested views are found as well. An
        // id absent from the layout gives null.
        this.tvStatus = root.findViewById(R.id.tv_status);
        this.tvAlarmDate = root.findViewById(R.id.tv_alarm_date);
        this.tvAddress = root.findViewById(R.id.tv_address);
        this.tvBindLocation = root.findViewById(R.id.tv_bind_location);
        this.tvDisposeDate = root.findViewById(R.id.tv_dispose_date);
        this.tvDisposedPerson = root.findViewById(R.id.tv_disposed_person);
        this.tvDisposedDate = root.findViewById(R.id.tv_disposed_date);
        this.tvDisposedAddress = root.findViewById(R.id.tv_disposed_address);
        this.rgDisposeActions = root.findViewById(R.id.rg_dispose_actions);
        this.tvDisposeAction = root.findViewById(R.id.tv_dispose_action);
        this.rvVisitingImg = root.findViewById(R.id.rv_visiting_img);
        this.etNote = root.findViewById(R.id.et_note);
        this.tvNoteWordCount = root.findViewById(R.id.tv_note_word_count);
        this.ctlDisposeBtnContain = root.findViewById(R.id.ctl_dispose_btn_contain);
        this.loadingViewDisposed = root.findViewById(R.id.loading_view_disposed);
        this.messageView = root.findViewById(R.id.message_view);
        // Because the tag is cleared here, after the mapper has checked it, the same root cannot
        // pass DataBinderMapperImpl's tag check again.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
