/*
 * Backs a ViewPager with fragments and their page titles, stored in pairs so that page i returns
 * the fragment and title added i-th. addFragment appends, getItem and getPageTitle read by
 * position, and getCount reports the list size.
 */
package com.fenteren.hbms.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private List<FragmentInfo> mFragmentList;

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
        mFragmentList = new ArrayList<>();
    }

    /**
     * Pages appear in the order they are added. Adding after the adapter is attached needs
     * notifyDataSetChanged before the pager sees the new count.
     */
    public void addFragment(Fragment fragment, String title) {
        FragmentInfo info = new FragmentInfo();
        info.fragment = fragment;
        info.title = title;

        mFragmentList.add(info);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position).fragment;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentList.get(position).title;
    }

    /**
     * Pairs a fragment with its title so the two lists cannot drift out of step.
     */
    private class FragmentInfo {
        private Fragment fragment;
        private String title;
    }

}
