/*
 * Opens the smart-home hub with ThermostatListFragment in li_fragmentlayout and the smart-home
 * bottom bar. When the list asks to add a device, it passes the brand catalogue as a JSONArray;
 * each row becomes a ThermostateType, its name fills a dialog, and the tapped row goes to
 * ProductsListAdapter.openThermostat.
 */
package com.pelnelio.manitoba.SmartHome.controller;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.SmartHome.model.data.ThermostateType;
import com.pelnelio.manitoba.adapters.ProductsListAdapter;
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The smart-home hub: the account's thermostats (ThermostatListFragment) and, from its add button,
 * the brands that can be added.
 */
public class AddThermosatetActivity extends BaseSmartActivity implements ThermostatListFragment.AddDevice {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postlogin);
        // Must follow setContentView, since it looks up the header views, and must precede the
        // title text below, which uses txtHeaderText.
        setHeader();
        setComponent(this);
        setMicroPhone();
        txtHeaderText.setText(getDBNew().getControlText(getString(R.string.SmartHome_Thermosater_heading), getLanguageCode()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.li_fragmentlayout, new ThermostatListFragment(), "ThermostatListFragment")
                .commit();
        initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_SMART_HOME);
    }

    /**
     * Lists every brand of the catalogue; the chosen one opens its thermostat screen.
     */
    @Override
    public void openAddDeviceScreen(JSONArray array) {
        final ArrayList<ThermostateType> types = new ArrayList<>();
        // A null array gives an empty list, and the dialog then shows no items.
        for (int i = 0; array != null && i < array.length(); i++) {
            types.add(new ThermostateType(array.optJSONObject(i)));
        }
        // names is parallel to types, so the dialog's which index picks the same brand from types.
        String[] names = new String[types.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = types.get(i).getDeviceName();
        }
        new AlertDialog.Builder(this)
                .setTitle(getDBNew().getControlText("ML_SelectYourDevice", getLanguageCode()))
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ProductsListAdapter.openThermostat(AddThermosatetActivity.this, types.get(which));
                    }
                })
                .show();
    }
}
