/*
 * Opens the green footprint activity. It sets the header text to the module name looked up for the
 * current language, makes the back button finish the activity, and builds the footprint bottom
 * bar. The status bar and top bar then take the theme colour loaded from shared preferences.
 */
package com.pelnelio.manitoba.FootPrint.controller;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout;

/**
 * The green footprint module's screen: its header and its bottom bar. The module's own
 * pages are not part of this program.
 */
public class Footprint_Screen extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because Android rejects a window feature requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_module_screen);
        setComponent(this);
        ((TextView) findViewById(R.id.tv_modulename)).setText(getDBNew().getControlText(getString(R.string.Sliding_menu_Green_Foot_Print), getLanguageCode()));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_FOOT_PRINT);
        SCMUtils.setStatusBarColor(this, getSharedpref().loadThemeColor());
        SCMUtils.setToolBarBackground(findViewById(R.id.rel_topbar), this);
    }
}
