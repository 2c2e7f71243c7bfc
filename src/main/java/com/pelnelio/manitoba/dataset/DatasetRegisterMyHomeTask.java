/*
 * Carries one home-profile record as seventeen string properties with plain getters and setters,
 * so values that read as counts, sizes or a year, such as noOfResidents or yearBuilt, still travel
 * as text and any parsing is left to the reader. Each field starts as an empty string rather than
 * null, so a new instance returns "" for anything not yet set. No field depends on another and no
 * method checks its input, so setters may be called in any order.
 */
package com.pelnelio.manitoba.dataset;

public class DatasetRegisterMyHomeTask {
    /**
     * Every setter below stores its argument as given, so passing null replaces this empty-string
     * default and the getter returns null from then on.
     */
    private String customerID = "";
    private String homeInfoStatus = "";
    private String accountNumber = "";
    private String homeType = "";
    /**
     * Held as text, so a value such as "3" has to be parsed before any arithmetic, and "" here
     * means the setter has not run rather than zero.
     */
    private String noOfResidents = "";
    private String areaDefined = "";
    private String solarPanels = "";
    private String floors = "";
    /**
     * Same rule as the counts: no range or format is checked, so any string, including a
     * non-numeric one, is accepted and returned unchanged.
     */
    private String yearBuilt = "";
    private String numberOfBathrooms = "";
    private String numberOfHighEfficiencyAppliances = "";
    private String lotSize = "";
    private String landscapeArea = "";
    private String specialLandscapeArea = "";
    private String electricVehicle = "";
    private String havePool = "";
    /**
     * Kept in the same object as the home data, so one instance carries both the record and this
     * session value; nothing here compares or validates it.
     */
    private String sessionCode = "";

    public String getCustomerID() {
        return customerID;
    }

    public String getHomeInfoStatus() {
        return homeInfoStatus;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getHomeType() {
        return homeType;
    }

    public String getNoOfResidents() {
        return noOfResidents;
    }

    public String getAreaDefined() {
        return areaDefined;
    }

    public String getSolarPanels() {
        return solarPanels;
    }

    public String getFloors() {
        return floors;
    }

    public String getYearBuilt() {
        return yearBuilt;
    }

    public String getNumberOfBathrooms() {
        return numberOfBathrooms;
    }

    public String getNumberOfHighEfficiencyAppliances() {
        return numberOfHighEfficiencyAppliances;
    }

    public String getLotSize() {
        return lotSize;
    }

    public String getLandscapeArea() {
        return landscapeArea;
    }

    public String getSpecialLandscapeArea() {
        return specialLandscapeArea;
    }

    public String getElectricVehicle() {
        return electricVehicle;
    }

    public String getHavePool() {
        return havePool;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setHomeInfoStatus(String homeInfoStatus) {
        this.homeInfoStatus = homeInfoStatus;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setHomeType(String homeType) {
        this.homeType = homeType;
    }

    public void setNoOfResidents(String noOfResidents) {
        this.noOfResidents = noOfResidents;
    }

    public void setAreaDefined(String areaDefined) {
        this.areaDefined = areaDefined;
    }

    public void setSolarPanels(String solarPanels) {
        this.solarPanels = solarPanels;
    }

    public void setFloors(String floors) {
        this.floors = floors;
    }

    public void setYearBuilt(String yearBuilt) {
        this.yearBuilt = yearBuilt;
    }

    public void setNumberOfBathrooms(String numberOfBathrooms) {
        this.numberOfBathrooms = numberOfBathrooms;
    }

    public void setNumberOfHighEfficiencyAppliances(String numberOfHighEfficiencyAppliances) {
        this.numberOfHighEfficiencyAppliances = numberOfHighEfficiencyAppliances;
    }

    public void setLotSize(String lotSize) {
        this.lotSize = lotSize;
    }

    public void setLandscapeArea(String landscapeArea) {
        this.landscapeArea = landscapeArea;
    }

    public void setSpecialLandscapeArea(String specialLandscapeArea) {
        this.specialLandscapeArea = specialLandscapeArea;
    }

    public void setElectricVehicle(String electricVehicle) {
        this.electricVehicle = electricVehicle;
    }

    public void setHavePool(String havePool) {
        this.havePool = havePool;
    }

    public void setSessionCode(String sessionCode) {
        this.sessionCode = sessionCode;
    }
}
