/*
 * Feeds the usage tabs from a list of CompareViewPagerItem: the count and titles come from the
 * list, and each page's fragment is made on first request and stored on its item.
 */
package com.pelnelio.manitoba.Usage.controller;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelnelio.manitoba.Compare.controller.CompareViewPagerItem;

import java.util.ArrayList;

/**
 * One UsagePagerFragment per usage tab, created once and kept on its item.
 */
public class UsageViewpagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<CompareViewPagerItem> usageShowItemList;

    public UsageViewpagerAdapter(ArrayList<CompareViewPagerItem> usageShowItemList, FragmentManager fm) {
        super(fm);
        this.usageShowItemList = usageShowItemList;
    }

    @Override
    public Fragment getItem(int position) {
        CompareViewPagerItem item = usageShowItemList.get(position);
        // A later call for the same position returns the stored instance instead of a new one.
        if (item.getFragment() == null) {
            item.setFragment(UsagePagerFragment.newInstance(item));
        }
        return item.getFragment();
    }

    @Override
    public int getCount() {
        return usageShowItemList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return usageShowItemList.get(position).getTabName();
    }
}
