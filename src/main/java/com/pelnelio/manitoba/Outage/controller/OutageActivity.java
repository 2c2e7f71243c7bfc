/*
 * Hosts the outage map screen by placing OutageMainFagment in the fragment container and driving
 * it from the top bar and from voice commands. The pre-login flag from the launching intent is
 * passed to the fragment and decides whether the sliding menu and bottom bar are available. The
 * list button opens OutageListActivity for the selected outage type, and that screen's result
 * switches the fragment to the current or planned tab. Several handlers reach straight into the
 * fragment's public views and selection, so they depend on initalize having created it.
 */
package com.pelnelio.manitoba.Outage.controller;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Outage.controller.OutageMainFagment.OutageSelected;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout;

import java.util.ArrayList;

public class OutageActivity extends BaseActivity {
    /**
     * Passed to startActivityForResult for the list screen and matched in onActivityResult to
     * apply the tab that screen returns.
     */
    public final int LIST_SCREEN_REQUEST_CODE = 1001;
    public TextView tv_modulename, tv_back, iv_searchicon, iv_listview;
    public boolean isprelogin;
    public int status;
    FragmentManager manager;
    FragmentTransaction transaction;
    /**
     * True while the fragment's search panel is shown. Both the search button and the "search"
     * voice command set it, so the next tap closes the panel.
     */
    boolean isSearchOpen;
    OutageMainFagment outageMainFragment;
    RelativeLayout rel_topbar, bottombarinclude;

    public OutageActivity() {
        manager = getSupportFragmentManager();
    }

    /**
     * Must run after isprelogin is read in onCreate, because the flag is copied into the
     * fragment's arguments and decides whether the bottom bar is hidden.
     */
    private void initalize() {
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_modulename.setText(getDBNew().getControlText(getString(R.string.Outage_Label), getLanguageCode()));
        iv_searchicon = findViewById(R.id.iv_searchicon);
        tv_back = findViewById(R.id.tv_back);
        iv_listview = findViewById(R.id.iv_listview);
        iv_listview.setText(getResources().getString(R.string.scm_list_icon_dark));
        iv_listview.setVisibility(View.VISIBLE);
        outageMainFragment = new OutageMainFagment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsPreLogin", isprelogin);
        outageMainFragment.setArguments(bundle);
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, outageMainFragment,
                "OutageMainFagment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.addToBackStack("OutageMainFagment");
        transaction.commit();
        rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
        bottombarinclude = findViewById(R.id.bottombarinclude);
        // Pre-login users get neither the sliding menu nor the bottom bar, and onCreate also skips
        // initBottomBar in that case.
        if (isprelogin) {
            slidingMenuSlidingDisabled();
            bottombarinclude.setVisibility(View.GONE);
        }

        tv_back.setOnClickListener(backClick);
        rel_topbar.setVisibility(View.VISIBLE);

        iv_listview.setOnClickListener(listClick);
        iv_searchicon.setOnClickListener(searchClick);
        iv_searchicon.setVisibility(View.VISIBLE);

    }

