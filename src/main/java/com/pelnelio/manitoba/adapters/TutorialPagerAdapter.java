/*
 * Feeds a view pager with one FragmentTutorial per entry in STEPS, passing that entry as the step
 * key.
 */
package com.pelnelio.manitoba.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelnelio.manitoba.dashboard.controller.FragmentTutorial;

/**
 * The four pages of the app tutorial, STEP1 to STEP4, each a FragmentTutorial.
 */
public class TutorialPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The page count and the step keys both come from this array, so adding a key adds a page.
     */
    private static final String[] STEPS = {"STEP1", "STEP2", "STEP3", "STEP4"};

    public TutorialPagerAdapter(Context context, FragmentManager fragmentManager) {
        // Pages off screen stay started; only the visible page is resumed.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentTutorial.newInstance(STEPS[position]);
    }

    @Override
    public int getCount() {
        return STEPS.length;
    }
}
