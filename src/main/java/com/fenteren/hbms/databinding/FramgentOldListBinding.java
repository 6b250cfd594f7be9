/*
 * Holds the search box and the swipe-refresh list of the framgent_old_list layout, each found once
 * by id in an already inflated root view.
 */
package com.fenteren.hbms.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenteren.hbms.R;
import com.fenteren.hbms.ui.widget.SwipeRefreshRecyclerView;

/** Binding of layout/framgent_old_list.xml (hand-written, see {@link HandwrittenBinding}). */
public class FramgentOldListBinding extends HandwrittenBinding {
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final SwipeRefreshRecyclerView srrv;

    /**
     * The root must already contain views with the ids et_search and srrv, because findViewById
     * returns null when an id is absent.
     */
    public FramgentOldListBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        this.etSearch = root.findViewById(R.id.et_search);
        this.srrv = root.findViewById(R.id.srrv);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