    private View.OnClickListener searchClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Closing hides the address suggestion list along with the panel. Opening leaves that
            // list as it was.
            if (isSearchOpen) {
                isSearchOpen = false;
                outageMainFragment.laySearch.setVisibility(View.GONE);
                outageMainFragment.addressSearchLV.setVisibility(View.GONE);
            } else {
                isSearchOpen = true;
                outageMainFragment.laySearch.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * super pops the fragment's back stack entry when there is one, and finish then closes the
     * activity, so one back press always leaves the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private View.OnClickListener listClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Constant.Companion.keyboardhide(OutageActivity.this);
            // The checks run in order. If the selected tab has no stored outages, an alert is
            // shown and nothing opens; for example, planned selected with an empty planned array
            // shows NO_PLANNED_OUTAGE.
            if (outageMainFragment.outageSelected == OutageSelected.CURRENT
                    && (GlobalAccess.getInstance().getCurrentOutageDetailArray() == null || GlobalAccess
                    .getInstance().getCurrentOutageDetailArray().size() == 0)) {
                Utils.showAlert(OutageActivity.this, getDBNew().getControlText(
                        getString(R.string.NO_CURRENT_OUTAGE), getLanguageCode()));

            } else if (outageMainFragment.outageSelected == OutageSelected.PLANNED
                    && (GlobalAccess.getInstance().getPlannedOutageDetailArray() == null || GlobalAccess
                    .getInstance().getPlannedOutageDetailArray().size() == 0)) {
                Utils.showAlert(OutageActivity.this, getDBNew().getControlText(
                        getString(R.string.NO_PLANNED_OUTAGE), getLanguageCode()));
            } else {

                // A null selection passes both empty checks and lands here, where it gets the "no
                // search" alert with a single OK button instead of opening the list.
                if (outageMainFragment.outageSelected != null) {
                    Intent listView = new Intent(OutageActivity.this,
                            OutageListActivity.class);

                    listView.putExtra("isPrelogin", isprelogin);


                    // mapType tells the list screen which outage set to show, and the pre-login
                    // flag is forwarded so that screen can apply the same restrictions.
                    if (outageMainFragment.outageSelected == OutageSelected.CURRENT) {
                        listView.putExtra("mapType", "current");
                    } else if (outageMainFragment.outageSelected == OutageSelected.PLANNED) {
                        listView.putExtra("mapType", "planned");
                    }
                    startActivityForResult(listView, LIST_SCREEN_REQUEST_CODE);
                } else {
                    Utils.showAlert(
                            OutageActivity.this,
                            getDBNew().getControlText(getString(R.string.Common_Message),
                                    getLanguageCode()),
                            getDBNew().getControlText(
                                    getString(R.string.Outage_No_Search_CurrentOutage),
                                    getLanguageCode()),
                            1,
                            getDBNew()
                                    .getControlText(getString(R.string.Common_OK),
                                            getLanguageCode()), "");
                }
            }
        }
    };

    private View.OnClickListener backClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outage);
        // The flag is read first inside the try, so it keeps its value even if setComponent or
        // setMicroPhone throws, and initalize still runs afterward.
        try {
            isprelogin = getIntent().getBooleanExtra(Constant.Companion.getIS_PRE_LOGIN_KEY(), false);
            setComponent(this);
            setMicroPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initalize();
        if (!isprelogin) {
            initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_OUTAGE);
        }
    }

    /**
     * Probes for the Google Maps package by name. NameNotFoundException means it is not installed,
     * and it is logged before false is returned.
     */
    public boolean isGoogleMapsInstalled() {
        try {
            getPackageManager()
                    .getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // speech recognition result
            case REQ_CODE_SPEECH_INPUT:
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first recognition result is lower-cased and tested for keywords in a
                    // fixed order, so the first match wins: "refresh current outages" opens the
                    // current tab instead of refreshing. The tab, report and search commands also
                    // need isShown to allow that feature, and unmatched text goes to commonspeech.
                    String command = result.get(0);
                    command = command.toLowerCase();
                    if (command.contains("current") && getDBNew().isShown("Outages.Current")) {
                        outageMainFragment.tv_current.performClick();
                    } else if (command.contains("planned") && getDBNew().isShown("Outages.Planed")) {
                        outageMainFragment.tv_planned.performClick();
                    } else if (command.contains("report") && getDBNew().isShown("Outages.ReportOutages")) {
                        outageMainFragment.tv_report.performClick();
                    } else if (command.contains("map type")) {
                        outageMainFragment.iv_map_type.performClick();
                    } else if (command.contains("refresh")) {
                        outageMainFragment.iv_refresh.performClick();
                    } else if (command.contains("listview")) {
                        iv_listview.performClick();
                    } else if (command.contains("search") && getDBNew().isShown("Outages.Search")) {
                        isSearchOpen = true;
                        outageMainFragment.laySearch.setVisibility(View.VISIBLE);
                    } else if (command.contains("back")) {
                        onBackPressed();
                    } else {
                        commonspeech(command);
                    }
                }
                break;
            case LIST_SCREEN_REQUEST_CODE:
                if (resultCode == RESULT_OK && null != data) {
                    try {
                        // Defaults to true, so a result without this extra selects the current
                        // tab. Clicking the tab reuses the fragment's own switching logic.
                        boolean currentSelected = data.getBooleanExtra(
                                "currentSelected", true);
                        if (currentSelected) {
                            outageMainFragment.tv_current.performClick();
                        } else {
                            outageMainFragment.tv_planned.performClick();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            default:
                break;
        }
    }
}
