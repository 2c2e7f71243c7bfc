/*
 * Holds one account's address and home profile as Gson maps it to and from JSON, with each field
 * bound to the key in its @SerializedName. Every field carries @Expose, so a Gson built to keep
 * only exposed fields still reads and writes all of them. The class has an implicit no-argument
 * constructor, so Gson can run the field initializers: a key missing from the JSON leaves a text
 * field at "" and AccountNumber at 0. The getters and setters read and write the same public
 * fields with no checks or conversion, so code may use either route and see the same values.
 */
package com.pelnelio.manitoba.dataset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Pojo class to store information of Address
 */
public class AddressDetail_dataset {
    /**
     * Held as an int, so a missing key leaves 0, while UtilityAccountNumber below keeps its
     * account number as text; the two are separate fields and nothing here keeps them in step.
     */
    @Expose
    @SerializedName("AccountNumber")
    public int AccountNumber;
    @Expose
    @SerializedName("Address")
    public String Address = "";
    @Expose
    @SerializedName("HomeType")
    public String HomeType = "";
    @Expose
    @SerializedName("SolarPanels")
    public String SolarPanels = "";
    /**
     * This and the other count or size fields (floors, year built, bathrooms, appliances, lot and
     * landscape areas) are kept as strings exactly as received, so any caller that needs a number
     * must parse the text and handle the "" default.
     */
    @Expose
    @SerializedName("NoOfResidents")
    public String NoOfResidents = "";
    @Expose
    @SerializedName("AreaDefined")
    public String AreaDefined = "";
    @Expose
    @SerializedName("ElectricVehicle")
    public String ElectricVehicle = "";
    @Expose
    @SerializedName("Floors")
    public String Floors = "";
    @Expose
    @SerializedName("Yearbuilt")
    public String Yearbuilt = "";
    @Expose
    @SerializedName("Pool")
    public String Pool = "";
    @Expose
    @SerializedName("Numberofbathrooms")
    public String Numberofbathrooms = "";
    @Expose
    @SerializedName("Numberofhighefficiencyappliances")
    public String Numberofhighefficiencyappliances = "";
    @Expose
    @SerializedName("LotSize")
    public String LotSize = "";
    @Expose
    @SerializedName("LandscapeArea")
    public String LandscapeArea = "";
    @Expose
    @SerializedName("SpecialLandscapeArea")
    public String SpecialLandscapeArea = "";
    @Expose
    @SerializedName("UtilityAccountNumber")
    public String UtilityAccountNumber = "";

    public int getAccountNumber() {
        return AccountNumber;
    }

    public String getAddress() {
        return Address;
    }

    public String getAreaDefined() {
        return AreaDefined;
    }

    public String getElectricVehicle() {
        return ElectricVehicle;
    }

    public String getFloors() {
        return Floors;
    }

    public String getHomeType() {
        return HomeType;
    }

    public String getLandscapeArea() {
        return LandscapeArea;
    }

    public String getLotSize() {
        return LotSize;
    }

    public String getNoOfResidents() {
        return NoOfResidents;
    }

    public String getNumberofbathrooms() {
        return Numberofbathrooms;
    }

    public String getNumberofhighefficiencyappliances() {
        return Numberofhighefficiencyappliances;
    }

    public String getPool() {
        return Pool;
    }

    public String getSolarPanels() {
        return SolarPanels;
    }

    public String getSpecialLandscapeArea() {
        return SpecialLandscapeArea;
    }

    public String getUtilityAccountNumber() {
        return UtilityAccountNumber;
    }

    public String getYearbuilt() {
        return Yearbuilt;
    }

    /**
     * Every setter stores its argument as given, with no checks; passing null replaces the ""
     * default, and the matching getter then returns null.
     */
    public void setAccountNumber(int accountNumber) {
        AccountNumber = accountNumber;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAreaDefined(String areaDefined) {
        AreaDefined = areaDefined;
    }

    public void setElectricVehicle(String electricVehicle) {
        ElectricVehicle = electricVehicle;
    }

    public void setFloors(String floors) {
        Floors = floors;
    }

    public void setHomeType(String homeType) {
        HomeType = homeType;
    }

    public void setLandscapeArea(String landscapeArea) {
        LandscapeArea = landscapeArea;
    }

    public void setLotSize(String lotSize) {
        LotSize = lotSize;
    }

    public void setNoOfResidents(String noOfResidents) {
        NoOfResidents = noOfResidents;
    }

    public void setNumberofbathrooms(String numberofbathrooms) {
        Numberofbathrooms = numberofbathrooms;
    }

    public void setNumberofhighefficiencyappliances(String numberofhighefficiencyappliances) {
        Numberofhighefficiencyappliances = numberofhighefficiencyappliances;
    }

    public void setPool(String pool) {
        Pool = pool;
    }

    public void setSolarPanels(String solarPanels) {
        SolarPanels = solarPanels;
    }

    public void setSpecialLandscapeArea(String specialLandscapeArea) {
        SpecialLandscapeArea = specialLandscapeArea;
    }

    public void setUtilityAccountNumber(String utilityAccountNumber) {
        UtilityAccountNumber = utilityAccountNumber;
    }

    public void setYearbuilt(String yearbuilt) {
        Yearbuilt = yearbuilt;
    }
}
