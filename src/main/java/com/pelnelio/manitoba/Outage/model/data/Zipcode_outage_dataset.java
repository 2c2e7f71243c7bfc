/*
 * Holds one outage record for display: the map position as two doubles, the restoration and outage
 * times, the circuit, zip code, affected customers and communities, and ids. Each field starts as
 * 0 or an empty string rather than null. Every field except ServiceTypeID is public, so code can
 * read or write it directly or through its getter and setter, and both routes reach the same
 * value. No method checks or converts a value, so a setter passed null stores null.
 */
package com.pelnelio.manitoba.Outage.model.data;

public class Zipcode_outage_dataset {

    /**
     * Numeric coordinates, unlike the string coordinates in Zipcodelatlong_dataset, so no parsing
     * is needed before placing the outage on a map.
     */
    public double OutageLatitude = 0;
    public double OutageLongitude = 0;
    public String Title = "";
    public String Area = "";
    public String Status = "";
    public String RestorationTime = "";

    /**
     * A separate string from RestorationTime; nothing here combines or checks the two.
     */
    public String Restorationdate = "";
    public String Circuit = "";
    public String ZipCode = "";
    public String Outagedate = "";
    public String OutageReportInfo = "";
    public String position = "";
    public String Outageid = "";
    /**
     * Kept as a string, so counts are not summed or compared numerically in this class.
     */
    public String CustomersAffected = "";
    public String CustomersAffectedText = "";
    /**
     * Private, unlike the other fields, so it can only be read and changed through
     * getServiceTypeID and setServiceTypeID.
     */
    private int ServiceTypeID = 0;
    public String CommunityAffected = "";
    public String incidentId = "";

    /**
     * Stored alongside Restorationdate and Outagedate as independent strings; no format conversion
     * links the DB variants to the display variants.
     */
    public String RestorationDateDB = "";
    public String OutageDateDB = "";

    public String getArea() {
        return Area;
    }

    public String getCircuit() {
        return Circuit;
    }

    public String getCommunityAffected() {
        return CommunityAffected;
    }

    public String getCustomersAffected() {
        return CustomersAffected;
    }

    public String getCustomersAffectedText() {
        return CustomersAffectedText;
    }

    public String getIncidentId() {
        return incidentId;
    }

    public String getOutageDateDB() {
        return OutageDateDB;
    }

    public double getOutageLatitude() {
        return OutageLatitude;
    }

    public double getOutageLongitude() {
        return OutageLongitude;
    }

    public String getOutageReportInfo() {
        return OutageReportInfo;
    }

    public String getOutagedate() {
        return Outagedate;
    }

    public String getOutageid() {
        return Outageid;
    }

    public String getPosition() {
        return position;
    }

    public String getRestorationDateDB() {
        return RestorationDateDB;
    }

    public String getRestorationTime() {
        return RestorationTime;
    }

    public String getRestorationdate() {
        return Restorationdate;
    }

    public int getServiceTypeID() {
        return ServiceTypeID;
    }

    public String getStatus() {
        return Status;
    }

    public String getTitle() {
        return Title;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setArea(String area) {
        Area = area;
    }

    public void setCircuit(String circuit) {
        Circuit = circuit;
    }

    public void setCommunityAffected(String communityAffected) {
        CommunityAffected = communityAffected;
    }

    public void setCustomersAffected(String customersAffected) {
        CustomersAffected = customersAffected;
    }

    public void setCustomersAffectedText(String customersAffectedText) {
        CustomersAffectedText = customersAffectedText;
    }

    public void setIncidentId(String incidentId) {
        this.incidentId = incidentId;
    }

    public void setOutageDateDB(String outageDateDB) {
        OutageDateDB = outageDateDB;
    }

    public void setOutageLatitude(double outageLatitude) {
        OutageLatitude = outageLatitude;
    }

    public void setOutageLongitude(double outageLongitude) {
        OutageLongitude = outageLongitude;
    }

    public void setOutageReportInfo(String outageReportInfo) {
        OutageReportInfo = outageReportInfo;
    }

    public void setOutagedate(String outagedate) {
        Outagedate = outagedate;
    }

    public void setOutageid(String outageid) {
        Outageid = outageid;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRestorationDateDB(String restorationDateDB) {
        RestorationDateDB = restorationDateDB;
    }

    public void setRestorationTime(String restorationTime) {
        RestorationTime = restorationTime;
    }

    public void setRestorationdate(String restorationdate) {
        Restorationdate = restorationdate;
    }

    public void setServiceTypeID(int serviceTypeID) {
        ServiceTypeID = serviceTypeID;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }
}
