/*
 * Login screen. A cached LOGIN_INFO with a non-empty token skips straight to MainActivity.
 * Otherwise it restores the last account and enables the login button only while both fields hold
 * non-blank text. A login click goes to the view model only when the privacy box is ticked.
 * Success caches the account and login info, then opens MainActivity; failure shows the error
 * message in a long toast.
 */
package com.fenteren.hbms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.fenteren.hbms.MApplication;
import com.fenteren.hbms.R;
import com.fenteren.hbms.bean.LoginInfo;
import com.fenteren.hbms.databinding.ActivityLoginBinding;
import com.fenteren.hbms.ui.base.BaseActivity;
import com.fenteren.hbms.ui.viewmodel.LoginViewModel;
import com.fenteren.hbms.utils.ToastManager;
import com.fenteren.libcore.widget.AntiFastClickListener;

public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> implements AntiFastClickListener, TextWatcher {


    public static void navigation(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // CLEAR_TOP is always set: if a LoginActivity already exists in the task, the activities
        // above it are finished and that instance comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isNeedShowStatusBar() {
        return false;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }


    @Override
    protected boolean requireEventBus() {
        return false;
    }

    /**
     * Holds the trimmed account from the last login click; the success observer saves it as
     * ACCOUNT, so the cached account is the one typed before the request.
     */
    private String mPhone;

    @Override
    protected void setupViews() {

        LoginInfo loginInfo = MApplication.getCacheObject("LOGIN_INFO");
        // Returning early skips all listener and observer setup, because this screen is finished
        // immediately.
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getToken())) {
            MainActivity.newInstance(this);
            finish();
            return;

        }

        String cacheAccount = MApplication.getCacheObject("ACCOUNT");
        // The account is restored before the watchers are attached, so restoring it does not
        // re-evaluate the button state.
        mDataBinding.etLoginAccount.setText(cacheAccount);

        mDataBinding.btnLogin.setOnClickListener(this);
        mDataBinding.etLoginAccount.addTextChangedListener(this);
        mDataBinding.etLoginPassword.addTextChangedListener(this);

        mViewModel.getLoginEvent().observe(this, new Observer<LoginInfo>() {
            @Override
            public void onChanged(LoginInfo loginInfo) {
                // ACCOUNT is cached only after a successful login, so a failed attempt leaves the
                // previously saved account in place.
                MApplication.saveCacheObject("ACCOUNT", mPhone);
                MApplication.saveCacheObject("LOGIN_INFO", loginInfo);
                dismissProgress();
                MainActivity.newInstance(LoginActivity.this);
                finish();
            }
        });

        mViewModel.getLoginErrorEvent().observe(this, new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable throwable) {
                dismissProgress();
                ToastManager.showToast(LoginActivity.this, throwable.getMessage(), Toast.LENGTH_LONG);
            }
        });
        mDataBinding.tvPrivacy.setOnClickListener(this);
    }

    @Override
    public void onClicked(View v) {
        String title = "";
        int id = v.getId();
        if (id == R.id.btn_login) {
            // The privacy box is checked first; if it is unticked, no request is sent and the
            // fields keep what was typed.
            if (!mDataBinding.rbPrivacy.isChecked()) {
                showShortToast("请勾选同意后再登录");
                return;
            }
            mPhone = mDataBinding.etLoginAccount.getText().toString().trim();
            String password = mDataBinding.etLoginPassword.getText().toString().trim();
            showProgress("正在登录，请稍等...", true);
            mViewModel.login(mPhone, password);
        } else if (id == R.id.tv_privacy) {
            title = "居家养老服务APP隐私政策";
            // Opens the privacy policy page in WebActivity with this title.
            WebActivity.navigation(this, title, "http://homecare-policy.example/");

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        String username = mDataBinding.etLoginAccount.getText().toString().trim();
        String password = mDataBinding.etLoginPassword.getText().toString().trim();
        // Both values are trimmed, so a password of three spaces counts as empty and keeps the
        // button disabled.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {

            mDataBinding.btnLogin.setEnabled(true);

        } else {
            mDataBinding.btnLogin.setEnabled(false);
        }
    }
}
