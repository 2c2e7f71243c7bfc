package com.pelnelio.manitoba.SmartHome.controller;

import android.view.View;
import android.widget.TextView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;

/**
 * Base of the smart-home screens: the header of the common top bar (back, title, right option) and
 * the error shown when a thermostat reply cannot be read.
 */
public class BaseSmartActivity extends BaseActivity {
    protected TextView imgHeaderLeftOption;
    protected TextView txtHeaderText;
    protected TextView imgHeaderRightOption;

    public void setHeader() {
        imgHeaderLeftOption = findViewById(R.id.tv_back);
        txtHeaderText = findViewById(R.id.tv_modulename);
        imgHeaderRightOption = findViewById(R.id.tv_editmode);
        imgHeaderLeftOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void showError() {
        Utils.showAlert(this, getDBNew().getControlText(getString(R.string.Common_Service_Unavailable), getLanguageCode()));
    }
}
