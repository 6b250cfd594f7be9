/*
 * Adds a dialog fragment with a commit that is allowed after the host's state has been saved,
 * where a plain commit would throw IllegalStateException.
 */
package com.fenteren.libcore.fragment.dialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment {

    public void showAllowStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void showAllowStateLoss(AppCompatActivity activity, String tag) {
        // A null activity makes the call do nothing.
        if (activity != null) {
            showAllowStateLoss(activity.getSupportFragmentManager(), tag);
        }
    }

}
