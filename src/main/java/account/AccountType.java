/*
 * Holds one maintenance record as text: a status code, date, detail and duration. isTypeOne and
 * isTypeTwo look only at the status code, and isTypeOneOrTwo is true when either of them is.
 */
package account;

import com.pelnelio.manitoba.application.data.AppData;

/**
 * The row of maintainancetable (GetSiteStatus): the maintenance status code, and the date, duration
 * and detail of the maintenance.
 */
public class AccountType extends AppData {
    /**
     * Public row id with no accessor; it starts at 0 and nothing in this class sets it.
     */
    public int maintenanceId;
    private String currentMaintenance;
    private String maintenanceDate;
    private String maintenanceDetail;
    /**
     * The duration (minutes) is text and starts as "0".
     */
    private String maintenanceDuration = "0";

    public String getCurrentMaintenance() {
        return currentMaintenance;
    }

    public String getMaintenanceDate() {
        return maintenanceDate;
    }

    public String getMaintenanceDetail() {
        return maintenanceDetail;
    }

    public String getMaintenanceDuration() {
        return maintenanceDuration;
    }

    public boolean isTypeOneOrTwo() {
        return isTypeOne() || isTypeTwo();
    }

    public boolean isTypeTwo() {
        // The null check runs first, so an unset code gives false instead of throwing. The match
        // ignores only case, so " 2" or "02" also give false.
        return getCurrentMaintenance() != null && getCurrentMaintenance().equalsIgnoreCase("2");
    }

    public boolean isTypeOne() {
        return getCurrentMaintenance() != null && getCurrentMaintenance().equalsIgnoreCase("1");
    }

    public void setCurrentMaintenance(String currentMaintenance) {
        this.currentMaintenance = currentMaintenance;
    }

    public void setMaintenanceDate(String maintenanceDate) {
        this.maintenanceDate = maintenanceDate;
    }

    public void setMaintenanceDetail(String maintenanceDetail) {
        this.maintenanceDetail = maintenanceDetail;
    }

    public void setMaintenanceDuration(String maintenanceDuration) {
        this.maintenanceDuration = maintenanceDuration;
    }
}
