/*
 * Plain holder with a getter and setter per field and no logic of its own: two per-day lists, one
 * actual and one expected, each starting as an empty list so a reader can iterate it before any
 * setter runs, plus the period bounds and the totals, all kept as text.
 */
package com.pelnelio.manitoba.Usage.model.data;
import java.util.ArrayList;
/**
 * The actual and expected usage of a demand-response campaign with its totals.
 */
public class DRExpectedActualUsageData {
    private String fromDate;
    private String toDate;
    /**
     * Starts empty rather than null. The setter stores the caller's list itself in place of this
     * one, and passing null makes the getter return null.
     */
    private ArrayList<DrUsageData> actualUsagedata = new ArrayList<>();
    private ArrayList<DrUsageData> expectedUsagedata = new ArrayList<>();
    /**
     * The totals and the participation value are strings, not numbers. Nothing here parses or
     * checks them, so any arithmetic on them needs the caller's own parsing.
     */
    private String totalActualUsage;
    private String totalExpected;
    private String eventParticiapeted;
    private String totalSaving;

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

    public ArrayList<DrUsageData> getActualUsagedata() {
        return actualUsagedata;
    }

    public void setActualUsagedata(ArrayList<DrUsageData> actualUsagedata) {
        this.actualUsagedata = actualUsagedata;
    }

    public ArrayList<DrUsageData> getExpectedUsagedata() {
        return expectedUsagedata;
    }

    public void setExpectedUsagedata(ArrayList<DrUsageData> expectedUsagedata) {
        this.expectedUsagedata = expectedUsagedata;
    }

    public String getTotalActualUsage() {
        return totalActualUsage;
    }

    public void setTotalActualUsage(String totalActualUsage) {
        this.totalActualUsage = totalActualUsage;
    }

    public String getTotalExpected() {
        return totalExpected;
    }

    public void setTotalExpected(String totalExpected) {
        this.totalExpected = totalExpected;
    }

    public String getEventParticiapeted() {
        return eventParticiapeted;
    }

    public void setEventParticiapeted(String eventParticiapeted) {
        this.eventParticiapeted = eventParticiapeted;
    }

    public String getTotalSaving() {
        return totalSaving;
    }

    public void setTotalSaving(String totalSaving) {
        this.totalSaving = totalSaving;
    }
}
