/*
 * Hosts the outage list fragment and sends the user from it to the detail screen. onCreate reads
 * the pre-login flag and map type from the intent, then initalize places an
 * Outage_current_detail_fragment that receives those values as arguments. When the fragment
 * reports a selected entry, the entry's index and the fragment's current-or-planned choice go to
 * OutageDetailActivity with fromMap false, so that screen reads the fragment's list. On back, the
 * fragment's isCurrentSelected is returned to the caller.
 */
package com.pelnelio.manitoba.Outage.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout;
import com.pelnelio.room.db.ScmDBHelper;

public class OutageListActivity extends BaseActivity implements Outage_current_detail_fragment.OutageCurrent_detail_fragment_Listener {


    GlobalAccess globalvariables;
    public Outage_current_detail_fragment outageCurrentDetailFragment;
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction;
    RelativeLayout rel_topbar;
    TextView tv_modulename;
    String mapType;
    TextView tv_back;
    public TextView iv_searchicon;
    public TextView iv_listview;
    ScmDBHelper DBNew = null;

    SharedprefStorage sharedpref;
    String languageCode;

    boolean isPreLogin;

    RelativeLayout rel_bottombar;
    private View.OnClickListener backClick = new View.OnClickListener() {
        public void onClick(View view) {
            onBackPressed();
        }
    };

    /**
     * Sets up the top bar and passes the pre-login flag and map type to a new list fragment
     * through its arguments. The fragment replaces the contents of li_fragmentlayout with a fade
     * and is added to the back stack under its tag.
     */
    private void initalize() {

        tv_modulename = findViewById(R.id.tv_modulename);
        tv_back = findViewById(R.id.tv_back);
        rel_topbar = findViewById(R.id.rel_topbar);
        rel_bottombar = findViewById(R.id.rel_bottombar);
        rel_topbar.setVisibility(View.VISIBLE);
        tv_modulename.setText(getDBNew().getControlText(getString(R.string.Outage_List_Label), getLanguageCode()));
        if (isPreLogin) {

            slidingMenuSlidingDisabled();
            rel_bottombar.setVisibility(View.GONE);
        }
        tv_back.setOnClickListener(backClick);

        outageCurrentDetailFragment = new Outage_current_detail_fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPrelogin", isPreLogin);
        bundle.putString("mapType", mapType);
        outageCurrentDetailFragment.setArguments(bundle);
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, outageCurrentDetailFragment, "Outage_current_detail_fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.addToBackStack("Outage_current_detail_fragment");
        transaction.commit();

    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Handles REQ_CODE_SPEECH_INPUT with RESULT_OK. The first recognised phrase is lower-cased
        // and matched by keyword in the order current, planned, report, search, back. Each of the
        // first four acts only when its isShown check returns true, and unmatched phrases go to
        // commonspeech.
        if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == Activity.RESULT_OK && data != null) {
            String voiceText = data.getStringArrayListExtra("android.speech.extra.RESULTS").get(0).toLowerCase();
            if (voiceText.contains("current") && getDBNew().isShown("Outages.Current"))
                outageCurrentDetailFragment.tv_currentoutage.performClick();
            else if (voiceText.contains("planned") && getDBNew().isShown("Outages.Planed"))
                outageCurrentDetailFragment.tv_planned_outage.performClick();
            else if (voiceText.contains("report") && getDBNew().isShown("Outages.ReportOutages"))
                outageCurrentDetailFragment.tv_reportoutage.performClick();
            else if (voiceText.contains("search") && getDBNew().isShown("Outages.Search"))
                outageCurrentDetailFragment.laySearch.setVisibility(View.VISIBLE);
            else if (voiceText.contains("back"))
                onBackPressed();
            else
                commonspeech(voiceText);

        }
    }

    /**
     * Returns the fragment's current-or-planned choice under "currentSelected" with RESULT_OK. If
     * reading the fragment throws, no result is set, but the activity still finishes.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("currentSelected", outageCurrentDetailFragment.isCurrentSelected);
            setResult(Activity.RESULT_OK, resultIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * The intent extras and helpers are read inside one try block; if any step throws, initalize
     * still runs, with isPreLogin false and mapType possibly null.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outage_common);
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = ScmDBHelper.getInstance(this);
            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
            setComponent(this);
            setMicroPhone();


            Intent i = getIntent();
            // isPreLogin stays false when the extra is absent.
            if (i.hasExtra("isPrelogin")) {
                isPreLogin = i.getBooleanExtra("isPrelogin", false);
            }
            mapType = getIntent().getStringExtra("mapType");
        } catch (Exception e) {
            e.printStackTrace();
        }
        initalize();

        // The bottom bar is built after initalize, and only when the user is not in pre-login
        // mode.
        if (!isPreLogin)
            initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_OUTAGE);

    }

    /**
     * Fragment callback for a chosen entry, where ID is the entry's index in the fragment's list.
     * isCurrentSelected becomes the "current" or "planned" mapType that the detail screen expects.
     */
    public void onPaybill_outage_current_detail_reportinfo_selected(int ID) {
        Intent i = new Intent(OutageListActivity.this, OutageDetailActivity.class);
        i.putExtra("isPrelogin", isPreLogin);
        i.putExtra("position", ID);
        if (outageCurrentDetailFragment.isCurrentSelected)
            i.putExtra("mapType", "current");
        else
            i.putExtra("mapType", "planned");
        i.putExtra("fromMap", false);
        startActivity(i);
    }


}
