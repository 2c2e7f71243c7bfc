/*
 * Holds a master ID, a service name and a last-updated value as strings, on top of whatever
 * AppData carries. The setters store each value as given, without checks or parsing.
 */
package com.pelnelio.manitoba.login.model.data;

import com.pelnelio.manitoba.application.data.AppData;

public class MasterUrlData extends AppData {
    /**
     * Because the fields are capitalised, the lower-case setter parameters do not shadow them, so
     * the setters assign without "this.".
     */
    private String MasterID,ServiceName,LastUpdated;

    public String getLastUpdated() {
        return LastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        LastUpdated = lastUpdated;
    }

    public String getMasterID() {
        return MasterID;
    }

    public void setMasterID(String masterID) {
        MasterID = masterID;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }
}
