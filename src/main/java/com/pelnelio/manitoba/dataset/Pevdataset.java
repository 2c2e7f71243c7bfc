/*
 * Holds one electric vehicle of the account, with its display, charging, cost and plan values, as
 * a plain Serializable bean. Only carID is numeric; every other value is a String passed through
 * unchanged, so any parsing, units or formatting belong to the caller. No serialVersionUID is
 * declared, so Java derives one from the class shape, and adding, removing or renaming members
 * makes earlier serialized copies fail to read back.
 */
package com.pelnelio.manitoba.dataset;

import java.io.Serializable;

/**
 * An electric vehicle of the account with its charging state and plan.
 */
public class Pevdataset implements Serializable {
    /**
     * An int, so an unset id reads as 0 rather than null, and it cannot be told apart from a real
     * id of 0.
     */
    private int carID;
    /**
     * Kept as a String; the class does not load or check the image it refers to.
     */
    private String carImage;
    private String carName;
    private String chargeOn;
    private String currentChargeTime;
    private String currentPlan;
    private String currentRate;
    private String recomendChargeTime;
    private String timeRemainingCharge;
    /**
     * Exposed through getURL and setURL, so JavaBeans introspection names the property URL, not
     * uRL.
     */
    private String uRL;
    private String batteryStatus;
    /**
     * The costs, savings, range and temperature values are Strings, so sums or comparisons need
     * parsing first, and null means the setter was never called.
     */
    private String currentMonthCost;
    private String drivingRange;
    private String interiorTemprature;
    private String monthlySavings;
    private String scheduleChargeTime;
    private String description;

    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }

    public String getCarImage() {
        return carImage;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getChargeOn() {
        return chargeOn;
    }

    public void setChargeOn(String chargeOn) {
        this.chargeOn = chargeOn;
    }

    public String getCurrentChargeTime() {
        return currentChargeTime;
    }

    public void setCurrentChargeTime(String currentChargeTime) {
        this.currentChargeTime = currentChargeTime;
    }

    public String getCurrentPlan() {
        return currentPlan;
    }

    public void setCurrentPlan(String currentPlan) {
        this.currentPlan = currentPlan;
    }

    public String getCurrentRate() {
        return currentRate;
    }

    public void setCurrentRate(String currentRate) {
        this.currentRate = currentRate;
    }

    public String getRecomendChargeTime() {
        return recomendChargeTime;
    }

    public void setRecomendChargeTime(String recomendChargeTime) {
        this.recomendChargeTime = recomendChargeTime;
    }

    public String getTimeRemainingCharge() {
        return timeRemainingCharge;
    }

    public void setTimeRemainingCharge(String timeRemainingCharge) {
        this.timeRemainingCharge = timeRemainingCharge;
    }

    public String getURL() {
        return uRL;
    }

    public void setURL(String uRL) {
        this.uRL = uRL;
    }

    public String getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(String batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public String getCurrentMonthCost() {
        return currentMonthCost;
    }

    public void setCurrentMonthCost(String currentMonthCost) {
        this.currentMonthCost = currentMonthCost;
    }

    public String getDrivingRange() {
        return drivingRange;
    }

    public void setDrivingRange(String drivingRange) {
        this.drivingRange = drivingRange;
    }

    public String getInteriorTemprature() {
        return interiorTemprature;
    }

    public void setInteriorTemprature(String interiorTemprature) {
        this.interiorTemprature = interiorTemprature;
    }

    public String getMonthlySavings() {
        return monthlySavings;
    }

    public void setMonthlySavings(String monthlySavings) {
        this.monthlySavings = monthlySavings;
    }

    public String getScheduleChargeTime() {
        return scheduleChargeTime;
    }

    public void setScheduleChargeTime(String scheduleChargeTime) {
        this.scheduleChargeTime = scheduleChargeTime;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Free text set by the caller, with no length or content limit applied here.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
