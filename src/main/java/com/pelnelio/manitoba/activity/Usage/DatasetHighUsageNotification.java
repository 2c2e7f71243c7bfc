/*
 * Row type used two ways by HighUsgaeNotification: as a meter with its limits and unit id, and as
 * an entry of the unit list, where that screen reads only the unit id and the unit code.
 */
package com.pelnelio.manitoba.activity.Usage;

/**
 * A meter's high-usage limits (day and month) in a unit, or a unit of the unit list.
 */
public class DatasetHighUsageNotification {
    /**
     * String fields start as empty strings, not null, so the screen can call equals on the unit id
     * and fill text fields without null checks, unless a setter stores null.
     */
    private String meterNumber = "";
    private boolean ami;
    private String dayLimit = "";
    private String monthLimit = "";
    private String unitCode = "";
    private String unitID = "";

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }

    public boolean isAMI() {
        return ami;
    }

    public void setAMI(boolean ami) {
        this.ami = ami;
    }

    public String getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(String dayLimit) {
        this.dayLimit = dayLimit;
    }

    public String getMonthLimit() {
        return monthLimit;
    }

    public void setMonthLimit(String monthLimit) {
        this.monthLimit = monthLimit;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getUnitID() {
        return unitID;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    @Override
    public String toString() {
        return unitCode;
    }
}
