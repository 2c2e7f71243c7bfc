/*
 * Holds one entry of a yearly rank series: the rank number, the difference, the month and the
 * year, all as strings that start at "".
 */
package com.pelnelio.manitoba.dataset;

import com.pelnelio.manitoba.utilities.SCMUtils;

/**
 * Pojo class to store informtion of last year Rank data
 */
public class Budgetmybill_rank_lastyear_dataset {
    public String RankNo = "";
    public String Difference = "";
    public String Month = "";
    public String Year = "";

    public String getDifference() {
        return Difference;
    }

    public String getMonth() {
        return Month;
    }

    public String getRankNo() {
        return RankNo;
    }

    public String getYear() {
        return Year;
    }

    public void setDifference(String difference) {
        Difference = difference;
    }

    /**
     * Unlike the other setters, this one does not store its argument; it stores whatever
     * SCMUtils.getMonth returns for it, so getMonth can return a value that differs from the one
     * passed in.
     */
    public void setMonth(String month) {
        Month = SCMUtils.getMonth(month);
    }

    public void setRankNo(String rankNo) {
        RankNo = rankNo;
    }

    public void setYear(String year) {
        Year = year;
    }
}
