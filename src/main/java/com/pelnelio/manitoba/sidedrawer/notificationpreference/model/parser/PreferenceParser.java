/*
 * Turns the answer of a preference call into AppData, choosing by tag. A save answer is passed on
 * as raw text. A load answer becomes one PreferenceMainDataset: Gson reads the settings list, and
 * each channel row is built field by field and filed under its category. Any other tag yields
 * null.
 */
package com.pelnelio.manitoba.sidedrawer.notificationpreference.model.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.dataset.Notification_New_Set;
import com.pelnelio.manitoba.dataset.Notification_Preference_DataSet;
import com.pelnelio.manitoba.sidedrawer.notificationpreference.model.data.PreferenceMainDataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getNotificationPreference: objNotificationData (contact and budget settings) and
 * objNotificationPreference rows (Category, AccountNotificationTypeID, AccountNotificationDetailID,
 * Type, EmailOrPhone, IsNotify, TypeSelected, TypeUnSelected) sorted into their categories.
 * setNotificationPreference: the raw answer (objResult[0].Message).
 */
public class PreferenceParser extends ApiParser {

    @Override
    public AppData parseApiResponse(String response, String tag) throws JSONException {
        AppData appData = new AppData();
        // The save answer is not parsed; the caller gets the response string itself as the data.
        if ("setNotificationPreference".equals(tag)) {
            appData.setData(response);
            return appData;
        }
        if (!"getNotificationPreference".equals(tag)) {
            return null;
        }
        JSONObject data = new JSONObject(response);
        PreferenceMainDataset dataset = new PreferenceMainDataset();
        JSONArray settings = data.optJSONArray("objNotificationData");
        // If the key is missing or not an array, the dataset keeps its empty settings list.
        if (settings != null) {
            ArrayList<Notification_New_Set> sets = new Gson().fromJson(settings.toString(),
                    new TypeToken<ArrayList<Notification_New_Set>>() {
                    }.getType());
            dataset.setNotification_new_sets(sets);
        }
        JSONArray rows = data.optJSONArray("objNotificationPreference");
        // A missing preference array gives no rows, so every category list stays empty. A row that
        // isn't a JSON object makes getJSONObject throw JSONException.
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            Notification_Preference_DataSet channel = new Notification_Preference_DataSet();
            // optString returns "" for an absent key, so none of these fields is set to null.
            channel.setAccountNumber(row.optString("AccountNumber"));
            channel.setAccountNotificationTypeID(row.optString("AccountNotificationTypeID"));
            channel.setAccountNotificationDetailID(row.optString("AccountNotificationDetailID"));
            channel.setType(row.optString("Type"));
            channel.setTypeSelected(row.optString("TypeSelected"));
            channel.setTypeUnSelected(row.optString("TypeUnSelected"));
            channel.setEmailOrPhone(row.optString("EmailOrPhone"));
            // Both flags take the same IsNotify value, which is false when the key is absent.
            channel.setIsNotify(row.optBoolean("IsNotify"));
            channel.setConstantIsNotify(row.optBoolean("IsNotify"));
            // Upper-casing files "Billing" under BILLING. An absent Category gives "", which lands
            // in the payment-reminder list like any unknown name. Example: a row with Category
            // "outage" and IsNotify true adds an enabled channel to the OUTAGE list.
            dataset.getCategory(row.optString("Category").toUpperCase()).add(channel);
        }
        appData.setData(dataset);
        return appData;
    }
}
