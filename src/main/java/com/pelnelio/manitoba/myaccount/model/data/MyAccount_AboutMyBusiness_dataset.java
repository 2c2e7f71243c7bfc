/*
 * Holds one set of answers about business premises as sixteen text properties, each reached
 * through a plain getter and setter with no other logic. Every field starts as an empty string, so
 * a new object reads back "" rather than null for any property until something sets it. Counts,
 * areas and the Has... answers are all kept as String, so no parsing, range check or conversion
 * happens here; whoever fills or reads the object decides the format. Unlike the Serializable data
 * classes beside it, this class does not implement Serializable.
 */
package com.pelnelio.manitoba.myaccount.model.data;

/**
 * The answers about the user's business premises.
 */
public class MyAccount_AboutMyBusiness_dataset {
    /**
     * The "" default covers only values that were never set; every setter here stores its argument
     * as given, so passing null leaves null in the field and later readers must allow for it.
     */
    private String BusinessSize = "";
    private String BusinessType = "";
    /**
     * Numeric-looking answers such as employee count, office area, lot size, floors and restrooms
     * are stored as text, so "12", "12.5" or "" are all accepted unchanged.
     */
    private String NoOfEmployees = "";
    private String OfficeArea = "";
    private String LotSize = "";
    private String NoOfFloors = "";
    private String NoOfRestrooms = "";
    private String LandcapeArea = "";
    /**
     * The Has... answers are strings rather than booleans, and nothing here gives meaning to any
     * value; GeneratingCapacity is likewise independent and is not cleared or checked when
     * HasSolarPanels changes.
     */
    private String HasSolarPanels = "";
    private String GeneratingCapacity = "";
    private String HasElevator = "";
    private String HasHVACSystem = "";
    private String HasElectricalSystem = "";
    private String HasPlumingWaterSystem = "";
    private String HasServerRoom = "";
    private String HasSwimmingPool = "";

    public String getBusinessSize() {
        return BusinessSize;
    }

    public void setBusinessSize(String BusinessSize) {
        this.BusinessSize = BusinessSize;
    }

    public String getBusinessType() {
        return BusinessType;
    }

    public void setBusinessType(String BusinessType) {
        this.BusinessType = BusinessType;
    }

    public String getNoOfEmployees() {
        return NoOfEmployees;
    }

    public void setNoOfEmployees(String NoOfEmployees) {
        this.NoOfEmployees = NoOfEmployees;
    }

    public String getOfficeArea() {
        return OfficeArea;
    }

    public void setOfficeArea(String OfficeArea) {
        this.OfficeArea = OfficeArea;
    }

    public String getLotSize() {
        return LotSize;
    }

    public void setLotSize(String LotSize) {
        this.LotSize = LotSize;
    }

    public String getNoOfFloors() {
        return NoOfFloors;
    }

    public void setNoOfFloors(String NoOfFloors) {
        this.NoOfFloors = NoOfFloors;
    }

    public String getNoOfRestrooms() {
        return NoOfRestrooms;
    }

    public void setNoOfRestrooms(String NoOfRestrooms) {
        this.NoOfRestrooms = NoOfRestrooms;
    }

    public String getLandcapeArea() {
        return LandcapeArea;
    }

    public void setLandcapeArea(String LandcapeArea) {
        this.LandcapeArea = LandcapeArea;
    }

    public String getHasSolarPanels() {
        return HasSolarPanels;
    }

    public void setHasSolarPanels(String HasSolarPanels) {
        this.HasSolarPanels = HasSolarPanels;
    }

    public String getGeneratingCapacity() {
        return GeneratingCapacity;
    }

    public void setGeneratingCapacity(String GeneratingCapacity) {
        this.GeneratingCapacity = GeneratingCapacity;
    }

    public String getHasElevator() {
        return HasElevator;
    }

    public void setHasElevator(String HasElevator) {
        this.HasElevator = HasElevator;
    }

    public String getHasHVACSystem() {
        return HasHVACSystem;
    }

    public void setHasHVACSystem(String HasHVACSystem) {
        this.HasHVACSystem = HasHVACSystem;
    }

    public String getHasElectricalSystem() {
        return HasElectricalSystem;
    }

    public void setHasElectricalSystem(String HasElectricalSystem) {
        this.HasElectricalSystem = HasElectricalSystem;
    }

    public String getHasPlumingWaterSystem() {
        return HasPlumingWaterSystem;
    }

    public void setHasPlumingWaterSystem(String HasPlumingWaterSystem) {
        this.HasPlumingWaterSystem = HasPlumingWaterSystem;
    }

    public String getHasServerRoom() {
        return HasServerRoom;
    }

    public void setHasServerRoom(String HasServerRoom) {
        this.HasServerRoom = HasServerRoom;
    }

    public String getHasSwimmingPool() {
        return HasSwimmingPool;
    }

    public void setHasSwimmingPool(String HasSwimmingPool) {
        this.HasSwimmingPool = HasSwimmingPool;
    }

}
