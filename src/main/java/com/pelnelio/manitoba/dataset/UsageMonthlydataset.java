/*
 * Holds one month's usage figures as strings, filled through setters or by writing the public
 * fields directly. Every field starts as an empty string, so an unset value reads as "" rather
 * than null. The month is the only value with logic: setMonth keeps the raw argument and a
 * converted form side by side.
 */
package com.pelnelio.manitoba.dataset;

import com.pelnelio.manitoba.utilities.SCMUtils;

public class UsageMonthlydataset {

    /**
     * Holds whatever SCMUtils.getMonth returned for the last setMonth argument; assigning this
     * public field directly skips that call and leaves MonthValue unchanged.
     */
    public String Month = "";
    public String MonthValue = "";
    public String Year = "";
    public String TotalValue = "";
    public String Average = "";
    public String Highest = "";
    public String HighUsage = "";
    /**
     * Unlike the other fields, fromDate and toDate are package-private, so code outside the
     * package reaches them only through their accessors.
     */
    String fromDate = "";
    String toDate = "";
    public String AllocationValue = "";
    public String DemandValue = "";

    /**
     * Calls setMonthValue first, so MonthValue holds the argument exactly as passed while Month
     * holds the SCMUtils.getMonth result for that same argument.
     */
    public void setMonth(String Month) {
        this.setMonthValue(Month);
        this.Month = SCMUtils.getMonth(Month);
    }

    public String getAllocationValue() {
        return AllocationValue;
    }

    public String getAverage() {
        return Average;
    }

    public String getDemandValue() {
        return DemandValue;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getHighUsage() {
        return HighUsage;
    }

    public String getHighest() {
        return Highest;
    }

    public String getMonth() {
        return Month;
    }

    public String getMonthValue() {
        return MonthValue;
    }

    public String getToDate() {
        return toDate;
    }

    public String getTotalValue() {
        return TotalValue;
    }

    public String getYear() {
        return Year;
    }

    public void setAllocationValue(String AllocationValue) {
        this.AllocationValue = AllocationValue;
    }

    public void setAverage(String Average) {
        this.Average = Average;
    }

    public void setDemandValue(String DemandValue) {
        this.DemandValue = DemandValue;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setHighUsage(String HighUsage) {
        this.HighUsage = HighUsage;
    }

    public void setHighest(String Highest) {
        this.Highest = Highest;
    }

    public void setMonthValue(String MonthValue) {
        this.MonthValue = MonthValue;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setTotalValue(String TotalValue) {
        this.TotalValue = TotalValue;
    }

    public void setYear(String Year) {
        this.Year = Year;
    }

}
