/*
 * Shows the logged-in account's profile from the cached login info and handles the update, logout
 * and feedback buttons. The update check compares the server's version code with the installed one
 * and either offers an update dialog or reports that the app is current. isCheckingUpdate blocks
 * repeat clicks until a result or failure arrives. Logout is confirmed in a dialog, and the view
 * model's logout event then closes the tracked activities and opens the login screen.
 */
package com.fenteren.hbms.ui.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.fenteren.hbms.MApplication;
import com.fenteren.hbms.R;
import com.fenteren.hbms.bean.LoginInfo;
import com.fenteren.hbms.databinding.FragmentMineBinding;
import com.fenteren.hbms.ui.activity.FeedbackActivity;
import com.fenteren.hbms.ui.activity.LoginActivity;
import com.fenteren.hbms.ui.base.BaseFragment;
import com.fenteren.hbms.ui.dialog.ConfirmDialog;
import com.fenteren.hbms.ui.dialog.UpdateDialog;
import com.fenteren.hbms.ui.viewmodel.MineViewModel;
import com.fenteren.libcore.utils.LifeCycleManager;
import com.fenteren.libcore.utils.VersionUtils;
import com.fenteren.libcore.widget.AntiFastClickListener;

/**
 * @描 述：Mine
 */
public class MineFragment extends BaseFragment<FragmentMineBinding, MineViewModel> implements AntiFastClickListener {

    private LoginInfo mLoginInfo;
    private UpdateDialog mUpdateDialog;
    /**
     * True from the start of an update request until its success or failure observer runs.
     */
    boolean isCheckingUpdate = false;

    @Override
    protected void setupViews() {
        super.setupViews();

        mViewModel.getLogoutEvent().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // The tracked activities are finished before navigating, so the login screen is
                // opened after the signed-in screens are closed.
                LifeCycleManager.get().finishAll();
                LoginActivity.navigation(getActivity());
            }
        });

        // The cached login info must be present; this method and loadAvatar dereference it without
        // a null check.
        mLoginInfo = MApplication.getCacheObject("LOGIN_INFO");
        loadAvatar();
        mDataBinding.tvName.setText(mLoginInfo.getStewardName());
        if (mLoginInfo.getStewardInfo() != null) {
            mDataBinding.tvAccount.setText("账号： " + mLoginInfo.getStewardInfo().getAccount());
            mDataBinding.tvPhone.setText(mLoginInfo.getStewardInfo().getMobile());
            int role = mLoginInfo.getStewardInfo().getRole();
            // Role 1 is labelled as station head; any other value, including 0, is labelled as
            // steward.
            mDataBinding.tvRole.setText(role == 1 ? "站长" : "管家");
        }
        mDataBinding.tvStore.setText(mLoginInfo.getStoreName());

        mDataBinding.btnUpdate.setOnClickListener(this);
        mDataBinding.btnLogout.setOnClickListener(this);
        mDataBinding.btnFeedback.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the avatar is reloaded from the current steward
        // info.
        if (!hidden) {
            loadAvatar();
        }
    }

    private void loadAvatar() {
        // With no steward info the source is null, and the default avatar drawable is shown
        // instead.
        Glide.with(this)
                .load(mLoginInfo.getStewardInfo() == null ? null : mLoginInfo.getStewardInfo().getAvatar())
                .circleCrop()
                .dontAnimate()
                .error(R.drawable.ic_avatar_default)
                .placeholder(R.drawable.ic_avatar_default)
                .into(mDataBinding.ivAvatar);
    }

    private void checkUpdate() {
        mViewModel.getCheckUpdateEvent().observe(this, appUpdateInfo -> {
            isCheckingUpdate = false;
            dismissProgress();
            int currentVersion = VersionUtils.getVersionCode(getContext());
            // Only a strictly newer version code opens the dialog: server 12 over installed 11
            // does, while 11 over 11, or a null result, shows the already-latest toast.
            if (appUpdateInfo != null && appUpdateInfo.getVersionCode() > currentVersion) {
                mUpdateDialog = UpdateDialog.get(appUpdateInfo, view -> {
                });
                mUpdateDialog.showAllowStateLoss(getChildFragmentManager(), "");
            } else {
                showLongToast("已是最新版本");
            }
        });
        mViewModel.getCheckUpdateFailedEvent().observe(this, throwable -> {
            isCheckingUpdate = false;
            dismissProgress();
            showLongToast(throwable.getMessage());
        });
        showProgress("检查中...请稍后..");
        // The flag is set before the request, so a second tap during the check gets the
        // no-repeat-click toast.
        isCheckingUpdate = true;
        mViewModel.checkUpdate();
    }

    @Override
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_update:

                if (isCheckingUpdate) {
                    showShortToast("请勿重复点击");
                    return;
                }
                checkUpdate();
                break;
            case R.id.btn_logout:
                ConfirmDialog confirmDialog = ConfirmDialog.get("确认退出登录？");
                // Logout runs only on confirmation; the navigation happens later, in the logout
                // event observer set up in setupViews.
                confirmDialog.setPositiveListener(view -> {
                    mViewModel.logout();
                });
                confirmDialog.show(getChildFragmentManager(), confirmDialog.getClass().getName());
                break;
            case R.id.btn_feedback:
                FeedbackActivity.navigation(getActivity());
                break;

            default:
                break;
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mine;
    }

}
