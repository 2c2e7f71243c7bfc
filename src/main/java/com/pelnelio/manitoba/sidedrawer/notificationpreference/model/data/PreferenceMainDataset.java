/*
 * Holds one account's loaded notification preferences: a list of settings rows and a separate
 * channel list for each of nine categories. Every list starts empty, so callers may add to any
 * category before anything is set. getCategory maps a category name to its list. The per-category
 * getters return the same list objects, so rows added through one path show through the other.
 */
package com.pelnelio.manitoba.sidedrawer.notificationpreference.model.data;

import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.dataset.Notification_New_Set;
import com.pelnelio.manitoba.dataset.Notification_Preference_DataSet;

import java.util.ArrayList;

/**
 * The notification preferences of an account: the contact and budget settings
 * (Notification_New_Set) and, per category, the channels with their address and on/off state.
 */
public class PreferenceMainDataset extends AppData {
    /**
     * This is the only list that can be swapped out, through setNotification_new_sets; the
     * category lists are never reassigned.
     */
    private ArrayList<Notification_New_Set> notification_new_sets = new ArrayList<Notification_New_Set>();
    private ArrayList<Notification_Preference_DataSet> outage = new ArrayList<Notification_Preference_DataSet>();
    private ArrayList<Notification_Preference_DataSet> billing = new ArrayList<Notification_Preference_DataSet>();
    private ArrayList<Notification_Preference_DataSet> budget = new ArrayList<Notification_Preference_DataSet>();
    private ArrayList<Notification_Preference_DataSet> connectMe = new ArrayList<Notification_Preference_DataSet>();
    private ArrayList<Notification_Preference_DataSet> service = new ArrayList<Notification_Preference_DataSet>();
    private ArrayList<Notification_Preference_DataSet> leakAlert = new ArrayList<Notification_Preference_DataSet>();
    private ArrayList<Notification_Preference_DataSet> highUsage = new ArrayList<Notification_Preference_DataSet>();
    private ArrayList<Notification_Preference_DataSet> dr = new ArrayList<Notification_Preference_DataSet>();
    private ArrayList<Notification_Preference_DataSet> paymentReminders = new ArrayList<Notification_Preference_DataSet>();

    /**
     * Returns the held list itself, not a copy.
     */
    public ArrayList<Notification_New_Set> getNotification_new_sets() {
        return notification_new_sets;
    }

    public void setNotification_new_sets(ArrayList<Notification_New_Set> notification_new_sets) {
        this.notification_new_sets = notification_new_sets;
    }

    /**
     * The list of a category: OUTAGE, BILLING, BUDGET, CONNECTME, SERVICE, LEAKALERT, HIGHUSAGE,
     * DR or PAYMENTREMINDERS.
     */
    public ArrayList<Notification_Preference_DataSet> getCategory(String category) {
        // Matching is exact and case-sensitive. A null category throws NullPointerException,
        // because Java's String switch calls hashCode on it.
        switch (category) {
            case "OUTAGE":
                return outage;
            case "BILLING":
                return billing;
            case "BUDGET":
                return budget;
            case "CONNECTME":
                return connectMe;
            case "SERVICE":
                return service;
            case "LEAKALERT":
                return leakAlert;
            case "HIGHUSAGE":
                return highUsage;
            case "DR":
                return dr;
            // Every other value lands here: "PAYMENTREMINDERS", the empty string, lower-case names
            // such as "outage" and any unknown name all return the payment-reminder list.
            default:
                return paymentReminders;
        }
    }

    /**
     * This is the same object that getCategory("OUTAGE") returns, and the getters below pair with
     * their category names the same way.
     */
    public ArrayList<Notification_Preference_DataSet> getNotification_preference_dataSetsOUTAGE() {
        return outage;
    }

    public ArrayList<Notification_Preference_DataSet> getNotification_preference_dataSetsBILLING() {
        return billing;
    }

    public ArrayList<Notification_Preference_DataSet> getNotification_preference_dataSetsBUDGET() {
        return budget;
    }

    public ArrayList<Notification_Preference_DataSet> getNotification_preference_dataSetsCONNECTME() {
        return connectMe;
    }

    public ArrayList<Notification_Preference_DataSet> getNotification_preference_dataSetsSERVICE() {
        return service;
    }

    public ArrayList<Notification_Preference_DataSet> getNotification_preference_dataSetsLEAKALERT() {
        return leakAlert;
    }

    public ArrayList<Notification_Preference_DataSet> getNotification_preference_dataSetsHIGHUSAGE() {
        return highUsage;
    }

    public ArrayList<Notification_Preference_DataSet> getNotification_preference_dataSetsDR() {
        return dr;
    }

    public ArrayList<Notification_Preference_DataSet> getNotification_preference_dataSetsPAYMENTREMINDERS() {
        return paymentReminders;
    }
}
