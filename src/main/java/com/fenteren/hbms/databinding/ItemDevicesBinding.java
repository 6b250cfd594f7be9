/*
 * Holds the title, type and id text views of one device item, each found by id in the inflated
 * item root.
 */
package com.fenteren.hbms.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenteren.hbms.R;

/** Binding of layout/item_devices.xml (hand-written, see {@link HandwrittenBinding}). */
public class ItemDevicesBinding extends HandwrittenBinding {
    @NonNull
    public final TextView tvDeviceTitle;
    @NonNull
    public final TextView tvDeviceType;
    @NonNull
    public final TextView tvDeviceId;

    /**
     * All three ids must exist under root, because findViewById returns null for a missing id and
     * these final fields cannot be set again later.
     */
    public ItemDevicesBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        this.tvDeviceTitle = root.findViewById(R.id.tv_device_title);
        this.tvDeviceType = root.findViewById(R.id.tv_device_type);
        this.tvDeviceId = root.findViewById(R.id.tv_device_id);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
