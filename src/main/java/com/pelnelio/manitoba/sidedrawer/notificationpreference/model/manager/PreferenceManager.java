/*
 * Builds the request bodies for the two notification-preference calls and hands each to the
 * inherited postData under the caller's tag. Loading sends only the account, user and language.
 * Saving sends those keys plus four budget thresholds, the quiet-hours window and its switch, and
 * all categories' channels as one XML string. Values go out exactly as the caller passes them.
 */
package com.pelnelio.manitoba.sidedrawer.notificationpreference.model.manager;

import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.manager.Manager;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.utilities.Constant;

import java.util.HashMap;

/**
 * Loads and saves an account's notification preferences. The channels of every category go out
 * as one XML string (NotificationPreference), the budget thresholds and quiet hours beside it.
 */
public class PreferenceManager extends Manager {

    public PreferenceManager(ApiParser apiParser, OnAPIResponseListener onAPIResponseListener) {
        super(apiParser, onAPIResponseListener);
    }

    /**
     * The tag names this request. PreferenceParser parses only answers tagged
     * getNotificationPreference or setNotificationPreference.
     */
    public void getPreferenceData(String tag, String accountNumber, String userId, String languageCode) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "Notification/GetNotificationPreference";
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("AccountNumber", accountNumber);
        request.put("UserID", userId);
        request.put("LanguageCode", languageCode);
        postData(tag, null, url, request, false, false);
    }

    /**
     * Every value is a string formatted by the caller, and the map keys are sent as written, so
     * renaming a key changes the body that goes out.
     */
    public void savePreferenceData(String tag, String accountNumber, String userId, String fifty, String seventyFive, String ninety,
                                   String other, String hoursFrom, String hoursTo, String isQuietHours, String xml, String languageCode) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "Notification/SetNotificationPreference";
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("AccountNumber", accountNumber);
        request.put("UserID", userId);
        request.put("BudgetFiftyNotify", fifty);
        request.put("BudgetSeventyFiveNotify", seventyFive);
        request.put("BudgetNinetyNotify", ninety);
        request.put("BudgetOtherNotify", other);
        request.put("HoursFrom", hoursFrom);
        request.put("HoursTo", hoursTo);
        request.put("IsQuietHours", isQuietHours);
        request.put("NotificationXml", xml);
        request.put("LanguageCode", languageCode);
        postData(tag, null, url, request, false, false);
    }
}
