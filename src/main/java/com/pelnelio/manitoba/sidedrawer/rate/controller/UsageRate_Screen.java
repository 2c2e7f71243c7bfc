/*
 * Shows one utility's rate page in a WebView and switches it when another utility is picked. Picks
 * come from two places, and both end in onSubModuleClick: the row of text tabs built in onCreate,
 * and the bottom bar, which gets this activity as its sub-module listener. Each pick maps the
 * module type to a stored link and loads it. Power is shown first, matching the bar's preselected
 * entry.
 */
package com.pelnelio.manitoba.sidedrawer.rate.controller;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout;
import com.pelnelio.manitoba.utilities.dashboard.DashBoardUtils;

import app.dashboard.DashboardModule;

/**
 * The rates of the account's utilities: the bottom bar's sub-tabs (power, water, gas) show the
 * rate page that the sign-in answer links for that utility.
 */
public class UsageRate_Screen extends BaseActivity implements ModernBottomLayout.OnSubModuleClick {
    private WebView wb_rate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_usage_rate);
        setComponent(this);
        ((TextView) findViewById(R.id.tv_modulename)).setText(getDBNew().getControlText(getString(R.string.Sliding_menu_Usage_Rate), getLanguageCode()));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wb_rate = (WebView) findViewById(R.id.wb_rate);
        // With a plain WebViewClient set, links tapped inside the page load in this WebView
        // instead of being handed to another app.
        wb_rate.setWebViewClient(new WebViewClient());
        // the utilities' tabs above the page (the bar of this screen has no "more" cell)
        LinearLayout tabs = (LinearLayout) findViewById(R.id.ll_rate_tabs);
        // One tab is made per rate sub-module, in the order returned. setPadding takes pixels, not
        // dp.
        for (final DashboardModule utility : new ModernBottomLayout(this).getUsageRateSubModules(getLanguageCode(), getDBNew(), getSharedpref())) {
            TextView tab = new TextView(this);
            tab.setText(utility.getLabel());
            tab.setPadding(30, 24, 30, 24);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tabs reuse the bar's callback, so both paths load pages the same way.
                    onSubModuleClick(utility);
                }
            });
            tabs.addView(tab);
        }
        initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_USAGE_RATE, true, this, DashBoardUtils.USAGE_RATE_POWER);
        // Power is loaded first so the page matches the sub-module preselected in the bar above.
        showRate(DashBoardUtils.USAGE_RATE_POWER);
        SCMUtils.setStatusBarColor(this, getSharedpref().loadThemeColor());
        SCMUtils.setToolBarBackground(findViewById(R.id.rel_topbar), this);
    }

    private void showRate(int utility) {
        // Water and gas each have their own preference key; every other module type falls back to
        // the power key.
        String key = utility == DashBoardUtils.USAGE_RATE_WATER ? Constant.Companion.getExternalWaterRateLink()
                : utility == DashBoardUtils.USAGE_RATE_GAS ? Constant.Companion.getExternalGasRateLink()
                : Constant.Companion.getExternalPowerRateLink();
        String link = getSharedpref().loadPreferences(key);
        // A missing or empty link leaves the WebView as it is, still showing any earlier page.
        if (!SCMUtils.isEmptyString(link)) {
            wb_rate.loadUrl(link);
        }
    }

    @Override
    public void onSubModuleClick(DashboardModule dashboardModule) {
        showRate(dashboardModule.getModuleType());
    }
}
