/*
 * The activity builds the registration screen. It reuses the form fragment the fragment manager
 * kept under TAG_REGISTRATION, or adds a new one with the intent's extras as arguments, so a
 * recreated activity does not stack a second form. It then translates the labels and colours the
 * status bar and top bar from the theme. Back goes to the fragment while it is added, and
 * ActivityBack is the call that finishes the screen.
 */
package com.pelnelio.manitoba.login.controller;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMUtils;

/**
 * Hosts the registration form (Registration_Step1_Fragment_Dynamic) in li_fragmentlayout and hands
 * it the extras it was started with (isFromFacebook, email, facebookSocialId). The header's
 * tv_back and btn_Plus are wired by the fragment.
 */
public class Registration_Screen extends BaseActivity {
    /**
     * Tag the form is added under and looked up by on recreation.
     */
    private static final String TAG_REGISTRATION = "registration_step1_fragment";
    private Registration_Step1_Fragment_Dynamic registrationFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_registration);
        TextView tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_modulename.setText(getDBNew().getControlText(getString(R.string.Reg_Register), getLanguageCode()));
        // After a restart the fragment manager restores the form itself, so looking it up first
        // keeps exactly one form.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_REGISTRATION);
        if (fragment instanceof Registration_Step1_Fragment_Dynamic) {
            registrationFragment = (Registration_Step1_Fragment_Dynamic) fragment;
        } else {
            registrationFragment = new Registration_Step1_Fragment_Dynamic();
            // All extras are handed over as the fragment's arguments; without extras the fragment
            // gets no arguments.
            if (getIntent() != null && getIntent().getExtras() != null) {
                registrationFragment.setArguments(getIntent().getExtras());
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.li_fragmentlayout, registrationFragment, TAG_REGISTRATION);
            transaction.commit();
        }
        // Runs after the fragment transaction is committed.
        initSlidingMenu();
        SCMUtils.setStatusBarColor(this, getSharedpref().loadThemeColor());
        SCMUtils.setToolBarBackground(findViewById(R.id.rel_topbar), this);
    }

    /**
     * Puts the label texts of the screen (header and form) in the chosen language.
     */
    public void initSlidingMenu() {
        // Any exception from the translation is logged and swallowed, so the screen still opens
        // with untranslated labels.
        try {
            GlobalAccess.getInstance().findAlltexts((ViewGroup) findViewById(android.R.id.content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ActivityBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // While the form is added it decides what back does; otherwise the default back behaviour
        // runs.
        if (registrationFragment != null && registrationFragment.isAdded()) {
            registrationFragment.BackPress();
        } else {
            super.onBackPressed();
        }
    }
}
