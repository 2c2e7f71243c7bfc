/*
 * Turns raw server response strings into AppData results for login, registration, label,
 * configuration and other startup calls. parseApiResponse is the public entry point: it switches
 * on the request tag and hands the response to one private parser, returning null for a tag it
 * does not know. Most parsers read JSON with org.json, build a fresh AppData and, on failure, put
 * the Common_Service_Unavailable text looked up through ScmDBHelper.getControlText into its error
 * message instead of throwing. Many also write what they read into ScmDBHelper tables,
 * SharedprefStorage keys or GlobalAccess fields, so a parse changes shared app state as well as
 * returning data.
 */
package com.pelnelio.manitoba.login.model.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnelio.manitoba.Handler.CustomerDashBoardorderDetail_Handler;
import com.pelnelio.manitoba.Handler.PayLocationHandler;
import com.pelnelio.manitoba.Handler.PropertyDetailhandler;
import com.pelnelio.manitoba.Handler.RegistrationStep1Dynamic_Parser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.DateUtils;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.dataset.GetCity_dataset;
import com.pelnelio.manitoba.dataset.Setting_Laguage_Dataset;
import com.pelnelio.manitoba.login.model.data.RegistrationDetails;
import com.pelnelio.manitoba.myaccount.model.data.Securityquestion_dataset;
import com.pelnelio.manitoba.myaccount.model.data.State_PropertyAddress_dataset;
import com.pelnelio.manitoba.dataset.ZipCode_dataset;
import com.pelnelio.manitoba.dataset.ZipCode_propertyaddrs_dataset;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import account.ThemeColor;
import account.BillInfo;
import account.ServiceItem;
import account.ServiceStatus;
import account.ResponseInfo;
import account.CustomerProfile;
import account.AccountType;
import account.ServiceRecord;
import account.ControlSetting;

import efficiency.EfficiencyCleaner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds no per-call state of its own. The only field is the log tag, each parser builds its own
 * AppData, and the shared stores it writes to are fetched as singletons inside each call rather
 * than kept in fields.
 */
public class LoginParser extends ApiParser {
    /**
     * Log tag for the SLog calls in this class; the theme colour loop in parseDynamicData logs
     * under its own tag instead.
     */
    private static final String TAG = "LoginParser";

    /**
     * This method is used to decide whether to perform the clean up efficiency data or not
     */
    private void checkForEfficiencyDataNeedToBeCleanedIfUpdateChange(ServiceRecord servicerecord) {
        // Runs from parseMasterUrlData for the record whose MasterID is "7". It reads the
        // LastUpdated value saved by the previous run and compares it with the value just
        // received; only a difference triggers EfficiencyCleaner.clearEfficiencyData on the shared
        // database helper.
        SharedprefStorage sp = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext());
        final String efficiency_last_updated_time = sp.loadPreferences(Constant.Companion.getEFFICIENCY_LAST_API_UPDATED_TIME());
        String efficiency_current_updated_time = servicerecord.getLastUpdated();
        // The comparison ignores case, so a stored "ab" against a received "AB" counts as
        // unchanged and keeps the data, while a stored "v1" against "v2" clears it. The new value
        // is saved afterwards in every case, so the next master response is compared with this one
        // and a single change clears only once.
        if (!efficiency_last_updated_time.equalsIgnoreCase(efficiency_current_updated_time)) {
            ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
            EfficiencyCleaner.clearEfficiencyData(dbHelper);
        }

