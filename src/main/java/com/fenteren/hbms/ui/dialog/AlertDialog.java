/*
 * Wraps a subclass's own data-bound layout inside a shared alert frame with OK and cancel buttons,
 * and sizes the dialog to 90% of the screen width. MDialogFragment inflates the subclass content
 * and calls setupViews, which here wires both buttons to one click listener. A click on either
 * button first runs the listener set from outside, if any, and then the matching protected hook,
 * so callers and subclasses can both react. By default cancel dismisses the dialog, while OK does
 * nothing further.
 */
package com.fenteren.hbms.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.AndroidViewModel;

import com.fenteren.hbms.R;
import com.fenteren.hbms.databinding.DialogAlertBinding;
import com.fenteren.hbms.utils.UiUtils;
import com.fenteren.libcore.widget.AntiFastClickListener;

public abstract class AlertDialog<T extends ViewDataBinding, E extends AndroidViewModel> extends MDialogFragment<T, E> {
    /**
     * Binding of the outer alert frame. It stays null until onCreateView, so the button text and
     * visibility setters below only work once the view exists.
     */
    private DialogAlertBinding mAlertBinding;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;
    private boolean canCancel = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The frame must be inflated before calling super, because super runs setupViews, which
        // attaches listeners to the buttons in this binding.
        mAlertBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_alert, container, false);
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // The subclass content goes into the frame's content panel, and the frame root, not the
        // content, is the view the fragment returns.
        mAlertBinding.contentPanel.addView(contentView);
        Dialog dialog = getDialog();
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        return mAlertBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int screenWidth = UiUtils.getScreenWidth(getActivity());
        // For example, a 1080-pixel-wide screen gives a 972-pixel dialog; the int cast drops any
        // fraction.
        int width = (int) (screenWidth * .9f);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = width;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        mAlertBinding.btnCancel.setOnClickListener(mClickListener);
        mAlertBinding.btnOk.setOnClickListener(mClickListener);
    }

    private AntiFastClickListener mClickListener = new AntiFastClickListener() {
        @Override
        public void onClicked(View v) {
            int viewId = v.getId();
            switch (viewId) {
                case R.id.btn_ok:
                    if (null != mPositiveListener) {
                        mPositiveListener.onClick(v);
                    }
                    onPositiveButtonClick();
                    break;
                case R.id.btn_cancel:
                    if (null != mNegativeListener) {
                        mNegativeListener.onClick(v);
                    }
                    onNegativeButtonClick();
                    break;
            }
        }
    };

    public void setNegativeListener(View.OnClickListener negativeListener) {
        mNegativeListener = negativeListener;
    }

    /**
     * Default cancel behaviour. dismissAllowingStateLoss does not throw when the click arrives
     * after the host's state has been saved.
     */
    protected void onNegativeButtonClick() {
        dismissAllowingStateLoss();
    }

    protected void setNegativeButtonText(String text) {
        mAlertBinding.btnCancel.setText(text);
    }

    protected void setPositiveButtonText(String text) {
        mAlertBinding.btnOk.setText(text);
    }

    /**
     * Empty by default, so an OK click alone does not close the dialog; a subclass or the positive
     * listener has to dismiss it if needed.
     */
    protected void onPositiveButtonClick() {
    }

    protected void setPositiveButtonVisibiity(int visibility) {
        mAlertBinding.btnOk.setVisibility(visibility);
    }

    protected void setNegativeButtonVisibility(int visibility) {
        mAlertBinding.btnCancel.setVisibility(visibility);
    }

    public void setPositiveListener(View.OnClickListener positiveListener) {
        mPositiveListener = positiveListener;
    }

    /**
     * Read once in onCreateView to set both back-press and outside-touch cancelling; overriding it
     * makes a subclass modal.
     */
    protected boolean canCancel() {
        return canCancel;
    }
}
