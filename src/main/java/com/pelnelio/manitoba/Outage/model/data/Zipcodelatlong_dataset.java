/*
 * Holds one area coordinate pair with its outage id and service type, and is the element type of
 * the per-zip lists in OutageMapdataset.
 */
package com.pelnelio.manitoba.Outage.model.data;

public class Zipcodelatlong_dataset {

    /**
     * Latitude and longitude are strings here, so a caller must parse them before doing any
     * numeric work, and an empty default is not a valid number.
     */
    public String arealattitude = "";
    public String arealongitude = "";
    public String outageId = "";
    private int ServiceTypeID = 0;

    public String getArealattitude() {
        return arealattitude;
    }

    public String getArealongitude() {
        return arealongitude;
    }

    public String getOutageId() {
        return outageId;
    }

    public int getServiceTypeID() {
        return ServiceTypeID;
    }

    public void setArealattitude(String arealattitude) {
        this.arealattitude = arealattitude;
    }

    public void setArealongitude(String arealongitude) {
        this.arealongitude = arealongitude;
    }

    public void setOutageId(String outageId) {
        this.outageId = outageId;
    }

    public void setServiceTypeID(int serviceTypeID) {
        ServiceTypeID = serviceTypeID;
    }
}
