/*
 * Requests the alert settings on creation, then fills two spinners from the reply: one lists
 * meters by number and the other lists units. Picking a meter copies its limits into the two text
 * fields and moves the unit spinner to the meter's unit. Save validates both fields, then sends
 * them with the chosen meter and unit, and closes on success. Both replies arrive in onAPIResponse
 * and are told apart by request tag, and each callback hides the progress dialog shown before the
 * request.
 */
package com.pelnelio.manitoba.activity.Usage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.Usage.model.data.HighUsageMain;
import com.pelnelio.manitoba.Usage.model.manager.UsageManager;
import com.pelnelio.manitoba.Usage.model.parser.UsageParser;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * The high-usage alert of one commodity (extra isPowerWaterGas 1 power, 2 water, 3 gas): per
 * meter a daily and a monthly limit in a chosen unit. Saving returns RESULT_OK, so the usage tab
 * reloads.
 */
public class HighUsgaeNotification extends BaseActivity implements OnAPIResponseListener {
    private static final String GET_TAG = "GETHIGNUSAGEDATA_TAG";
    private static final String SET_TAG = "SETHIGHUSAGEDATA_TAG";

    private UsageManager usageManager;
    private int powerWaterGas = 1;
    private boolean isDecimal = false;
    /**
     * Both lists are replaced by the lists from the get reply. Until that reply arrives both are
     * empty, and save then does nothing.
     */
    private ArrayList<DatasetHighUsageNotification> meters = new ArrayList<>();
    private ArrayList<DatasetHighUsageNotification> units = new ArrayList<>();
    private Spinner spMeter;
    private Spinner spUnit;
    private EditText etDayLimit;
    private EditText etMonthLimit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_usage_notification);
        // Defaults to 1 (power) when the extra is missing. The value is sent as the usage type
        // with both requests.
        powerWaterGas = getIntent().getIntExtra("isPowerWaterGas", 1);
        // This is false unless the caller sets it, and isLimitValid then accepts whole numbers
        // only.
        isDecimal = getIntent().getBooleanExtra("isDecimal", false);
        spMeter = findViewById(R.id.spMeter);
        spUnit = findViewById(R.id.spUnit);
        etDayLimit = findViewById(R.id.etDayLimit);
        etMonthLimit = findViewById(R.id.etMonthLimit);
        // A hidden row still sends its field's text on save, and that text is whatever the
        // selected meter carried.
        findViewById(R.id.llDaily).setVisibility(getIntent().getBooleanExtra("isDailyVisible", true) ? View.VISIBLE : View.GONE);
        findViewById(R.id.llMonthly).setVisibility(getIntent().getBooleanExtra("isMonthlyVisible", true) ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getDBNew().getControlText(getString(R.string.Usage_HighUsageAlert), getLanguageCode()));
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.btnSave).setOnClickListener(v -> save());
        spMeter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position can index meters because the spinner's adapter is built from that list
                // in the same order.
                showMeter(meters.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        usageManager = new UsageManager(new UsageParser(), this);
        SCMProgressDialog.showProgressDialog(this);
        usageManager.getHighUsageData(GET_TAG, getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                getSharedpref().loadPreferences(Constant.Companion.getUSERID()), powerWaterGas);
    }

    private void showMeter(DatasetHighUsageNotification meter) {
        etDayLimit.setText(meter.getDayLimit());
        etMonthLimit.setText(meter.getMonthLimit());
        for (int i = 0; i < units.size(); i++) {
            // There is no break, so with duplicate unit ids the last match wins. With no match the
            // unit spinner keeps its current choice.
            if (units.get(i).getUnitID().equals(meter.getUnitID())) spUnit.setSelection(i);
        }
    }

    /**
     * A limit is a positive number, whole unless the commodity shows decimals; an empty limit
     * turns that alert off.
     */
    public static boolean isLimitValid(String limit, boolean isDecimal) {
        // A null or blank limit counts as valid. For example, "  " passes and, after save trims
        // it, is sent as an empty limit.
        if (limit == null || limit.trim().isEmpty()) return true;
        try {
            double value = Double.parseDouble(limit.trim());
            // Examples: "12" passes, and "12.5" passes only when isDecimal is set. "0" and "-3"
            // fail the positive check, and "abc" throws and is rejected. Math.rint returns the
            // value unchanged only for whole numbers.
            return value > 0 && (isDecimal || value == Math.rint(value));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void save() {
        // This guards the index lookups below. Before the get reply arrives, or when it held no
        // meters or no units, save returns without a message.
        if (meters.isEmpty() || units.isEmpty()) return;
        String day = etDayLimit.getText().toString().trim();
        String month = etMonthLimit.getText().toString().trim();
        if (!isLimitValid(day, isDecimal) || !isLimitValid(month, isDecimal)) {
            Utils.showAlert(this, getDBNew().getControlText(getString(R.string.Usage_HighUsage_InvalidLimit), getLanguageCode()));
            return;
        }
        DatasetHighUsageNotification meter = meters.get(spMeter.getSelectedItemPosition());
        DatasetHighUsageNotification unit = units.get(spUnit.getSelectedItemPosition());
        SCMProgressDialog.showProgressDialog(this);
        usageManager.setHighUsageData(SET_TAG, getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                getSharedpref().loadPreferences(Constant.Companion.getUSERID()), powerWaterGas, meter.getMeterNumber(),
                unit.getUnitID(), day, month);
    }

    @Override
    public void onAPIResponse(AppData appData, String requestTag) {
        SCMProgressDialog.hideProgressDialog();
        if (appData == null) return;
        if (!appData.isSucceeded()) {
            Utils.showAlert(this, appData.getErrorMessage());
        } else if (GET_TAG.equals(requestTag)) {
            // For the get tag the data is cast to HighUsageMain, so a reply of any other type
            // would throw here.
            HighUsageMain data = (HighUsageMain) appData.getData();
            meters = data.getInComingDataset();
            units = data.getDropDownData();
            ArrayList<String> meterNames = new ArrayList<>();
            for (DatasetHighUsageNotification meter : meters) meterNames.add(meter.getMeterNumber());
            spMeter.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, meterNames));
            // Units are given to the adapter as objects, so each row is shown through its
            // toString, which returns the unit code.
            spUnit.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, units));
            // The first meter is shown directly rather than waiting for the spinner's selection
            // callback.
            if (!meters.isEmpty()) showMeter(meters.get(0));
        } else if (SET_TAG.equals(requestTag)) {
            setResult(Activity.RESULT_OK);
            // For the set tag the data is shown as the toast text, so it is cast to String.
            Toast.makeText(this, (String) appData.getData(), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onInternalServerError(String message, String requestTag, int errorCode, String jsonData) {
        SCMProgressDialog.hideProgressDialog();
        // This compares against the shared no-network text to choose the network dialog over a
        // plain alert.
        if (message.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
            networkAlertMessage(this);
        } else {
            Utils.showAlert(this, message);
        }
    }

    /**
     * Format and parsing failures only hide the dialog, with no message to the user.
     */
    @Override
    public void onRequestFormatException(String message, String requestTag) {
        SCMProgressDialog.hideProgressDialog();
    }

    @Override
    public void onAPIParsingException(JSONException e, String requestTag) {
        SCMProgressDialog.hideProgressDialog();
    }
}
