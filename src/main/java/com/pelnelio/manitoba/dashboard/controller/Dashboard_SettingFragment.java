/*
 * Inflates the settings dashboard layout through the inherited setLayout, runs
 * setDefaultVariables, and returns that view without adding any other behavior.
 */
package com.pelnelio.manitoba.dashboard.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.controller.BaseFragment;

public class Dashboard_SettingFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.layout_dashboard_setting_fragment);
        setDefaultVariables();
        return getMainView();
    }
}
