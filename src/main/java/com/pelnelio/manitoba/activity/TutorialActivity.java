/*
 * Runs a swipeable tutorial with a circle indicator and leaves it once the pager reaches the
 * fourth page. onCreate must load isHomeInfo and the customer type before the listener is
 * attached, because the listener reads both. If isHomeInfo equals "false" in any letter case, a
 * smart form opens: ABOUT_MY_HOME for customer type 1, ABOUT_MY_BUSINESS otherwise. Any other
 * value opens the dashboard class chosen by SCMUtils. Either way, the tutorial finishes.
 */
package com.pelnelio.manitoba.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.adapters.TutorialPagerAdapter;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.fragments.smartforms.SmartFormFragment;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.viewpagerindicator.CirclePageIndicator;

public class TutorialActivity extends BaseActivity {

    private CirclePageIndicator circlePageIndicator;
    private ViewPager mPager;
    private TutorialPagerAdapter tutorialPagerAdapter;

    public String isHomeInfo;
    /**
     * Stays 0 until onCreate reads the real type. Any value other than 1 leads to the business
     * form.
     */
    private int mCustomerType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_new);

        mPager = findViewById(R.id.pager);
        circlePageIndicator = findViewById(R.id.indicator);
        circlePageIndicator.setFillColor(getResources().getColor(R.color.fillColor));
        circlePageIndicator.setPageColor(getResources().getColor(R.color.pageColor));
        // Radius and stroke are given in dp and converted to pixels, so the dots keep their size
        // across screen densities.
        circlePageIndicator.setRadius(Utils.dpToPx(7));
        circlePageIndicator.setSnap(true);
        circlePageIndicator.setStrokeWidth(Utils.dpToPx(2));
        tutorialPagerAdapter = new TutorialPagerAdapter(this, getSupportFragmentManager());
        mPager.setAdapter(tutorialPagerAdapter);
        // The adapter is set first because the indicator reads the pager's adapter to count its
        // dots.
        circlePageIndicator.setViewPager(mPager);

        setSharedpref(SharedprefStorage.getInstance(this));
        // Stored as a string, not a boolean. Only "false" (case ignored) leads to the smart form;
        // every other stored value leads to the dashboard.
        isHomeInfo = getSharedpref().loadPreferences(Constant.Companion.isHomeInfo());

        mCustomerType = SCMUtils.getCustomerType();

        // Attached last, after both values the listener reads have been loaded.
        mPager.setOnPageChangeListener(pageChangeListener);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // onPageScrolled fires many times during a drag, and position is the leftmost visible
            // page. A value of 3 means the fourth page has been reached; once finish() is called,
            // later calls start nothing more.
            if (position >= 3 && !isFinishing()) {
                if (isHomeInfo.equalsIgnoreCase("false")) {
                    // Example: stored "FALSE" with customer type 1 takes the else branch and opens
                    // ABOUT_MY_HOME; type 0 or 2 opens ABOUT_MY_BUSINESS.
                    if (mCustomerType != 1) {
                        SmartFormActivity.startSmartFormActivity(TutorialActivity.this, SmartFormFragment.Module.ABOUT_MY_BUSINESS);
                    } else {
                        SmartFormActivity.startSmartFormActivity(TutorialActivity.this, SmartFormFragment.Module.ABOUT_MY_HOME);
                    }
                    finish();
                } else {

                    // The dashboard class is decided at runtime by SCMUtils from this context.
                    Intent intent = new Intent(TutorialActivity.this, SCMUtils.getDashboardScreenClass(TutorialActivity.this));
                    startActivity(intent);
                    finish();
                }
            }
        }

        // These callbacks are empty, so only scroll position triggers leaving the tutorial.
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
        }
    };
}
