/*
 * Lets the user pick one meter for the Green Button usage export. When the activity is created,
 * the usage service is asked for the account's meters. The reply is parsed on a background thread
 * into arrListMultiMeter and into the "number, address" labels in meterNumber. Tapping the meter
 * row opens a bottom dialog, and the choice goes through ChangeMeter into selectedMeterNumber,
 * which exportButtonApiCall sends as meterNo. UsageManager answers through the
 * OnAPIResponseListener callbacks, and each of them hides the progress dialog that getAllMeter
 * shows.
 */
package com.pelnelio.manitoba.activity.Usage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.Usage.model.data.UsageMultiMeterDataset;
import com.pelnelio.manitoba.Usage.model.manager.UsageManager;
import com.pelnelio.manitoba.Usage.model.parser.UsageParser;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works on fields and helpers inherited from UsageGreenButtonActivity, such as arrListMultiMeter,
 * meterNumber, selectedMeterNumber, the date views and DownloadFileFromURL, and overrides its
 * initView and exportButtonApiCall hooks.
 */
public class UsageGreenButtonWithMeterActivity extends UsageGreenButtonActivity implements OnAPIResponseListener, View.OnClickListener {

    /**
     * Created in onCreate with this activity as its listener, so results come back through
     * onAPIResponse and the error callbacks below.
     */
    UsageManager usageManager = null;

    /**
     * Positions outside meterNumber are ignored. The stored position is preselected the next time
     * the dialog opens, and selectedMeterNumber, the bare meter number, is what exportButtonApiCall
     * sends; the title shows the "number, address" text that createMeterList adds.
     */
    private void ChangeMeter(int pos) {
        if (meterNumber != null && meterNumber.size() > pos) {
            flagMeterDailogPosition = pos;
            txtMeterTital.setText(meterNumber.get(pos));
            selectedMeterNumber = arrListMultiMeter.get(pos).getMeterNumber();
        }
    }


    /**
     * Asks for all meters of accountNo, with the service name "GetMultiMeter", the fixed code "E"
     * and the stored user id, then shows the progress dialog that each listener callback closes.
     */
    private void getAllMeter() {
        usageManager.getAllMeter("GetMultiMeter", accountNo, "E",
                getSharedpref().loadPreferences(Constant.Companion.getUSERID()));
        SCMProgressDialog.showProgressDialog(mContext);
    }

    /**
     * Removes index 0, which is the placeholder that parsing inserted ahead of the real meters,
     * then appends one "number, address" label per remaining meter, so index i in meterNumber
     * matches index i in arrListMultiMeter. Example: [placeholder, M1, M2] becomes [M1, M2], with
     * the labels "M1, addr1" and "M2, addr2".
     */
    public void createMeterList() {
        if (arrListMultiMeter == null) {
            return;
        }

        if (arrListMultiMeter.size() > 0) {
            arrListMultiMeter.remove(0);
            for (int k = 0; k < arrListMultiMeter.size(); k++) {
                meterNumber.add(arrListMultiMeter.get(k).getMeterNumber() + ", "
                        + arrListMultiMeter.get(k).getAddress());
            }

        }
    }

    /**
     * Downloads only when a Green Button URL is configured and a meter has been chosen. An empty
     * URL shows the error alert, and a null selectedMeterNumber shows the warning alert. The
     * account number comes from the stored default account, not from accountNo.
     */
    @Override
    protected void exportButtonApiCall() {
        String accNO = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER());

