/*
 * Looks up nine views of layout fragment_mine by id in the constructor (an ImageView, five
 * TextViews and three Buttons) and keeps them in public final fields. It then clears the root tag
 * that DataBinderMapperImpl checked before calling setRootTag and invalidateAll.
 */
package com.fenteren.hbms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenteren.hbms.R;

/** Binding of layout/fragment_mine.xml (hand-written, see {@link HandwrittenBinding}). */
public class FragmentMineBinding extends HandwrittenBinding {
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvAccount;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvStore;
    @NonNull
    public final TextView tvRole;
    @NonNull
    public final Button btnFeedback;
    @NonNull
    public final Button btnUpdate;
    @NonNull
    public final Button btnLogout;

    public FragmentMineBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        this.ivAvatar = root.findViewById(R.id.iv_avatar);
        this.tvName = root.findViewById(R.id.tv_name);
        this.tvAccount = root.findViewById(R.id.tv_account);
        this.tvPhone = root.findViewById(R.id.tv_phone);
        this.tvStore = root.findViewById(R.id.tv_store);
        this.tvRole = root.findViewById(R.id.tv_role);
        // The ids btn_feedback and btn_update also appear in ActivityFeedbackBinding and
        // DialogUpdateBinding. The lookups do not clash, because each binding searches only its
        // own root.
        this.btnFeedback = root.findViewById(R.id.btn_feedback);
        this.btnUpdate = root.findViewById(R.id.btn_update);
        this.btnLogout = root.findViewById(R.id.btn_logout);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
