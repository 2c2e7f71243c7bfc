package com.pelnelio.manitoba.myaccount.controller;

import android.os.Bundle;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.activity.TermsAndCondition_Screen;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SCMUtils;

/**
 * The guest-user terms and conditions: the portal's terms page for guest access, shown like the
 * other terms pages.
 */
public class GuestUserTermsAndCondition extends TermsAndCondition_Screen {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra(Constant.Companion.getWEBURL_KEY()) == null) {
            getIntent().putExtra(Constant.Companion.getWEBURL_KEY(), Constant.Companion.getBASE_URLlocal() + "GuestUserTermsAndConditions.aspx?guest=1");
            getIntent().putExtra(Constant.Companion.getTITLE_KEY(), SCMUtils.getLabelText(R.string.ML_Setting_EnterTermsandConditions));
        }
        super.onCreate(savedInstanceState);
    }
}
