/*
 * Shows one tutorial image chosen by a step name, STEP1 to STEP4, and by the current orientation,
 * with separate landscape drawables. The step name is set directly on the instance by newInstance
 * and is carried across recreation through saved instance state. Tapping the skip view either
 * opens a smart form picked by customer type or opens the dashboard screen and finishes the host.
 * The confirmation dialog method ends the host either way after clearing the ISTUTORIALSHOW
 * preference.
 */
package com.pelnelio.manitoba.dashboard.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.activity.TutorialActivity;
import com.pelnelio.manitoba.activity.SmartFormActivity;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.fragments.smartforms.SmartFormFragment;
import com.pelnelio.manitoba.utilities.SCMUtils;

public class FragmentTutorial extends BaseFragment {
    /**
     * Key under which onSaveInstanceState saves the step name and onCreate restores it.
     */
    private static final String KEY_CONTENT = "FragmentTutorialNew:PAGER_CONTENT";

    /**
     * Matched case-insensitively against STEP1 to STEP4; any other value loads no image.
     */
    private String submodulename = "";
    private ImageView imgTutorial;
    View viewSkip;
    /**
     * Read from SCMUtils in onCreateView. A value of 1 picks ABOUT_MY_HOME and any other value
     * picks ABOUT_MY_BUSINESS.
     */
    private int mCustomerType = 0;

    private View.OnClickListener skipClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The host must be a TutorialActivity or this cast throws. Only isHomeInfo equal to
            // "false" in any case opens a smart form, and that branch leaves the host open. Every
            // other value opens the dashboard screen and finishes the host.
            if (((TutorialActivity) (getActivity())).isHomeInfo.equalsIgnoreCase("false")) {
                if (mCustomerType != 1) {
                    SmartFormActivity.startSmartFormActivity(getActivity(), SmartFormFragment.Module.ABOUT_MY_BUSINESS);
                } else {
                    SmartFormActivity.startSmartFormActivity(getActivity(), SmartFormFragment.Module.ABOUT_MY_HOME);
                }
            } else {

                Intent gotoOverview = new Intent(getActivity(), (SCMUtils.getDashboardScreenClass(getActivity())));
                getActivity().startActivity(gotoOverview);
                getActivity().finish();

            }
        }
    };

    /**
     * The dialog cannot be cancelled, and both buttons do the same thing, so either choice saves
     * ISTUTORIALSHOW as false and finishes the host. The title, message and button labels are
     * looked up for the current language code.
     */
    private void dialogSkip() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()));
        alertDialog.setMessage(getDBNew().getControlText("ML_Other_TXT_LoginNextHelp", getLanguageCode()))
                .setCancelable(false)
                .setPositiveButton(getDBNew().getControlText("ML_EFFICIENCY_Yes", getLanguageCode()), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        getSharedpref().savePreferences("ISTUTORIALSHOW", false);
                        dialog.dismiss();

                        getActivity().finish();
                    }
                })
                .setNegativeButton(getDBNew().getControlText("ML_CustomerRegistration_rdb_Poolno", getLanguageCode()), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        getSharedpref().savePreferences("ISTUTORIALSHOW", false);
                        dialog.dismiss();
                        getActivity().finish();
                    }
                });

        AlertDialog alert11 = alertDialog.create();
        alert11.show();
    }

    /**
     * The step name is kept in a field rather than in arguments, so after the system recreates the
     * fragment it comes back only through the saved-state path in onCreate.
     */
    public static FragmentTutorial newInstance(String submodulename) {
        FragmentTutorial fragmentTutorialNew = new FragmentTutorial();
        fragmentTutorialNew.submodulename = submodulename;
        return fragmentTutorialNew;
    }

    /**
     * Set from the current orientation in onCreateView and updated in onConfigurationChanged.
     * onCreateView reads it to choose the image set.
     */
    boolean isLandScape = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // This runs when the host handles the rotation itself instead of being recreated, and it
        // reloads the image that matches the new orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandScape = true;
            if (submodulename.equalsIgnoreCase("STEP1")) {
                loadImage(getActivity(), imgTutorial, R.drawable.scm_1_landscape);

            } else if (submodulename.equalsIgnoreCase("STEP2")) {

                loadImage(getActivity(), imgTutorial, R.drawable.scm_2_landscape);
            } else if (submodulename.equalsIgnoreCase("STEP3")) {

                loadImage(getActivity(), imgTutorial, R.drawable.scm_3_landscape);
            } else if (submodulename.equalsIgnoreCase("STEP4")) {

                loadImage(getActivity(), imgTutorial, R.drawable.scm_4_landscape);
            }


        } else {
            isLandScape = false;
            if (submodulename.equalsIgnoreCase("STEP1")) {
                loadImage(getActivity(), imgTutorial, R.drawable.scm_1);
            } else if (submodulename.equalsIgnoreCase("STEP2")) {

                loadImage(getActivity(), imgTutorial, R.drawable.scm_2);
            } else if (submodulename.equalsIgnoreCase("STEP3")) {

                loadImage(getActivity(), imgTutorial, R.drawable.scm_3);
            } else if (submodulename.equalsIgnoreCase("STEP4")) {

                loadImage(getActivity(), imgTutorial, R.drawable.scm_4);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the step name after recreation, when the value newInstance set is no longer on
        // this instance.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)) {
            submodulename = savedInstanceState.getString(KEY_CONTENT);

        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, submodulename);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_tutorial);
        setDefaultVariables();
        imgTutorial = (ImageView) getMainView().findViewById(R.id.imgTutorial);
        viewSkip = getMainView().findViewById(R.id.viewSkip);

        // Read again each time the view is created, so the skip target follows the latest customer
        // type.
        mCustomerType = SCMUtils.getCustomerType();

        viewSkip.setOnClickListener(skipClick);
        // Taken from the current configuration so the first image matches the orientation before
        // any configuration change arrives.
        isLandScape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandScape) {
            if (submodulename.equalsIgnoreCase("STEP1")) {
                loadImage(getActivity(), imgTutorial, R.drawable.scm_1_landscape);

            } else if (submodulename.equalsIgnoreCase("STEP2")) {

                loadImage(getActivity(), imgTutorial, R.drawable.scm_2_landscape);
            } else if (submodulename.equalsIgnoreCase("STEP3")) {

                loadImage(getActivity(), imgTutorial, R.drawable.scm_3_landscape);
            } else if (submodulename.equalsIgnoreCase("STEP4")) {

                loadImage(getActivity(), imgTutorial, R.drawable.scm_4_landscape);
            }


        } else {

            if (submodulename.equalsIgnoreCase("STEP1")) {
                loadImage(getActivity(), imgTutorial, R.drawable.scm_1);
            } else if (submodulename.equalsIgnoreCase("STEP2")) {

                loadImage(getActivity(), imgTutorial, R.drawable.scm_2);
            } else if (submodulename.equalsIgnoreCase("STEP3")) {

                loadImage(getActivity(), imgTutorial, R.drawable.scm_3);
            } else if (submodulename.equalsIgnoreCase("STEP4")) {

                loadImage(getActivity(), imgTutorial, R.drawable.scm_4);
            }
        }
        return getMainView();


    }


    /**
     * Sets the drawable resource directly on the view.
     */
    private void loadImage(Context activity, ImageView imgTutorial, int image) {
        imgTutorial.setImageResource(image);
    }
}
