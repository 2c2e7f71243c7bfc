/*
 * Shows one commodity's usage page on its own: the module extra is mapped to a page tag, the tag
 * to the toolbar label, and a UsagePagerFragment for that tag is added to flContainer with the
 * individual flag set. onActivityResult asks the attached page to reload for the high-usage alert
 * request.
 */
package com.pelnelio.manitoba.Usage.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.manitoba.Compare.controller.CompareViewPagerItem;
import com.pelnelio.manitoba.R;

/**
 * The classic usage screen of one commodity (extra "module": Power, Water, gas or solar): the
 * same usage page the modern screen shows in a tab, here on its own.
 */
public class UsageGraphActivity extends BaseUsageActivity {
    private static final String TAG_FRAGMENT = "UsagePagerFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage_dr);
        String module = getIntent().getStringExtra("module");
        // A missing extra gives null, which matches no name and falls back to power.
        String tag = tagOf(module);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getDBNew().getControlText(getString(labelOf(tag)), getLanguageCode()));
        View back = findViewById(R.id.tv_back);
        // Checked for null before use; when found it is made visible and finishes the activity.
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(v -> finish());
        }
        // On recreation the fragment manager restores the page under TAG_FRAGMENT, so it is only
        // created on a fresh start.
        if (getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT) == null) {
            Fragment fragment = UsagePagerFragment.newInstance(new CompareViewPagerItem(tag, module));
            // Set in the same arguments bundle before the commit, so the page sees the flag when
            // it is created.
            fragment.getArguments().putBoolean(UsagePagerFragment.EXTRA_IS_INDIVIDUAL, true);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flContainer, fragment, TAG_FRAGMENT)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit();
        }
        setComponent(this);
    }

    /**
     * The usage page tag of a module name, ignoring case; anything else shows power.
     */
    static String tagOf(String module) {
        if ("water".equalsIgnoreCase(module)) return "usage.water";
        if ("gas".equalsIgnoreCase(module)) return "usage.gas";
        // Solar maps to the tag usage.solid, which labelOf turns into Usage_Solar.
        if ("solar".equalsIgnoreCase(module)) return "usage.solid";
        return "usage.power";
    }

    /**
     * Each tag from tagOf has a case; the default catches usage.power, so any tag yields a label.
     */
    private static int labelOf(String tag) {
        switch (tag) {
            case "usage.water":
                return R.string.Usage_Water;
            case "usage.gas":
                return R.string.Usage_Gas;
            case "usage.solid":
                return R.string.Usage_Solar;
            default:
                return R.string.Billing_Utility_Power;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A saved high-usage alert reloads the page.
        if (resultCode == RESULT_OK && requestCode == ActModernUsage.SETHIGH_USAGE_ALERT_SCREEN_REQ_CODE) {
            // Looked up by the tag it was added under; instanceof also rules out null.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
            if (fragment instanceof UsagePagerFragment) {
                ((UsagePagerFragment) fragment).performOperationOnTabChange();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
