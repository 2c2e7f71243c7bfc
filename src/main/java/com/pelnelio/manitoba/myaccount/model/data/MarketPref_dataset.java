/*
 * Holds one preference entry, made of an account number, an id, a name and an enabled value, as
 * four strings, each null until its setter runs.
 */
package com.pelnelio.manitoba.myaccount.model.data;

public class MarketPref_dataset
{
    private String AccountNumber;
    /**
     * Kept as a String, not a boolean, so the getter returns whatever text was set, and callers
     * must compare that text themselves rather than test a flag.
     */
    private String IsEnabled;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public String getIsEnabled() {
        return IsEnabled;
    }

    public String getPreferenceId() {
        return PreferenceId;
    }

    public String getPreferenceName() {
        return PreferenceName;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public void setIsEnabled(String isEnabled) {
        IsEnabled = isEnabled;
    }

    public void setPreferenceId(String preferenceId) {
        PreferenceId = preferenceId;
    }

    public void setPreferenceName(String preferenceName) {
        PreferenceName = preferenceName;
    }

    private String PreferenceId;
    private String PreferenceName;

}
