/*
 * Hosts a tabbed pager of three alarm lists, one AlarmListFragment per alarm type, with the tab
 * strip bound to the pager.
 */
package com.fenteren.hbms.ui.fragment;

import com.fenteren.hbms.R;
import com.fenteren.hbms.adapter.FragmentAdapter;
import com.fenteren.hbms.databinding.FragmentAlarmBinding;
import com.fenteren.hbms.ui.base.BaseFragment;
import com.fenteren.hbms.ui.viewmodel.AlarmViewModel;

/**
 * @描 述：Alarm
 */
public class AlarmFragment extends BaseFragment<FragmentAlarmBinding, AlarmViewModel> {


    @Override
    protected void setupViews() {
        super.setupViews();
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
        adapter.addFragment(AlarmListFragment.newInstance(AlarmListFragment.TYPE_EMERGENCY_ALARM), "紧急呼叫");
        adapter.addFragment(AlarmListFragment.newInstance(AlarmListFragment.TYPE_NORMAL_ALARM), "普通呼叫");
        adapter.addFragment(AlarmListFragment.newInstance(AlarmListFragment.TYPE_ALARM_RECODE), "呼叫记录");
        mDataBinding.viewpager.setAdapter(adapter);
        // With three pages, a limit of two keeps every list page alive whichever tab is selected,
        // so switching tabs does not rebuild and reload a list.
        mDataBinding.viewpager.setOffscreenPageLimit(2);
        mDataBinding.tab.setupWithViewPager(mDataBinding.viewpager);

    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_alarm;
    }
}
