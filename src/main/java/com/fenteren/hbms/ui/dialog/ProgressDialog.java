/*
 * Shows a tip next to a progress layout and applies a cancelable flag; the factory passes both
 * through the fragment arguments. onCreate copies them into fields before the view exists, and
 * setupViews later applies them to the dialog and the text view.
 */
package com.fenteren.hbms.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenteren.hbms.R;
import com.fenteren.hbms.databinding.DialogProgressBinding;
import com.fenteren.hbms.ui.viewmodel.EmptyViewModel;

public class ProgressDialog extends MDialogFragment<DialogProgressBinding, EmptyViewModel> {
    private static final String EXTRA_TIP = "_tip";
    private static final String EXTRA_CANCELABLE = "_cancelable";

    private String mTip;
    /**
     * Stays true when there are no arguments or the key is missing, which matches the default that
     * onCreate uses.
     */
    private boolean mCancelable = true;

    public static ProgressDialog get(String tip, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TIP, tip);
        bundle.putBoolean(EXTRA_CANCELABLE, cancelable);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_TIP, mTip);
        outState.putBoolean(EXTRA_CANCELABLE, mCancelable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A dialog built with the constructor instead of the factory has no arguments, so it keeps
        // a null tip and stays cancelable.
        if (null != args) {
            mTip = args.getString(EXTRA_TIP);
            mCancelable = args.getBoolean(EXTRA_CANCELABLE, true);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_progress;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        Dialog dialog = getDialog();
        // Back press and outside touch both follow the same flag.
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCancelable);
        mDataBinding.text.setText(mTip);
    }
}
