/*
 * Turns response text from the settings endpoints into AppData for the caller. parseApiResponse
 * picks a path by the request tag: the account-settings tag goes through parseSettingData, which
 * builds a list of SettingDataSet objects from the objAccountSettingData array, while the three
 * save and config tags just wrap the raw response string. parseSettingData reads each row field by
 * field with org.json, and uses Gson only for the top-level objLanguageData array, which is copied
 * onto every row. A parse failure, a null input or an unknown tag yields null rather than an
 * exception, so callers must treat null as "no usable data".
 */
package com.pelnelio.manitoba.sidedrawer.setting.model.parser;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.dataset.Setting_Laguage_Dataset;
import com.pelnelio.manitoba.sidedrawer.setting.model.data.SettingDataSet;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <h>Setting Parser.</h>
 * <p>
 * <b>Description:</b>&emsp; To parse Webserver's Response.
 * </p>
 *
 */
public class SettingParser extends ApiParser {

    /**
     * This method is used to parse the response from server
     *
     * @param response api response
     * @param tag      api tag identify
     * @return returns the parse AppData data
     */
    @Override
    public AppData parseApiResponse(String response, String tag) {
        // Both values must be present. A null tag or response skips the switch and reaches the
        // null return below, so a null tag never reaches the string switch, which would throw
        // NullPointerException on null.
        if (tag != null && response != null) {
            // Matching is exact and case-sensitive, so "saveSettingData" and "SAVESETTINGDATA" are
            // different tags; a tag with no case here also falls through to the null return.
            switch (tag) {
                case "GETSETTINGDATA_TAG":
                    return parseSettingData(response);
                // These three tags share one path: the body is not inspected, and the caller gets
                // the unparsed response String as the AppData payload and must read it itself.
                case "PRE_SAVE_SETTING":
                case "saveSettingData":
                case "changePaymentConfig":
                    AppData assSetting = new AppData();
                    assSetting.setData(response);
                    return assSetting;
            }
        }
        // Null here means an unknown tag or a missing tag or response; it is the same value
        // parseSettingData returns on failure, so callers cannot tell the causes apart.
        return null;
    }

