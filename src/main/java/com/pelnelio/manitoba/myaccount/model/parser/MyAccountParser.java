/*
 * Turns the raw text of the my-account service calls into AppData results. parseApiResponse picks
 * a private parse method from the request key. Each method builds a fresh AppData holding either
 * the parsed data or an error message; the data may be a list of dataset objects, a single
 * dataset, a result string, a Boolean or the unparsed text. Most methods share one failure path:
 * any exception while reading the JSON is caught, and the error message becomes the
 * Common_Service_Unavailable control text. That text comes from the control text map on
 * GlobalAccess when the map is loaded, and otherwise from ScmDBHelper for the language code kept
 * in shared preferences. The class has no fields, so calls share nothing but app-wide singletons.
 */
package com.pelnelio.manitoba.myaccount.model.parser;

import com.pelnelio.manitoba.Handler.RegistrationStep1Dynamic_Parser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.myaccount.model.data.CheckMultiEmail_DataSet;
import com.pelnelio.manitoba.myaccount.model.data.GuestUserModel;
import com.pelnelio.manitoba.myaccount.model.data.MarketPref_dataset;
import com.pelnelio.manitoba.myaccount.model.data.MyAccountdataset;
import com.pelnelio.manitoba.myaccount.model.data.Payment_detail_Dataset;
import com.pelnelio.manitoba.myaccount.model.data.Paymentgatewaydataset;
import com.pelnelio.manitoba.myaccount.model.data.Properties_detail_dataset;
import com.pelnelio.manitoba.myaccount.model.data.RoleData;
import com.pelnelio.manitoba.myaccount.model.data.Securityquestion_dataset;
import com.pelnelio.manitoba.myaccount.model.data.State_PropertyAddress_dataset;
import com.pelnelio.manitoba.dataset.ZipCode_dataset;
import com.pelnelio.manitoba.dataset.ZipCode_propertyaddrs_dataset;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of ApiParser whose only non-private method is the parseApiResponse override, so every
 * parse goes through the key switch below.
 */
public class MyAccountParser extends ApiParser {
    /**
     * Keys are matched exactly and case-sensitively by the string switch. A key with no case falls
     * to default and yields null, the same result as a null key or response, so callers must
     * null-check the return before reading data or error. Several keys share one parser: the
     * invite, resend and revoke guest keys, CONTACT_UPDATE and GET_OTP, and the two
     * UPDATE_PRIMARY_EMAIL_ADDRESS keys.
     */
    @Override
    public AppData parseApiResponse(final String response, final String key) {


        // Must run before the switch, since switching on a null String throws
        // NullPointerException.
        if (key == null || response == null) {
            return null;
        }


        switch (key) {
            case "GET_PROFILE":
                return getProfile(response);
            case "SET_PROFILE":
                return setProfile(response);

            case "MYACCOUNT_GET_PREFERENCE":
                return getMarketingPreference(response);
            case "MYACCOUNT_SET_PREFERENCE":
                return setMarketingPreference(response);

            case "GET_ZIPCODE_ADD_NEW_ACCOUNT":
                return getZipCodeAddNewAccount(response);
            case "GET_ADD_ACCOUNT":
                return getAddAccount(response);
            case "GET_PROPERTIES_STATE":
                return getStateData(response);
            case "GET_PROPERTIES_ZIP":
                return getZipData(response);
            case "GET_PROPERTIES_ADDRESS_UPDATE":
                return updatePropertyAddress(response);
            case "GET_PROPERTIES_COMMUNICATION_ADDRESS_UPDATE":
                return updateCommunicationAddress(response);
            case "GET_PROPERTIES_ADDRESS_VALIDATE":
                return validatePropertyAddress(response);

            case "GET_USER_ROLE_TAG":
                return parseRole(response);
            case "GET_USER_ACCOUNT_TAG":
                return parseUserAccount(response);
            case "LIST_GUEST_USER_TAG":
                return parseListGuestUser(response);
            // These three keys fall through to one case, so their answers are all read with the
            // same Status/Message logic.
            case "INVIVE_GUEST_USER_TAG":
            case "RESEND_GUEST_USER_TAG":
            case "REVOKE_GUEST_ACCESS_TAG":
                return InviteGuestUserststus(response);
            case "MYACCOUNT_CHECK_MULTIPLE_EMAILADDRESS":
                return MultipleEmailUserStatus(response);

            case "SET_MY_HOME":
                return setMyHome(response);
            case "GET_MY_HOME":
                return getMyHome(response);
            case "GET_ABOUT_MY_BUSSINESS":
                return getAboutMyBussiness(response);
            case "SET_ABOUT_MY_BUSSINESS":
                return setAboutMyBussiness(response);
            case "PROPERTIES_METER_TYPE":
                return propertiesMeterType(response);
            case "GET_ROUTING_NUMBER":
                return getRoutingNumber(response);

            case "GET_PAYMENT_DETAILS":
                return getPaymentDetails(response);
            case "UPDATE_PAYMENT_INFO":
                return updatePaymentInfo(response);
            case "UPDATE_PAYMENT_INFO_CARD":
                return updatePaymentInfoCard(response);
            case "UPDATE_PAYMENT_INFO_BANK":
                return updatePaymentInfoBank(response);
            case "DELETE_BANK_OR_CARD":
                return deleteBankOrCard(response);
            case "SET_PAYMENT_INFO":
                return setPaymentInfo(response);
            case "SET_PAYRECURSIVE_BILL":
                return setPayRecursiveBill(response);
            case "SET_CARD":
                return setCard(response);
            case "MYACCOUNT_DELETE_PROPRTEY":
                return deleteProperty(response);
            case "LOAD_PROPERTIES_DETAILS":
                return loadPropertiesDetails(response);
            case "ADD_NEW_CREDIT_CARD":
                return addNewCreditCard(response);
            case "ADD_NEW_BANK_CARD":
                return addNewBankCard(response);
            case "ADD_NEW_ACCOUNT":
                return addNewAccount(response);
            case "GET_PROPERTIES_ADDRESS_DELETE":
                return delertePropertiesAddress(response);
            // CONTACT_UPDATE hands back the response text unparsed, leaving its reading to the
            // caller.
            case "CONTACT_UPDATE":
                return parseContactUpdate(response);
            // GET_OTP goes through the same pass-through parser as CONTACT_UPDATE, so an OTP
            // answer also arrives as raw text.
            case "GET_OTP":
                return parseContactUpdate(response);
            case "MYACCOUNT_VALIDATE_PASSWORD":
                return validatePassword(response);
            case "UPDATE_PRIMARY_EMAIL_ADDRESS_SINGLE":
            case "UPDATE_PRIMARY_EMAIL_ADDRESS_ALL":
                return setEmailUpdate(response);

            // Unknown keys break out here and reach the final return.
            default:
                break;

        }
        // Reached only through the default branch; every named case returns from inside the
        // switch.
        return null;
    }

