/*
 * The fragment gives each checkout step the preferences, the database helper and the language
 * code. They are read once by setDefaultVariables, which the step must call while attached to an
 * activity; before that call the getters return null. Any failure inside it is logged and leaves
 * the fields null.
 */
package com.pelnelio.manitoba.marketplace.controller;

import androidx.fragment.app.Fragment;

import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

/**
 * Base of the marketplace checkout steps: the label database, the preferences and the language.
 */
public class MarketPlaceBaseFragment extends Fragment {
    protected ScmDBHelper DBNew;
    protected SharedprefStorage sharedpref;
    protected String languageCode;

    public void setDefaultVariables() {
        try {
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = ScmDBHelper.getInstance(getActivity());
            // The language code is read once, so a later language change only shows after another
            // call.
            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ScmDBHelper getDBNew() {
        return DBNew;
    }

    public SharedprefStorage getSharedpref() {
        return sharedpref;
    }

    public String getLanguageCode() {
        return languageCode;
    }
}
