/*
 * Hosts the three bottom-tab pages in one container and switches between them by hiding the
 * current page and then showing or adding the chosen one. A radio group drives the switch, and the
 * first page is shown during setup. The push token is sent through the view model each time the
 * views are set up.
 */
package com.fenteren.hbms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenteren.hbms.R;
import com.fenteren.hbms.databinding.ActivityMainBinding;
import com.fenteren.hbms.ui.base.BaseActivity;
import com.fenteren.hbms.ui.fragment.AlarmFragment;
import com.fenteren.hbms.ui.fragment.MineFragment;
import com.fenteren.hbms.ui.fragment.OldListFragment;
import com.fenteren.hbms.ui.viewmodel.MainViewModel;

/**
 * 主页：底部栏切换报警、老人、我的三个页面
 */
public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> {

    /**
     * Created with the activity and reused on every tab change, so each page keeps its state while
     * hidden; the indexes must match the radio ids checked in setupViews.
     */
    private final Fragment[] mFragments = {new AlarmFragment(), new OldListFragment(), new MineFragment()};
    private Fragment mCurrentFragment;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected boolean shouldClearFragmentsAtFirst() {
        return true;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        mDataBinding.rgBottom.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_alarm) {
                showFragment(mFragments[0]);
            } else if (checkedId == R.id.rb_old) {
                showFragment(mFragments[1]);
            } else if (checkedId == R.id.rb_mine) {
                showFragment(mFragments[2]);
            }
        });
        // The alarm page is shown directly because the listener fires only when the checked button
        // changes, not for the initial state.
        showFragment(mFragments[0]);
        mViewModel.updatePushToken();
    }

    /**
     * 显示选中的页面，隐藏当前页面；页面第一次显示时才添加
     */
    private void showFragment(Fragment fragment) {
        if (fragment == mCurrentFragment) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            ft.hide(mCurrentFragment);
        }
        // A page is added only the first time it is shown and is shown again afterwards, so it is
        // never added twice to fl_container.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment);
        }
        ft.commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }
}