    /**
     * Reads DefaultPayId and PayTypeId from the root object into one MyAccountdataset. optString
     * gives "" for a missing field, so any well-formed JSON object yields a one-element list. Only
     * text that is not a JSON object reaches the catch, which leaves the list empty and sets the
     * error message. The list is set as data in both cases, so callers get an empty list rather
     * than null.
     */
    private AppData setCard(String response) {
        AppData appData = new AppData();
        // The caller goes on to UPDATE_PAYMENT_INFO only for a non-empty list: the new default.
        ArrayList<MyAccountdataset> defaults = new ArrayList<MyAccountdataset>();
        try {
            JSONObject jsonRoot = new JSONObject(response);
            MyAccountdataset dataset = new MyAccountdataset();
            dataset.setDefaultPayId(jsonRoot.optString("DefaultPayId"));
            // The response field is PayTypeId while the setter is setDefaultPayType; the value is
            // copied as it is.
            dataset.setDefaultPayType(jsonRoot.optString("PayTypeId"));
            defaults.add(dataset);
        } catch (JSONException e) {
            // Only JSONException is caught here. The stack trace is printed before the message is
            // looked up.
            e.printStackTrace();
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        // Runs after the catch as well, so this method always sets data, even when it also sets an
        // error.
        appData.setData(defaults);
        return appData;
    }


    /**
     * Each element of ObjAccountPrefrenceOptions becomes a MarketPref_dataset, in array order.
     * getJSONArray needs a nested array, and getString throws when an entry lacks PreferenceId,
     * PreferenceName or IsEnabled. So one incomplete entry discards the whole list and leaves only
     * the error message. An empty array gives an empty list with no error.
     */
    private AppData getMarketingPreference(String response) {

        AppData appData = new AppData();
        ArrayList<MarketPref_dataset> arrMarPreParse = new ArrayList<MarketPref_dataset>();
        try {
            // Reassigned to a new object on each pass, so list entries never share one dataset.
            MarketPref_dataset marketPref_dataset = null;
            JSONObject jsonRoot = new JSONObject(response);
            // getJSONArray throws when the field is missing or holds array text instead of a
            // nested array, so either case ends in the catch.
            JSONArray jarrPref = jsonRoot
                    .getJSONArray("ObjAccountPrefrenceOptions");
            for (int i = 0; i < jarrPref.length(); i++) {

                marketPref_dataset = new MarketPref_dataset();
                JSONObject jobjPref = jarrPref.getJSONObject(i);
                marketPref_dataset.setPreferenceId(Utils.parseString(
                        jobjPref.getString("PreferenceId"), ""));
                marketPref_dataset.setPreferenceName(Utils.parseString(
                        jobjPref.getString("PreferenceName"), ""));
                // IsEnabled is kept as text; getString turns a JSON boolean into the string "true"
                // or "false" before it reaches Utils.parseString.
                marketPref_dataset.setIsEnabled(Utils.parseString(
                        jobjPref.getString("IsEnabled"), ""));
                arrMarPreParse.add(marketPref_dataset);
            }
            // Set only when every entry parsed. A failure part way through sets no partial list.
            appData.setData(arrMarPreParse);
        } catch (final Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);

        }
        return appData;

    }

