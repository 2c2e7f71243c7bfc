/*
 * Turns each DashboardViewPagerItem into a fragment by its type. A MY_ACCOUNT_FRAGEMNT item gets a
 * Dashboard_MyAccountFragment built from its rendering data; every other type gets a
 * Dashboard_SettingFragment. Page titles come from the items.
 */
package com.pelnelio.manitoba.dashboard.controller;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelnelio.manitoba.dashboard.model.data.DashboardViewPagerItem;
import com.pelnelio.manitoba.dashboard.model.data.ModernDashboardData;

import java.util.ArrayList;

/**
 * The modern dashboard's pages: the account's usage cards (MY_ACCOUNT_FRAGEMNT) and the settings
 * page (SETTINGS_FRAGMENT).
 */
public class DashboardViewPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<DashboardViewPagerItem> items;

    public DashboardViewPagerAdapter(ArrayList<DashboardViewPagerItem> items, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        DashboardViewPagerItem item = items.get(position);
        // The cast expects my-account items to carry ModernDashboardData; any other rendering data
        // throws ClassCastException.
        if (item.getFragmentType() == DashboardViewPagerItem.MY_ACCOUNT_FRAGEMNT) {
            return Dashboard_MyAccountFragment.newInstance((ModernDashboardData) item.getFragmentRenderingData());
        }
        // Every type other than my-account gets the settings page.
        return new Dashboard_SettingFragment();
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }
}
