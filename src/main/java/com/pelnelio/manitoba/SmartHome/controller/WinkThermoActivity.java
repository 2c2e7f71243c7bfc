/*
 * Drives a single Wink thermostat screen: onCreate seeds a ThermostateDetail from the intent
 * extras, binds the views, and then starts a chain of SmartHomeManager calls. All results come
 * back to the shared response listener keyed by API name: stored DB rows lead to a Wink token, the
 * token leads to the device list, and the device list refreshes thermoDetail before setValues
 * paints it. Button listeners change only the fields coolTemp, heatTemp, modeSelected, isFanOn and
 * isUserHome and redraw the matching views. Done sends those fields in one save call, whose reply
 * is handled under "SAVE_WINK_DEVICES".
 */
package com.pelnelio.manitoba.SmartHome.controller;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.SmartHome.model.data.ThermostateType;
import com.pelnelio.manitoba.SmartHome.model.manager.SmartHomeManager;
import com.pelnelio.manitoba.SmartHome.model.parser.SmartHomeParser;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.dataset.CheckUserInDBThermostate;
import com.pelnelio.manitoba.dataset.ThermostateDetail;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.ICommonData;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SmartUtility;
import androidx.core.content.ContextCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinkThermoActivity extends BaseSmartActivity {
    TextView txtCool, txtAuto, txtHeat, txtOff, txtCoalUp, txtHeatUp, txtCoalDown, txtHeatDown, txtCoalTemp, txtHeatTemp, txtTempType, txtThermoName, txtThermoHome, txtFanOn, txtFanAuto, txtHome, txtAway, txtDone;
    ImageView imgFanAuto;
    ThermostateDetail thermoDetail;
    ThermostateType thermotype;
    LinearLayout layCool, layHeat, layFan;
    /**
     * Setpoints changed by the up and down buttons. setValues seeds them from thermoDetail, and
     * saveThermostateSetting sends them after Fahrenheit-to-Celsius conversion.
     */
    int heatTemp, coolTemp;
    /**
     * Mode string sent on save: "cool_only", "heat_only" or "auto" from the mode buttons, "" after
     * Off, or thermoDetail.getMode() after a load. A null or empty value makes the save send its
     * on flag as "false".
     */
    String modeSelected;
    /**
     * Holds whatever argument setHomeActive last received, so it is true when Away is highlighted;
     * it starts true before any load.
     */
    boolean isUserHome = true;
    CheckUserInDBThermostate checkThermo;
    /**
     * Filled only by the CREATE_WINK_TOKEN response and stays null if that response has no Table1
     * rows.
     */
    String token;
    SmartHomeManager smartHomeManager;
    JSONObject object1;
    /**
     * setFanAutoOption highlights an option only for FAN_ON or AUTO; any other value leaves both
     * fan options unselected and the fan image unchanged.
     */
    enum FanOption {
        FAN_ON, AUTO, DISABLE
    }

    boolean isFanOn;
    /**
     * Gates offClick. It is set true by setSelectedOption for COOL, HEAT and AUTO and by setValues
     * when a Wink connection exists, and set false only by Off.
     */
    boolean isThermoOn;

    /**
     * smartHomeManager must already exist when this runs, because callApi at the end uses it;
     * onCreate builds the manager before calling here.
     */
    private void initalize() {
        findViewById(R.id.imgHumidity).setVisibility(View.INVISIBLE);
        txtThermoName = findViewById(R.id.txtThermoName);
        txtThermoHome = findViewById(R.id.txtThermoHome);

        imgFanAuto = findViewById(R.id.imgFanAuto);

        txtCoalUp = findViewById(R.id.txtCoalUp);
        txtCoalTemp = findViewById(R.id.txtCoalTemp);
        txtCoalDown = findViewById(R.id.txtCoalDown);

        txtHeatUp = findViewById(R.id.txtHeatUp);
        txtHeatTemp = findViewById(R.id.txtHeatTemp);
        txtHeatDown = findViewById(R.id.txtHeatDown);
        txtCool = findViewById(R.id.txtCool);
        txtAuto = findViewById(R.id.txtAuto);
        txtHeat = findViewById(R.id.txtHeat);
        txtOff = findViewById(R.id.txtOff);

        txtFanOn = findViewById(R.id.txtFanOn);
        txtFanAuto = findViewById(R.id.txtFanAuto);

        txtHome = findViewById(R.id.txtHome);
        txtAway = findViewById(R.id.txtAway);

        txtDone = findViewById(R.id.txtDone);
        txtTempType = findViewById(R.id.txtTempType);

        layCool = findViewById(R.id.layCool);
        layHeat = findViewById(R.id.layHeat);
        layFan = findViewById(R.id.layFan);

        txtCool.setOnClickListener(coolClick);
        txtHeat.setOnClickListener(heatClick);
        txtAuto.setOnClickListener(autoClick);
        txtOff.setOnClickListener(offClick);
        txtFanOn.setOnClickListener(fanOnClick);
        txtFanAuto.setOnClickListener(fanAutoClick);
        txtCoalUp.setOnClickListener(coolUpClick);
        txtCoalDown.setOnClickListener(coolDownClick);
        txtHeatUp.setOnClickListener(heatUpClick);
        txtHeatDown.setOnClickListener(heatDownClick);
        txtHome.setOnClickListener(homeClick);
        txtAway.setOnClickListener(awayClick);
        txtDone.setOnClickListener(doneClick);
        View view = findViewById(android.R.id.content);
        getGlobal_access().findAlltexts((ViewGroup) view);

        // Runs after every view is bound, because the response chain ends in setValues, which
        // writes to these views.
        callApi();
    }

    /**
     * The reply arrives at the response listener under "GET_THERMOSTATE_IN_DB" and starts the
     * token and device lookups.
     */
    private void callApi() {
        SCMProgressDialog.showProgressDialog(this);
        smartHomeManager.CheckThermoStateInDB("GET_THERMOSTATE_IN_DB", getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()), 1);

    }

    /**
     * Order of the load chain: GET_THERMOSTATE_IN_DB calls createWinkToken, CREATE_WINK_TOKEN
     * calls getAllWinkDevices, and GET_ALL_WINK_DEVICES calls setValues. SAVE_WINK_DEVICES comes
     * only from the Done button. Any other apiName falls through the switch with nothing done.
     */
    private OnAPIResponseListener response = new OnAPIResponseListener() {
        @Override
        public void onAPIResponse(AppData appData, String apiName) throws JSONException {
            // Failed or null responses end here with the dialog hidden and showError called;
            // exceptions inside a case also call showError.
            if (appData == null || apiName == null || !appData.isSucceeded()) {
                SCMProgressDialog.hideProgressDialog();
                showError();
                return;
            }


            switch (apiName) {
                case "CREATE_WINK_TOKEN":
                    try {
                        String response = ((String) appData.getData());
                        SCMProgressDialog.hideProgressDialog();
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonTable = jsonObject.optJSONArray("Table1");
                        if (jsonTable == null) {
                            jsonTable = new JSONArray();
                        }
                        // Only the first row's UserWinkToken is read. An empty or missing Table1
                        // leaves token as it was.
                        if (jsonTable.length() > 0) {
                            token = jsonTable.optJSONObject(0).optString("UserWinkToken");
                        }
                        // The next request is made even if token is null. The progress dialog was
                        // hidden above and is not shown again for this call.
                        smartHomeManager.getAllWinkDevices("GET_ALL_WINK_DEVICES", token);


                    } catch (Exception ex) {
                        showError();
                    }
                    break;
                case "SAVE_WINK_DEVICES":
                    try {
                            String response = ((String) appData.getData());
                            SCMProgressDialog.hideProgressDialog();

                        // The inner catch handles parse failures with showError. The break inside
                        // the outer try means the break after the outer catch is reached only when
                        // the outer block throws.
                        try {
                            JSONObject jsonParent = new JSONObject(response);
                            // Each level holds its child as a JSON string, not a nested object, so
                            // "result" and then "Data" are each parsed again from text. getString
                            // throws when "Data" is missing, which lands in showError.
                            JSONObject jsonChild = new JSONObject(jsonParent.optString("result"));
                            JSONObject jsonData = new JSONObject(jsonChild.getString("Data"));

                            // The confirmation alert appears only when the reply carries a "data"
                            // key. Otherwise nothing is shown, and the dialog is already hidden.
                            if (jsonData.has("data")) {
                                Utils.showAlert(WinkThermoActivity.this, getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.SmartHome_Thermostate_Setting_Changed), getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                            }

                        } catch (JSONException ex) {
                            showError();
                            ex.printStackTrace();
                        }
                        break;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                case "GET_ALL_WINK_DEVICES":

                    try {
                            String response = ((String) appData.getData());
                            SCMProgressDialog.hideProgressDialog();


                        try {
                            JSONObject jsonParent = new JSONObject(response);
                            JSONObject jsonChild = new JSONObject(jsonParent.optString("result"));
                            JSONObject jsonData = new JSONObject(jsonChild.getString("Data"));
                            // "data" is itself a JSON array held as a string; it is parsed on the
                            // next line.
                            String data = jsonData.getString("data");

                            JSONArray jsonTable = new JSONArray(data);

                            // If several rows carry thermostat_id, the last one wins. If none
                            // does, thermoDetail keeps the value built in onCreate, and setValues
                            // still repaints from it. A non-object entry makes optJSONObject
                            // return null, and the has call then throws into showError.
                            if (jsonTable.length() > 0) {
                                for (int i = 0; i < jsonTable.length(); i++) {
                                    if (jsonTable.optJSONObject(i).has("thermostat_id")) {
                                        thermoDetail = new ThermostateDetail(jsonTable.optJSONObject(i));
                                    }
                                }
                            }
                            setValues();
                        } catch (Exception ex) {
                            showError();
                        }
                        break;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                case "GET_THERMOSTATE_IN_DB":

                    try {
                            String response = ((String) appData.getData());
                            SCMProgressDialog.hideProgressDialog();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonTable = jsonObject.optJSONArray("Table");
                            if (jsonTable == null) {
                                jsonTable = new JSONArray();
                            }
                            JSONObject winkRow = null;
                            // The last row whose DeviceName equals "wink", ignoring case, is used.
                            // If no row matches, winkRow is passed on as null.
                            for (int i = 0; i < jsonTable.length(); i++) {
                                if (jsonTable.optJSONObject(i).optString("DeviceName").equalsIgnoreCase("wink")) {
                                    winkRow = jsonTable.optJSONObject(i);
                                }
                            }

                            // winkRow may be null here when no DeviceName matched.
                            checkThermo = new CheckUserInDBThermostate(winkRow);
                            // Sends the stored login name, password and device ID with the default
                            // account number. The reply is handled under "CREATE_WINK_TOKEN".
                            smartHomeManager.createWinkToken("CREATE_WINK_TOKEN", checkThermo.getLoginName(), checkThermo.getLoginPassword(), 2, checkThermo.getDeviceID(), getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()));

                        } catch (Exception ex) {

                            showError();
                        }
                        break;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

            }


        }

        @Override
        public void onAPIParsingException(JSONException e, String apiName) {
            // Parse and request-format failures show the generic error, while server errors below
            // show the server's own message.
            SCMProgressDialog.hideProgressDialog();
            showError();
        }

        @Override
        public void onRequestFormatException(String message, String apiName) {
            SCMProgressDialog.hideProgressDialog();
            showError();
        }

        @Override
        public void onInternalServerError(String errorMessage, String apiName, int statusCode, String url) {
            SCMProgressDialog.hideProgressDialog();
            Utils.showAlert(WinkThermoActivity.this, errorMessage);
        }
    };


    private View.OnClickListener doneClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveThermostateSetting();
        }
    };

    /**
     * Home passes false and Away passes true, so isUserHome ends up false after Home and true
     * after Away.
     */
    private View.OnClickListener homeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setHomeActive(false);
        }
    };

    private View.OnClickListener awayClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setHomeActive(true);
        }
    };

    private View.OnClickListener coolClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            modeSelected = "cool_only";
            setSelectedOption(ICommonData.Modes.COOL);
        }
    };

    private View.OnClickListener heatClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            modeSelected = "heat_only";
            setSelectedOption(ICommonData.Modes.HEAT);
        }
    };

    private View.OnClickListener autoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            modeSelected = "auto";
            setSelectedOption(ICommonData.Modes.AUTO);

        }
    };

    /**
     * Acts only while isThermoOn is true, so a second tap does nothing until a mode is chosen
     * again. Clearing modeSelected makes the next save send the on flag as "false".
     */
    private View.OnClickListener offClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isThermoOn) {
                isThermoOn = false;
                modeSelected = "";
                setSelectedOption(ICommonData.Modes.OFF);

            }
        }
    };

    private View.OnClickListener fanOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // isFanOn is loaded from the device in setValues and changed by these two buttons.
            isFanOn = true;
            setFanAutoOption(FanOption.FAN_ON);

        }
    };

    private View.OnClickListener fanAutoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isFanOn = false;
            setFanAutoOption(FanOption.AUTO);

        }
    };

    /**
     * Here min holds getCoolTempMax. The strict comparison stops at the bound: with a max of 80
     * and coolTemp at 79, one tap gives 80 and the next tap does nothing. thermoDetail must be
     * non-null, or the tap throws.
     */
    private View.OnClickListener coolUpClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int min = thermoDetail.getCoolTempMax();

            if (min > coolTemp) {
                coolTemp++;
                showTemp();
            }


        }
    };

    /**
     * Mirror of coolUpClick, bounded below by getCoolTempMin: with a min of 60 and coolTemp at 61,
     * one tap gives 60 and further taps do nothing.
     */
    private View.OnClickListener coolDownClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int min = thermoDetail.getCoolTempMin();

            if (min < coolTemp) {
                coolTemp--;
                showTemp();
            }
        }
    };

    /**
     * The heat buttons follow the same strict-bound rule, using getHeatTempMax here and
     * getHeatTempMin below.
     */
    private View.OnClickListener heatUpClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int min = thermoDetail.getHeatTempMax();

            if (min > heatTemp) {
                heatTemp++;
                showTemp();
            }
        }
    };

    private View.OnClickListener heatDownClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int min = thermoDetail.getHeatTempMin();
            if (min < heatTemp) {
                heatTemp--;
                showTemp();
            }
        }
    };

    /**
     * Redraws both setpoints whatever the mode, so a hidden panel still holds the current value
     * when it is shown.
     */
    public void showTemp() {
        txtCoalTemp.setText(String.valueOf(coolTemp) + SmartUtility.getDegreeSymble());
        txtHeatTemp.setText(String.valueOf(heatTemp) + SmartUtility.getDegreeSymble());

    }


    /**
     * The header, the manager and the listener are set up before the intent is read, since
     * initalize calls callApi, which needs smartHomeManager. THERMO_TYPE is optional, while
     * ThermoValue is required for the normal path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wink_thermostate);

        setHeader();
        setComponent(this);
        setMicroPhone();
        imgHeaderLeftOption.setText(R.string.smart_back);
        txtHeaderText.setText("Wink " + getDBNew().getControlText(getString(R.string.SmartHome_Thermosater_heading), getLanguageCode()));
        imgHeaderRightOption.setVisibility(View.GONE);
        smartHomeManager = new SmartHomeManager(new SmartHomeParser(), response);

        try {
            if (getIntent().hasExtra("THERMO_TYPE")) {
                thermotype = new ThermostateType(new JSONObject(getIntent().getStringExtra("THERMO_TYPE")));
            }
            JSONObject obj = new JSONObject(getIntent().getStringExtra("ThermoValue"));
            parseData(obj);
            initalize();

        } catch (Exception ex) {
            // Fallback when the extras fail to parse: thermoDetail is built from thermotype, which
            // is still null if THERMO_TYPE was absent or failed to parse. The screen is then
            // initialised as usual.
            thermoDetail = new ThermostateDetail(thermotype);
            initalize();
            ex.printStackTrace();
        }

    }

    private void parseData(JSONObject jsonObject) {
        thermoDetail = new ThermostateDetail(jsonObject);
    }

    /**
     * Paints the whole screen from thermoDetail and resets the editable fields. It runs after the
     * device list is parsed, which replaces any edits made before the load finished.
     */
    private void setValues() {
        txtHeaderText.setText(thermoDetail.getName());
        txtThermoName.setText("");
        setSelectedOption(thermoDetail.getModeSelected());
        coolTemp = thermoDetail.getCoolTemp();
        heatTemp = thermoDetail.getHeatTemp();
        modeSelected = thermoDetail.getMode();
        // Label reads the degree symbol followed by " C" or " F".
        txtTempType.setText("" + SmartUtility.getDegreeSymble() + (thermoDetail.isUseCelsius() ? " C" : " F"));
        // The actual temperature goes through convertCelciusToFahrenheitFloat only when
        // isUseCelsius is false. The unit label above follows isUseCelsius.
        txtThermoHome.setText("" + (thermoDetail.isUseCelsius() ? String.valueOf(thermoDetail.getActualTemperature()) : String.valueOf(SmartUtility.convertCelciusToFahrenheitFloat(thermoDetail.getActualTemperature()))) + SmartUtility.getDegreeSymble());

        showTemp();
        isFanOn = thermoDetail.isFanOn();
        // The fan highlight is only ever FAN_ON or AUTO here, matching the boolean read from the
        // device.
        setFanAutoOption(isFanOn ? FanOption.FAN_ON : FanOption.AUTO);

        setHomeActive(thermoDetail.isUsers_away());

        // This check must follow setSelectedOption, which re-enables the up and down buttons.
        // Without a Wink connection, every control is disabled, but isThermoOn keeps whatever
        // setSelectedOption gave it.
        if (!thermoDetail.isWinkConnection()) {
            txtCoalDown.setEnabled(false);
            txtCoalUp.setEnabled(false);
            txtHeatDown.setEnabled(false);
            txtHeatUp.setEnabled(false);
            txtFanOn.setEnabled(false);
            txtFanAuto.setEnabled(false);
            txtOff.setEnabled(false);
        } else {
            // Setting this even when the loaded mode is OFF lets the Off button act after a load.
            isThermoOn = true;
        }

    }

    // A true value highlights the Away option
    private void setHomeActive(boolean isAway) {


        isUserHome = isAway;
        // Both options are reset to unselected first, so exactly one stays highlighted afterwards.
        txtHome.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        txtHome.setTextAppearance(this, R.style.ThermoOptionUnselected);
        txtAway.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        txtAway.setTextAppearance(this, R.style.ThermoOptionUnselected);

        if (isAway) {
            txtAway.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
            txtAway.setTextAppearance(this, R.style.ThermoOptionSelected);
        } else {
            txtHome.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
            txtHome.setTextAppearance(this, R.style.ThermoOptionSelected);
        }


    }

    /**
     * Resets every mode control to its default colour, enabled state and hidden panel, then
     * applies one mode. COOL shows the cool panel, HEAT shows the heat panel, and AUTO shows both.
     * OFF shows both panels dimmed and disabled and does not change isThermoOn itself.
     */
    private void setSelectedOption(ICommonData.Modes mode) {
        txtCoalUp.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        txtCoalTemp.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        txtCoalDown.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        txtHeatUp.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        txtHeatTemp.setTextColor(ContextCompat.getColor(this, R.color.heatTemp));
        txtHeatDown.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        txtCoalDown.setEnabled(true);
        txtCoalUp.setEnabled(true);
        txtHeatDown.setEnabled(true);
        txtHeatUp.setEnabled(true);
        // Both panels are hidden here so that each case only has to show the panels it needs.
        layHeat.setVisibility(View.GONE);
        layCool.setVisibility(View.GONE);
        txtCool.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        txtCool.setTextAppearance(this, R.style.ThermoOptionUnselected);
        txtHeat.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        txtHeat.setTextAppearance(this, R.style.ThermoOptionUnselected);
        txtAuto.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        txtAuto.setTextAppearance(this, R.style.ThermoOptionUnselected);
        txtOff.setTextColor(ContextCompat.getColor(this, R.color.header_color));

        switch (mode) {
            case COOL:
                isThermoOn = true;
                layCool.setVisibility(View.VISIBLE);
                txtCool.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
                txtCool.setTextAppearance(this, R.style.ThermoOptionSelected);
                break;
            case HEAT:
                isThermoOn = true;
                layHeat.setVisibility(View.VISIBLE);
                txtHeat.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
                txtHeat.setTextAppearance(this, R.style.ThermoOptionSelected);
                break;
            case AUTO:
                isThermoOn = true;
                layCool.setVisibility(View.VISIBLE);
                layHeat.setVisibility(View.VISIBLE);
                txtAuto.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
                txtAuto.setTextAppearance(this, R.style.ThermoOptionSelected);
                break;
            case OFF:
                txtCoalDown.setEnabled(false);
                txtCoalUp.setEnabled(false);
                txtHeatDown.setEnabled(false);
                txtHeatUp.setEnabled(false);
                layCool.setVisibility(View.VISIBLE);
                layHeat.setVisibility(View.VISIBLE);
                txtCoalUp.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                txtCoalTemp.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                txtCoalDown.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                txtHeatUp.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                txtHeatTemp.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                txtHeatDown.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                txtOff.setTextColor(ContextCompat.getColor(this, R.color.text_color_light));
                break;

        }


    }

    /**
     * Clears both fan highlights before applying the chosen one, so repeated calls never leave two
     * options highlighted.
     */
    private void setFanAutoOption(FanOption fanOption) {

        txtFanOn.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        txtFanOn.setTextAppearance(this, R.style.ThermoOptionUnselected);
        txtFanAuto.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        txtFanAuto.setTextAppearance(this, R.style.ThermoOptionUnselected);

        if (fanOption == FanOption.FAN_ON) {
            imgFanAuto.setImageResource(R.drawable.fan_on);
            txtFanOn.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
            txtFanOn.setTextAppearance(this, R.style.ThermoOptionSelected);
        } else if (fanOption == FanOption.AUTO) {
            imgFanAuto.setImageResource(R.drawable.auto);
            txtFanAuto.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
            txtFanAuto.setTextAppearance(this, R.style.ThermoOptionSelected);
        }
    }


    /**
     * Builds the save request from the local fields: thermostat id, the type "thermostats", the
     * fan flag, both setpoints passed as strings through convertFahrenheitToCelcius, the mode, an
     * on flag, the token and isUserHome. The on flag is "true" for "cool_only" or "auto" and
     * "false" after Off, when modeSelected is "". The reply is handled under "SAVE_WINK_DEVICES".
     */
    private void saveThermostateSetting() {

            SCMProgressDialog.showProgressDialog(this);

        smartHomeManager.SaveWinkThermoState("SAVE_WINK_DEVICES",thermoDetail.getThermostat_id(),"thermostats",isFanOn ? "true":"false",String.valueOf(SmartUtility.convertFahrenheitToCelcius(String.valueOf(coolTemp))),String.valueOf(SmartUtility.convertFahrenheitToCelcius(String.valueOf(heatTemp))),modeSelected,((modeSelected == null || modeSelected.isEmpty()) ? "false" : "true" ),token,(isUserHome ? "true" : "false"));

    }
}
