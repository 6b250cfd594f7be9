/*
 * Feedback form with a contact field and a note field; its submit button is enabled only while
 * both fields contain text. Submitting shows a progress dialog. Half a second later it shows a
 * thank-you toast, clears both fields and hides the dialog.
 */
package com.fenteren.hbms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.fenteren.hbms.R;
import com.fenteren.hbms.databinding.ActivityFeedbackBinding;
import com.fenteren.hbms.ui.base.BaseActivity;
import com.fenteren.hbms.ui.viewmodel.EmptyViewModel;
import com.fenteren.libcore.widget.AntiFastClickListener;

public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding, EmptyViewModel> implements AntiFastClickListener {

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when started from a non-Activity context, which Android
     * requires.
     */
    public static final void navigation(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setTitle("意见反馈");
        mDataBinding.btnFeedback.setOnClickListener(this);
        // One watcher serves both fields, so a change in either field re-checks the pair.
        mDataBinding.etContact.addTextChangedListener(mInputTextWatcher);
        mDataBinding.etNote.addTextChangedListener(mInputTextWatcher);
    }

    @Override
    public void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_feedback) {
            feedback();
        }
    }

    private void feedback() {
        showProgress("正在反馈，请稍等...");
        // The delayed work is queued on the button's handler and runs after 500 ms on the main
        // thread, where touching the views is allowed.
        mDataBinding.btnFeedback.postDelayed(new Runnable() {
            @Override
            public void run() {
                showShortToast("谢谢您的反馈，我们将尽力为您改进");
                // Clearing the fields fires the watcher, which disables the button again until
                // both fields are refilled.
                mDataBinding.etContact.setText("");
                mDataBinding.etNote.setText("");
                dismissProgress();
            }
        }, 500);
    }

    TextWatcher mInputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String contact = mDataBinding.etContact.getText().toString();
            String note = mDataBinding.etNote.getText().toString();
            // Nothing is trimmed here, so a note made only of spaces counts as non-empty: contact
            // "a" with note " " enables the button.
            if (!TextUtils.isEmpty(contact) && !TextUtils.isEmpty(note)) {

                mDataBinding.btnFeedback.setEnabled(true);

            } else {
                mDataBinding.btnFeedback.setEnabled(false);
            }
        }
    };
}
