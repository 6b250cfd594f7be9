/*
 * Adds a bottom offset under the last item of a RecyclerView only, and sets a zero bottom offset
 * on every other item.
 */
package com.fenteren.hbms.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LinearBottomMarginItemDecoration extends RecyclerView.ItemDecoration {
    private int mBottom;

    public LinearBottomMarginItemDecoration(int bottom) {
        mBottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int lastItem = 0;
        // With 5 items only position 4 gets mBottom. When there is no adapter, lastItem stays 0
        // and the check compares against -1, the value returned for a view with no adapter
        // position.
        int currentItem = parent.getChildAdapterPosition(view);
        if(parent.getAdapter() != null) {
            lastItem = parent.getAdapter().getItemCount();
        }

        if(currentItem == lastItem -1) {
            outRect.bottom = mBottom;
        }else {
            outRect.bottom = 0;
        }

    }
}
