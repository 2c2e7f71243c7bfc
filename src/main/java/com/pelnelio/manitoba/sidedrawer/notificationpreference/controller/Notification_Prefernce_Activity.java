/*
 * Keeps the main preferences page in li_fragmentlayout and lets one sub-page at a time cover it
 * there. The main page is added once under MAIN_TAG. Closing a sub-page, through its own done
 * action or through back, removes it and shows the main page. The main page then gets the
 * sub-page's result through setUIArguments. The category lists and default contact fields are
 * public, so code holding this activity can read or replace them.
 */
package com.pelnelio.manitoba.sidedrawer.notificationpreference.controller;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.dataset.Notification_Preference_DataSet;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout;

import java.util.ArrayList;

/**
 * Hosts the notification preferences (Notification_Preference_Fragment_New) and keeps the channel
 * lists of every category that it and its sub-pages (a category's channels, the budget limits)
 * edit. A sub-page is added over the main page; finishing it or back returns to the main page.
 */
public class Notification_Prefernce_Activity extends BaseActivity {
    /**
     * NotificationPreferenceSettingDynamic finds the main page by this same literal text, so the
     * two must stay equal or its cast gets null.
     */
    private static final String MAIN_TAG = "Notification_Preference_Fragment";
    /**
     * There is one list per category, and each starts empty rather than null.
     */
    public ArrayList<Notification_Preference_DataSet> nPrefBillingAL = new ArrayList<Notification_Preference_DataSet>();
    public ArrayList<Notification_Preference_DataSet> nPrefOutageAL = new ArrayList<Notification_Preference_DataSet>();
    public ArrayList<Notification_Preference_DataSet> nPrefBudgetAL = new ArrayList<Notification_Preference_DataSet>();
    public ArrayList<Notification_Preference_DataSet> nPrefConnectMeAL = new ArrayList<Notification_Preference_DataSet>();
    public ArrayList<Notification_Preference_DataSet> nPrefServiceAL = new ArrayList<Notification_Preference_DataSet>();
    public ArrayList<Notification_Preference_DataSet> nPrefSLeakAlertAL = new ArrayList<Notification_Preference_DataSet>();
    public ArrayList<Notification_Preference_DataSet> nPrefHUsageAL = new ArrayList<Notification_Preference_DataSet>();
    public ArrayList<Notification_Preference_DataSet> nPrefDrAL = new ArrayList<Notification_Preference_DataSet>();
    public ArrayList<Notification_Preference_DataSet> nPrefPaymntRemindersAL = new ArrayList<Notification_Preference_DataSet>();
    /**
     * These stay empty strings until something sets them.
     */
    public String defaultMobileNumber = "", defaultEmailID = "", defaultMobileType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_notification_preference);
        setComponent(this);
        ((TextView) findViewById(R.id.tv_modulename)).setText(getDBNew().getControlText(getString(R.string.Sliding_menu_Notification_Preference), getLanguageCode()));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // This runs only on a fresh start: after recreation the fragment manager restores the
        // tagged main page itself, and a second add would stack a copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.li_fragmentlayout, new Notification_Preference_Fragment_New(), MAIN_TAG).commit();
        }
        initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_NOTIFICATION_PREFF);
        SCMUtils.setStatusBarColor(this, getSharedpref().loadThemeColor());
        SCMUtils.setToolBarBackground(findViewById(R.id.rel_topbar), this);
    }

    /**
     * A sub-page is done: it is removed, the main page shows again and takes its result (null
     * after back).
     */
    public void onSubScreenResult(Bundle result) {
        // The main page is looked up once, so the loop below can skip it.
        FragmentManager manager = getSupportFragmentManager();
        Fragment main = manager.findFragmentByTag(MAIN_TAG);
        for (Fragment fragment : manager.getFragments()) {
            // The first fragment in the container that isn't the main page counts as the open
            // sub-page. Only that one is removed before the loop ends; if none is found, nothing
            // changes and the result is dropped.
            if (fragment != main && fragment.getId() == R.id.li_fragmentlayout) {
                // commitNow applies the removal and the show at once, so the main page is visible
                // again before the next line hands it the result.
                manager.beginTransaction().remove(fragment).show(main).commitNow();
                ((Notification_Preference_Fragment_New) main).setUIArguments(result);
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment main = getSupportFragmentManager().findFragmentByTag(MAIN_TAG);
        // A hidden main page is taken to mean a sub-page covers it, so back closes that sub-page
        // with a null result instead of leaving the activity. With no main page, or a visible one,
        // back behaves as usual.
        if (main != null && main.isHidden()) {
            onSubScreenResult(null);
        } else {
            super.onBackPressed();
        }
    }
}
