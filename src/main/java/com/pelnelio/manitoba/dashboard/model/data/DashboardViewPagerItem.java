/*
 * Describes one page of the dashboard pager: an int type, a title and an untyped payload for
 * drawing the page, with the Fragment attached later through setFragment. The constructor fills
 * the first three fields. The fragment stays null until it is set, so the result of getFragment
 * must be null-checked before use.
 */
package com.pelnelio.manitoba.dashboard.model.data;

import androidx.fragment.app.Fragment;

public class DashboardViewPagerItem {

    public static final int MY_ACCOUNT_FRAGEMNT = 1;
    public static final int SETTINGS_FRAGMENT = 2;

    private int fragmentType;
    private String title;
    /**
     * Declared as Object, so readers must cast it to whatever type matches fragmentType.
     */
    private Object fragmentRenderingData;
    private Fragment fragment;

    public DashboardViewPagerItem(int fragmentType, String title, Object fragmentRenderingData) {
        this.fragmentType = fragmentType;
        this.title = title;
        this.fragmentRenderingData = fragmentRenderingData;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public Object getFragmentRenderingData() {
        return fragmentRenderingData;
    }

    public int getFragmentType() {
        return fragmentType;
    }

    public String getTitle() {
        return title;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setFragmentRenderingData(Object fragmentRenderingData) {
        this.fragmentRenderingData = fragmentRenderingData;
    }

    public void setFragmentType(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
