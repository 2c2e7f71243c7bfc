/*
 * Shows a full-screen, title-less pager of tutorial pages from TutorialPagerAdapterNew, with a
 * circle indicator bound to the pager. The activity finishes itself once scrolling has come to
 * rest on the last page twice. The pager and indicator are wired inside a try block, and the
 * page-change listener is then set on the indicator, which passes pager events on to it.
 */
package com.pelnelio.manitoba.dashboard.controller;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelnelio.manitoba.R;
import com.viewpagerindicator.CirclePageIndicator;

public class ActivityTutorialNew extends FragmentActivity {
    private TutorialPagerAdapterNew tutorialPagerAdapter;
    private ViewPager mPager;
    /**
     * Counts how many times scrolling has settled on the last page; when it reaches 2 the activity
     * finishes.
     */
    private int scrollCount = 0;
    /** The pager indicator. */
    private CirclePageIndicator mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because a window rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tutorial_new);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            mPager = (ViewPager) findViewById(R.id.pager);
            tutorialPagerAdapter = new TutorialPagerAdapterNew(getSupportFragmentManager());
            mPager.setAdapter(tutorialPagerAdapter);
            mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
            mIndicator.setViewPager(mPager);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Only idle states are counted, so a single swipe that goes through dragging and
                // settling adds at most one.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    try {
                        // With 4 pages, coming to rest on index 3 counts once. Any later idle
                        // state while still on index 3, such as after a drag that cannot go
                        // further, counts again and closes the screen.
                        if (mPager.getCurrentItem() == mPager.getAdapter().getCount() - 1) {
                            scrollCount++;
                        }
                        if(scrollCount==2)
                        {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }


}
