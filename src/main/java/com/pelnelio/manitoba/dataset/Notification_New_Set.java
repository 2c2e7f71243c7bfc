/*
 * Carries one account's contact and budget alert settings as read-only values. There are no
 * setters and no constructor taking data, so the private fields are filled only by writing them
 * directly, as reflection-based parsing or deserialization does.
 */
package com.pelnelio.manitoba.dataset;

import java.io.Serializable;

/**
 * The account's notification contact and budget alert settings; fields carry the server's key
 * names.
 */
public class Notification_New_Set implements Serializable {
    private String EmailID;
    private String MobilePhone;
    private String MobilePhoneType;
    /**
     * This is the only boolean among the alert flags. The seventy-five, ninety and other flags and
     * the quiet-hours flag are Strings, so callers compare those as text.
     */
    private boolean BudgetFiftyNotify;
    private String BudgetSeventyFiveNotify;
    private String BudgetNinetyNotify;
    private String BudgetOtherNotify;
    private String IsQuietHours;
    private String HoursFrom;
    private String HoursTo;

    public String getEmailID() {
        return EmailID;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getMobilePhoneType() {
        return MobilePhoneType;
    }

    public boolean getBudgetFiftyNotify() {
        return BudgetFiftyNotify;
    }

    public String getBudgetSeventyFiveNotify() {
        return BudgetSeventyFiveNotify;
    }

    public String getBudgetNinetyNotify() {
        return BudgetNinetyNotify;
    }

    public String getBudgetOtherNotify() {
        return BudgetOtherNotify;
    }

    public String getIsQuietHours() {
        return IsQuietHours;
    }

    public String getHoursFrom() {
        return HoursFrom;
    }

    public String getHoursTo() {
        return HoursTo;
    }
}