    /**
     * GetAutoFillZipCodeMobResult holds an array, either nested or as text. getString returns its
     * JSON text, which is parsed again as an array. Only the ZipCode of each entry is kept. A
     * missing root object or field, or text that is not an array, ends in the error message.
     */
    private AppData getZipCodeAddNewAccount(String response) {

        AppData appData = new AppData();
        ArrayList<ZipCode_dataset> arrZipCodeParse = new ArrayList<ZipCode_dataset>();
        try {
            JSONObject jsonRoot = new JSONObject(response);
            String zipParse = jsonRoot
                    .getString("GetAutoFillZipCodeMobResult");
            // With org.json a JSON null field reads back as the text "null". That case is skipped,
            // so {"GetAutoFillZipCodeMobResult":null} gives an empty list and no error message.
            // equalsIgnoreCase also skips "NULL" or "Null".
            if (!zipParse.equalsIgnoreCase("null")) {
                JSONArray jarrZipObj = new JSONArray(zipParse);
                ZipCode_dataset zipCode_dataset = null;
                for (int i = 0; i < jarrZipObj.length(); i++) {

                    zipCode_dataset = new ZipCode_dataset();
                    JSONObject jobj = jarrZipObj.getJSONObject(i);

                    // optString gives "" when an entry lacks ZipCode, so such an entry still adds
                    // a dataset, holding an empty zip code.
                    zipCode_dataset.setZipCode_value(jobj.optString("ZipCode"));

                    arrZipCodeParse.add(zipCode_dataset);
                }
            }
            appData.setData(arrZipCodeParse);
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);

        }
        return appData;
    }

    /**
     * Parsing is handed to RegistrationStep1Dynamic_Parser, which is given the raw response and
     * false; this method only checks its error flag afterwards. Here the
     * Common_Service_Unavailable text is always read from ScmDBHelper, without the control-map
     * lookup the other parsers do first. Nothing here catches exceptions, so one thrown by
     * setParserObjIntoObj reaches the caller of parseApiResponse.
     */
    private AppData getAddAccount(String response) {

        AppData appData = new AppData();

        // The local variable has the same name as its class. In the calls below the name means the
        // variable, since Java resolves a simple name in an expression to a variable in scope
        // before a type.
        RegistrationStep1Dynamic_Parser RegistrationStep1Dynamic_Parser = new RegistrationStep1Dynamic_Parser();
        RegistrationStep1Dynamic_Parser.setParserObjIntoObj(response, false);


        // An error flag of 0 selects the data branch; any other value, positive or negative, sets
        // the error message.
        if (RegistrationStep1Dynamic_Parser.getIserror() == 0) {
            // The data is the parser object itself rather than its fields copied out, so callers
            // read the results through its getters.
            appData.setData(RegistrationStep1Dynamic_Parser);
        } else {

            String errorResponse;

            errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                    getApplicationContext()).getControlText(GlobalAccess.
                    getInstance().getApplicationContext().
                    getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));

            appData.setErrorMessage(errorResponse);
            return appData;
        }
        return appData;

    }

    /**
     * Same flow as getAddAccount, under the ADD_NEW_ACCOUNT key. A zero error flag from
     * RegistrationStep1Dynamic_Parser makes the parser object the data. Any other flag sets the
     * Common_Service_Unavailable text, read straight from the database. Exceptions from
     * setParserObjIntoObj are not caught here either.
     */
    private AppData addNewAccount(String response) {

        AppData appData = new AppData();

        RegistrationStep1Dynamic_Parser registrationParser = new RegistrationStep1Dynamic_Parser();
        registrationParser.setParserObjIntoObj(response, false);

        if (registrationParser.getIserror() == 0) {
            appData.setData(registrationParser);
        } else {
            String errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                    getApplicationContext()).getControlText(GlobalAccess.
                    getInstance().getApplicationContext().
                    getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));

            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * The root of this response is a bare JSON array, not an object wrapper. Each element gives
     * one StateId and StateName pair, in array order. optString turns a missing field into "", so
     * only a root that is not an array, or an element that is not an object, reaches the catch.
     */
    private AppData getStateData(String response) {

        AppData appData = new AppData();
        ArrayList<State_PropertyAddress_dataset> arrStateParsed = new ArrayList<State_PropertyAddress_dataset>();
        try {
            JSONArray root = new JSONArray(response);
            for (int i = 0; i < root.length(); i++) {
                JSONObject c = root.getJSONObject(i);
                State_PropertyAddress_dataset state_dataset = new State_PropertyAddress_dataset();
                state_dataset.setStateId(c.optString("StateId"));
                state_dataset.setStateName(c.optString("StateName"));
                arrStateParsed.add(state_dataset);
            }
            appData.setData(arrStateParsed);
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);


        }
        return appData;
    }

    /**
     * Reads the same GetAutoFillZipCodeMobResult field as getZipCodeAddNewAccount, but keeps the
     * zip, city and state ids and names of each entry. There is no "null" test here. A JSON null
     * field reads as the text "null", which JSONArray rejects, so this case ends with the error
     * message rather than an empty list.
     */
    private AppData getZipData(String response) {

        AppData appData = new AppData();
        ArrayList<ZipCode_propertyaddrs_dataset> arrZipCodeParse = new ArrayList<ZipCode_propertyaddrs_dataset>();
        try {
            JSONObject jsonRoot = new JSONObject(response);
            String zipParse = jsonRoot
                    .getString("GetAutoFillZipCodeMobResult");

            JSONArray jarrZipObj = new JSONArray(zipParse);
            ZipCode_propertyaddrs_dataset zipCode_dataset = null;
            for (int i = 0; i < jarrZipObj.length(); i++) {
                zipCode_dataset = new ZipCode_propertyaddrs_dataset();
                JSONObject jobj = jarrZipObj.getJSONObject(i);

                zipCode_dataset.setZipcode(jobj.optString("ZipCode"));
                // optString matches keys case-sensitively, so the response must spell CityID and
                // StateID exactly so; a differently cased key reads as "".
                zipCode_dataset.setCityId(jobj.optString("CityID"));
                zipCode_dataset.setCityName(jobj
                        .optString("CityName"));
                zipCode_dataset.setState(jobj.optString("State"));
                zipCode_dataset.setStateID(jobj.optString("StateID"));

                arrZipCodeParse.add(zipCode_dataset);
            }
            appData.setData(arrZipCodeParse);
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);

        }
        return appData;
    }

    /**
     * Hands the raw response back as data without parsing it, so the caller decides whether the
     * update worked.
     */
    private AppData updatePropertyAddress(String response) {
        AppData appData = new AppData();
        try {
            appData.setData(response);
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }


    /**
     * Reads ListAccountResult from the root object, parses it as an array and returns the Message
     * of its first element. A missing root object or field throws to the outer catch. Text in the
     * field that is not an array is only logged by the inner catch, which leaves arr null. That
     * case and an empty array both take the else branch and end with the same error text as the
     * outer catch.
     */
    private AppData updateCommunicationAddress(String response){
        AppData appData = new AppData();
        try{
            // getString returns a nested array as its JSON text, so it can be parsed again just
            // below.
            String myHomeParse = new JSONObject(response).getString("ListAccountResult");
            JSONArray arr = null;
            try {
                arr = new JSONArray(myHomeParse);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(arr != null && arr.length() > 0){
                // Only the first element is read and later ones are ignored. A first element
                // without Message makes getString throw, which the outer catch handles.
                appData.setData(arr.getJSONObject(0).getString("Message"));
            } else {
                // The error text comes from the control text map when it is loaded, otherwise
                // from the database.
                if (GlobalAccess.getInstance().getControlTextMap() != null)
                    appData.setErrorMessage(GlobalAccess.getInstance().getControlTextMap().
                            get(GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.Common_Service_Unavailable)));
                else
                    appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().
                            getApplicationContext()).getControlText(GlobalAccess.
                            getInstance().getApplicationContext().
                            getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }


        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * Returns the SetHomeInfoMobResult field as text. A nested object or array comes back as its
     * JSON string for the caller to parse, and a missing field ends in the error message.
     */
    private AppData setMyHome(String response) {

        AppData appData = new AppData();
        try {
            appData.setData(new JSONObject(response).getString("SetHomeInfoMobResult"));
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * Returns the text of GetSetWorkplaceDetailMobResult. Both about-my-business parsers below
     * read this same field, so all three give back that field's text unchanged.
     */
    private AppData getMyHome(String response) {

        AppData appData = new AppData();
        try {
            appData.setData(new JSONObject(response).getString("GetSetWorkplaceDetailMobResult"));
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * Reads exactly as getMyHome does; only the switch key that routes here tells the two apart.
     */
    private AppData getAboutMyBussiness(String response) {

        AppData appData = new AppData();
        try {
            appData.setData(new JSONObject(response).getString("GetSetWorkplaceDetailMobResult"));
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * The answer to this set request is read from the same GetSetWorkplaceDetailMobResult field as
     * the get requests, not from a field of its own.
     */
    private AppData setAboutMyBussiness(String response) {

        AppData appData = new AppData();
        try {
            appData.setData(new JSONObject(response).getString("GetSetWorkplaceDetailMobResult"));
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * Parses SetPaymentInfoMobResult as array text and copies amount, message, status,
     * transactionid and RemainingAmount from each element into a new Paymentgatewaydataset. A
     * field is skipped when SCMUtils.isEmptyString reports its text empty. Each pass replaces the
     * variable, so only the last element survives: [{"amount":"10"},{"amount":"20"}] gives a
     * dataset with amount 20. An empty string or empty array leaves the data null with no error
     * message.
     */
    private AppData setPaymentInfo(String response) {

        AppData appData = new AppData();
        // Stays null unless the array has at least one element, and that null is what setData
        // receives.
        Paymentgatewaydataset paymentgatewaydataset = null;

        try {
            String paymentArray = new JSONObject(response)
                    .getString("SetPaymentInfoMobResult");
            // This test is against "", whereas setPayRecursiveBill tests against "null". Here a
            // JSON null field reads as "null", which JSONArray rejects, so that case goes to the
            // catch.
            if (!paymentArray.equalsIgnoreCase("")) {
                JSONArray paymentObj = new JSONArray(paymentArray);
                if (paymentObj.length() > 0) {
                    for (int i = 0; i < paymentObj.length(); i++) {
                        paymentgatewaydataset = new Paymentgatewaydataset();
                        // Each field is read twice, once for the test and once to store; both
                        // reads give the same text.
                        if (!SCMUtils.isEmptyString(paymentObj.getJSONObject(i)
                                .optString("amount"))) {
                            paymentgatewaydataset.setAmount(paymentObj
                                    .getJSONObject(i).optString("amount"));
                        }
                        if (!SCMUtils.isEmptyString(paymentObj.getJSONObject(i)
                                .optString("message"))) {
                            paymentgatewaydataset.setMessage(paymentObj
                                    .getJSONObject(i).optString("message"));
                        }
                        if (!SCMUtils.isEmptyString(paymentObj.getJSONObject(i)
                                .optString("status"))) {
                            paymentgatewaydataset.setStatus(paymentObj
                                    .getJSONObject(i).optString("status"));
                        }
                        if (!SCMUtils.isEmptyString(paymentObj.getJSONObject(i)
                                .optString("transactionid"))) {
                            paymentgatewaydataset.setTransactionid(paymentObj
                                    .getJSONObject(i).optString("transactionid"));
                        }
                        if (!SCMUtils.isEmptyString(paymentObj.getJSONObject(i)
                                .optString("RemainingAmount"))) {
                            paymentgatewaydataset.setRemainingAmount(paymentObj
                                    .getJSONObject(i)
                                    .optString("RemainingAmount"));
                        }
                    }
                }
            }
            // Set whether or not an element was found. Only the catch sets an error message.
            appData.setData(paymentgatewaydataset);
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * Same extraction as setPaymentInfo, applied to SetPayRecursiveBillMobResult, and again the
     * last element wins. Here the text "null", in any case, is what gets skipped, so a JSON null
     * result gives null data and no error. An empty string fails the JSONArray parse and ends in
     * the error message.
     */
    private AppData setPayRecursiveBill(String response) {

        AppData appData = new AppData();
        Paymentgatewaydataset paymentgatewaydataset = null;

        try {
            String paymentArray = new JSONObject(response).getString("SetPayRecursiveBillMobResult");
            if (!paymentArray.equalsIgnoreCase("null")) {
                JSONArray paymentObj = new JSONArray(paymentArray);
                if (paymentObj.length() > 0) {
                    for (int i = 0; i < paymentObj.length(); i++) {
                        paymentgatewaydataset = new Paymentgatewaydataset();
                        if (!SCMUtils.isEmptyString(paymentObj.getJSONObject(i)
                                .optString("amount"))) {
                            paymentgatewaydataset.setAmount(paymentObj
                                    .getJSONObject(i).optString("amount"));
                        }
                        if (!SCMUtils.isEmptyString(paymentObj.getJSONObject(i)
                                .optString("message"))) {
                            paymentgatewaydataset.setMessage(paymentObj
                                    .getJSONObject(i).optString("message"));
                        }
                        if (!SCMUtils.isEmptyString(paymentObj.getJSONObject(i)
                                .optString("status"))) {
                            paymentgatewaydataset.setStatus(paymentObj
                                    .getJSONObject(i).optString("status"));
                        }
                        if (!SCMUtils.isEmptyString(paymentObj.getJSONObject(i)
                                .optString("transactionid"))) {
                            paymentgatewaydataset.setTransactionid(paymentObj
                                    .getJSONObject(i).optString("transactionid"));
                        }
                        if (!SCMUtils.isEmptyString(paymentObj.getJSONObject(i)
                                .optString("RemainingAmount"))) {
                            paymentgatewaydataset.setRemainingAmount(paymentObj
                                    .getJSONObject(i)
                                    .optString("RemainingAmount"));
                        }
                    }
                }
            }
            // Null when the result was "null" text or an empty array; otherwise it holds the last
            // element's fields.
            appData.setData(paymentgatewaydataset);
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * Builds one combined list: cards from AddressDetails come first, then bank accounts from
     * Card_BankDetails. Each entry is a Payment_detail_Dataset, and a missing or empty field
     * becomes "". Every entry carries the same defaultPayId. An entry whose Makeprimary is True,
     * in any case, also gets a DefaultPayType of CRADIT_CARD or BANK. The combined list is what
     * becomes the data.
     */
    private AppData getPaymentDetails(String response) {

        AppData appData = new AppData();
        ArrayList<Payment_detail_Dataset> arrPayParse = new ArrayList<Payment_detail_Dataset>();
        ArrayList<Payment_detail_Dataset> arrCardParse = new ArrayList<Payment_detail_Dataset>();
        ArrayList<Payment_detail_Dataset> arrBankParse = new ArrayList<Payment_detail_Dataset>();

        try {
            // Stays "" when PaymentDetails is empty or its first entry has no non-empty
            // DefaultPayId.
            String defaultPayId="";
            JSONObject paymentdetObj = new JSONObject(response);
            // optJSONArray returns null for a missing or non-array field. The card and bank loops
            // test for that, but PaymentDetails is used directly, so a response without it throws
            // and yields only the error message.
            JSONArray jarrCreditCardDet = paymentdetObj.optJSONArray("AddressDetails");
            JSONArray jarrBankDet = paymentdetObj.optJSONArray("Card_BankDetails");
            JSONArray jarrPaymentDet = paymentdetObj.optJSONArray("PaymentDetails");
            // Each pass reads index 0, so the value is the first entry's DefaultPayId whatever the
            // array length. The loop only makes the lookup depend on the array having at least one
            // element.
            for (int i = 0; i < jarrPaymentDet.length(); i++) {
                if(jarrPaymentDet.length() >0 && !SCMUtils.isEmptyString(jarrPaymentDet.optJSONObject(0).optString("DefaultPayId")))
                {
                    defaultPayId=jarrPaymentDet.optJSONObject(0).optString("DefaultPayId");
                }
            }
            if (jarrCreditCardDet != null && jarrCreditCardDet.length() > 0) {
                for (int i = 0; i < jarrCreditCardDet.length(); i++) {
                    Payment_detail_Dataset paymentDataSet = new Payment_detail_Dataset();
                    if (!SCMUtils.isEmptyString(jarrCreditCardDet.optJSONObject(i).optString("CardNumber"))) {
                        // The card number is stored exactly as received; nothing here masks or
                        // reformats it.
                        paymentDataSet.setCardNumber(jarrCreditCardDet.optJSONObject(i).optString("CardNumber"));
                    } else
                        paymentDataSet.setCardNumber("");

                    if (!SCMUtils.isEmptyString(jarrCreditCardDet.optJSONObject(i).optString("CardType"))) {
                        // CardType is URL-decoded as UTF-8, so Visa%20Debit becomes Visa Debit and
                        // a plus sign becomes a space. The short name Amex, in any case, is then
                        // replaced by the full American Express label.
                        paymentDataSet.setCardType(URLDecoder.decode(jarrCreditCardDet.optJSONObject(i).optString("CardType"), "UTF-8"));
                        if (paymentDataSet.getCardType().equalsIgnoreCase("Amex")) {
                            paymentDataSet.setCardType("American Express");
                        }
                    } else
                        paymentDataSet.setCardType("");

                    if (!SCMUtils.isEmptyString(jarrCreditCardDet.optJSONObject(i).optString("CreditCardId"))) {
                        paymentDataSet.setCreditCardId(jarrCreditCardDet.optJSONObject(i).optString("CreditCardId"));
                    } else
                        paymentDataSet.setCreditCardId("");


                    // Expiry comes from CardExpDate when that is non-empty. Otherwise ExpiryMonth
                    // and ExpiryYear are joined with a slash, so month 3 and year 30 give 3/30.
                    // With neither source, the expiry is "". The year is also compared with the
                    // text "null", which is what a JSON null reads as.
                    if (!SCMUtils.isEmptyString(jarrCreditCardDet.optJSONObject(i).optString("CardExpDate")) && !SCMUtils.isEmptyString(jarrCreditCardDet.optJSONObject(i).optString("CardExpDate")))
                        paymentDataSet.setExpiryDate(jarrCreditCardDet.optJSONObject(i).optString("CardExpDate"));
                    else if (!jarrCreditCardDet.optJSONObject(i).optString("ExpiryYear").toString().equalsIgnoreCase("null")
                            && !SCMUtils.isEmptyString(jarrCreditCardDet.optJSONObject(i).optString("ExpiryYear")) &&
                            !SCMUtils.isEmptyString(jarrCreditCardDet.optJSONObject(i).optString("ExpiryMonth")) && !SCMUtils.isEmptyString(jarrCreditCardDet.optJSONObject(i).optString("ExpiryMonth"))) {
                        paymentDataSet.setExpiryDate(jarrCreditCardDet.optJSONObject(i).optString("ExpiryMonth").toString() + "/" + jarrCreditCardDet.optJSONObject(i).optString("ExpiryYear").toString());
                    } else {
                        paymentDataSet.setExpiryDate("");
                    }

                    if (!SCMUtils.isEmptyString(jarrCreditCardDet.optJSONObject(i).optString("IsVerified"))) {
                        paymentDataSet.setIsVerified(jarrCreditCardDet.optJSONObject(i).optString("IsVerified"));
                    } else
                        paymentDataSet.setIsVerified("");

                    if (!SCMUtils.isEmptyString(jarrCreditCardDet.optJSONObject(i).optString("Makeprimary"))) {
                        paymentDataSet.setMakeprimary(jarrCreditCardDet.optJSONObject(i).optString("Makeprimary"));
                    } else
                        paymentDataSet.setMakeprimary("");

                    // The stored tag is spelled exactly CRADIT_CARD, so any code comparing
                    // DefaultPayType must match this text.
                    if (jarrCreditCardDet.optJSONObject(i).has("Makeprimary") && jarrCreditCardDet.optJSONObject(i).optString("Makeprimary").equalsIgnoreCase("True")) {
                        paymentDataSet.setDefaultPayType("CRADIT_CARD");
                    }
                    if (!SCMUtils.isEmptyString(jarrCreditCardDet.optJSONObject(i).optString("PaymentTypeId"))) {
                        paymentDataSet.setPaytypeId(jarrCreditCardDet.optJSONObject(i).optString("PaymentTypeId"));
                    } else
                        paymentDataSet.setPaytypeId("");

                    if (!SCMUtils.isEmptyString(jarrCreditCardDet.optJSONObject(i).optString("UserProfileId"))) {
                        paymentDataSet.setUserProfileId(jarrCreditCardDet.optJSONObject(i).optString("UserProfileId"));
                    } else
                        paymentDataSet.setUserProfileId("");

                    if (!SCMUtils.isEmptyString(jarrCreditCardDet.optJSONObject(i).optString("NameOnCard"))) {
                        paymentDataSet.setNameOfCard(jarrCreditCardDet.optJSONObject(i).optString("NameOnCard"));
                    } else
                        paymentDataSet.setNameOfCard("");
                    // The same account-wide value is copied onto every card here and every bank
                    // entry below.
                    paymentDataSet.setDefaultPayId(defaultPayId);
                    arrPayParse.add(paymentDataSet);
                    arrCardParse.add(paymentDataSet);


                }

            }
            // Bank entries are appended after all cards in arrPayParse, so two cards and one bank
            // account sit at positions 0, 1 and 2.
            if (jarrBankDet != null && jarrBankDet.length() > 0) {

                for (int i = 0; i < jarrBankDet.length(); i++) {
                    Payment_detail_Dataset Dataset = new Payment_detail_Dataset();

                    // Bank fields follow the same empty-to-"" rule as the card fields.
                    if (!SCMUtils.isEmptyString(jarrBankDet.optJSONObject(i).optString("BankAccount"))) {
                        Dataset.setBankAccount(jarrBankDet.optJSONObject(i).optString("BankAccount"));
                    } else
                        Dataset.setBankAccount("");

                    if (!SCMUtils.isEmptyString(jarrBankDet.optJSONObject(i).optString("BankAccountID"))) {
                        Dataset.setBankAccountID(jarrBankDet.optJSONObject(i).optString("BankAccountID"));
                    } else
                        Dataset.setBankAccountID("");


                    if (!SCMUtils.isEmptyString(jarrBankDet.optJSONObject(i).optString("BankName"))) {
                        Dataset.setBankName(jarrBankDet.optJSONObject(i).optString("BankName"));
                    } else
                        Dataset.setBankName("");

                    if (!SCMUtils.isEmptyString(jarrBankDet.optJSONObject(i).optString("BankRoutingNumber"))) {
                        Dataset.setBankRoutingNumber(jarrBankDet.optJSONObject(i).optString("BankRoutingNumber"));
                    } else
                        Dataset.setBankRoutingNumber("");


                    if (!SCMUtils.isEmptyString(jarrBankDet.optJSONObject(i).optString("IsVerified"))) {
                        Dataset.setIsVerified(jarrBankDet.optJSONObject(i).optString("IsVerified"));
                    } else
                        Dataset.setIsVerified("");



                    if (!SCMUtils.isEmptyString(jarrBankDet.optJSONObject(i).optString("Makeprimary"))) {
                        Dataset.setMakeprimary(jarrBankDet.optJSONObject(i).optString("Makeprimary"));
                    } else
                        Dataset.setMakeprimary("");

                    // The same primary test as for cards, here tagging the entry BANK.
                    if (jarrBankDet.optJSONObject(i).has("Makeprimary") && jarrBankDet.optJSONObject(i).optString("Makeprimary").equalsIgnoreCase("True")) {
                        Dataset.setDefaultPayType("BANK");
                    }

                    if (!SCMUtils.isEmptyString(jarrBankDet.optJSONObject(i).optString("PaymentTypeId"))) {
                        Dataset.setPaytypeId(jarrBankDet.optJSONObject(i).optString("PaymentTypeId"));
                    } else
                        Dataset.setPaytypeId("");

                    if (!SCMUtils.isEmptyString(jarrBankDet.optJSONObject(i).optString("UserProfileId"))) {
                        Dataset.setUserProfileId(jarrBankDet.optJSONObject(i).optString("UserProfileId"));
                    } else
                        Dataset.setUserProfileId("");

                    if (!SCMUtils.isEmptyString(jarrBankDet.optJSONObject(i).optString("AccountHolderName"))) {
                        Dataset.setAccountHolderName(jarrBankDet.optJSONObject(i).optString("AccountHolderName"));
                    } else
                        Dataset.setAccountHolderName("");
                    Dataset.setDefaultPayId(defaultPayId);
                    arrPayParse.add(Dataset);
                    arrBankParse.add(Dataset);

                }

            }
            // Set only when both loops finish. For an element that is not an object, optJSONObject
            // returns null and the next call on it throws into the catch, so no partial list is
            // returned.
            appData.setData(arrPayParse);
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);

        }
        return appData;
    }

    /**
     * Returns the listBillingRoutingBankName field as text; a nested array or object comes back as
     * its JSON string. A missing field, or text that is not a JSON object, ends in the error
     * message.
     */
    private AppData getRoutingNumber(String response) {

        AppData appData = new AppData();
        try {
            appData.setData(new JSONObject(response).getString("listBillingRoutingBankName"));
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * Builds one MyAccountdataset per entry of ListAccountPorfile, copying the account, contact,
     * payment-default and security-question fields. Only the first entry also gets the
     * communication addresses from CommunicationAddress and the list of questions from
     * ListAccountQuestionMaster. These three fields hold arrays, nested or as text; each is read
     * with getString and parsed again, so a missing one ends with only the error message. Each
     * entry also passes UserID and DefaultAccountNumber to Utils.updateDefaultAccountData as it is
     * read.
     */
    private AppData getProfile(String response) {
        AppData appData = new AppData();
        try {
            ArrayList<Object> myAccountArr = new ArrayList<Object>();
            // Filled once, while reading the first profile entry, and attached only to that entry.
            ArrayList<Securityquestion_dataset> arrSecurityquestion = new ArrayList<Securityquestion_dataset>();
            JSONObject jsonRoot = new JSONObject(response);
            String profileParse = jsonRoot
                    .getString("ListAccountPorfile");
            if (profileParse != null) {
                String securityQuesParse = jsonRoot
                        .getString("ListAccountQuestionMaster");
                if (securityQuesParse != null) {
                    // A field holding JSON null reads as the text "null", which is not an array,
                    // so this parse throws and the call ends with the error message.
                    JSONArray jarrProfileParsedObj = new JSONArray(
                            profileParse);
                    JSONArray jarrSecurityQues = new JSONArray(
                            securityQuesParse);
                    // CommunicationAddress must be present and parse as an array even when the
                    // profile array is empty, or the whole call fails.
                    JSONArray jarrComAddress = new JSONArray(jsonRoot.getString("CommunicationAddress"));

                    for (int i = 0; i < jarrProfileParsedObj.length(); i++) {
                        MyAccountdataset myAccountDataSet = new MyAccountdataset();
                        JSONObject jobj = jarrProfileParsedObj
                                .getJSONObject(i);

                        myAccountDataSet.setAccountNumber(jobj
                                .optString("AccountNumber"));
                        myAccountDataSet.setAddressId(jobj
                                .optString("AddressId"));
                        // CustomerID is the only field checked with has(). When it is absent the
                        // setter is not called, so the field keeps its default instead of being
                        // set to "".
                        if (jobj.has("CustomerID")) {
                            myAccountDataSet.setCustomerID(jobj
                                    .optString("CustomerID"));
                        }
                        myAccountDataSet.setCustomerNo(jobj
                                .optString("CustomerNo"));
                        myAccountDataSet.setDefaultPayId(jobj
                                .optString("DefaultPayId"));
                        myAccountDataSet.setDefaultPayType(jobj
                                .optString("DefaultPayType"));
                        myAccountDataSet.setEmailID(jobj
                                .optString("EmailID"));
                        myAccountDataSet.setFullName(jobj
                                .optString("FullName"));
                        myAccountDataSet.setHomePhone(jobj
                                .optString("HomePhone"));

                        myAccountDataSet.setUtilityAccountNumber(jobj
                                .optString("UtilityAccountNumber"));

                        myAccountDataSet.setMobilePhone(jobj
                                .optString("MobilePhone"));
                        myAccountDataSet.setAlternateEmailID(jobj
                                .optString("AlternateEmailID"));
                        myAccountDataSet.setPrimaryPhoneExt(jobj
                                .optString("PrimaryPhoneExt"));
                        myAccountDataSet.setAltPhoneExt(jobj
                                .optString("AltPhoneExt"));
                        // Called once per profile entry, in array order, so with several entries
                        // the last call carries the last entry's values.
                        Utils.updateDefaultAccountData(jobj.optString("UserID"),jobj.optString("DefaultAccountNumber"));


                        // security question
                        myAccountDataSet.setSecurityQuestion(jobj
                                .optString("SecurityQuestion"));
                        myAccountDataSet.setSecurityQuestion2(jobj
                                .optString("SecurityQuestion2"));
                        myAccountDataSet.setSecurityQuestionId(jobj
                                .optString("SecurityQuestionId"));
                        myAccountDataSet.setSecurityQuestionId2(jobj
                                .optString("SecurityQuestionId2"));
                        myAccountDataSet.setHintsAns(jobj
                                .optString("HintsAns"));
                        myAccountDataSet.setHintsAns2(jobj
                                .optString("HintsAns2"));
                        // optInt gives 0 when the phone type is missing or not numeric; the same
                        // holds for HomePhoneType.
                        myAccountDataSet.setMobilePhoneType(jobj
                                .optInt("MobilePhoneType", 0));
                        myAccountDataSet.setHomePhoneType(jobj
                                .optInt("HomePhoneType", 0));

                        // Addresses and the question list are attached only at index 0, so a
                        // caller that needs them must read the first list item.
                        if (i == 0) {
                            if (!jarrComAddress.equals(null)) {
                                // With an empty address array the dataset's address list is never
                                // set.
                                if (jarrComAddress.length() > 0) {
                                    ArrayList<MyAccountdataset> arrCommunicationAdds =
                                            new ArrayList<MyAccountdataset>();
                                    for (int k = 0;
                                         k < jarrComAddress.length(); k++) {
                                        MyAccountdataset accountdataset =
                                                new MyAccountdataset();
                                        // Empty fields are left unset on the address dataset
                                        // rather than stored as "".
                                        if (!SCMUtils.isEmptyString(jarrComAddress.getJSONObject(k)
                                                .optString("CommunicationAddress"))) {
                                            accountdataset.
                                                    setCommunicationAddress(jarrComAddress.getJSONObject(k).
                                                            optString("CommunicationAddress").toString());
                                        }

                                        if (!SCMUtils.isEmptyString(jarrComAddress.getJSONObject(k).optString("CommunicationAddress1"))) {
                                            accountdataset.
                                                    setCommunicationAddress1(jarrComAddress.getJSONObject(k).
                                                            optString("CommunicationAddress1").toString());
                                        }
                                        if (!SCMUtils.isEmptyString(jarrComAddress.getJSONObject(k).optString("CommunicationAddress2"))) {
                                            accountdataset.
                                                    setCommunicationAddress2(jarrComAddress.getJSONObject(k).
                                                            optString("CommunicationAddress2").toString());
                                        }

                                        if (!SCMUtils.isEmptyString(jarrComAddress.getJSONObject(k).optString("CommunicationZipCode"))) {
                                            accountdataset.
                                                    setCommunicationZipCode(jarrComAddress.getJSONObject(k).
                                                            optString("CommunicationZipCode").toString());
                                        }

                                        if (!SCMUtils.isEmptyString(jarrComAddress.getJSONObject(k).optString("CityName"))) {
                                            accountdataset.
                                                    setCityName(jarrComAddress.getJSONObject(k).
                                                            optString("CityName").toString());
                                        }

                                        if (!SCMUtils.isEmptyString(jarrComAddress.getJSONObject(k).optString("StateName"))) {
                                            accountdataset.
                                                    setStateName(jarrComAddress.getJSONObject(k).
                                                            optString("StateName").toString());
                                        }

                                        if (!SCMUtils.isEmptyString(jarrComAddress.getJSONObject(k).optString("IsPOBox"))) {
                                            accountdataset.
                                                    setIsPOBox(jarrComAddress.getJSONObject(k).
                                                            optString("IsPOBox").toString());
                                        }

                                        // The address entry's ExpiryDate is stored as the mailing
                                        // address expiry date.
                                        if (!SCMUtils.isEmptyString(jarrComAddress.getJSONObject(k).optString("ExpiryDate"))) {
                                            accountdataset.
                                                    setMailingAddressExpiryDate(jarrComAddress.getJSONObject(k).
                                                            optString("ExpiryDate").toString());
                                        }


                                        if (!SCMUtils.isEmptyString(jarrComAddress.getJSONObject(k).optString("MailAddressType"))) {
                                            accountdataset.
                                                    setMailAddressType(jarrComAddress.getJSONObject(k).
                                                            optString("MailAddressType").toString());
                                        }

                                        if (!SCMUtils.isEmptyString(jarrComAddress.getJSONObject(k).optString("UtilityAccountNumber"))) {
                                            accountdataset.
                                                    setUtilityAccountNumber(jarrComAddress.getJSONObject(k).
                                                            optString("UtilityAccountNumber").toString());
                                        }

                                        arrCommunicationAdds.add(accountdataset);

                                    }
                                    if(arrCommunicationAdds.size()>0)
                                    myAccountDataSet.setMyAccountDataSetArrayList(arrCommunicationAdds);
                                }
                            }



                            if (!jarrSecurityQues.equals(null)) {
                                for (int k = 0; k < jarrSecurityQues
                                        .length(); k++) {
                                    Securityquestion_dataset securityquestion_dataset = new Securityquestion_dataset();

                                    // Question text comes from the controltext key. It and
                                    // SecurityQuestionId are each skipped when empty, so an entry
                                    // may carry only one of the two.
                                    if (!SCMUtils.isEmptyString(jarrSecurityQues.getJSONObject(k).optString("controltext"))) {
                                        securityquestion_dataset
                                                .setQuestion(jarrSecurityQues
                                                        .getJSONObject(k).optString(
                                                                "controltext"));
                                    }
                                    if (!SCMUtils.isEmptyString(jarrSecurityQues.getJSONObject(k).optString("SecurityQuestionId"))) {
                                        securityquestion_dataset
                                                .setQuestionId(jarrSecurityQues
                                                        .getJSONObject(k).optString(
                                                                "SecurityQuestionId"));
                                    }
                                    arrSecurityquestion
                                            .add(securityquestion_dataset);
                                }
                            }
                            // Set even when the question array is empty, which gives the first
                            // entry an empty list.
                            myAccountDataSet
                                    .setArrListSecurityquestion_dataset(arrSecurityquestion);
                        }

                        // Properties is read for every entry, after the first-entry extras.
                        myAccountDataSet.setProperties(jarrProfileParsedObj.getJSONObject(i).optString("Properties"));


                        myAccountArr.add(myAccountDataSet);
                    }
                    // Set only when every entry parsed; on failure the catch leaves the data
                    // unset.
                    appData.setData(myAccountArr);
                }
            }
        } catch (Exception e) {
            // The stack trace is printed before the error text is chosen.
            e.printStackTrace();
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);

        }
        return appData;
    }

    /**
     * Returns the SetMyAccountProfileMobResult field as text, which the caller then interprets.
     */
    private AppData setProfile(String response) {
        AppData appData = new AppData();
        try {
            appData.setData(new JSONObject(response).getString("SetMyAccountProfileMobResult"));
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * Returns ValidatePasswordMobResult as text and leaves its meaning to the caller. A missing
     * field, or text that is not a JSON object, gives the error message.
     */
    private AppData validatePassword(String response) {
        AppData appData = new AppData();
        try {
            appData.setData(new JSONObject(response).getString("ValidatePasswordMobResult"));
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;

    }

    /**
     * A response that is not a JSON array ends with the error message and no data, so a caller
     * that receives data can parse it as an array again.
     */
    private AppData propertiesMeterType(String response) {
        AppData appData = new AppData();
        try {
            // only checks that the response is a JSON array; the raw text is returned
            new JSONArray(response);
            appData.setData(response);
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;

    }

    /**
     * Parses DeleteAccountAddressMobResult as an array and returns the Message of its first
     * element. An empty array makes getJSONObject(0) throw and gives the error message. So does a
     * JSON null field, which reads as the text "null".
     */
    private AppData delertePropertiesAddress(String response) {
        AppData appData = new AppData();
        try {
            JSONObject jsonRoot = new JSONObject(response);
            String jsonDeletePropParse = jsonRoot.getString("DeleteAccountAddressMobResult");
            JSONArray jarrDeletedObj = new JSONArray(jsonDeletePropParse);
            appData.setData(jarrDeletedObj.getJSONObject(0).getString("Message"));
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * Returns the UpdatePaymentInfoMobResult field as text; a missing field gives the error
     * message.
     */
    private AppData updatePaymentInfo(String response) {

        AppData appData = new AppData();
        try {
            String returnResult = new JSONObject(response).getString("UpdatePaymentInfoMobResult");
            appData.setData(returnResult);
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * Reads SetInsertBillPayModeMobResult. This field is shared by five parsers here (card and
     * bank update, delete, and the two add methods), so those keys all produce that field's text.
     */
    private AppData updatePaymentInfoCard(String response) {

        AppData appData = new AppData();
        try {
            String returnResult = new JSONObject(response).getString("SetInsertBillPayModeMobResult");
            appData.setData(returnResult);
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * Same read as updatePaymentInfoCard; only the routing key differs.
     */
    private AppData updatePaymentInfoBank(String response) {

        AppData appData = new AppData();
        try {
            String returnResult = new JSONObject(response).getString("SetInsertBillPayModeMobResult");
            appData.setData(returnResult);
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * Delete answers come from the same SetInsertBillPayModeMobResult field as the update and add
     * parsers.
     */
    private AppData deleteBankOrCard(String response) {

        AppData appData = new AppData();
        try {
            String returnResult = new JSONObject(response).getString("SetInsertBillPayModeMobResult");
            appData.setData(returnResult);
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * Returns a Boolean read from Status. optBoolean gives false when Status is missing or not
     * boolean-like, and treats the text "true" in any case as true. So {"Status":"TRUE"} gives
     * true and {} gives false. Only text that is not a JSON object reaches the catch.
     */
    private AppData validatePropertyAddress(String response) {

        AppData appData = new AppData();
        try {
            JSONObject responseJson = new JSONObject(response);
            appData.setData(responseJson.optBoolean("Status", false));
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);

        }
        return appData;
    }


    /**
     * Passes the response through unchanged as data, so both CONTACT_UPDATE and GET_OTP leave all
     * reading to the caller.
     */
    private AppData parseContactUpdate(String response) {

        AppData appData = new AppData();
        try {
            appData.setData(response);
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * Returns SetInsertBillPayModeMobResult as text, the same way addNewBankCard does.
     */
    private AppData addNewCreditCard(String response) {

        AppData appData = new AppData();
        try {
            String returnResult = new JSONObject(response).getString("SetInsertBillPayModeMobResult");
            appData.setData(returnResult);
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * Identical to addNewCreditCard; the two keys only pick different switch cases.
     */
    private AppData addNewBankCard(String response) {

        AppData appData = new AppData();
        try {
            String returnResult = new JSONObject(response).getString("SetInsertBillPayModeMobResult");
            appData.setData(returnResult);
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * Unlike most parsers, this one stores its result in the message field, not the data: the
     * Message of the root object. Data stays unset even when parsing succeeds, so callers must
     * read the message.
     */
    private AppData deleteProperty(String response) {
        AppData appData = new AppData();
        try {
            // JSONException is logged here and passed on to the outer catch, which sets the
            // error message.
            try {
                JSONObject responseJson = new JSONObject(response);
                // optString lets a JSON object without Message still succeed, giving an empty
                // message and no error.
                appData.setMessage(responseJson.optString("Message"));
            } catch (JSONException e) {
                // Printed here because the rethrow hands the exception to the outer catch, which
                // logs nothing.
                e.printStackTrace();
                throw e;
            }
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * The root is a JSON array of property entries. Each entry becomes a
     * Properties_detail_dataset, in array order, with empty fields left unset. An empty array
     * gives an empty list, and a root that is not an array gives only the error message.
     */
    private AppData loadPropertiesDetails(String response) {

        AppData appData = new AppData();
        ArrayList<Properties_detail_dataset> arrPropDetParse = new ArrayList<Properties_detail_dataset>();
        try {

            JSONArray jsonObj = new JSONArray(response);
            if (jsonObj.length() > 0) {
                for (int i = 0; i < jsonObj.length(); i++) {
                    Properties_detail_dataset propertiesDataSet = new Properties_detail_dataset();
                    JSONObject jobj = jsonObj.getJSONObject(i);
                    if (!SCMUtils.isEmptyString(jobj
                            .optString("AccountNumber"))) {
                        propertiesDataSet.setAccountNumber(jobj
                                .optString("AccountNumber"));
                    }
                    if (!SCMUtils.isEmptyString(jobj.optString("RoleID"))) {
                        propertiesDataSet.setRoleID(jobj.optString("RoleID"));
                    }
                    if (!SCMUtils.isEmptyString(jobj.optString("Address"))) {
                        propertiesDataSet.setAddress(jobj.optString("Address"));
                    }
                    if (!SCMUtils.isEmptyString(jobj.optString("Property"))) {
                        propertiesDataSet
                                .setProperty(jobj.optString("Property"));
                    }
                    if (!SCMUtils.isEmptyString(jobj.optString("ServicePlanID"))) {
                        propertiesDataSet.setServicePlanID(jobj.optString("ServicePlanID"));
                    }
                    if (!SCMUtils.isEmptyString(jobj.optString("ServicePlanName"))) {
                        propertiesDataSet.setServicePlanName(jobj.optString("ServicePlanName"));
                    }
                    if (!SCMUtils.isEmptyString(jobj.optString("Addressid"))) {
                        propertiesDataSet.setAddressid(jobj.optString("Addressid"));
                    }
                    if (!SCMUtils.isEmptyString(jobj.optString("CommunicationAddress"))) {
                        propertiesDataSet.setCommunicationAddress(jobj.optString("CommunicationAddress"));
                    }
                    if (!SCMUtils.isEmptyString(jobj.optString("CommunicationAddress1"))) {
                        propertiesDataSet.setCommunicationAddress1(jobj.optString("CommunicationAddress1"));
                    }
                    if (!SCMUtils.isEmptyString(jobj.optString("CommunicationAddress2"))) {
                        propertiesDataSet.setCommunicationAddress2(jobj.optString("CommunicationAddress2"));
                    }
                    if (!SCMUtils.isEmptyString(jobj.optString("ZipCode"))) {
                        // The response's ZipCode key is stored through setCommunicationZipCode.
                        propertiesDataSet.setCommunicationZipCode(jobj.optString("ZipCode"));
                    }
                    if (!SCMUtils.isEmptyString(jobj.optString("CommunicationCity"))) {
                        propertiesDataSet.setCommunicationCity(jobj.optString("CommunicationCity"));
                    }
                    if (!SCMUtils.isEmptyString(jobj.optString("CommunicationState"))) {
                        propertiesDataSet.setCommunicationState(jobj.optString("CommunicationState"));
                    }
                    if (!SCMUtils.isEmptyString(jobj.optString("IsPOBox"))) {
                        propertiesDataSet.setIsPOBox(jobj.optString("IsPOBox"));
                    }
                    if (!SCMUtils.isEmptyString(jobj.optString("UtilityAccountNumber"))) {
                        propertiesDataSet.setUtilityAccountNumber(jobj.optString("UtilityAccountNumber"));
                    }
                    if (!SCMUtils.isEmptyString(jobj.optString("FullName"))) {
                        propertiesDataSet.setFullName(jobj.optString("FullName"));
                    }
                    arrPropDetParse.add(propertiesDataSet);
                }
            }
            appData.setData(arrPropDetParse);

        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);

        }
        return appData;
    }

    /**
     * Appends mailingDataModel to mailingAddressModel's address list, creating a one-element list
     * when that list is null. A null mailingDataModel leaves the model untouched, while a null
     * mailingAddressModel with non-null data throws. Appending the same object twice stores it
     * twice.
     */
    private void fillMailingAddressData(
            MyAccountdataset mailingAddressModel,
            MyAccountdataset mailingDataModel) {

        if (mailingDataModel != null) {

            if (mailingAddressModel
                    .getMyAccountDataSetArrayList() == null) {
                ArrayList<MyAccountdataset> mailingAddressdataArray = new ArrayList<MyAccountdataset>();
                mailingAddressdataArray.add(mailingDataModel);
                mailingAddressModel
                        .setMyAccountDataSetArrayList(mailingAddressdataArray);
            } else {
                mailingAddressModel.getMyAccountDataSetArrayList()
                        .add(mailingDataModel);
                mailingAddressModel
                        .setMyAccountDataSetArrayList(mailingAddressModel
                                .getMyAccountDataSetArrayList());
            }
        }

    }

    /**
     * Collects the UtilityAccountNumber of each root array entry as a string, in order, keeping
     * duplicates. One entry without that field makes getString throw, and the whole call yields
     * only the error message.
     */
    private AppData parseUserAccount(String response) {
        AppData appData = new AppData();
        try {
            ArrayList<Object> myAccountArr;

            myAccountArr = new ArrayList<Object>();


            JSONArray jsonObj = new JSONArray(response);
            for (int i = 0; i < jsonObj.length(); i++) {

                JSONObject jobj = jsonObj.getJSONObject(i);
                // getString returns a numeric value as its text, so the list always holds strings.
                String accountNUmber = jobj.getString("UtilityAccountNumber");
                myAccountArr.add(accountNUmber);

            }
            appData.setData(myAccountArr);
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * Maps each root array entry to a RoleData. getString makes RoleID and RoleName both required,
     * so an entry missing either one fails the whole list.
     */
    private AppData parseRole(String response) {
        AppData appData = new AppData();
        try {
            ArrayList<RoleData> roleArr = new ArrayList<RoleData>();
            JSONArray jsonObj = new JSONArray(response);
            for (int i = 0; i < jsonObj.length(); i++) {
                JSONObject jobj = jsonObj.getJSONObject(i);
                RoleData role = new RoleData();
                role.setRoleID(jobj.getString("RoleID"));
                role.setRoleName(jobj.getString("RoleName"));
                roleArr.add(role);
            }
            appData.setData(roleArr);
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * Each root array entry becomes a GuestUserModel. getString makes all twelve fields required,
     * so an entry missing any one of them, such as AccessExpiryDate, discards the whole list. Each
     * value is then passed to Utils.parseString or Utils.parseInt, with "" or 0 as the second
     * argument.
     */
    private AppData parseListGuestUser(String response) {
        AppData appData = new AppData();
        try {
            ArrayList<GuestUserModel> guestusersArr = new ArrayList<GuestUserModel>();
            JSONArray jsonObj = new JSONArray(response);
            for (int i = 0; i < jsonObj.length(); i++) {
                GuestUserModel guestUser = new GuestUserModel();
                JSONObject jobj = jsonObj.getJSONObject(i);
                guestUser.setExpirationDate(Utils.parseString(jobj.getString("ExpirationDate"), ""));
                guestUser.setExpirationStatus(Utils.parseString(jobj.getString("ExpirationStatus"), ""));
                guestUser.setGuestEmailAddress(Utils.parseString(jobj.getString("GuestEmailAddress"), ""));
                guestUser.setGuestName(Utils.parseString(jobj.getString("GuestName"), ""));
                guestUser.setRequestDate(Utils.parseString(jobj.getString("RequestDate"), ""));
                // RequestID and RoleId are read as text first, so a numeric JSON value reaches
                // Utils.parseInt in its string form.
                guestUser.setRequestID(Utils.parseInt(jobj.getString("RequestID"), 0));
                guestUser.setRoleId(Utils.parseInt(jobj.getString("RoleId"), 0));
                guestUser.setUtilityAccountNumber(Utils.parseString(jobj.getString("UtilityAccountNumber"), ""));
                guestUser.setStatus(Utils.parseString(jobj.getString("Status"), ""));
                guestUser.setCreatedDate(Utils.parseString(jobj.getString("CreatedDate"), ""));
                guestUser.setAccessExpiryDate(Utils.parseString(jobj.getString("AccessExpiryDate"), ""));
                guestUser.setRoleName(Utils.parseString(jobj.getString("RoleName"), ""));
                guestusersArr.add(guestUser);
            }
            appData.setData(guestusersArr);
        } catch (Exception e) {
            // The stack trace is printed before the error text is chosen.
            e.printStackTrace();
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * Reads a Status/Message object. Status 1 puts Message into the message field. For any other
     * Status, including a missing one that optInt reads as 0, a non-empty Message becomes the
     * error message. With no Message either, the Common_Service_Unavailable text is used. So
     * {"Status":0,"Message":"Not allowed"} gives error Not allowed, and {"Status":1} gives an
     * empty message and no error.
     */
    private AppData InviteGuestUserststus(String response) {
        AppData appData = new AppData();
        try {
            JSONObject jsomRoot = new JSONObject(response);
            // optInt also accepts the text "1", so {"Status":"1"} takes this first branch too.
            if (jsomRoot.optInt("Status") == 1) {
                appData.setMessage(jsomRoot.optString("Message"));
            } else if (!jsomRoot.optString("Message").isEmpty()) {
                appData.setErrorMessage(jsomRoot.optString("Message"));
            } else if (GlobalAccess.getInstance().getControlTextMap() != null) {
                appData.setErrorMessage(GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable)));
            } else {
                appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }

        } catch (Exception e) {
            // Reached only when the text is not a JSON object; the error source is chosen the same
            // way as in the last branch above.
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                appData.setErrorMessage(GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable)));
            } else {
                appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }
        }
        return appData;
    }

    /**
     * Each root array entry becomes a CheckMultiEmail_DataSet. getString makes UserId, UserName
     * and FullName all required, so one incomplete entry fails the whole list. An empty array
     * gives an empty list as data, not an error.
     */
    private AppData MultipleEmailUserStatus(String response) {
        AppData appData = new AppData();
        try {
            ArrayList<CheckMultiEmail_DataSet> arr = new ArrayList<CheckMultiEmail_DataSet>();
            JSONArray jsomRoot = new JSONArray(response);
            for (int i = 0; i < jsomRoot.length(); i++) {
                CheckMultiEmail_DataSet dataModel = new CheckMultiEmail_DataSet();
                JSONObject jobj = jsomRoot.getJSONObject(i);
                // The response key is UserId while the setter is setUserID.
                dataModel.setUserID(Utils.parseString(jobj.getString("UserId"), ""));
                dataModel.setUserName(Utils.parseString(jobj.getString("UserName"), ""));
                dataModel.setFullName(Utils.parseString(jobj.getString("FullName"), ""));
                arr.add(dataModel);
            }
            appData.setData(arr);
        } catch (Exception e) {
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                appData.setErrorMessage(GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable)));
            } else {
                appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }
        }
        return appData;
    }

    /**
     * Copies Message into the message and Status into the error code, and sets no data. optInt
     * gives 0 for a missing or non-numeric Status and optString gives "" for a missing Message, so
     * any JSON object succeeds and the caller reads the outcome from the code.
     */
    private AppData setEmailUpdate(String response) {
        AppData appData = new AppData();
        try {
            JSONObject jsomRoot = new JSONObject(response);
            appData.setMessage(jsomRoot.optString("Message"));
            appData.setErrorCode(jsomRoot.optInt("Status"));
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

    /**
     * Returns the ObjAccountPrefrenceStatusMessage array as a JSONArray object rather than a list
     * of datasets. getJSONArray throws when the field is missing or holds array text instead of a
     * nested array, and both cases give the error message.
     */
    private AppData setMarketingPreference(String response) {
        AppData appData = new AppData();
        try {
            JSONObject jsomRoot = new JSONObject(response);
            appData.setData(jsomRoot.getJSONArray("ObjAccountPrefrenceStatusMessage"));
        } catch (Exception e) {
            String errorResponse;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                errorResponse = GlobalAccess.getInstance().getControlTextMap().
                        get(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_Service_Unavailable));
            } else {
                errorResponse = ScmDBHelper.getInstance(GlobalAccess.getInstance().
                        getApplicationContext()).getControlText(GlobalAccess.
                        getInstance().getApplicationContext().
                        getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            appData.setErrorMessage(errorResponse);
        }
        return appData;
    }

}
