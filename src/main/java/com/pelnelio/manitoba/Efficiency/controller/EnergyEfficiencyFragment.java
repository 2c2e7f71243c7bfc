package com.pelnelio.manitoba.Efficiency.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelio.manitoba.R;

/**
 * An efficiency module that has no content on this account: its name and the module's
 * no-data message (0 rebates, 1 programs, 2 saving tips, 3 educational tips, 4 applications).
 */
public class EnergyEfficiencyFragment extends BaseEfficiencyFragment {
    public static final String MODULE_INDEX = "moduleIndex";

    public interface Energyefficiency_fragment_Listener {
        void onEfficiencyModuleSelected(int tag);
    }

    public static EnergyEfficiencyFragment newInstance(int moduleIndex) {
        EnergyEfficiencyFragment fragment = new EnergyEfficiencyFragment();
        Bundle args = new Bundle();
        args.putInt(MODULE_INDEX, moduleIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_energy_efficiency, container, false);
        setMainView((ViewGroup) view);
        setDefaultVariables();
        setNoDataAvailable();
        int index = getArguments() == null ? 0 : getArguments().getInt(MODULE_INDEX);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getModuleName(index));
        txtNoDataAvailable.setText(getNoDataAvailableMessage(index));
        return view;
    }
}
