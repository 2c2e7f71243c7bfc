/*
 * Holds one month's gas usage as strings, with a date range and summary values. setMonth is the
 * one setter with logic: it writes its argument untouched into MonthValue and the result of
 * SCMUtils.getMonth into Month, so one call fills both fields.
 */
package com.pelnelio.manitoba.dataset;

import com.pelnelio.manitoba.utilities.SCMUtils;

public class Usages_Gas_Monthly_dataset {
    String fromDate = "", toDate = "";
    public String Month = "", Year = "", MonthValue = "", TotalValue = "", Average = "", Highest = "";

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getAverage() {
        return Average;
    }

    public void setAverage(String Average) {
        this.Average = Average;
    }

    public String getHighest() {
        return Highest;
    }

    public void setHighest(String Highest) {
        this.Highest = Highest;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String Year) {
        this.Year = Year;
    }

    public String getTotalValue() {
        return TotalValue;
    }

    public void setTotalValue(String TotalValue) {
        this.TotalValue = TotalValue;
    }

    public String getMonth() {
        return Month;
    }

    // Keeps the raw value in MonthValue; Month holds the converted form.
    public void setMonth(String Month) {
        // setMonthValue runs first with the raw argument. Calling setMonthValue on its own later
        // changes MonthValue without updating Month, so the two stay in step only when they are
        // set through setMonth.
        setMonthValue(Month);
        this.Month = SCMUtils.getMonth(Month);
    }

    public String getMonthValue() {
        return MonthValue;
    }

    public void setMonthValue(String MonthValue) {
        this.MonthValue = MonthValue;
    }
}
