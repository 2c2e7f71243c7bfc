/*
 * Builds each tutorial step key from the page position: position 0 gives STEP1 and position 3
 * gives STEP4.
 */
package com.pelnelio.manitoba.dashboard.controller;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The four steps of the tutorial, STEP1 to STEP4.
 */
public class TutorialPagerAdapterNew extends FragmentPagerAdapter {

    public TutorialPagerAdapterNew(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentTutorial.newInstance("STEP" + (position + 1));
    }

    @Override
    public int getCount() {
        // Fixed at four, so only positions 0 to 3, STEP1 to STEP4, are ever requested.
        return 4;
    }
}