        //save the latest efficiency data updated time onto shared preference
        sp.savePreferences(Constant.Companion.getEFFICIENCY_LAST_API_UPDATED_TIME(), efficiency_current_updated_time);
    }

    private AppData getAccountValidateForRegistration(String strResponse) {
        // Performs no parsing: the raw response, including an empty string or null, becomes the
        // data as it is. The catch only covers a failure inside setData, in which case the
        // unavailable text goes into the error message instead.
        final AppData appData = new AppData();
        try {
            appData.setData(strResponse);
        } catch (final Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;

    }

    /**
     * This method used to get message from error msg.
     *
     * @return AppData.getData= error message.
     */

    private AppData getErrorMessage(String strResponse) {
        // The result lands in one of two slots. A body such as {"ErrorMessage":"Invalid"} puts
        // "Invalid" into the data, and a null body also puts the unavailable text into the data
        // rather than the error message. A body that is not a JSON object, or lacks ErrorMessage,
        // makes getString throw, and the unavailable text then goes into the error message
        // instead.
        final AppData appData = new AppData();
        final ScmDBHelper dbCon = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
        final JSONObject j_obj;
        try {
            if (strResponse != null) {
                j_obj = new JSONObject(strResponse);
                appData.setData(j_obj.getString("ErrorMessage"));
            }else
                appData.setData(dbCon.getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));

        } catch (final Exception e) {
            appData.setErrorMessage(dbCon.getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    private AppData getIpAddress(String response) {
        final AppData appData = new AppData();
        try {
            // The data is never set here; the result of this call is only its effect on
            // GlobalAccess. A null or empty response leaves the stored IP value exactly as it was
            // and sets no error.
            if(response!= null && !response.equals("")) {

                JSONObject jsonObject = new JSONObject(response);
                final String status = jsonObject.optString("status");
                final String ip = jsonObject.optString("ip");
                // Both conditions must hold for the new value to be stored: status must read "1"
                // (case ignored) and ip must be non-empty. {"status":"1","ip":"x"} stores "x",
                // while {"status":"0","ip":"x"} or a body without ip resets the stored value to an
                // empty string, so a parsable failed reply does not leave an older value in place.
                if (status != null && !status.equals("") && status.equalsIgnoreCase("1")
                        && ip != null && !ip.equals("")) {
                    GlobalAccess.getInstance().setGlobalIpAddress(ip);
                }else{
                    GlobalAccess.getInstance().setGlobalIpAddress("");
                }
            }
        } catch (final Exception e) {
            // A body that is not a JSON object ends here: the stored IP value is left unchanged
            // and the unavailable text goes into the error message.
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));

        }
        return appData;
    }

    /**
     * This method is used to parse the pre login token api response and returns application data object with the pre login token
     *
     * @param strResponse is a raw response
     * @return application data object with pre login token
     */
    private AppData getPreLoginTokenId(String strResponse) {
        final AppData appData = new AppData();
        final JSONObject j_obj;
        try {
            // A null response leaves both the preference and the data untouched and sets no error.
            // Otherwise tokenId is written under the literal key PRE_LOGIN_TOKEN before being
            // returned as the data; optString turns a missing tokenId into an empty string, which
            // is saved and returned too, overwriting any earlier token.
            if (strResponse != null) {
                j_obj = new JSONObject(strResponse);
                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences("PRE_LOGIN_TOKEN", j_obj.optString("tokenId"));
                appData.setData(j_obj.optString("tokenId"));
            }
        } catch (final Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));

        }
        return appData;
    }

    private AppData getRegistrationDetails(String strResponse) {
        final AppData appData = new AppData();
        Gson gson = new Gson();

        try {
            // Gson maps the whole body onto RegistrationDetails by field name. Null or empty input
            // gives the unavailable error, and malformed JSON throws inside fromJson and reaches
            // the catch. A body that Gson maps to null, such as the literal text null, leaves both
            // data and error unset, so the result can carry neither.
            if(strResponse!= null && !strResponse.isEmpty()) {
                RegistrationDetails registrationDetails = gson.fromJson(strResponse, RegistrationDetails.class);
                if (registrationDetails != null) {
                    appData.setData(registrationDetails);
                }
            }else{
                appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                        .getControlText(
                                GlobalAccess.getInstance().getApplicationContext().
                                        getString(R.string.Common_Service_Unavailable),
                                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }
        } catch (Exception e) {
            e.printStackTrace();
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    private AppData loginSupportParsing(String strResponse) {
        final AppData appData = new AppData();
        final JSONObject j_obj;
        try {
            j_obj = new JSONObject(strResponse);

            // Expects Message as an array whose first object carries Message. For
            // {"Message":[{"Message":"Sent"}],"UserInfo":[{"UserName":"u1"}]} the message becomes
            // "Sent" and the data "u1". A missing Message key, or a first Message whose text is
            // "null", gives the unavailable error; a Message that is not an array, or an empty
            // one, makes getJSONArray or getJSONObject throw and ends in the same error.
            if ((j_obj.has("Message")) && !(j_obj.getJSONArray("Message")
                    .getJSONObject(0).getString("Message")
                    .equalsIgnoreCase("null"))) {
                appData.setMessage(j_obj.getJSONArray("Message")
                        .getJSONObject(0).getString("Message"));
                // UserInfo is optional: when it is absent, JSON null, or its first UserName reads
                // "null", the message is still set and the data stays empty. Both
                // LOGIN_SUPPORT_TAG and FORGOT_PASSEORD_TAG responses come through this method, so
                // a change to the shape it accepts affects both.
                if (j_obj.has("UserInfo")) {
                    if (!j_obj.isNull("UserInfo")) {
                        if (!(j_obj.getJSONArray("UserInfo").getJSONObject(0).getString("UserName").equalsIgnoreCase("null"))) {
                            appData.setData(j_obj.getJSONArray("UserInfo").getJSONObject(0).getString("UserName"));
                        }
                    }
                }
            } else {
                appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                        .getControlText(
                                GlobalAccess.getInstance().getApplicationContext().
                                        getString(R.string.Common_Service_Unavailable),
                                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }
        } catch (final Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            e.printStackTrace();
        }
        return appData;

    }

    private AppData otherLoginProblem(String strResponse) {
        final AppData appData = new AppData();
        final JSONArray j_array;
        try {
            // Unlike loginSupportParsing, the top level here must be a JSON array and only its
            // first element is read; for [{"Message":"Done"}] the message is "Done". An empty
            // array, an object body, or a first element whose Message is missing or reads "null"
            // all end in the unavailable error, and the data is never set.
            j_array = new JSONArray(strResponse);

            if ((j_array.getJSONObject(0).has("Message")) && !(j_array
                    .getJSONObject(0).getString("Message")
                    .equalsIgnoreCase("null"))) {
                appData.setMessage(j_array.getJSONObject(0).getString("Message"));
            } else {
                appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                        .getControlText(
                                GlobalAccess.getInstance().getApplicationContext().
                                        getString(R.string.Common_Service_Unavailable),
                                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }
        } catch (final Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            e.printStackTrace();
        }
        return appData;

    }

    private AppData parseAppLanguage(String strResponse) {
        final AppData appData = new AppData();
        final Gson gson;
        ArrayList<Setting_Laguage_Dataset> arSetting_laguage_dataset;
        try {
            // Reads the ObjGetAllLanguageList array and lets Gson map it through a TypeToken, so
            // the generic element type survives erasure. A missing key or a non-array value makes
            // optJSONArray return null, leaving data and error both unset; an empty array yields
            // an empty list as the data.
            JSONObject jsonObject = new JSONObject(strResponse);
            JSONArray jsonArray = jsonObject.optJSONArray("ObjGetAllLanguageList");
            arSetting_laguage_dataset = new ArrayList<>();
            if (jsonArray != null) {
                Type arraylist = new TypeToken<List<Setting_Laguage_Dataset>>() {
                }.getType();
                gson = new Gson();
                final ArrayList<Setting_Laguage_Dataset> temp = gson.fromJson(jsonArray.toString(), arraylist);
                if (temp != null)
                    arSetting_laguage_dataset.addAll(temp);

                appData.setData(arSetting_laguage_dataset);
            }
        } catch (Exception ex) {
            // Unlike the other parsers, the failure text here comes from SCMUtils.getLabelText
            // rather than ScmDBHelper.getControlText with the saved language code.
            appData.setErrorMessage(SCMUtils.getLabelText(GlobalAccess.getInstance().
                    getApplicationContext().getString(R.string.Common_Service_Unavailable))
            );
        }
        return appData;
    }

    private AppData parseChangePasswordResponse(String strResponse) {
        final AppData appData = new AppData();
        final JSONArray j_array;
        try {
            // An empty response gives the unavailable error, and a null one throws on
            // equalsIgnoreCase and is caught by the outer handler with the same result. Only the
            // first array element is read, and its Message goes into the message slot, not the
            // data.
            if (!(strResponse.equalsIgnoreCase(""))) {
                // Creating JSONArray from String
                j_array = new JSONArray(strResponse);
                final JSONObject j_obj = j_array.getJSONObject(0);
                if (j_obj != null) {
                    try {
                        SLog.d(TAG, "wholeresult : " + j_obj);
                        // A first element without Message throws here, and this inner catch sets
                        // the unavailable error. The outer catch therefore handles a body that is
                        // not an array, an empty array, or a first element that is not an object.
                        appData.setMessage(j_obj.getString("Message"));
                    } catch (final Exception e) {

                        appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                                .getControlText(
                                        GlobalAccess.getInstance().getApplicationContext().
                                                getString(R.string.Common_Service_Unavailable),
                                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
                    }
                }
            } else {
                appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                        .getControlText(
                                GlobalAccess.getInstance().getApplicationContext().
                                        getString(R.string.Common_Service_Unavailable),
                                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));


            }

        } catch (final Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    private AppData parseCityAddress(String strResponse) {
        final AppData appData = new AppData();
        State_PropertyAddress_dataset state_propertyAddress_dataset;
        final ArrayList<State_PropertyAddress_dataset> arStatepropertyaddress_dataset;
        final JSONArray j_array;
        try {
            arStatepropertyaddress_dataset = new ArrayList<>();
            if (!(strResponse.equalsIgnoreCase(""))) {

                //  Whole Service response for State
                final JSONObject j_ob = new JSONObject(strResponse);
                final String string_wholeresult = j_ob
                        .getString("LoadStateMobResult");

                SLog.d(TAG, "wholeresult : " + string_wholeresult);

                if (!(string_wholeresult
                        .equalsIgnoreCase("null"))) {
                    j_array = new JSONArray(string_wholeresult);
                    for (int i = 0; i < j_array.length(); i++) {
                        final JSONObject j_obj = j_array.getJSONObject(i);

                        if (j_obj != null) {
                            state_propertyAddress_dataset = new State_PropertyAddress_dataset();

                            state_propertyAddress_dataset.setStateId(j_obj .optString("StateId"));
                            state_propertyAddress_dataset.setStateName(j_obj .optString("StateName"));

                            arStatepropertyaddress_dataset
                                    .add(state_propertyAddress_dataset);
                        }
                    }

                    SLog.d(TAG, "...result is"
                            + arStatepropertyaddress_dataset);

                }
                appData.setData(arStatepropertyaddress_dataset);
            } else {
                appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                        .getControlText(
                                GlobalAccess.getInstance().getApplicationContext().
                                        getString(R.string.Common_Service_Unavailable),
                                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));


            }
        } catch (final Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));

        }
        return appData;
    }

    private AppData parseCityName(String strResponse) {
        final AppData appData = new AppData();
        // The data starts as the raw response and is replaced by the city list only once at least
        // one city is added. A GetCityMobResult reading "null", or an empty array, therefore
        // returns the raw response string as the data with no error; an empty response keeps the
        // raw string as data and also sets the unavailable error.
        appData.setData(strResponse);
        try {
            final ArrayList<GetCity_dataset> arSecurity_Question_dataset = new ArrayList<GetCity_dataset>();

            if (!(strResponse.equalsIgnoreCase(""))) {

                //  Whole Service response for City
                final JSONObject j_ob = new JSONObject(strResponse);
                // GetCityMobResult is read as text and parsed again, so it may arrive either as an
                // array or as a string holding one. For [{"CityId":"4","CityName":"North"}] the
                // list holds one GetCity_dataset with id "4" and name "North"; missing fields
                // become empty strings through optString.
                final String string_wholeresult = j_ob
                        .getString("GetCityMobResult");
                if (!(string_wholeresult.equalsIgnoreCase("null"))) {
                    final JSONArray j_array;
                    SLog.d(TAG, "wholeresult : " + string_wholeresult);

                    if (!(string_wholeresult.equalsIgnoreCase("null"))) {
                        j_array = new JSONArray(string_wholeresult);
                        for (int i = 0; i < j_array.length(); i++) {
                            final JSONObject j_obj = j_array.getJSONObject(i);

                            GetCity_dataset getCity_dataset= new GetCity_dataset();
                            getCity_dataset.setCityId(j_obj
                                    .optString("CityId"));
                            getCity_dataset.setCityName(j_obj
                                    .optString("CityName"));

                            arSecurity_Question_dataset
                                    .add(getCity_dataset);
                            SLog.d(TAG , ""+getCity_dataset.getCityName().toString());
                            appData.setData(arSecurity_Question_dataset);
                        }

                    }
                }

            } else {
                appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                        .getControlText(
                                GlobalAccess.getInstance().getApplicationContext().
                                        getString(R.string.Common_Service_Unavailable),
                                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));


            }
        } catch (final Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    private AppData parseColorCode(final String colorValue) {
        ScmDBHelper scmDBHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
        final AppData appData = new AppData();
        final JSONArray j_array;
        try {
            j_array = new JSONArray(colorValue);
            List<ThemeColor> colorCodes = new ArrayList<>();
            // Expects a top-level JSON array. An empty array returns an AppData with neither data
            // nor error and leaves the last-updated record alone. A non-empty one calls
            // updateLastUpdated("2") before any entry is read, so an entry that fails to parse
            // later still leaves that record written.
            if (j_array.length() > 0) {
                scmDBHelper.updateLastUpdated("2");

                for (int i = 0; i < j_array.length(); i++) {
                    final ThemeColor colCode = new ThemeColor();
                    // Each entry becomes one ThemeColor: ConfigOption gives the name, ModuleName
                    // the label and ConfigValue the colour code. A field that is missing or empty
                    // is skipped and that property is left unset, but the ThemeColor is still
                    // added, so a successful result has one item per array entry.
                    if (!j_array.getJSONObject(i).optString("ConfigOption").toString().
                            equals("")) {
                        colCode.setName(j_array.getJSONObject(i)
                                .optString("ConfigOption"));
                    }
                    if (!j_array.getJSONObject(i).optString("ModuleName").toString().
                            equals("")) {
                        colCode.setLabel(j_array.getJSONObject(i)
                                .optString("ModuleName"));
                    }
                    if (!j_array.getJSONObject(i).optString("ConfigValue").toString().
                            equals("")) {
                        colCode.setColorCode(j_array.getJSONObject(i)
                                .optString("ConfigValue"));
                    }
                    colorCodes.add(colCode);
                }
                appData.setData(colorCodes);
            }
        } catch (Exception e) {
            appData.setErrorMessage(scmDBHelper.getControlText(
                    GlobalAccess.getInstance().getApplicationContext().
                            getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            e.printStackTrace();
        }
        return appData;
    }

    private AppData parseCommunicationAddress(String strResponse) {
        final AppData appData = new AppData();
        try {
            if(!strResponse.equalsIgnoreCase("null"))
                appData.setData(new JSONArray(strResponse));
            else
                appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        } catch (final Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;

    }

    private AppData parseDeletePropertyAddress(String strResponse) {
        final AppData appData = new AppData();
        final JSONObject j_obj;
        try {

            j_obj = new JSONObject(strResponse);
            final String string_wholeresult = j_obj
                    .getString("DeleteAccountAddressMobResult");
            final JSONArray j_array = new JSONArray(string_wholeresult);
            if (j_array != null) {
                appData.setData(j_array.getJSONObject(0).getString("Message"));
            }
        } catch (final Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));

        }
        return appData;
    }

    private AppData parseDynamicData(String strResponse) {
        final AppData appData = new AppData();
        final ScmDBHelper dbHelper = ScmDBHelper
                .getInstance(GlobalAccess.getInstance().getApplicationContext());

        try {
            final JSONObject j_obj = new JSONObject(strResponse);
            // GetUtilityData is required: if the key is missing, getString throws and the whole
            // call fails before anything is written. updateLastUpdated("3") runs right after the
            // value is read and before the "null" check, so it is written even when the payload
            // reads "null".
            String userInfo = j_obj.getString("GetUtilityData");
            final BillInfo info = new BillInfo();

            dbHelper.updateLastUpdated("3");

            // When GetUtilityData reads "null", every nested section below is skipped and
            // clearConfig is not called, but saveConfig still receives the empty BillInfo, and
            // that empty object is returned as the data.
            if (!userInfo.equalsIgnoreCase("null")) {
                SLog.d(TAG, "decrypted result : " + userInfo);
                JSONArray j_array = new JSONArray(userInfo);

                // Only the first row of the utility array is used. optString turns each missing
                // field into an empty string, and optBoolean turns a missing NetUsageInversion
                // into false.
                JSONObject c = j_array.getJSONObject(0);
                info.setGreenButtonUrl(c.optString("GreenButtonUrl"));
                info.setUploadUrl(c.optString("UploadURL"));
                info.setImageDownloadUrl(c.optString("DownloadURL"));
                info.setPaymentGatewayBaseUrl(c.optString("PaymentGetwayURL"));
                // A query separator is appended unconditionally: "bill" becomes "bill?", and a
                // missing PdfBillUrl still becomes "?".
                String pdfBillUrl = c.optString("PdfBillUrl") + "?";
                info.setPdfBillUrl(pdfBillUrl);
                info.setFaqUrl(c.optString("FAQ"));
                info.setHelpUrl(c.optString("HelpUrl"));
                info.setCustomerServiceNumber(c.optString("CustomerServiceNumber"));
                info.setExternalCrashLogFlag(c.optString("IsExternalCrashLog"));
                info.setCompanyContactUrl(c.optString("CompanyContactUrl"));
                info.setMonthlyBudgetMaxLimit(c.optString("MonthlyBudgetMaxLimit"));
                info.setCommercialMonthlyBudgetMaxLimit(c.optString("IMonthlyBudgetMaxLimit"));
                // The maintenance flag is always reset to "0" here rather than read from the
                // response.
                info.setMaintenanceFlag("0");
                SLog.d(TAG, "PdfBillUrl: " + info.getPdfBillUrl());
                info.setFacebookUrl(c.optString("Facebook"));
                info.setTwitterUrl(c.optString("Twitter"));
                info.setYoutubeUrl(c.optString("Youtube"));
                info.setInstagramUrl(c.optString("InstagramURL"));
                info.setCompanyUrl(c.optString("CompanyUrl"));
                info.setTimeOffset(c.optString("TimeOffset"));
                info.setTermsAndConditionsUrl(c.optString("TermsAndCondition"));
                info.setPrivacyPolicyUrl(c.optString("PrivacyPolicy"));
                info.setNetUsageInversion(c.optBoolean("NetUsageInversion"));

                // An empty FAQ value, or the text "null", falls back to Constant's FAQ_URL_TEMP
                // before the config is saved.
                if (info.getFaqUrl() == null || info.getFaqUrl().equalsIgnoreCase("") || info.getFaqUrl().equalsIgnoreCase("null")) {
                    info.setFaqUrl(Constant.Companion.getFAQ_URL_TEMP());
                }

                // The role section is processed only when the key exists, holds an array and that
                // array has at least one entry; an absent or empty list leaves the stored screens
                // untouched.
                if (j_obj.has("GetReadRightRoleData")) {
                    if (j_obj.optJSONArray("GetReadRightRoleData") != null) {
                        if (j_obj.optJSONArray("GetReadRightRoleData").length() > 0) {
                            JSONArray jsonArray = j_obj.optJSONArray("GetReadRightRoleData");
                            // clearScreens runs before any row is read, and the inner catch
                            // swallows a bad row such as one without RoleID. A malformed list
                            // therefore leaves the screens cleared with nothing saved, while the
                            // rest of the config parse continues. saveScreens runs only when at
                            // least one row was built.
                            dbHelper.clearScreens();
                            try {
                                final List<ServiceItem> items = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    ServiceItem item = new ServiceItem();
                                    item.setRoleId(object.getString("RoleID"));
                                    item.setRightName(object.getString("RightName"));
                                    items.add(item);
                                }
                                if (items.size() > 0) {
                                    dbHelper.saveScreens(items);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                if (j_obj.has("GetThemeConfiguration")) {
                    JSONArray array = j_obj.getJSONArray("GetThemeConfiguration");
                    SharedprefStorage sp = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext());

                    for(int i=0;i<array.length();i++) {
                        JSONObject jsonObject = array.getJSONObject(i);

                        // Each theme entry needs ConfigID and ConfigValue, or getString throws and
                        // the whole call fails. An ID matching BUTTON_COLOR_CONFIG_OPTION_ID (case
                        // ignored) saves its value under BUTTON_COLOR_KEY, one matching
                        // THEME_COLOR_CONFIG_OPTION_ID saves under THEME_COLOR_KEY, and any other
                        // ID is only logged. If an ID appears twice, the later entry's value wins.
                        String configID = jsonObject.getString("ConfigID");
                        String colorValue = jsonObject.getString("ConfigValue");
                        if ((configID).equalsIgnoreCase(Constant.Companion.getBUTTON_COLOR_CONFIG_OPTION_ID())) {
                            sp.savePreferences(Constant.Companion.getBUTTON_COLOR_KEY(), colorValue);

                        } else if ((configID).equalsIgnoreCase(Constant.Companion.getTHEME_COLOR_CONFIG_OPTION_ID())) {
                            sp.savePreferences(Constant.Companion.getTHEME_COLOR_KEY(), colorValue);

                        }
                       SLog.i("WebServicePost", "Inside getdynamicurls colorValue:" + colorValue);
                    }
                }

                if (j_obj.has("GetMetricSystemData")) {
                    JSONArray array = j_obj.getJSONArray("GetMetricSystemData");
                    if (array != null) {
                        // The metric array is handed to Utils.saveMatrixSystem as it is; a value
                        // that is not an array makes getJSONArray throw and fails the whole call.
                        Utils.saveMatrixSystem(array);
                    }
                }

//for banner info
                if (j_obj.has("GetBannerURLInfo")) {
                    final JSONArray arrBannerInfo = j_obj.getJSONArray("GetBannerURLInfo");
                    // Only the first banner entry is read; an empty GetBannerURLInfo array throws
                    // and fails the whole call. Its content and navigation mode are copied into
                    // the same BillInfo that is saved below.
                    final JSONObject objBanner = arrBannerInfo.getJSONObject(0);
                    if(objBanner != null) {
                        info.setDashboardBannerContent(objBanner.optString("BannerContent"));
                        info.setNavigationMode(objBanner.optString("NavigationMode"));

                    }
                }
                // clearConfig runs only on the non-null path and only after every section has
                // parsed, so a failure in any section leaves the previously saved config in place;
                // saveConfig then stores the new BillInfo.
                dbHelper.clearConfig();
            }
            dbHelper.saveConfig(info);
            appData.setData(info);
        } catch (Exception e) {
            appData.setErrorCode(0);
            appData.setErrorMessage(dbHelper.getControlText(
                    GlobalAccess.getInstance().getApplicationContext().
                            getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));

        }
        return appData;
    }

    private AppData parseDynamicHideshow(String strResponse) {
        final AppData appData = new AppData();
        final ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());

        try {
            final JSONObject j_obj = new JSONObject(strResponse);
            // objFeatureEnable is required, and a missing key throws after updateLastUpdated("4")
            // has already run. An empty array skips storage entirely, so the saved features stay
            // as they were. The data is never set, so success returns an AppData with neither data
            // nor error.
            dbHelper.updateLastUpdated("4");
            final JSONArray userArray = j_obj
                    .getJSONArray("objFeatureEnable");

            if (userArray.length() > 0) {
                final List<ServiceStatus> features = new ArrayList<>();
                for (int i = 0; i < userArray.length(); i++) {
                    final ServiceStatus feature = new ServiceStatus();
                    feature.setFeatureId(userArray.optJSONObject(i).optString("FeatureId"));
                    feature.setFeatureName(userArray.optJSONObject(i).optString("FeatureName"));
                    feature.setStatus(userArray.optJSONObject(i).optString("Status"));
                    // LastUpdated is copied only when the key exists; a feature without it keeps
                    // that property unset.
                    if(userArray.optJSONObject(i).has("LastUpdated")) {
                        feature.setLastUpdated(userArray.optJSONObject(i).optString("LastUpdated"));
                    }
                    features.add(feature);
                }

                // A fixed feature with id "190", name "FBLogin" and status "true" is appended
                // after the server list, so the stored set has it whatever the server sent; if the
                // server also sends id "190", both rows reach saveHideShow. The size check below
                // therefore always passes, and clearHideShow runs before every save.
                final ServiceStatus fbstatus = new ServiceStatus();
                fbstatus.setFeatureId("190");
                fbstatus.setFeatureName("FBLogin");
                fbstatus.setStatus("true");
                features.add(fbstatus);

                if (features.size() > 0) {
                    dbHelper.clearHideShow();
                }
                dbHelper.saveHideShow(features);
            }
        } catch (Exception e) {
            appData.setErrorCode(0);
            appData.setErrorMessage(dbHelper.getControlText(
                    GlobalAccess.getInstance().getApplicationContext().
                            getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));

        }
        return appData;
    }

    private AppData parseDynamicLabels(String strResponse) {
        final AppData appData = new AppData();
        final ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());

        try {
            final JSONObject j_obj = new JSONObject(strResponse);
            // updateLastUpdated("8") runs before Table is read. A missing or non-array Table makes
            // optJSONArray return null, and the length call then throws, ending in error code 0
            // with the unavailable text; an empty Table changes nothing else.
            dbHelper.updateLastUpdated("8");
            final JSONArray j_array = j_obj.optJSONArray("Table");
            int size = j_array.length();
            if (size > 0) {
                final List<ResponseInfo> dynamicLabels = new ArrayList<>();
                // The GlobalAccess control text map is emptied before the rows are read, and
                // clearControlTexts is called before saveAllControlTexts. A failure partway leaves
                // the map already emptied while the stored texts have not been cleared yet.
                GlobalAccess.getInstance().getControlTextMap().clear();
                for (int j = 0; j < size; j++) {
                    final ResponseInfo label = new ResponseInfo();

                    // Each Table row becomes one ResponseInfo carrying the control ids, texts,
                    // title, language code, module id and LastUpdated; missing fields become empty
                    // strings through optString.
                    JSONObject jsonObj = j_array.optJSONObject(j);
                    final String guId = jsonObj.optString("ControlGuId");
                    final String id = jsonObj.optString("ControlId");
                    final String placelHolder = jsonObj.optString("ControlPlaceHolder");
                    final String controlText = jsonObj.optString("ControlText");
                    final String errMsg = jsonObj.optString("ErrorMessage");
                    final String invalidErrMsg = jsonObj.optString("InvalidErrorMessage");
                    final String CtrlTitle = jsonObj.optString("ControlTitle");
                    final String languageCode = jsonObj.optString("LanguageCode");
                    final String ModuleGuId = jsonObj.optString("ModuleGuId");
                    final String updatedtime = jsonObj.optString("LastUpdated");

                    label.setControlId(id);
                    label.setControlGuId(guId);
                    label.setControlPlaceHolder(placelHolder);
                    label.setControlText(controlText);
                    label.setErrorMessage(errMsg);
                    label.setControlTitle(CtrlTitle);
                    label.setLanguageCode(languageCode);
                    label.setModuleGuId(ModuleGuId);
                    label.setLastUpdated(updatedtime);
                    dynamicLabels.add(label);
                }
                if (dynamicLabels.size() > 0) {
                    dbHelper.clearControlTexts();
                }
                dbHelper.saveAllControlTexts(dynamicLabels);

            }
        } catch (Exception e) {
            e.printStackTrace();
            appData.setErrorCode(0);
            appData.setErrorMessage(dbHelper.getControlText(
                    GlobalAccess.getInstance().getApplicationContext().
                            getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));

        }
        return appData;
    }

    private AppData parseGetDynamic(String strResponse, boolean login) {

        final AppData data = new AppData();
        final RegistrationStep1Dynamic_Parser _RegistrationStep1Dynamic_Parser_Obj = new RegistrationStep1Dynamic_Parser();
        // Parsing is delegated to RegistrationStep1Dynamic_Parser with the login flag: false for
        // GET_DYNAMIC_REG_EMAIL_TAG and true for GET_DYNAMIC_REG_FACEBOOK_TAG. When its error flag
        // reads 0, the parser object itself becomes the data, so callers read the parsed fields
        // from it; any other value gives the unavailable error.
        _RegistrationStep1Dynamic_Parser_Obj.setParserObjIntoObj(
                strResponse,
                login);
        if (_RegistrationStep1Dynamic_Parser_Obj.getIserror() == 0)
            data.setData(_RegistrationStep1Dynamic_Parser_Obj);

        else
            data.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));

        return data;
    }

    private AppData parseGetZipfromLAtLong(String strResponse) {
        final AppData appData = new AppData();
        final JSONObject object;
        JSONArray j_array_Results;
        JSONArray j_array;
        try {
            // when call GetZipfromLatLong Service For LATITUDE and LONGITUDE
            if (!(strResponse.equalsIgnoreCase(""))) {
                final ArrayList<String> arArrayList = new ArrayList<>();
                object = new JSONObject(strResponse);
                // Status : OK Then postal code get from service
                if (object.optString("status").toString().equalsIgnoreCase("OK")) {
                    j_array_Results = object.optJSONArray("results");

                    j_array = j_array_Results.optJSONObject(0).optJSONArray("address_components");
                    if (j_array.length() > 0) {
                        for (int i = 0; i < j_array.length(); i++) {
                            if ((j_array.optJSONObject(i).has("types"))) {
                                JSONArray jsonArrayPostalCode = j_array.optJSONObject(i).optJSONArray("types");
                                for (int k = 0; k < jsonArrayPostalCode.length(); k++) {
                                    if (jsonArrayPostalCode.get(k).toString()
                                            .equalsIgnoreCase("postal_code")) {
                                        arArrayList.add(j_array.optJSONObject(i).getString("long_name").toString());
                                        SLog.d(TAG, "postal code value from service :"
                                                + j_array.optJSONObject(i).getString("long_name").toString());
                                    }
                                }
                            }
                        }
                    }
                    arArrayList.add(j_array_Results.optJSONObject(0).optString("formatted_address"));
                    appData.setData(arArrayList);
                }
            }
        } catch (Exception ex) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    private AppData parseLatestMultilingualLabels(String strResponse) {
        final AppData appData = new AppData();
        final ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
        try {
            final JSONObject j_obj = new JSONObject(strResponse);
            final JSONArray j_array = j_obj.optJSONArray("Table");

            // Unlike parseDynamicLabels, this path neither touches the last-updated record nor
            // clears anything: the rows go to saveControlTexts, and the GlobalAccess map is left
            // alone. A missing, non-array or empty Table does nothing and returns an empty
            // AppData.
            if (j_array != null && j_array.length() > 0) {
                final List<ResponseInfo> dynamicLabels = new ArrayList<>();
                for (int j = 0; j < j_array.length(); j = j + 1) {
                    final ResponseInfo label = new ResponseInfo();
                    JSONObject jsonObj = j_array.optJSONObject(j);
                    final String guId = jsonObj.optString("ControlGuId");
                    final String id = jsonObj.optString("ControlId");
                    final String placelHolder = jsonObj.optString("ControlPlaceHolder");
                    final String controlText = jsonObj.optString("ControlText");
                    final String errMsg = jsonObj.optString("ErrorMessage");
                    final String invalidErrMsg = jsonObj.optString("InvalidErrorMessage");
                    final String CtrlTitle = jsonObj.optString("ControlTitle");
                    final String languageCode = jsonObj.optString("LanguageCode");
                    final String ModuleGuId = jsonObj.optString("ModuleGuId");
                    final String updatedtime = jsonObj.optString("LastUpdated");

                    label.setControlId(id);
                    label.setControlGuId(guId);
                    label.setControlPlaceHolder(placelHolder);
                    label.setControlText(controlText);
                    label.setErrorMessage(errMsg);
                    label.setControlTitle(CtrlTitle);
                    label.setLanguageCode(languageCode);
                    label.setModuleGuId(ModuleGuId);
                    label.setLastUpdated(updatedtime);
                    dynamicLabels.add(label);
                }
                // The current date from DateUtils is saved under MULTILINGUAL_UPDATE only after
                // saveControlTexts returns, so a failed save leaves the previous date in place.
                dbHelper.saveControlTexts(dynamicLabels);

                /*storing the current date ..*/
                String currentDate = DateUtils.getCurrentDate();
                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).
                        savePreferences(Constant.Companion.getMULTILINGUAL_UPDATE(),currentDate);

            }
        } catch (JSONException e) {
            // A JSONException is only logged: the result then carries neither data nor an error,
            // unlike other failures, which set code 0 and the unavailable text.
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
            appData.setErrorCode(0);
            appData.setErrorMessage(dbHelper.getControlText(
                    GlobalAccess.getInstance().getApplicationContext().
                            getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }
    /**
     * which method used for login service
     *
     * @return AppData.getData= last login details.
     */

    private AppData parseLoginResponse(String strResponse) {
        final AppData appData = new AppData();
        // An empty body returns an empty AppData at once, before the session code is touched; a
        // null body makes equalsIgnoreCase throw straight out of this method, since no catch
        // surrounds this check.
        if (strResponse.equalsIgnoreCase("")){
            return appData;
        }
        final SharedprefStorage mSharedPref;
        mSharedPref = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext());

        // The already-logged flag is read before anything else changes. A new session code from
        // Utils.getAlphaNumeric(10) is saved on every non-empty call, before parsing starts, so
        // even a response that fails to parse replaces the stored session code.
        boolean isAlreadyLogged = mSharedPref.loadPreferencesBoolean(Constant.Companion.getISALREADYLOGGED());
        mSharedPref.savePreferences(Constant.Companion.getSessionCode(), Utils.getAlphaNumeric(10));
        try {

            final JSONObject j_obj = new JSONObject(strResponse);
            String table2Str = j_obj.optString("Table2");
            // JSONTokener.nextValue reveals what kind of value Table2 holds; labels are stored
            // only when it is a non-empty array, and an object or string value is skipped without
            // error.
            Object jsonTable2Array = new JSONTokener(table2Str).nextValue();
            SLog.e(TAG, "Multilingual ....."+jsonTable2Array);
            JSONArray array = null;
            if (jsonTable2Array instanceof JSONArray) {
                array = new JSONArray(table2Str);
            }

            if (array != null && array.length() > 0) {
                final List<ResponseInfo> responseInfoArrayList = new ArrayList<>();
                // now set multiple json data into object
                for (int i = 0; i < array.length(); i++) {
                    final ResponseInfo lang = new ResponseInfo();
                    // Only four label fields are copied here, fewer than the nine
                    // parseDynamicLabels stores. The rows go to saveControlTexts before the
                    // account rows are parsed, so the labels stay saved even if the account part
                    // later fails.
                    lang.setControlGuId(array.getJSONObject(i).optString("ControlGuId"));
                    lang.setControlId(array.getJSONObject(i).optString("ControlId"));
                    lang.setControlText(array.getJSONObject(i).optString("ControlText"));
                    lang.setLanguageCode(array.getJSONObject(i).optString("LanguageCode"));
                    responseInfoArrayList.add(lang);
                }
                ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).saveControlTexts(responseInfoArrayList);
                /*storing the current date ..*/
                String currentDate = DateUtils.getCurrentDate();
                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).
                        savePreferences(Constant.Companion.getMULTILINGUAL_UPDATE(),currentDate);
                SLog.d(TAG, "Login Async :: total updated labels are =" + 0);

            }

            // parsing login json string
            JSONArray table = null;
            List<CustomerProfile> customers = new ArrayList<>();
            // Table is required, and getString throws when it is missing. It may hold either an
            // array of account rows or a single account object: "Table":[{...},{...}] yields two
            // CustomerProfile entries, "Table":{...} yields one, and any other value yields none
            // and so the unavailable error below.
            String tableStr = j_obj.getString("Table");


            Object jsonTableArray = new JSONTokener(tableStr).nextValue();
            if (jsonTableArray instanceof JSONArray) {
                table = new JSONArray(tableStr);
                if (table.length() > 0) {
                    for (int i = 0; i < table.length(); i++) {
                        CustomerProfile customer_one = parseLoginUser(table.getJSONObject(i));
                        customers.add(customer_one);
                    }
                }
            } else if (jsonTableArray instanceof JSONObject) {
                JSONObject jsonObject = new JSONObject(tableStr);
                CustomerProfile customer_one = parseLoginUser(jsonObject);
                customers.add(customer_one);
            }


            // clearAccounts runs before saveAccounts. The chosen profile is then written through
            // Utils.savePreferencesData and Utils.saveDefaultAccountData before it becomes the
            // data.
            if (customers.size() > 0) {
                try {
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).clearAccounts();
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).saveAccounts(customers);
                    // With several accounts, the first one whose IsDefaultAccount reads "true"
                    // (case ignored) wins and the loop stops: rows A "false", B "TRUE", C "true"
                    // pick B. If none is marked, the getData check relies on appData having no
                    // data yet and falls back to the first row, A.
                    if (customers.size() > 1) {

                        for (CustomerProfile saveAccountData : customers) {
                            if (saveAccountData.getIsDefaultAccount()!= null && !saveAccountData.getIsDefaultAccount().isEmpty() && saveAccountData.getIsDefaultAccount().equalsIgnoreCase("true")) {
                                Utils.savePreferencesData(saveAccountData);
                                Utils.saveDefaultAccountData(saveAccountData);
                                appData.setData(saveAccountData);
                                break;
                            }
                        }

                        if (appData.getData() == null) {
                            Utils.savePreferencesData(customers.get(0));
                            Utils.saveDefaultAccountData(customers.get(0));
                            appData.setData(customers.get(0));
                        }
                    } else {
                        Utils.savePreferencesData(customers.get(0));
                        Utils.saveDefaultAccountData(customers.get(0));
                        appData.setData(customers.get(0));
                    }
                    // The already-logged flag is set only on the first successful login, using the
                    // value read before parsing began.
                    if (!isAlreadyLogged)
                        mSharedPref.savePreferences(Constant.Companion.getISALREADYLOGGED(),true);
                } catch (Exception e) {
                    // If storing or selecting an account fails, the login token, user id, user
                    // name and the literal "sessioncode" preference are blanked before the
                    // unavailable error is returned; the account table calls that ran before the
                    // failure are not undone.
                    e.printStackTrace();
                    final SharedprefStorage sp = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext());
                    sp.savePreferences(Constant.Companion.getLoginToken(), "");
                    sp.savePreferences(Constant.Companion.getUSERID(), "");
                    sp.savePreferences(Constant.Companion.getUserName(), "");
                    sp.savePreferences("sessioncode", "");
                    appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                            .getControlText(
                                    GlobalAccess.getInstance().getApplicationContext().
                                            getString(R.string.Common_Service_Unavailable),
                                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
                }

            } else {
                appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                        .getControlText(
                                GlobalAccess.getInstance().getApplicationContext().
                                        getString(R.string.Common_Service_Unavailable),
                                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }

        } catch (final Exception e) {
            e.printStackTrace();

            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }

        return appData;
    }

    private CustomerProfile parseLoginUser(final JSONObject j_obj) {

        // Builds one CustomerProfile from an account row. Plain fields are copied with optString,
        // so missing ones become empty strings.
        CustomerProfile registrationlogin_dataset = new CustomerProfile();

        registrationlogin_dataset.setUserId(j_obj.optString("UserID"));
        registrationlogin_dataset.setIsCsrFirstLogin(j_obj.optString("IsCSRFirstLogin"));
        registrationlogin_dataset.setName(j_obj.optString("Name"));
        registrationlogin_dataset.setAddressId(j_obj.optString("Addressid"));
        registrationlogin_dataset.setAddress(j_obj.optString("Address"));
        registrationlogin_dataset.setUtilityPackages(j_obj.optString("UtilityPackages"));
        registrationlogin_dataset.setSwipeScreen(j_obj.optString("SwipScreen"));
        registrationlogin_dataset.setAccountNumber(j_obj.optString("AccountNumber"));
        registrationlogin_dataset.setTokenValue(j_obj.optString("TokenValue"));
        // Every space is removed from MeterType, so "Smart Meter" is stored as "SmartMeter".
        registrationlogin_dataset.setMeterType(j_obj.optString("MeterType").replaceAll(" ",""));
        registrationlogin_dataset.setCustomerType(j_obj.optString("CustomerType"));
        registrationlogin_dataset.setEmailID(j_obj.optString("EmailID"));
        registrationlogin_dataset.setCityName(j_obj.optString("CityName"));
        registrationlogin_dataset.setStateName(j_obj.optString("StateName"));
        registrationlogin_dataset.setCountryName(j_obj.optString("CountryName"));
        registrationlogin_dataset.setTimeOffset(j_obj.optString("Offset"));
        registrationlogin_dataset.setTimeZoneId(j_obj.optString("TimeZoneId"));
        registrationlogin_dataset.setUptoDecimalPlaces(j_obj.optString("UptoDecimalPlaces"));
        registrationlogin_dataset.setTemplateTypeIdHomeBusiness(j_obj.optString("TemplateTypeId_HomeBusiness"));
        registrationlogin_dataset.setModuleIdHomeBusiness(j_obj.optString("ModuleId_HomeBusiness"));
        // parseLoginResponse reads IsDefaultAccount back through getIsDefaultAccount to choose the
        // default account.
        registrationlogin_dataset.setIsDefaultAccount(j_obj.optString("IsDefaultAccount"));
        registrationlogin_dataset.setCustomerNo(j_obj.optString("CustomerNo"));
        registrationlogin_dataset.setCustomerTypeDesc(j_obj.optString("CustomerTypeDesc"));
        registrationlogin_dataset.setHomeInfoStatus(j_obj.optString("HomeInfoStatus"));


        // Three rules decide which optional fields are set. UserName and MarketPlaceEmailID need
        // the key and a value SCMUtils.isEmpty does not count as empty; PaymentMode, AccountID and
        // RoleId need only the key, so an empty value is still copied; the fields from
        // DefaultPaymentType on need non-empty text, so a missing key and an empty string both
        // leave the property unset.
        if (j_obj.has("UserName")) {
            if(!SCMUtils.isEmpty(j_obj.optString("UserName")))
            registrationlogin_dataset.setUserName(j_obj.optString("UserName"));
        }
        if (j_obj.has("MarketPlaceEmailID")) {
            if(!SCMUtils.isEmpty(j_obj.optString("MarketPlaceEmailID")))
            registrationlogin_dataset.setMarketPlaceEmail(j_obj.optString("MarketPlaceEmailID"));
        }
        if (j_obj.has("PaymentMode")) {
            registrationlogin_dataset.setPaymentMode(j_obj.optString("PaymentMode"));
        }
        if (j_obj.has("AccountID")) {
            registrationlogin_dataset.setAccountId(j_obj.optString("AccountID"));
        }

        if(!(j_obj.optString("DefaultPaymentType").equalsIgnoreCase("")))
        {
            registrationlogin_dataset.setDefaultPaymentType(j_obj.optString("DefaultPaymentType"));
        }
        if(!(j_obj.optString("LoginToken").equalsIgnoreCase("")))
        {
            registrationlogin_dataset.setLoginToken(j_obj.optString("LoginToken"));
        }
        if(!(j_obj.optString("IsEnableHideShow").equalsIgnoreCase("")))
        {
            registrationlogin_dataset.setIsEnableHideShow(j_obj.optString("IsEnableHideShow"));
        }
        if(!(j_obj.optString("IsShowGallon").equalsIgnoreCase("")))
        {
            registrationlogin_dataset.setIsShowGallon(j_obj.optString("IsShowGallon"));
        }
        if(!(j_obj.optString("IsShowHCF").equalsIgnoreCase("")))
        {
            registrationlogin_dataset.setIsShowHCF(j_obj.optString("IsShowHCF"));
        }
        if(!(j_obj.optString("LanguageCode").equalsIgnoreCase("")))
        {
            final String languageCode = j_obj.optString("LanguageCode");
            // A LanguageCode reading "null" becomes "EN", a real code is kept, and a missing or
            // empty value leaves the language unset.
            if(languageCode != null && !languageCode.equalsIgnoreCase("null")) {
                registrationlogin_dataset.setLanguageCode(languageCode);
            } else{
                registrationlogin_dataset.setLanguageCode("EN");
            }
        }
        if(!(j_obj.optString("UtilityAccountNumber").equalsIgnoreCase(""))){
            registrationlogin_dataset.setUtilityAccountNumber(j_obj.optString("UtilityAccountNumber"));
        }

        // Each external link is copied only together with its flag: when IsExternalPowerRateLink
        // is empty, ExternalPowerRateLink is ignored even if present. The same holds for the
        // water, gas and payment pairs below.
        if(!(j_obj.optString("IsExternalPowerRateLink").equalsIgnoreCase("")))
        {
            registrationlogin_dataset.setIsExternalPowerRateLink(j_obj.optString("IsExternalPowerRateLink"));
            registrationlogin_dataset.setExternalPowerRateLink(j_obj.optString("ExternalPowerRateLink"));
        }
        if(!(j_obj.optString("IsExternalWaterRateLink").equalsIgnoreCase("")))
        {
            registrationlogin_dataset.setIsExternalWaterRateLink(j_obj.optString("IsExternalWaterRateLink"));
            registrationlogin_dataset.setExternalWaterRateLink(j_obj.optString("ExternalWaterRateLink"));
        }
        if(!(j_obj.optString("IsExternalGasRateLink").equalsIgnoreCase("")))
        {
            registrationlogin_dataset.setIsExternalGasRateLink(j_obj.optString("IsExternalGasRateLink"));
            registrationlogin_dataset.setExternalGasRateLink(j_obj.optString("ExternalGasRateLink"));
        }
        if(!(j_obj.optString("IsExternalPaymentLink").equalsIgnoreCase("")))
        {
            registrationlogin_dataset.setIsExternalPaymentLink(j_obj.optString("IsExternalPaymentLink"));
            registrationlogin_dataset.setExternalPaymentLink(j_obj.optString("ExternalPaymentLink"));
        }

        registrationlogin_dataset.setThermostatVersion(j_obj.optString("ThermostatVersion"));
        registrationlogin_dataset.setDashboardView(j_obj.optString("DashboardView"));

        // optBoolean gives false when IsModernStyle is missing.
        registrationlogin_dataset.setModernStyle(j_obj.optBoolean("IsModernStyle"));
        if (j_obj.has("RoleId")) {
            registrationlogin_dataset.setRoleId(j_obj.optString("RoleId"));
        }

        registrationlogin_dataset.setFirstName(j_obj.optString("FirstName"));
        registrationlogin_dataset.setLastName(j_obj.optString("LastName"));

        registrationlogin_dataset.setPrimaryContactNumber(j_obj.optString("PrimeryContactNumber"));
        registrationlogin_dataset.setAlternateContactNumber(j_obj.optString("AlternateContactNumber"));

        // SessionToken is saved under the literal POST_LOGIN_TOKEN key for every row parsed, so
        // with several account rows the last row's token remains, and a row without SessionToken
        // stores an empty string.
        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences("POST_LOGIN_TOKEN", j_obj.optString("SessionToken"));
        return registrationlogin_dataset;
    }

    private AppData parseMaintainanceData(String strResponse) {
        final AppData data = new AppData();
        final AccountType acctType = new AccountType();

        try {
            final JSONObject j_obj = new JSONObject(strResponse);
            // Both Table1 and Table2 must be arrays; if either is missing, getJSONArray throws
            // before updateLastUpdated("1") runs, and nothing is cleared or saved.
            JSONArray j_array = j_obj.getJSONArray("Table1");
            JSONArray j_array_maintainance_date = j_obj.getJSONArray("Table2");
            int status;

            final ScmDBHelper scmDBHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
            scmDBHelper.updateLastUpdated("1");

            if (j_array != null && j_array.length() > 0) {
                // Status is converted with Utils.parseInt with 0 as its second argument. The
                // maintenance details are filled only when both tables have a row; otherwise an
                // AccountType with no maintenance fields is saved. An MDuration of "30" is kept,
                // while "1.5" fails Integer.parseInt and is stored as "0".
                status = Utils.parseInt(j_array.getJSONObject(0).getString("Status"), 0);
                if(j_array_maintainance_date!= null && j_array_maintainance_date.length() > 0) {
                    acctType.setMaintenanceDate(j_array_maintainance_date.getJSONObject(0).optString("MDate"));
                    String mDuration = j_array_maintainance_date.getJSONObject(0).optString("MDuration");
                    // a non-numeric duration is stored as 0
                    try{
                        Integer.parseInt(mDuration);
                    }catch (Exception ex){
                        mDuration = "0";
                    }

                    acctType.setMaintenanceDuration(mDuration);
                    acctType.setMaintenanceDetail(j_array_maintainance_date.getJSONObject(0).optString("MDetail"));
                    acctType.setCurrentMaintenance("" + status);
                }
            }
            // The stored maintenance row is replaced even when Table1 is empty.
            scmDBHelper.clearMaintenance();
            scmDBHelper.saveMaintenance(acctType);
            data.setData(acctType);
        } catch (Exception e) {
            // On failure the returned AppData carries neither data nor an error message.
            acctType.setCurrentMaintenance("0");
            e.printStackTrace();
        }
        return data;
    }

    private AppData parseMasterUrlData(String strResponse) {
        final AppData appData = new AppData();
        try {
            final List<ServiceRecord> services = new ArrayList<ServiceRecord>();
            // Expects a top-level array; every entry needs MasterID, ServiceName and LastUpdated,
            // or getString throws and the whole call ends with the unavailable error. Success
            // leaves the data unset, and the records only go to the database.
            final JSONArray j_array = new JSONArray(strResponse);
            for (int i = 0; i < j_array.length(); i++) {
                final ServiceRecord record = new ServiceRecord();

                JSONObject s_array = j_array.getJSONObject(i);
                record.setMasterID(s_array.getString("MasterID"));
                record.setServiceName(s_array.getString("ServiceName"));
                record.setLastUpdated(s_array.getString("LastUpdated"));
                services.add(record);

                // The efficiency check runs inside the loop as soon as record "7" is read, so it
                // happens even if a later entry fails and the master mappings are never saved.
                // MasterID is compared ignoring case.
                if(record.getMasterID().equalsIgnoreCase("7")){
                    //check for efficiency data need to be deleted if service updated time change
                    checkForEfficiencyDataNeedToBeCleanedIfUpdateChange(record);
                }
            }
            // clearMasterMappings and saveMasterMappings run only for a non-empty list, so an
            // empty array keeps the stored mappings.
            if (services.size() > 0) {
                final ScmDBHelper scmDBHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
                scmDBHelper.clearMasterMappings();
                // now save the fetched master data
                scmDBHelper.saveMasterMappings(services);
            }
        } catch (final Exception ex) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            ex.printStackTrace();

        }
        return appData;
    }

    /**
     * This method will called to get data from server for property address serivce
     *
     * @param strResponse The response need to be parsed
     * @return AppData with an error message when the response has no address
     */
    private AppData parseMeterDetyailsResponse(String strResponse) {
        final AppData appData = new AppData();
        final PropertyDetailhandler Propertydetailhandler;
        try {
            // An empty body, or a GetUserAddressMobResult whose text is exactly "null" or "[]",
            // gives the unavailable error, and a missing key throws with the same result. Any
            // other value goes to a new PropertyDetailhandler that is neither kept nor returned,
            // so success yields an AppData with neither data nor error.
            if (!(strResponse.equalsIgnoreCase(""))) {
                // Creating JSONObject from String
                JSONObject objJsonObject = new JSONObject(strResponse);
                final String strGetUserAddressMob = objJsonObject.getString("GetUserAddressMobResult");
                // Create Handler object and call parsing method
                if (!(strGetUserAddressMob.equalsIgnoreCase("null")) && !(strGetUserAddressMob.equalsIgnoreCase("[]"))) {
                    Propertydetailhandler = new PropertyDetailhandler();
                    Propertydetailhandler.setParserObjIntoObj(strGetUserAddressMob);
                } else {
                    appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                            .getControlText(
                                    GlobalAccess.getInstance().getApplicationContext().
                                            getString(R.string.Common_Service_Unavailable),
                                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));


                }
            } else {
                appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                        .getControlText(
                                GlobalAccess.getInstance().getApplicationContext().
                                        getString(R.string.Common_Service_Unavailable),
                                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));

            }
        } catch (Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    private AppData parsePaymentLocation(final String strResponse) {
        final AppData data = new AppData();
        try {
            final ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
            // PayLocationHandler parses the body, and fetchJobsList is called twice, once for
            // savePayLocations and once for the data. updateLastUpdated("9") runs only after the
            // save returns, so a failed save leaves that record unwritten.
            final PayLocationHandler payLocationHandler = new PayLocationHandler();
            payLocationHandler.setParserObjIntoObj(strResponse);
            final String user = SharedprefStorage.getInstance(GlobalAccess.getInstance().
                    getApplicationContext()).loadPreferences(Constant.Companion.getUSERID());
            dbHelper.savePayLocations(payLocationHandler.fetchJobsList());
            dbHelper.updateLastUpdated("9");
            data.setData(payLocationHandler.fetchJobsList());

        } catch (Exception e) {
            data.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            e.printStackTrace();
        }
        return data;
    }

    /**
     * This method is used to parse the inputstring which is got from the server and returns application data object which has pre login token
     *
     * @param preLoginTokenString is the json string from server
     * @return application data object has pre login token
     */
    private AppData parsePreLoginTokenParser(String preLoginTokenString) {
        final AppData appResp = new AppData();
        try {
            // Reads the key "Token" and hands it to Utils.savePreLoginToken, unlike
            // getPreLoginTokenId, which reads "tokenId" and saves it directly under
            // PRE_LOGIN_TOKEN. A missing Token is passed on as an empty string; the data is never
            // set, so success returns an empty AppData.
            final JSONObject jsonObject = new JSONObject(preLoginTokenString);
            final String token = jsonObject.optString("Token");
            Utils.savePreLoginToken(token);
        } catch (final Exception e) {
            appResp.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            e.printStackTrace();
        }
        return appResp;
    }

    private AppData parseSaveLogoutResponse(String strResponse) {
        final AppData appData = new AppData();
        try {
            // The whole body is parsed by CustomerDashBoardorderDetail_Handler, and whatever its
            // setParserObjIntoObj returns becomes the data; only a thrown exception sets the
            // unavailable error.
            appData.setData(new CustomerDashBoardorderDetail_Handler().setParserObjIntoObj(
                    strResponse));
        } catch (final Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * This method used to get message from Save User.
     *
     * @return AppData.setData= save User details.
     */

    private AppData parseSaveUserdataResponse(String strResponse) {
        final AppData appData = new AppData();
        final JSONObject j_obj;
        try {
            j_obj = new JSONObject(strResponse);
            // The data is the text of SetMyAccountProfileMobResult; a missing key, or a body that
            // is not a JSON object, gives the unavailable error instead.
            appData.setData(j_obj.getString("SetMyAccountProfileMobResult"));

        } catch (final Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    private AppData parseSecurityQuestion(String strResponse) {
        final AppData appData = new AppData();
        Securityquestion_dataset securityQuestion_dataset;
        final ArrayList<Securityquestion_dataset> arSecurity_Question_dataset;
        final JSONArray j_array;
        arSecurity_Question_dataset = new ArrayList<Securityquestion_dataset>();
        // An empty body returns an empty AppData with no error, and this empty check sits outside
        // the try. A GetSecurityQuestionMobResult reading "null" gives the unavailable error.
        if (!(strResponse.equalsIgnoreCase(""))) {
            try {
                //  Whole Service response for Security Question
                final JSONObject j_ob = new JSONObject(strResponse);
                final String string_wholeresult = j_ob.getString("GetSecurityQuestionMobResult");
                if (!(string_wholeresult.equalsIgnoreCase("null"))) {
                    SLog.d(TAG, "wholeresult : " + string_wholeresult);
                    if (!(string_wholeresult.equalsIgnoreCase("null"))) {
                        j_array = new JSONArray(string_wholeresult);
                        for (int i = 0; i < j_array.length(); i++) {
                            JSONObject j_obj = j_array.getJSONObject(i);

                            securityQuestion_dataset = new Securityquestion_dataset();
                            securityQuestion_dataset.setQuestionId(j_obj .optString("QuestionId"));
                            securityQuestion_dataset.setQuestion(j_obj .optString("Question"));

                            arSecurity_Question_dataset.add(securityQuestion_dataset);

                            SLog.d(TAG , ""+securityQuestion_dataset.getQuestion().toString());
                            // The data is set again after each question is added, so it ends up as
                            // the full list; an empty question array leaves the data unset. For
                            // [{"QuestionId":"2","Question":"Pet?"}] the list holds one entry with
                            // id "2".
                            appData.setData(arSecurity_Question_dataset);
                        }
                    }
                } else {
                    appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                            .getControlText(
                                    GlobalAccess.getInstance().getApplicationContext().
                                            getString(R.string.Common_Service_Unavailable),
                                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
                }

            } catch (final Exception e) {
                appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                        .getControlText(
                                GlobalAccess.getInstance().getApplicationContext().
                                        getString(R.string.Common_Service_Unavailable),
                                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }
        }
        return appData;
    }

    /**
     * This method parses the sign up response.
     *
     * @return AppData.getData= get sign up details.
     */
    private AppData parseSignUp(String strResponse) {
        final AppData appData = new AppData();
        final JSONArray j_array;
        try {
            if (!(strResponse.equalsIgnoreCase(""))) {
                j_array = new JSONArray(strResponse);
                final JSONObject j_obj = j_array.optJSONObject(0);
                // Only the first element is read. STATUS "1" (case ignored) makes the data the
                // Integer 1, and any other or missing status makes it 0; the Message is set either
                // way, so [{"STATUS":"1","Message":"ok"}] gives data 1 and message "ok". An empty
                // array has no first object, so the status read throws and the unavailable error
                // is set.
                if (j_obj.optString("STATUS").equalsIgnoreCase("1")) {
                    appData.setMessage(j_obj.optString("Message"));
                    appData.setData(1);

                } else {
                    appData.setMessage(j_obj.optString("Message"));
                    appData.setData(0);
                }
            } else {
                appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                        .getControlText(
                                GlobalAccess.getInstance().getApplicationContext().
                                        getString(R.string.Common_Service_Unavailable),
                                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));

            }

        } catch (final Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * This method parses the first registration verification step.
     *
     * @return AppData.setData= verification details.
     */
    private AppData parseStepVerificationOne(String strResponse) {
        final AppData appData = new AppData();
        final JSONObject j_obj;
        String errorMsg = "";
        String stepStatus;
        try {
            j_obj = new JSONObject(strResponse);
            // Status is required: a missing key throws and the catch sets error code 1 with the
            // unavailable text. Status "1" makes CustomerId the data, empty if missing; any other
            // status sets error code 3 and the message, which is the server's Message or an empty
            // string.
            stepStatus = j_obj.getString("Status");
            if (j_obj.has("Message")){
                errorMsg = j_obj.getString("Message");
            }

            if (stepStatus.equalsIgnoreCase("1")) {
                appData.setData(j_obj.optString("CustomerId"));
            } else {
                appData.setErrorCode(3);
                appData.setMessage(errorMsg);
            }
        } catch (Exception e) {
            final ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
            appData.setErrorCode(1);
            appData.setErrorMessage(dbHelper.getControlText(
                    GlobalAccess.getInstance().getApplicationContext().
                            getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).
                            loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    private AppData parseStepVerificationTwo(String strResponse) {
        final AppData appData = new AppData();
        final JSONObject j_obj;
        final JSONArray j_array;
        String errorMsg = "";
        // The raw response becomes the data in every case, even when it is empty or failed to
        // parse. JSONTokener.nextValue decides the shape: an object gives its Message or ""; an
        // array is walked and each element's Message overwrites the previous one, so
        // [{"Message":"a"},{"Message":"b"}] leaves "b".
        if (!(strResponse.equalsIgnoreCase(""))) {
            try {

                Object json = new JSONTokener(strResponse).nextValue();
                if (json instanceof JSONObject) {
                    j_obj = new JSONObject(strResponse);
                    errorMsg = j_obj.has("Message") ? j_obj.getString("Message") : "";
                    appData.setMessage(errorMsg);
                } else if (json instanceof JSONArray) {
                    j_array = new JSONArray(strResponse);
                    for (int i = 0; i < j_array.length(); i++) {
                        final JSONObject j__obj = j_array.getJSONObject(i);
                        if (j__obj != null) {
                            appData.setMessage(j__obj.getString("Message"));
                        } else {
                            appData.setErrorCode(2);
                            appData.setMessage("");
                        }
                    }
                }
            } catch (final Exception e) {

                appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                        .getControlText(
                                GlobalAccess.getInstance().getApplicationContext().
                                        getString(R.string.Common_Service_Unavailable),
                                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }
        }
        appData.setData(strResponse);
        return appData;
    }

    private AppData parseValidationTag(String strResponse) {
        final AppData appData = new AppData();
        final ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
        JSONArray j_array_controls;
        JSONObject j_obj_control;
        try {
            // updateLastUpdated("6") runs before the body is parsed, so a body that is not an
            // array still leaves it written before the unavailable error. An empty array skips
            // both clearValidationRules and saveValidationRules, keeping the stored rules.
            dbHelper.updateLastUpdated("6");
            j_array_controls = new JSONArray(strResponse);
            List<ControlSetting> control = new ArrayList<>();

            if (j_array_controls.length() > 0) {
                //validation values need to be replaced, so need to delete them first
                dbHelper.clearValidationRules();

                // Rows are appended in the fixed key order of the checks below, not in the order
                // the keys appear in the entry, and an entry without MLControlType produces rows
                // with an empty control name.
                for (int index = 0; index < j_array_controls.length(); index++) {
                    ControlSetting setting;

                    // Each listed key present on an entry becomes its own ControlSetting row: the
                    // control name comes from MLControlType, the property name is the key and the value is
                    // its text. Example:
                    // {"MLControlType":"Email","Min_Length":"6","Mandatory":"true"} gives
                    // ("Email","Min_Length","6") and ("Email","Mandatory","true"). Keys not listed
                    // here are ignored.
                    if (j_array_controls.optJSONObject(index).has("SCPControlType")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("SCPControlType");
                        setting.setValue(j_obj_control.optString("SCPControlType"));
                        control.add(setting);
                    }

                    if (j_array_controls.optJSONObject(index).has("MultiLingual")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("MultiLingual");
                        setting.setValue(j_obj_control.optString("MultiLingual"));
                        control.add(setting);
                    }

                    if (j_array_controls.optJSONObject(index).has("Min_Length")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("Min_Length");
                        setting.setValue(j_obj_control.optString("Min_Length"));
                        control.add(setting);
                    }

                    if (j_array_controls.optJSONObject(index).has("Max_Length")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("Max_Length");
                        setting.setValue(j_obj_control.optString("Max_Length"));
                        control.add(setting);
                    }

                    if (j_array_controls.optJSONObject(index).has("Type")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("Type");
                        setting.setValue(j_obj_control.optString("Type"));
                        control.add(setting);
                    }

                    if (j_array_controls.optJSONObject(index).has("Mandatory")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("Mandatory");
                        setting.setValue(j_obj_control.optString("Mandatory"));
                        control.add(setting);
                    }

                    if (j_array_controls.optJSONObject(index).has("InvalidErrorMessageEN")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("InvalidErrorMessageEN");
                        setting.setValue(j_obj_control.optString("InvalidErrorMessageEN"));
                        control.add(setting);
                    }

                    if (j_array_controls.optJSONObject(index).has("InvalidErrorMessageES")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("InvalidErrorMessageES");
                        setting.setValue(j_obj_control.optString("InvalidErrorMessageES"));
                        control.add(setting);
                    }

                    if (j_array_controls.optJSONObject(index).has("InvalidErrorMessageFR")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("InvalidErrorMessageFR");
                        setting.setValue(j_obj_control.optString("InvalidErrorMessageFR"));
                        control.add(setting);
                    }

                    if (j_array_controls.optJSONObject(index).has("ParameterName")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("ParameterName");
                        setting.setValue(j_obj_control.optString("ParameterName"));
                        control.add(setting);
                    }

                    if (j_array_controls.optJSONObject(index).has("Use_Email_ID_as_User_ID")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("Use_Email_ID_as_User_ID");
                        setting.setValue(j_obj_control.optString("Use_Email_ID_as_User_ID"));
                        control.add(setting);
                    }

                    if (j_array_controls.optJSONObject(index).has("Alphabet")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("Alphabet");
                        setting.setValue(j_obj_control.optString("Alphabet"));
                        control.add(setting);
                    }

                    if (j_array_controls.optJSONObject(index).has("Number")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("Number");
                        setting.setValue(j_obj_control.optString("Number"));
                        control.add(setting);
                    }

                    if (j_array_controls.optJSONObject(index).has("Security_Level")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("Security_Level");
                        setting.setValue(j_obj_control.optString("Security_Level"));
                        control.add(setting);
                    }

                    if (j_array_controls.optJSONObject(index).has("8-32_Characters")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("8-32_Characters");
                        setting.setValue(j_obj_control.optString("8-32_Characters"));
                        control.add(setting);
                    }

                    if (j_array_controls.optJSONObject(index).has("Uppercase")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("Uppercase");
                        setting.setValue(j_obj_control.optString("Uppercase"));
                        control.add(setting);
                    }

                    if (j_array_controls.optJSONObject(index).has("Special_Character")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("Special_Character");
                        setting.setValue(j_obj_control.optString("Special_Character"));
                        control.add(setting);
                    }

                    if (j_array_controls.optJSONObject(index).has("URL_Link")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("URL_Link");
                        setting.setValue(j_obj_control.optString("URL_Link"));
                        control.add(setting);
                    }

                    if (j_array_controls.optJSONObject(index).has("Choose")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("Choose");
                        setting.setValue(j_obj_control.optString("Choose"));
                        control.add(setting);
                    }

                    if (j_array_controls.optJSONObject(index).has("HelpIconTextEN")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("HelpIconTextEN");
                        setting.setValue(j_obj_control.optString("HelpIconTextEN"));
                        control.add(setting);
                    }

                    if (j_array_controls.optJSONObject(index).has("HelpIconTextES")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("HelpIconTextES");
                        setting.setValue(j_obj_control.optString("HelpIconTextES"));
                        control.add(setting);
                    }

                    if (j_array_controls.optJSONObject(index).has("HelpIconTextFR")) {
                        setting = new ControlSetting();
                        j_obj_control = j_array_controls.optJSONObject(index);
                        setting.setControlName(j_obj_control.optString("MLControlType"));
                        setting.setPropertyName("HelpIconTextFR");
                        setting.setValue(j_obj_control.optString("HelpIconTextFR"));
                        control.add(setting);
                    }
                }
                // The rows from every entry reach saveValidationRules in one call after the loop,
                // and clearValidationRules has already run by then.
                dbHelper.saveValidationRules(control);
            }

        } catch (Exception ex) {
            appData.setErrorCode(0);
            appData.setErrorMessage(dbHelper.getControlText(
                    GlobalAccess.getInstance().getApplicationContext().
                            getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    private AppData parseZIPData(String strResponse) {
        final AppData appData = new AppData();
        ZipCode_propertyaddrs_dataset zipCodePropertyAddress_dataSet;
        final ArrayList<ZipCode_propertyaddrs_dataset> arrayListZipCodePropertyAddress;
        JSONArray j_array_AutoFillZipCode = null;
        try {
            // An empty body returns an empty AppData with no error. A GetAutoFillZipCodeMobResult
            // reading "null" gives the unavailable error, and an empty array yields an empty list
            // as the data.
            if (!(strResponse.equalsIgnoreCase(""))) {
                arrayListZipCodePropertyAddress = new ArrayList<>();

                //  Whole Service response for ZIP Code
                final JSONObject j_ob_LoadStateMobResult = new JSONObject(strResponse);
                final String string_wholeresult_LoadStateMobResult = j_ob_LoadStateMobResult
                        .getString("GetAutoFillZipCodeMobResult");
                if (!(string_wholeresult_LoadStateMobResult
                        .equalsIgnoreCase("null"))) {
                    j_array_AutoFillZipCode = new JSONArray(
                            string_wholeresult_LoadStateMobResult);
                    for (int i = 0; i < j_array_AutoFillZipCode.length(); i++) {
                        final JSONObject j_obj_AutoFillZipCode = j_array_AutoFillZipCode
                                .getJSONObject(i);
                        // Each entry maps ZipCode, CityID, CityName, State and StateID into a
                        // ZipCode_propertyaddrs_dataset; [{"ZipCode":"Z1","CityID":"9"}] yields
                        // one entry whose city name, state and state id are empty strings.
                        zipCodePropertyAddress_dataSet = new ZipCode_propertyaddrs_dataset();

                        if (j_obj_AutoFillZipCode != null) {
                            zipCodePropertyAddress_dataSet
                                    .setZipcode(j_obj_AutoFillZipCode
                                            .optString("ZipCode"));
                            zipCodePropertyAddress_dataSet
                                    .setCityId(j_obj_AutoFillZipCode
                                            .optString("CityID"));
                            zipCodePropertyAddress_dataSet
                                    .setCityName(j_obj_AutoFillZipCode
                                            .optString("CityName"));
                            zipCodePropertyAddress_dataSet
                                    .setState(j_obj_AutoFillZipCode
                                            .optString("State"));
                            zipCodePropertyAddress_dataSet
                                    .setStateID(j_obj_AutoFillZipCode
                                            .optString("StateID"));

                            arrayListZipCodePropertyAddress
                                    .add(zipCodePropertyAddress_dataSet);

                        }
                    }
                    appData.setData(arrayListZipCodePropertyAddress);
                } else {
                    appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                            .getControlText(
                                    GlobalAccess.getInstance().getApplicationContext().
                                            getString(R.string.Common_Service_Unavailable),
                                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
                }
                SLog.d(TAG,">>>>>>>>>>>>>>>>>>>>>>>>...result is"
                        + arrayListZipCodePropertyAddress);

            }
        } catch (final Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    private AppData parseZipCode(String strResponse) {
        final AppData appData = new AppData();
        ZipCode_dataset zipcode_dataset;
        final ArrayList<ZipCode_dataset> arSecurity_Question_dataset;
        final JSONArray j_array;
        arSecurity_Question_dataset = new ArrayList<ZipCode_dataset>();
        try {
            //  Whole Service response for ZIP Code
            final JSONObject j_ob_LoadStateMobResult = new JSONObject(strResponse);
            final String string_wholeresult_LoadStateMobResult = j_ob_LoadStateMobResult.getString("GetAutoFillZipCodeMobResult");
            if (!(string_wholeresult_LoadStateMobResult
                    .equalsIgnoreCase("null"))) {
                j_array = new JSONArray(string_wholeresult_LoadStateMobResult);
                for (int i = 0; i < j_array.length(); i++) {
                    final JSONObject j_obj = j_array.getJSONObject(i);
                    zipcode_dataset = new ZipCode_dataset();

                    zipcode_dataset.setZipCode_value(j_obj
                            .optString("ZipCode"));
                    arSecurity_Question_dataset
                            .add(zipcode_dataset);
                    SLog.d(TAG , ""+zipcode_dataset.getZipCode_value().toString());
                }
                appData.setData(arSecurity_Question_dataset);
                SLog.d(TAG,">>>>>>>>>>>>>>>>>>>>>>>>...result is" + arSecurity_Question_dataset);
            }
        } catch (final Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    private AppData parsedynamicReg(String strResponse) {
        final AppData appData = new AppData();
        try {
            if (!(strResponse.equalsIgnoreCase(""))) {
                // The data is the whole outer JSON object, not the GetSetRegValidationMobResult
                // value that is checked. A result reading "null", or an empty body, returns an
                // empty AppData with no error, and a missing key gives the unavailable error.
                final JSONObject j_ob = new JSONObject(strResponse);
                final String string_wholeresult = j_ob.getString("GetSetRegValidationMobResult");
                if (!(string_wholeresult.equalsIgnoreCase("null"))) {
                    try {
                        SLog.e(TAG, "wholeresult : " + string_wholeresult);
                        appData.setData(j_ob);
                    } catch (final Exception e) {

                        appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                                .getControlText(
                                        GlobalAccess.getInstance().getApplicationContext().
                                                getString(R.string.Common_Service_Unavailable),
                                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
                    }
                }
            }
        } catch (final Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    private AppData parseoutageCount(String strResponse) {
        final AppData appData = new AppData();
        JSONArray j_array_outageoubnt;
        try {
            // Only JSONException is caught in this method; exceptions of other kinds are not
            // handled here.
            final JSONObject j_obj = new JSONObject(strResponse);

            // A listTotalOutage whose text is "null" returns an empty AppData. A missing key gives
            // "" from optString, so getJSONArray is reached, throws, and the unavailable error is
            // set.
            if (!(j_obj.optString("listTotalOutage").equalsIgnoreCase("null"))) {
                j_array_outageoubnt = j_obj.getJSONArray("listTotalOutage");
                if ((j_array_outageoubnt != null)
                        && j_array_outageoubnt.length() > 0) {
                    for (int i = 0; i < j_array_outageoubnt.length(); i++) {
                        // Each element overwrites the previous result: the last non-empty
                        // TotalOutage becomes the data, and AccountNumberIsNumeric is saved for
                        // every element, empty string included, so the last element's value stays.
                        // For [{"TotalOutage":"3"},{"TotalOutage":""}] the data is "3".
                        final String outageCount = j_array_outageoubnt
                                .getJSONObject(i).optString("TotalOutage")
                                .toString();
                        if (!outageCount.equals(null)) {

                            if (!outageCount.equals("")) {
                                appData.setData(outageCount);
                            }
                        }

                        if (!j_array_outageoubnt.getJSONObject(i)
                                .optString("AccountNumberIsNumeric")
                                .toString().equals(null)) {
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext())
                                    .savePreferences(Constant.Companion.getAccountNumberIsNumeric(),
                                            (j_array_outageoubnt.getJSONObject(i)
                                                    .optString("AccountNumberIsNumeric")));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }

        return appData;
    }

    /**
     * This method used to get status from mobile version.
     *
     * @return AppData.getData= app version status.
     */
    private AppData psrseAppVersionTag(String strResponse) {
        final AppData appData = new AppData();
        final JSONObject j_obj;
        try {
            // An empty body counts as status "1". Otherwise the Status text becomes the data, and
            // a body without Status returns an empty AppData with no error.
            if (!(strResponse.equalsIgnoreCase(""))) {
                j_obj = new JSONObject(strResponse);
                if (j_obj.has("Status")) {
                    appData.setData(j_obj.getString("Status"));
                }
            }
            else{
                appData.setData("1");
            }

        } catch (final Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    @Override
    public AppData parseApiResponse(final String response, final String hitTag) throws JSONException {
        // The full response body is logged along with the tag.
        SLog.i(TAG, "Request Tag" + hitTag);
        SLog.i(TAG, "Response " + response);
        AppData appData = null;
        // Dispatches on the tag text. hitTag must not be null, since a switch on a null String
        // throws NullPointerException, and tags are matched exactly, including case and spelling.
        switch (hitTag) {
            // Both dynamic registration tags share parseGetDynamic and differ only in the login
            // flag passed on.
            case "GET_DYNAMIC_REG_EMAIL_TAG":

                appData = parseGetDynamic(response, false);
                break;
            case "BIND_COLOR_CODE_TAG":

                appData = parseColorCode(response);
                break;
            case "GET_DYNAMIC_REG_FACEBOOK_TAG":

                appData = parseGetDynamic(response, true);
                break;
            case "CHANGE_PASSWORD":

                appData = parseChangePasswordResponse(response);
                break;

            case "GET_METER_DETAILS_TAG":
                appData = parseMeterDetyailsResponse(response);
                break;

            // parseColorCode, parseMaintainanceData, parseDynamicData, parseDynamicHideshow,
            // parseValidationTag, parseDynamicLabels and parsePaymentLocation each pass their own
            // fixed key to updateLastUpdated; parseMasterUrlData and parseLatestMultilingualLabels
            // do not call it.
            case "VALIDATION_TAG":
                appData = parseValidationTag(response);
                break;
            case "DYNAMIC_LABELS":
                appData = parseDynamicLabels(response);
                break;
            case "DYNAMIC_HIDE_SHOW_TAG":

                appData = parseDynamicHideshow(response);
                break;
            case "LOGOUT_SAVE_DATA_TAG":
                appData = parseSaveLogoutResponse(response);
                break;

            case "MASTER_URL_TAG":
                appData = parseMasterUrlData(response);
                break;
            case "CITY_NAME_TAG":

                appData = parseCityName(response);
                break;

            // ZIP_CODE and ACCOUNT_ZIP_FETCH_TAG both read GetAutoFillZipCodeMobResult: the first
            // keeps only zip codes, the second also keeps the city and state fields.
            case "ZIP_CODE":

                appData = parseZipCode(response);
                break;
            case "DYNAMIC_REG_TASK":

                appData = parsedynamicReg(response);
                break;
            case "MAINTAINANCE_TAG":

                appData = parseMaintainanceData(response);
                break;

            // DYNAMIC_URL_TAG runs the largest parser here, which writes screens, theme colour
            // preferences, metric data and the config record in one pass.
            case "DYNAMIC_URL_TAG":

                appData = parseDynamicData(response);
                break;
            case "ALL_AVAILABLE_LANGUAGE":

                appData = parseAppLanguage(response);
                break;
            case "LOGIN_TAG":

                appData = parseLoginResponse(response);
                break;
            // LOGIN_SUPPORT_TAG and FORGOT_PASSEORD_TAG share loginSupportParsing, so both
            // responses must have the Message and UserInfo shape it expects.
            case "LOGIN_SUPPORT_TAG":
                appData = loginSupportParsing(response);
                break;
            case "FORGOT_PASSEORD_TAG":

                appData = loginSupportParsing(response);
                break;
            case "OTHER_LOGIN_PROBLEM":
                appData = otherLoginProblem(response);
                break;
            case "SECURITY_QUESTION_TAG":

                appData = parseSecurityQuestion(response);
                break;
            case "SIGN_UP_TAG":

                appData = parseSignUp(response);
                break;
            case "REG_STEP_VERIFICIATION_ONE_TAG":

                appData = parseStepVerificationOne(response);
                break;
            case "REG_STEP_VERIFICIATION_TWO_TAG":

                appData = parseStepVerificationTwo(response);
                break;
            case "SAVE_USER_DETAIL_TAG":

                appData = parseSaveUserdataResponse(response);
                break;
            // ACCOUNT_ZIP_FETCH_TAG reports a "null" result as an error, while ZIP_CODE returns an
            // empty AppData for the same input.
            case "ACCOUNT_ZIP_FETCH_TAG":
                appData = parseZIPData(response);
                break;

            case "GET_ERROR_MSG":

                appData = getErrorMessage(response);
                break;

            case "VALIDATE_ACCOUNT_FOR_REGISTRATION_TAG":
                appData = getAccountValidateForRegistration(response);
                break;

            case "ACCOUNT_DETAIL_FOR_REGISTRATION_TAG":

                appData = getRegistrationDetails(response);
                break;

            case "OUTAGE_COUNT_TAG":
                appData = parseoutageCount(response);
                break;

            case "PAYMENT_LOCATION_TAG":
                appData = parsePaymentLocation(response);
                break;
            case "LOAD_LATEST_MULTILINGUAL":
                appData = parseLatestMultilingualLabels(response);
                break;

            case "APP_VERSION_TAG":
                appData = psrseAppVersionTag(response);
                break;
            case "LOAD_IP_ADDRESS":
                appData =getIpAddress(response);
                break;

            // ERROR_FILE_LOG_TAG and SET_AUDIT_TAG ignore the body and return an empty AppData, so
            // any response counts as success for them.
            case "ERROR_FILE_LOG_TAG":
                appData = new AppData();
                break;

            case "SET_AUDIT_TAG":
                appData = new AppData();
                break;

            // PRELOGIN_TOKEN_TAG and PRE_LOGIN_TOKEN_ID go to different parsers: the first reads
            // Token and saves it through Utils, the second reads tokenId and saves it directly.
            case "PRELOGIN_TOKEN_TAG":
                final AppData tokenParsedResponse ;
                tokenParsedResponse= parsePreLoginTokenParser(response);
                appData= tokenParsedResponse;
                break;
            case "PRE_LOGIN_TOKEN_ID":
                appData = getPreLoginTokenId(response);
                break;

            // An unknown tag returns null rather than an AppData, so callers must check for null
            // before reading the result.
            default:
                appData = null;
                break;
        }
        return appData;
    }

}
