/*
 * Sets up the electric vehicle activity. onCreate builds the header with the module name in the
 * current language, a back button that finishes the activity, the station list, and the EV bottom
 * bar with this activity as its sub-module listener. Picking a sub-module sends a DashboardManager
 * request for the account's vehicle data. The reply's Pevdataset rows become one text entry each
 * in lv_chargingstations. A failed reply or a server error shows an alert, while the format and
 * parsing callbacks are empty.
 */
package com.pelnelio.manitoba.ElectricVehicle.controller;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.dashboard.model.manager.DashboardManager;
import com.pelnelio.manitoba.dashboard.model.parser.DashBoardParser;
import com.pelnelio.manitoba.dataset.Pevdataset;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout;

import org.json.JSONException;

import java.util.ArrayList;

import app.dashboard.DashboardModule;

/**
 * The electric vehicle module's screen: its header, the charging stations of the account (read by
 * PEVParser) and its bottom bar, whose "more" popup holds the module's pages (EV, charging
 * stations, usage alerts).
 */
public class Electricvehicle_Screen extends BaseActivity implements ModernBottomLayout.OnSubModuleClick {
    private ListView lv_chargingstations;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws when the content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_electric_vehicle);
        setComponent(this);
        ((TextView) findViewById(R.id.tv_modulename)).setText(getDBNew().getControlText(getString(R.string.Sliding_menu_Electric_Vehicle), getLanguageCode()));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_chargingstations = (ListView) findViewById(R.id.lv_chargingstations);
        // The third argument registers this activity as the listener, so the bar's picks reach
        // onSubModuleClick below.
        initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_EV, true, this);
        SCMUtils.setStatusBarColor(this, getSharedpref().loadThemeColor());
        SCMUtils.setToolBarBackground(findViewById(R.id.rel_topbar), this);
    }

    /** Each of the module's pages lists the account's charging stations. */
    @Override
    public void onSubModuleClick(DashboardModule dashboardModule) {
        // The dashboardModule argument is never read: every pick sends the same request and
        // replaces the list's adapter with the result.
        new DashboardManager(new DashBoardParser(), new OnAPIResponseListener() {
            @Override
            public void onAPIResponse(AppData appData, String tag) throws JSONException {
                // A null reply shows an alert with an empty message; a reply that did not succeed
                // shows its own error text.
                if (appData == null || !appData.isSucceeded()) {
                    Utils.showAlert(Electricvehicle_Screen.this, appData == null ? "" : appData.getErrorMessage());
                    return;
                }
                ArrayList<String> rows = new ArrayList<>();
                // getData is cast to an ArrayList of Pevdataset, so any other data type from
                // DashBoardParser for this tag throws a ClassCastException here. Each station
                // becomes a three-line entry: name, description, then the charge time and rate
                // separated by three spaces.
                for (Pevdataset station : (ArrayList<Pevdataset>) appData.getData()) {
                    rows.add(station.getCarName() + "\n" + station.getDescription() + "\n" + station.getChargeOn() + "   " + station.getCurrentRate());
                }
                // simple_list_item_1 shows each string in a single text view, so the "\n"
                // separators appear as separate lines.
                lv_chargingstations.setAdapter(new ArrayAdapter<>(Electricvehicle_Screen.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onRequestFormatException(String strMessage, String tag) {
            }

            @Override
            public void onAPIParsingException(JSONException strMessage, String tag) {
            }

            @Override
            public void onInternalServerError(String strMessage, String tag, int resultCode, String methodName) {
                // Only server errors reach the user here; the format and parsing callbacks above
                // show nothing.
                Utils.showAlert(Electricvehicle_Screen.this, strMessage);
            }
        }).getElectricVehicle("GET_ELECTRIC_VEHICLE_TAG", getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                getSharedpref().loadPreferences(Constant.Companion.getUSERID()));
    }
}