    /**
     * parser response for setting the json object for the setting view
     *
     * @param responce server  response
     * @return {@link AppData} returns the parsing data in appData  format
     */
    public AppData parseSettingData(String responce) {
        // Every failure inside, such as malformed JSON or an array element that is not an object,
        // is caught below and turns into a null result.
        try {
            // Collects one dataset per array element; it is only handed out if the whole loop
            // finishes without an exception.
            ArrayList<SettingDataSet> objectList_setting_dataset = new ArrayList<SettingDataSet>();
            JSONObject home_parent_object = new JSONObject(responce);
            // optString never returns null. For a missing key it gives an empty string, which is
            // not valid array text, so the JSONArray constructor below throws and the method
            // returns null.
            String Result = home_parent_object.optString(
                    "objAccountSettingData");
            // The text "null", in any letter case, means there is no settings block. The branch is
            // skipped and the method returns null, not an empty list.
            if (!Result.equalsIgnoreCase("null")) {
                JSONArray objaccountsetting = new JSONArray(Result);
                // For an empty array the loop is skipped and the method still returns an AppData
                // holding an empty list, which callers can tell apart from the null failure
                // result.
                if (objaccountsetting.length() > 0) {
                    for (int i = 0; i < objaccountsetting.length(); i++) {

                        // A fresh dataset is made for each row; fields whose value is skipped keep
                        // whatever default SettingDataSet gives them.
                        SettingDataSet object_Setting_DataSet = new SettingDataSet();
                        JSONObject temp = objaccountsetting.getJSONObject(i);


                        // Every field below follows the same rule: the value's string form is
                        // copied unless it equals "null" ignoring case. Numbers and booleans
                        // arrive as text, so a Paperless value of true is stored as "true". A
                        // missing key gives an empty string, which is not "null" and so is stored.
                        if (!temp.optString("BudgetNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setBudgetNotify(temp.optString("BudgetNotify"));
                        }
                        if (!temp.optString("IsTextMsg").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setIsTextMsg(temp.optString("IsTextMsg"));
                        }
                        if (!temp.optString("Paperless").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setPaperless(temp.optString("Paperless"));
                        }
                        if (!temp.optString("ElectricVehiclePlan").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setElectricVehiclePlan(temp.optString("ElectricVehiclePlan"));
                        }
                        if (!temp.optString("EmailID").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setEmailID(temp.optString("EmailID"));
                        }
                        if (!temp.optString("EmailNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setEmailNotify(temp.optString("EmailNotify"));
                        }
                        if (!temp.optString("FullName").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setFullName(temp.optString("FullName"));
                        }
                        // Reads the same row as temp, fetched again from the array by index.
                        if (!objaccountsetting.getJSONObject(i).optString("MobileNumber").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setMobileNumber(objaccountsetting.getJSONObject(i).optString("MobileNumber"));
                        }
                        if (!temp.optString("PayFourteenNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setPayFourteenNotify(temp.optString("PayFourteenNotify"));
                        }
                        if (!temp.optString("PaySevenNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setPaySevenNotify(temp.optString("PaySevenNotify"));
                        }
                        if (!temp.optString("PayTenNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setPayTenNotify(temp.optString("PayTenNotify"));
                        }
                        if (!temp.optString("BudgetFiftyNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setBudgetFiftyNotify(temp.optString("BudgetFiftyNotify"));
                        }
                        if (!temp.optString("BudgetSeventyFiveNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setBudgetSeventyFiveNotify(temp.optString("BudgetSeventyFiveNotify"));
                        }
                        if (!temp.optString("BudgetNinetyNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setBudgetNinetyNotify(temp.optString("BudgetNinetyNotify"));
                        }
                        if (!temp.optString("BudgetOtherNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setBudgetOtherNotify(temp.optString("BudgetOtherNotify"));
                        }
                        if (!temp.optString("LoginMode").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setLoginMode(temp.optString("LoginMode"));
                        }
                        // objLanguageData sits on the top-level object, not on the row, so it is
                        // parsed again for every row and each row receives an equal language list.
                        // This first parse only tests that the value is an array.
                        if (!home_parent_object.optString("objLanguageData").toString().equalsIgnoreCase("null")
                                && new JsonParser().parse(home_parent_object.optString("objLanguageData")).isJsonArray()) {
                            JsonArray accountArray;
                            // A value that is not a JSON array is skipped. A value that is not valid
                            // JSON makes the parse throw, and the whole method then returns null,
                            // discarding rows already built.
                            try {
                                 // The value was just checked to be a JSON array, so the cast
                                 // matches what isJsonArray reported.
                                 accountArray = (JsonArray) new JsonParser()
                                        .parse(home_parent_object.optString(
                                                "objLanguageData"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                return null;

                            }
                            // The TypeToken keeps the generic element type at runtime, so Gson
                            // builds Setting_Laguage_Dataset objects rather than generic maps.
                            Type acct = new TypeToken<List<Setting_Laguage_Dataset>>() {
                            }.getType();
                            // Gson creates an ArrayList for a List type by default, which is what
                            // allows this cast to succeed.
                            object_Setting_DataSet.setLanguageList((ArrayList<Setting_Laguage_Dataset>) new Gson().fromJson(
                                    accountArray, acct));

                        }
                        if (!temp.optString("PaymentConfig").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setPaymentConfig(temp.optString("PaymentConfig"));
                        }
                        if (!temp.optString("NoOfPowerConsumed").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setNoOfPowerConsumed(temp.optString("NoOfPowerConsumed"));
                        }
                        if (!temp.optString("PowerDueAmount").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setPowerDueAmount(temp.optString("PowerDueAmount"));
                        }
                        if (!temp.optString("PowerPlan").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setPowerPlan(temp.optString("PowerPlan"));
                        }
                        if (!temp.optString("UOM").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setUOM(temp.optString("UOM"));
                        }
                        if (!temp.optString("EmailBillingNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setEmailBillingNotify(temp.optString("EmailBillingNotify"));
                        }
                        if (!temp.optString("EmailOtherNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setEmailOtherNotify(temp.optString("EmailOtherNotify"));
                        }
                        if (!temp.optString("EmailOutageNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setEmailOutageNotify(temp.optString("EmailOutageNotify"));
                        }
                        if (!temp.optString("RecurringPayAmount").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setRecurringPayAmount(temp.optString("RecurringPayAmount"));
                        }
                        if (!temp.optString("RecurringPayStatus").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setRecurringPayStatus(temp.optString("RecurringPayStatus"));
                        }
                        if (!temp.optString("GasPlanId").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setGasPlanId(temp.optString("GasPlanId"));
                        }
                        if (!temp.optString("GasPlanName").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setGasPlanName(temp.optString("GasPlanName"));
                        }
                        if (!temp.optString("WaterPlanId").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setWaterPlanId(temp.optString("WaterPlanId"));
                        }
                        if (!temp.optString("WaterPlanName").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setWaterPlanName(temp.optString("WaterPlanName"));
                        }
                        if (!temp.optString("OutageEmailNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setOutageEmailNotify(temp.optString("OutageEmailNotify"));
                        }
                        if (!temp.optString("OutageIvrNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setOutageIvrNotify(temp.optString("OutageIvrNotify"));
                        }
                        if (!temp.optString("OutagePushNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setOutagePushNotify(temp.optString("OutagePushNotify"));
                        }
                        if (!temp.optString("OutageTextNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setOutageTextNotify(temp.optString("OutageTextNotify"));
                        }
                        if (!temp.optString("BillingEmailNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setBillingEmailNotify(temp.optString("BillingEmailNotify"));
                        }
                        if (!temp.optString("BillingIvrNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setBillingIvrNotify(temp.optString("BillingIvrNotify"));
                        }
                        if (!temp.optString("BillingPushNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setBillingPushNotify(temp.optString("BillingPushNotify"));
                        }
                        if (!temp.optString("BillingTextNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setBillingTextNotify(temp.optString("BillingTextNotify"));
                        }
                        if (!temp.optString("BudgetEmailNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setBudgetEmailNotify(temp.optString("BudgetEmailNotify"));
                        }
                        if (!temp.optString("BudgetIvrNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setBudgetIvrNotify(temp.optString("BudgetIvrNotify"));
                        }
                        if (!temp.optString("BudgetPushNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setBudgetPushNotify(temp.optString("BudgetPushNotify"));
                        }
                        if (!temp.optString("BudgetTextNotify").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setBudgetTextNotify(temp.optString("BudgetTextNotify"));
                        }

                        if (!temp.optString("LeakAlertText").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setLeakAlertText(temp.optString("LeakAlertText"));
                        }
                        if (!temp.optString("LeakAlertEmail").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setLeakAlertEmail(temp.optString("LeakAlertEmail"));
                        }
                        if (!temp.optString("LeakAlertPushNotification").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setLeakAlertPushNotification(temp.optString("LeakAlertPushNotification"));
                        }
                        if (!temp.optString("LeakAlertIVR").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setLeakAlertIVR(temp.optString("LeakAlertIVR"));
                        }
                        // HoursFrom and HoursTo are copied as raw strings; no time parsing or
                        // range check happens here, so any format the server sends is passed
                        // through to the dataset.
                        if (!temp.optString("HoursFrom").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setHoursFrom(temp.optString("HoursFrom"));
                        }
                        if (!temp.optString("HoursTo").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setHoursTo(temp.optString("HoursTo"));
                        }
                        // The row's LanguageCode is stored as the default language code, separate
                        // from the language list set above.
                        if (!temp.optString("LanguageCode").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setDefaultLanguageCode(temp.optString("LanguageCode"));
                        }
                        if (!temp.optString("IsQuietHours").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setIsQuietHours(temp.optString("IsQuietHours"));
                        }
                        // IsShowHCF, IsShowGallon and GraphMode are kept as the text the server
                        // sends and are not converted to booleans or numbers here.
                        if (!temp.optString("IsShowHCF").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setIsShowHCF(temp.optString("IsShowHCF"));
                        }
                        if (!temp.optString("IsShowGallon").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setIsShowGallon(temp.optString("IsShowGallon"));
                        }
                        if (!temp.optString("GraphMode").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setGraphMode(temp.optString("GraphMode"));
                        }
                        if (!temp.optString("TimeZoneId").toString().equalsIgnoreCase("null")) {
                            object_Setting_DataSet.setTimeZoneId(temp.optString("TimeZoneId"));
                        }

                        // Rows are added in array order, so index i of the result matches index i
                        // of objAccountSettingData.
                        objectList_setting_dataset.add(object_Setting_DataSet);
                    }
                }
                // The payload is the ArrayList itself, built only after every row parsed without
                // error.
                AppData assSetting = new AppData();
                assSetting.setData(objectList_setting_dataset);
                return assSetting;
            }

        } catch (Exception e) {
            // The stack trace is printed and control falls through to the null return; rows
            // already built are dropped.
            e.printStackTrace();
        }
        // Reached after any caught exception and when objAccountSettingData is the text "null".
        return null;
    }


}
