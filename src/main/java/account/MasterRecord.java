/*
 * Holds a master id and the time it was last updated, both as text, stored and returned as given.
 */
package account;

import com.pelnelio.manitoba.application.data.AppData;

public class MasterRecord extends AppData {
    private String masterID;
    private String lastUpdated;

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getMasterID() {
        return masterID;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setMasterID(String masterID) {
        this.masterID = masterID;
    }
}
