/*
 * Full-screen image viewer with the toolbar turned off. newInstance passes the URL as an extra,
 * and setupViews has Glide decode that URL as a bitmap into the image view. A default image shows
 * while loading, and an error image shows if the load fails.
 */
package com.fenteren.hbms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.fenteren.hbms.R;
import com.fenteren.hbms.databinding.ActivityFullScreenCheckImgBinding;
import com.fenteren.hbms.ui.base.BaseActivity;
import com.fenteren.hbms.ui.viewmodel.EmptyViewModel;

public class FullScreenCheckImgActivity extends BaseActivity<ActivityFullScreenCheckImgBinding, EmptyViewModel> {

    public static final String EXTRA_URL = "extra_url";

    public static void newInstance(Context context, String imgUrl) {
        Intent intent = new Intent(context, FullScreenCheckImgActivity.class);
        // Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        }
        intent.putExtra(EXTRA_URL, imgUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_full_screen_check_img;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        String imgUrl = getIntent().getStringExtra(EXTRA_URL);
        // Glide.with(this) ties the request to this activity's lifecycle, so the load is cancelled
        // when the screen is destroyed.
        Glide.with(this).asBitmap()
                .placeholder(R.mipmap.ic_glide_default)
                .error(R.mipmap.ic_glide_error)
                .load(imgUrl)
                .into(mDataBinding.ivImg);
    }
}