        if (!GlobalAccess.getInstance().getDynamicUrl().getGreenButtonUrl().equals("")) {
            if (selectedMeterNumber != null) {
                try {

                    // Every query value is URL-encoded as UTF-8; any exception while building or
                    // starting the download is only logged.
                    new DownloadFileFromURL().
                            execute(GlobalAccess.getInstance().getDynamicUrl().getGreenButtonUrl() +
                                    "?accNo=" + URLEncoder.encode(accNO, "UTF-8") +
                                    "&fromDate=" + URLEncoder.encode(tvFromDate.getText().toString().trim(), "UTF-8") +
                                    "&toDate=" + URLEncoder.encode(tvToDate.getText().toString(), "UTF-8") +
                                    "&meterNo=" + URLEncoder.encode(selectedMeterNumber, "UTF-8"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Utils.showAlert(mContext, getDBNew()
                                .getControlText(getString(R.string.Common_Message),
                                        getLanguageCode()),
                        getDBNew().getControlText(
                                getString(R.string.Usage_GreenButton_warning_msg),
                                getLanguageCode()),
                        1,
                        getDBNew()
                                .getControlText(getString(R.string.Common_OK),
                                        getLanguageCode()),
                        "");
            }
        } else {
            Utils.showAlert(mContext, getDBNew()
                            .getControlText(getString(R.string.Common_Message),
                                    getLanguageCode()),
                    getDBNew().getControlText(
                            getString(R.string.Usage_GreenButton_ErrorMsg),
                            getLanguageCode()),
                    1,
                    getDBNew().getControlText(
                            getString(R.string.Common_OK),
                            getLanguageCode()), "");
        }


    }

    /**
     * onClick does not check which view was tapped, so any view given this listener opens the
     * meter dialog.
     */
    @Override
    protected void initView() {
        super.initView();
        llMeterLayout.setOnClickListener(this);
    }

    /**
     * A successful result is cast to the raw JSON string and parsed in the background; a null or
     * failed result only closes the progress dialog.
     */
    @Override
    public void onAPIResponse(AppData appData, String Caller) {
        SCMProgressDialog.hideProgressDialog();
        if (appData != null && appData.isSucceeded()) {
            try {
                multiMeterResponse((String) appData.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Builds the items as "number address", joined by a space; if reading arrListMultiMeter
        // throws, for instance while it is still null, the meterNumber labels are used instead.
        // flagMeterDailogPosition is preselected.
        List<String> listMeters = new ArrayList<>();
        try {

            for (int i = 0; i < arrListMultiMeter.size(); i++) {
                listMeters.add(arrListMultiMeter.get(i).getMeterNumber() + " " + arrListMultiMeter.get(i).getAddress());
            }
        } catch (Exception e) {
            if (meterNumber != null && meterNumber.size() > 0) {
                listMeters.addAll(meterNumber);
            }
            e.printStackTrace();
        }

        showMeterDailog(listMeters, flagMeterDailogPosition, getDBNew().getControlText(getString(R.string.Usage_SelectMeterNumber),
                getLanguageCode()));

    }

    /**
     * The manager has to exist before getAllMeter uses it, so the meter request starts as soon as
     * the activity is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        usageManager = new UsageManager(new UsageParser(), this);
        getAllMeter();
        initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_USAGE);
    }

    /**
     * Only the no-network message, compared case-insensitively, shows the network alert; any other
     * server error just closes the progress dialog.
     */
    @Override
    public void onInternalServerError(String strMessage, String tag, int resultCode, String methodName) {
        SCMProgressDialog.hideProgressDialog();
        if (strMessage.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
            networkAlertMessage(mContext);
        }
    }

    @Override
    public void onRequestFormatException(String strMessage, String tag) {
        SCMProgressDialog.hideProgressDialog();
    }

    @Override
    public void onAPIParsingException(JSONException e, String tag) {
        SCMProgressDialog.hideProgressDialog();
    }




    /**
     * Parses on a new thread. When MeterDetails has entries, a placeholder with the localized
     * Usage_All text and status "0" is inserted first. forBellIcon becomes true if any meter is
     * AMI, and isAmi becomes false if any meter is not, and that value is copied onto the
     * placeholder. Example: IsAMI values true and false give forBellIcon true and isAmi false.
     */
    public void parseMultiMeterResponse(final String meterServiceResponse, final String meterType) {

        Thread t = new Thread(new Runnable() {
            public void run() {
                try {

                    JSONObject json = new JSONObject(meterServiceResponse);

                    JSONArray meterDetails = json.optJSONArray("MeterDetails");
                    if (meterDetails.length() > 0) {

                        UsageMultiMeterDataset allMetersEntry = new UsageMultiMeterDataset();
                        allMetersEntry.setMeterNumber(getDBNew().getControlText(getString(R.string.Usage_All), getLanguageCode()));
                        allMetersEntry.setAmi(false);
                        allMetersEntry.setStatus("0");
                        allMetersEntry.setMeterTye("");
                        arrListMultiMeter.add(0, allMetersEntry);

                        for (int i = 0; i < meterDetails.length(); i++) {
                            JSONObject meterJson = meterDetails.optJSONObject(i);
                            UsageMultiMeterDataset meter = new UsageMultiMeterDataset();
                            meter.setAmi(meterJson.optBoolean("IsAMI"));
                            meter.setMeterNumber(meterJson.optString("MeterNumber"));
                            meter.setMeterTye(meterJson.optString("MeterType"));
                            meter.setStatus(meterJson.optString("Status"));
                            meter.setAddress(meterJson.optString("Address"));
                            arrListMultiMeter.add(meter);
                            if (meterJson.optBoolean("IsAMI")) {
                                forBellIcon = true;
                            }
                            if (!meterJson.optBoolean("IsAMI")) {
                                isAmi = false;
                            }
                        }
                        UsageMultiMeterDataset usageMultiMeterDataset = arrListMultiMeter.get(0);
                        usageMultiMeterDataset.setAmi(isAmi);
                    }

                    JSONArray jsonMeterCheckAMIArray;
                    jsonMeterCheckAMIArray = json.optJSONArray("MeterCheckIsAMI");

                    // Each MeterCheckIsAMI entry overwrites isDecimal and decimalPlaces, so the
                    // last entry wins; a missing UptoDecimalPlaces gives 0 through optInt.
                    if (jsonMeterCheckAMIArray != null && meterDetails.length() > 0) {
                        for (int i = 0; i < jsonMeterCheckAMIArray.length(); i++) {

                            JSONObject jsonMulti = jsonMeterCheckAMIArray.getJSONObject(i);
                            isDecimal = jsonMulti.optBoolean("IsDecimal");
                            decimalPlaces = jsonMulti.optInt("UptoDecimalPlaces");
                        }

                    }
                    // Inside the try, so an exception anywhere above leaves the list untrimmed and
                    // no labels are added.
                    createMeterList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    /**
     * Tapping an item applies it at once through ChangeMeter and closes the dialog; no confirm
     * button is set.
     */
    public void showMeterDailog(List<String> items, int checkedItem, String title) {
        //convert the list to CharSequence array
        CharSequence[] cs = items.toArray(new CharSequence[items.size()]);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);

        alert.setSingleChoiceItems(SCMUtils.getSingleChoiceAdapter(this, cs), checkedItem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                ChangeMeter(item);
                dialog.dismiss();
            }
        });

        AlertDialog dialog = alert.create();
        // The window attributes are changed before show, which places the dialog at the bottom of
        // the screen with the DialogAnimation_usage animation.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogAnimation_usage;
        dialog.show();
    }


    /**
     * A null response is ignored; otherwise the lists fill in after this method returns, because
     * the parsing runs on another thread.
     */
    public void multiMeterResponse(final String response) {
        if (response != null) {
            parseMultiMeterResponse(response, "power");
        }
    }

}
