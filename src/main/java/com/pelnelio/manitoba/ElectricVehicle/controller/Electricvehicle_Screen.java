package com.pelnelio.manitoba.ElectricVehicle.controller;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout;

/**
 * The electric vehicle module's screen: its header and its bottom bar (EV, charging stations,
 * usage alerts). The module's own pages are not part of this program.
 */
public class Electricvehicle_Screen extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_module_screen);
        setComponent(this);
        ((TextView) findViewById(R.id.tv_modulename)).setText(getDBNew().getControlText(getString(R.string.Sliding_menu_Electric_Vehicle), getLanguageCode()));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_EV);
        SCMUtils.setStatusBarColor(this, getSharedpref().loadThemeColor());
        SCMUtils.setToolBarBackground(findViewById(R.id.rel_topbar), this);
    }
}
