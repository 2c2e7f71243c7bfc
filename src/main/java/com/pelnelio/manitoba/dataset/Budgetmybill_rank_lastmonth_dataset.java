/*
 * Holds one month's ranking of this home against others in its area: the month and year, the area,
 * the total number of homes, how many homes rank above and below it, values for above and below,
 * and its own difference. Every value is a string that starts at "", so counts such as TotalHomes
 * must be parsed before any sum. Nothing checks that AboveMeHomes plus BelowMeHomes stays within
 * TotalHomes.
 */
package com.pelnelio.manitoba.dataset;

/**
 * Pojo class to store informtion of last month Rank data
 */
public class Budgetmybill_rank_lastmonth_dataset {
    public String MonthYear = "";
    public String AreaDefined = "";
    public String TotalHomes = "";
    public String AboveMeHomes = "";
    public String BelowMeHomes = "";
    public String AboveMe = "";
    public String BelowMe = "";
    /**
     * MyDifference is stored exactly as given, and no sign or unit is applied to it here.
     */
    public String MyDifference = "";

    public String getAboveMe() {
        return AboveMe;
    }

    public String getAboveMeHomes() {
        return AboveMeHomes;
    }

    public String getAreaDefined() {
        return AreaDefined;
    }

    public String getBelowMe() {
        return BelowMe;
    }

    public String getBelowMeHomes() {
        return BelowMeHomes;
    }

    public String getMonthYear() {
        return MonthYear;
    }

    public String getMyDifference() {
        return MyDifference;
    }

    public String getTotalHomes() {
        return TotalHomes;
    }


    public void setAboveMe(String aboveMe) {
        AboveMe = aboveMe;
    }

    public void setAboveMeHomes(String aboveMeHomes) {
        AboveMeHomes = aboveMeHomes;
    }

    public void setAreaDefined(String areaDefined) {
        AreaDefined = areaDefined;
    }

    public void setBelowMe(String belowMe) {
        BelowMe = belowMe;
    }

    public void setBelowMeHomes(String belowMeHomes) {
        BelowMeHomes = belowMeHomes;
    }

    public void setMonthYear(String monthYear) {
        MonthYear = monthYear;
    }

    public void setMyDifference(String myDifference) {
        MyDifference = myDifference;
    }

    public void setTotalHomes(String totalHomes) {
        TotalHomes = totalHomes;
    }
}
