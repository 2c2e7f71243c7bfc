/*
 * Describes one selectable device by ID and name, plus a checked state that is stored as a string.
 */
package com.pelnelio.manitoba.dataset;

public class Ecobee_thermostatDevicesdataset {

    public String deviceid = "";
    public String devicename = "";
    /**
     * Unlike the other fields it defaults to "true", so a new instance counts as checked until
     * setDevicechecked changes it; the value is text, not a boolean.
     */
    public String devicechecked = "true";


    public String getDevicechecked() {
        return devicechecked;
    }

    public void setDevicechecked(String devicechecked) {
        this.devicechecked = devicechecked;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

}
