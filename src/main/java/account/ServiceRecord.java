/*
 * Holds a master id, a service name and a last-updated time as text. Each setter stores its
 * argument as given and each getter returns it, with no checks.
 */
package account;

import com.pelnelio.manitoba.application.data.AppData;

public class ServiceRecord extends AppData {
    private String masterID;
    private String serviceName;
    private String lastUpdated;

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getMasterID() {
        return masterID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setMasterID(String masterID) {
        this.masterID = masterID;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
