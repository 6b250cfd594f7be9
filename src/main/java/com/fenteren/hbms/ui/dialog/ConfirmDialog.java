/*
 * Shows a single message inside the alert frame. The factory stores the message in the fragment
 * arguments, and setupViews reads it back from them each time the view is created, so the text
 * comes back with the arguments when the fragment is recreated.
 */
package com.fenteren.hbms.ui.dialog;

import android.os.Bundle;

import com.fenteren.hbms.R;
import com.fenteren.hbms.databinding.DialogConfirmBinding;
import com.fenteren.hbms.ui.viewmodel.EmptyViewModel;

public class ConfirmDialog extends AlertDialog<DialogConfirmBinding, EmptyViewModel> {
    public static final String EXTRA_MESSAGE = "_message";
    private String mMessage;

    /**
     * Use this factory rather than the constructor, since setupViews calls getArguments without a
     * null check.
     */
    public static ConfirmDialog get(String message) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_MESSAGE, mMessage);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        mMessage = getArguments().getString(EXTRA_MESSAGE);
        mDataBinding.tvCenterInfo.setText(mMessage);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_confirm;
    }
}
