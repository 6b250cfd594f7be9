/*
 * A page status panel that shows one of three states (loading, empty or error) inside one inflated
 * layout. Each show method makes the panel visible and sets the visibility of the progress bar,
 * message text, image and action button for its state. showEmpty and showError also set the text,
 * icon and button label, and attach the caller's listener to the button. Every constructor
 * inflates the layout, so the binding exists before any show call.
 */
package com.fenteren.hbms.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.fenteren.hbms.R;
import com.fenteren.hbms.databinding.HintMessageLayoutBinding;
import com.fenteren.libcore.widget.AntiFastClickListener;

public class PageStatusMessageView extends LinearLayout implements AntiFastClickListener{

    private HintMessageLayoutBinding mDataBinding;

    public PageStatusMessageView(Context context) {
        super(context);
        setupViews();
    }

    public PageStatusMessageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupViews();
    }

    public PageStatusMessageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setupViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PageStatusMessageView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        setupViews();
    }

    /**
     * Inflates the layout with attachToParent set to true, so its views become children of this
     * LinearLayout.
     */
    private void setupViews() {

        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.hint_message_layout, this, true);

    }

    /**
     * Changes only the text and leaves visibility alone; a later showEmpty or showError overwrites
     * this text.
     */
    public void setMessage(String message) {
        mDataBinding.tvMessage.setText(message);
    }


    /**
     * The listener goes to setOnClickListener, so AntiFastClickListener must be assignable to
     * View.OnClickListener; passing null clears the button's click handling.
     */
    public void showEmpty(final AntiFastClickListener listener) {
        setVisibility(View.VISIBLE);
        mDataBinding.loadingProgressbar.setVisibility(View.GONE);
        mDataBinding.tvMessage.setVisibility(View.VISIBLE);
        mDataBinding.ivMessage.setVisibility(VISIBLE);
        mDataBinding.btnAttempt.setVisibility(VISIBLE);
        mDataBinding.tvMessage.setText("数据为空");
        mDataBinding.ivMessage.setImageDrawable(getResources().getDrawable(R.mipmap.ic_empty_message));
        mDataBinding.btnAttempt.setText("刷新");
        mDataBinding.btnAttempt.setOnClickListener(listener);
    }

    public void showError(Throwable throwable, final AntiFastClickListener listener) {
        setVisibility(View.VISIBLE);
        mDataBinding.loadingProgressbar.setVisibility(View.GONE);
        mDataBinding.tvMessage.setVisibility(View.VISIBLE);
        mDataBinding.ivMessage.setVisibility(VISIBLE);
        mDataBinding.btnAttempt.setVisibility(VISIBLE);
        // The text shown is throwable.getMessage(); when that is null, the message line shows
        // empty.
        mDataBinding.tvMessage.setText(throwable.getMessage());
        mDataBinding.ivMessage.setImageDrawable(getResources().getDrawable(R.mipmap.ic_error_message));
        mDataBinding.btnAttempt.setText("重试");
        mDataBinding.btnAttempt.setOnClickListener(listener);
    }

    /**
     * Hides the text, image and button, but keeps their last text and listener until the next
     * showEmpty or showError replaces them.
     */
    public void showLoading() {
        setVisibility(View.VISIBLE);
        mDataBinding.loadingProgressbar.setVisibility(View.VISIBLE);
        mDataBinding.tvMessage.setVisibility(View.GONE);
        mDataBinding.ivMessage.setVisibility(GONE);
        mDataBinding.btnAttempt.setVisibility(GONE);
    }

    /**
     * Overrides the interface's callback with an empty body; the panel reacts to no clicks of its
     * own, because the button uses the listener passed to showEmpty or showError.
     */
    @Override
    public void onClicked(View view) {

    }
}
