/*
 * Describes one row of the rate popup: a named tier with its bounds, rate, plan type, range,
 * HexaCode and a time window. Gson maps each field from the JSON key named in its @SerializedName.
 * Every field is @Expose, so it is kept even by a Gson that skips unexposed fields. All values are
 * strings that start at "", so a key missing from the response reads back as "" through the
 * getters. The class implements Serializable and IBaseModel, so a row, and the lists in
 * Billing_Ratepopup_dataset that hold rows, can go wherever Java serialization is required.
 */
package com.pelnelio.manitoba.dataset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelnelio.manitoba.application.interfaces.IBaseModel;

import java.io.Serializable;

/**
 * Dataset class for holdin Rate Popup Data
 */
public class Billing_ratepopup_detail_dataset implements Serializable, IBaseModel {

    /**
     * No serialVersionUID is declared, so Java serialization computes one from the class shape;
     * adding, removing or renaming fields changes that value, and copies serialized under the old
     * shape will no longer read back.
     */
    @Expose
    @SerializedName("TierName")
    public String TierName = "";

    /**
     * TierFrom and TierTo bound the tier as text, and nothing here checks that they are numeric or
     * that one comes before the other.
     */
    @Expose
    @SerializedName("TierFrom")
    public String TierFrom = "";
    @Expose
    @SerializedName("TierTo")
    public String TierTo = "";
    @Expose
    @SerializedName("Rate")
    public String Rate = "";
    @Expose
    @SerializedName("PlanType")
    public String PlanType = "";
    @Expose
    @SerializedName("Range")
    public String Range = "";
    @Expose
    @SerializedName("RangeType")
    public String RangeType = "";
    /**
     * CurrentTime and TimeMeridian, and FromTime and ToTime below, are separate strings; this
     * class never combines them into one time value or compares them.
     */
    @Expose
    @SerializedName("CurrentTime")
    public String CurrentTime = "";
    @Expose
    @SerializedName("TimeMeridian")
    public String TimeMeridian = "";
    @Expose
    @SerializedName("HexaCode")
    public String HexaCode = "";
    @Expose
    @SerializedName("FromTime")
    public String FromTime = "";
    @Expose
    @SerializedName("ToTime")
    public String ToTime = "";


    public String getCurrentTime() {
        return CurrentTime;
    }

    public String getFromTime() {
        return FromTime;
    }

    public String getHexaCode() {
        return HexaCode;
    }

    public String getPlanType() {
        return PlanType;
    }

    public String getRange() {
        return Range;
    }

    public String getRangeType() {
        return RangeType;
    }

    public String getRate() {
        return Rate;
    }

    public String getTierFrom() {
        return TierFrom;
    }

    public String getTierName() {
        return TierName;
    }

    public String getTierTo() {
        return TierTo;
    }

    public String getTimeMeridian() {
        return TimeMeridian;
    }

    public String getToTime() {
        return ToTime;
    }

    public void setCurrentTime(String currentTime) {
        CurrentTime = currentTime;
    }

    public void setFromTime(String fromTime) {
        this.FromTime = fromTime;
    }

    public void setHexaCode(String hexaCode) {
        HexaCode = hexaCode;
    }

    public void setPlanType(String planType) {
        this.PlanType = planType;
    }

    public void setRange(String range) {
        Range = range;
    }

    public void setRangeType(String rangeType) {
        RangeType = rangeType;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public void setTierFrom(String tierFrom) {
        TierFrom = tierFrom;
    }

    public void setTierName(String tierName) {
        this.TierName = tierName;
    }

    public void setTierTo(String tierTo) {
        this.TierTo = tierTo;
    }

    public void setTimeMeridian(String timeMeridian) {
        TimeMeridian = timeMeridian;
    }

    public void setToTime(String toTime) {
        ToTime = toTime;
    }
}
