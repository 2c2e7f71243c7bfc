/*
 * Holds one account's usage figures for a single pager page: each metric is a display string
 * paired with its own colour-code string, alongside the usage date, a decimal-place count, two
 * flags and a usage type. Nothing is computed or formatted here; callers set the values and read
 * them back unchanged. Every field is a String, int or boolean, so the Serializable marker covers
 * the whole object.
 */
package com.pelnelio.manitoba.dashboard.model.data;

import java.io.Serializable;

public class DashboardMyAccountPagerItem implements Serializable {

    /**
     * Values meant for usageType, but the setter does not check against them, so any string can be
     * stored.
     */
    public static final String POWER_USAGE_TYPE = "PowerUsage";
    public static final String WATER_USAGE_TYPE = "WaterUsage";
    public static final String GAS_USAGE_TYPE = "GasUsage";

    /**
     * Metrics and colour codes come in pairs, such as ExpectedUsage with ExpectedUsageColorCode;
     * AccountNumber and UsageDate have no colour partner.
     */
    private String ExpectedUsage;
    private String ExpectedUsageColorCode;
    private String Average;
    private String AverageColorCode;
    private String LoadFactor;
    private String LoadFactorColorCode;
    private String PeakLoad;
    private String PeakLoadColorCode;
    private String AccountNumber;
    private String Highest;
    private String HighestColorCode;
    private String SoFar;
    private String SoFarColorCode;
    private String UsageDate;
    /**
     * Defaults to 0 until set, and is stored as given with no range check, so a negative count is
     * kept as is.
     */
    private int UpToDecimalPlaces;
    private boolean IsOnlyAMI;
    private int Skey;
    /**
     * Starts as POWER_USAGE_TYPE, so an item that is never given a type reads back as
     * "PowerUsage".
     */
    private String usageType = POWER_USAGE_TYPE;
    /**
     * Starts false and changes only through setMeterProgressLoaded; its getter is
     * isMeterProgressLoaded().
     */
    private boolean isMeterProgressLoaded = false;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public String getAverage() {
        return Average;
    }

    public String getAverageColorCode() {
        return AverageColorCode;
    }

    public String getExpectedUsage() {
        return ExpectedUsage;
    }

    public String getExpectedUsageColorCode() {
        return ExpectedUsageColorCode;
    }

    public String getHighest() {
        return Highest;
    }

    public String getHighestColorCode() {
        return HighestColorCode;
    }

    public boolean getIsOnlyAMI() {
        return IsOnlyAMI;
    }

    public String getLoadFactor() {
        return LoadFactor;
    }

    public String getLoadFactorColorCode() {
        return LoadFactorColorCode;
    }

    public String getPeakLoad() {
        return PeakLoad;
    }

    public String getPeakLoadColorCode() {
        return PeakLoadColorCode;
    }

    public int getSkey() {
        return Skey;
    }

    public String getSoFar() {
        return SoFar;
    }

    public String getSoFarColorCode() {
        return SoFarColorCode;
    }

    public int getUpToDecimalPlaces() {
        return UpToDecimalPlaces;
    }

    public String getUsageDate() {
        return UsageDate;
    }

    public String getUsageType() {
        return usageType;
    }

    public boolean isMeterProgressLoaded() {
        return isMeterProgressLoaded;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public void setAverage(String average) {
        Average = average;
    }

    public void setAverageColorCode(String averageColorCode) {
        AverageColorCode = averageColorCode;
    }

    public void setExpectedUsage(String expectedUsage) {
        ExpectedUsage = expectedUsage;
    }

    public void setExpectedUsageColorCode(String expectedUsageColorCode) {
        ExpectedUsageColorCode = expectedUsageColorCode;
    }

    public void setHighest(String highest) {
        Highest = highest;
    }

    public void setHighestColorCode(String highestColorCode) {
        HighestColorCode = highestColorCode;
    }

    public void setIsOnlyAMI(boolean isOnlyAMI) {
        IsOnlyAMI = isOnlyAMI;
    }

    public void setLoadFactor(String loadFactor) {
        LoadFactor = loadFactor;
    }

    public void setLoadFactorColorCode(String loadFactorColorCode) {
        LoadFactorColorCode = loadFactorColorCode;
    }

    /**
     * This is the only way the flag changes and nothing here resets it, so a caller that reuses an
     * item must clear the flag itself.
     */
    public void setMeterProgressLoaded(boolean meterProgressLoaded) {
        isMeterProgressLoaded = meterProgressLoaded;
    }

    public void setPeakLoad(String peakLoad) {
        PeakLoad = peakLoad;
    }

    public void setPeakLoadColorCode(String peakLoadColorCode) {
        PeakLoadColorCode = peakLoadColorCode;
    }

    public void setSkey(int skey) {
        Skey = skey;
    }

    public void setSoFar(String soFar) {
        SoFar = soFar;
    }

    public void setSoFarColorCode(String soFarColorCode) {
        SoFarColorCode = soFarColorCode;
    }

    public void setUpToDecimalPlaces(int upToDecimalPlaces) {
        UpToDecimalPlaces = upToDecimalPlaces;
    }

    public void setUsageDate(String usageDate) {
        UsageDate = usageDate;
    }

    /**
     * Stores any string, including null, which would replace the POWER_USAGE_TYPE default.
     */
    public void setUsageType(String usageType) {
        this.usageType = usageType;
    }
}
