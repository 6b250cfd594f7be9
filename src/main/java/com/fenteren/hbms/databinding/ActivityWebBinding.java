/*
 * Looks up the WebView of layout activity_web by id, once, and keeps it in webView. It then clears
 * the root tag that DataBinderMapperImpl checked and calls setRootTag and invalidateAll; no
 * WebView settings are changed here.
 */
package com.fenteren.hbms.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenteren.hbms.R;

/** Binding of layout/activity_web.xml (hand-written, see {@link HandwrittenBinding}). */
public class ActivityWebBinding extends HandwrittenBinding {
    @NonNull
    public final WebView webView;

    public ActivityWebBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        this.webView = root.findViewById(R.id.web_view);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
