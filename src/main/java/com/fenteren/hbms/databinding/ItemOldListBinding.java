/*
 * Holds the name and address text views of one list item, each looked up by id in the inflated
 * item root.
 */
package com.fenteren.hbms.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenteren.hbms.R;

/** Binding of layout/item_old_list.xml (hand-written, see {@link HandwrittenBinding}). */
public class ItemOldListBinding extends HandwrittenBinding {
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvAddress;

    public ItemOldListBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        this.tvName = root.findViewById(R.id.tv_name);
        // This lookup searches only this item's root, so another layout that also has a tv_address
        // view does not affect it.
        this.tvAddress = root.findViewById(R.id.tv_address);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
