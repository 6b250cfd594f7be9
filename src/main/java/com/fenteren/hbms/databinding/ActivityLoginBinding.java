/*
 * Looks up two EditTexts, a Button, a CheckBox and a TextView of layout activity_login by id in
 * the constructor and stores them in public final fields. Afterwards it clears the root tag that
 * DataBinderMapperImpl checked.
 */
package com.fenteren.hbms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenteren.hbms.R;

/** Binding of layout/activity_login.xml (hand-written, see {@link HandwrittenBinding}). */
public class ActivityLoginBinding extends HandwrittenBinding {
    @NonNull
    public final EditText etLoginAccount;
    @NonNull
    public final EditText etLoginPassword;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final CheckBox rbPrivacy;
    @NonNull
    public final TextView tvPrivacy;

    public ActivityLoginBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        this.etLoginAccount = root.findViewById(R.id.et_login_account);
        this.etLoginPassword = root.findViewById(R.id.et_login_password);
        this.btnLogin = root.findViewById(R.id.btn_login);
        this.rbPrivacy = root.findViewById(R.id.rb_privacy);
        this.tvPrivacy = root.findViewById(R.id.tv_privacy);
        // With the tag gone, this root no longer passes DataBinderMapperImpl's tag check.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
