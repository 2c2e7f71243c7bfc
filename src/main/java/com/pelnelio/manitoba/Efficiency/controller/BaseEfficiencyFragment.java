/*
 * Base fragment for the efficiency screens that maps a tab index to localized text. getModuleName
 * and getNoDataAvailableMessage each map indices 0 to 4 to a string resource and pass that
 * resource's text, with the current language code, to getDBNew().getControlText. Any index outside
 * 0 to 4 falls back to the rebates entry. setNoDataAvailable only binds txtNoDataAvailable from
 * the fragment's main view, leaving its text and visibility to subclasses.
 */
package com.pelnelio.manitoba.Efficiency.controller;

import android.widget.TextView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.controller.BaseFragment;

/**
 * The type Base efficiency fragment.
 */
public class BaseEfficiencyFragment extends BaseFragment {

    /**
     * The Txt no data available.
     */
    public TextView txtNoDataAvailable;

    /**
     * Set no data available.
     */
    public void setNoDataAvailable() {
        // Finds the view in getMainView(), so it must run after that view exists; until then
        // txtNoDataAvailable stays null.
        txtNoDataAvailable = (TextView) getMainView().findViewById(R.id.txtNoDataAvailable);
    }

    /**
     * Gets module name.
     *
     * @param index the index
     * @return the module name
     */
    protected String getModuleName(int index) {
        switch (index) {
            case 0:
                // The resource string is the lookup key, and getControlText resolves it for the
                // current language code.
                return getDBNew().getControlText(getString(R.string.Efficiency_lbl_rebates), getLanguageCode());
            case 1:
                return getDBNew().getControlText(getString(R.string.Efficiency_lbl_programs), getLanguageCode());
            case 2:
                return getDBNew().getControlText(getString(R.string.Efficiency_lbl_saving_tips), getLanguageCode());
            case 3:
                return getDBNew().getControlText(getString(R.string.Effciency_educational_tip), getLanguageCode());
            case 4:
                return getDBNew().getControlText(getString(R.string.Efficiency_Program_Navigation), getLanguageCode());
            default:
                // For example, index 7 or -1 returns the same label as index 0.
                return getDBNew().getControlText(getString(R.string.Efficiency_lbl_rebates), getLanguageCode());
        }
    }

    /**
     * Gets no data available message.
     *
     * @param index the index
     * @return the no data available message
     */
    protected String getNoDataAvailableMessage(int index) {
        // Uses the same index order as getModuleName, so a given index yields that module's
        // empty-state message.
        switch (index) {
            case 0:
                return getDBNew().getControlText(getString(R.string.Efficiency_no_rebate), getLanguageCode());
            case 1:
                return getDBNew().getControlText(getString(R.string.Efficiency_no_program), getLanguageCode());
            case 2:
                return getDBNew().getControlText(getString(R.string.Efficiency_no_saving), getLanguageCode());
            case 3:
                return getDBNew().getControlText(getString(R.string.Efficiency_no_education), getLanguageCode());
            case 4:
                return getDBNew().getControlText(getString(R.string.Efficiency_no_application), getLanguageCode());
            default:
                // An unknown index shows the rebates empty-state message, matching the fallback in
                // getModuleName.
                return getDBNew().getControlText(getString(R.string.Efficiency_no_rebate), getLanguageCode());
        }
    }
}
