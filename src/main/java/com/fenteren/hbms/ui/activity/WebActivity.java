/*
 * Shows a web page in a WebView, taking the toolbar title and the URL from the launching intent;
 * navigation fills both extras.
 */
package com.fenteren.hbms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.fenteren.hbms.R;
import com.fenteren.hbms.databinding.ActivityWebBinding;
import com.fenteren.hbms.ui.base.BaseActivity;
import com.fenteren.hbms.ui.viewmodel.EmptyViewModel;

/**
 * 网页，如隐私政策
 */
public class WebActivity extends BaseActivity<ActivityWebBinding, EmptyViewModel> {

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_URL = "extra_url";

    public static void navigation(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing URLs
        // to an external browser, and it must be set before loadUrl for the first page to use it.
        mDataBinding.webView.setWebViewClient(new WebViewClient());
        mDataBinding.webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
