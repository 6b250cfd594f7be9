/*
 * Reserves a gap after an item and paints the drawable into it. getItemOffsets adds the drawable's
 * intrinsic height below the item for VERTICAL, or its intrinsic width to the right for any other
 * orientation. onDraw then paints into that gap for each attached child. Both decide through
 * hasDivider, so an item gets a divider only when a drawable is set, the child has an adapter
 * position, and it is not the last item unless showLastDivider is true. Until setDrawable is
 * called, no space is reserved and nothing is drawn.
 */
package com.fenteren.libcore.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线：在相邻条目之间绘制 drawable
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Drawable mDivider;
    private final int mOrientation;
    private final boolean mShowLastDivider;
    /**
     * Reused for every child in onDraw to receive that child's decorated bounds.
     */
    private final Rect mBounds = new Rect();

    /**
     * @param orientation     {@link #HORIZONTAL} 或 {@link #VERTICAL}
     * @param showLastDivider 最后一个条目之后是否也绘制分割线
     */
    public DividerItemDecoration(Context context, int orientation, boolean showLastDivider) {
        mOrientation = orientation;
        mShowLastDivider = showLastDivider;
    }

    public void setDrawable(@NonNull Drawable drawable) {
        mDivider = drawable;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Example: with 5 items and showLastDivider false, positions 0 to 3 get a divider and
        // position 4 does not. With no adapter the count is 0, so only showLastDivider lets a
        // divider through.
        return mDivider != null && position != RecyclerView.NO_POSITION && (mShowLastDivider || position < count - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (mOrientation == VERTICAL) {
                // Adding translationY keeps the divider under a child that is being animated. The
                // divider fills the bottom gap across the full width between the parent's left and
                // right padding.
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                mDivider.setBounds(parent.getPaddingLeft(), bottom - mDivider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                // For rows the divider fills the right-hand gap from the top padding to the bottom
                // padding, and it follows translationX in the same way.
                int right = mBounds.right + Math.round(child.getTranslationX());
                mDivider.setBounds(right - mDivider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
