/*
 * Pairs a thermostat ID with its name, both set in the constructor; there are no setters, but the
 * fields are package-private, so code in the same package can still reassign them.
 */
package com.pelnelio.manitoba.dataset;

public class EcobeeThermoDetails {
    //Constructor
    public EcobeeThermoDetails(String aThermostateId, String aThermoName) {
        this.thermostateId = aThermostateId;
        this.ThermoName = aThermoName;
    }

    String thermostateId;
    String ThermoName;

    public String getThermostateId() {
        return thermostateId;
    }

    public String getThermoName() {
        return ThermoName;
    }

}
