/*
 * A compound button that swaps its label for a progress bar while work is in progress. The layout
 * is inflated and styled from lb_text, lb_text_size and lb_text_color only in the constructors
 * that take an AttributeSet. showLoading and dismissLoading toggle the two child views and record
 * the state that isLoading reports.
 */
package com.fenteren.hbms.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.fenteren.hbms.R;
import com.fenteren.hbms.databinding.WeightLoadingBtnBinding;

public class LoadingButton extends ConstraintLayout {

    private boolean isLoading = false;

    private WeightLoadingBtnBinding mDataBinding;


    /**
     * No layout is inflated here, so mDataBinding stays null and showLoading and dismissLoading do
     * nothing on views built with this constructor.
     */
    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupViews(context, attributeSet);
    }

    public LoadingButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setupViews(context, attributeSet);
    }

    private void setupViews(Context context, AttributeSet attributeSet) {
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext())
                , R.layout.weight_loading_btn, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.LoadingButton);
        String message = typedArray.getString(R.styleable.LoadingButton_lb_text);
        // -1 marks an absent size so the layout's own size is kept; a present value comes back in
        // pixels, hence COMPLEX_UNIT_PX below.
        float textSize = typedArray.getDimension(R.styleable.LoadingButton_lb_text_size, -1);
        int textColor = typedArray.getColor(R.styleable.LoadingButton_lb_text_color, -1);
        mDataBinding.tvLoadingMessage.setText(message);
        if(textSize != -1 ) {
            mDataBinding.tvLoadingMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // The color is applied even when the attribute is absent, in which case the default -1
        // (0xFFFFFFFF) paints the text opaque white.
        mDataBinding.tvLoadingMessage.setTextColor(textColor);
        
        // The TypedArray must be recycled after use; every value is read out above before this
        // point.
        typedArray.recycle();
    }

    public void showLoading() {
        if(mDataBinding != null) {
            isLoading = true;
            mDataBinding.loadingProgressbar.setVisibility(VISIBLE);
            // INVISIBLE rather than GONE keeps the label's layout space, so the button keeps its
            // size while loading.
            mDataBinding.tvLoadingMessage.setVisibility(INVISIBLE);
        }
    }

    public void dismissLoading() {
        if(mDataBinding != null) {
            isLoading = false;
            mDataBinding.loadingProgressbar.setVisibility(GONE);
            mDataBinding.tvLoadingMessage.setVisibility(VISIBLE);
        }
    }

    public boolean isLoading() {
        return isLoading;
    }
}
