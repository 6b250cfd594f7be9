/*
 * Fixed-message alert with only the OK button visible. Confirming calls MApplication.logout, then
 * LifeCycleManager's finishAll, and then opens LoginActivity from this dialog's host activity.
 */
package com.fenteren.hbms.ui.dialog;

import android.view.View;

import com.fenteren.hbms.MApplication;
import com.fenteren.hbms.R;
import com.fenteren.hbms.databinding.DialogConfirmBinding;
import com.fenteren.hbms.ui.activity.LoginActivity;
import com.fenteren.hbms.ui.viewmodel.EmptyViewModel;
import com.fenteren.libcore.utils.LifeCycleManager;

public class TokenErrorDialog extends AlertDialog<DialogConfirmBinding, EmptyViewModel> {
    public static TokenErrorDialog get(){
        return new TokenErrorDialog();
    }


    @Override
    protected void setupViews() {
        super.setupViews();
        mDataBinding.tvCenterInfo.setText("该账号已在别处登录，请重新登录");
        // Hiding cancel leaves OK as the only button, so the only choice inside the dialog leads
        // to the logout path.
        setNegativeButtonVisibility(View.GONE);
    }

    @Override
    protected void onPositiveButtonClick() {
        super.onPositiveButtonClick();
        MApplication.logout();
        LifeCycleManager.get().finishAll();
        LoginActivity.navigation(getActivity());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_confirm;
    }
}
