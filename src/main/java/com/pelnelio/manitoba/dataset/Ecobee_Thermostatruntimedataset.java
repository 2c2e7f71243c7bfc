/*
 * Carries three thermostat readings, the actual temperature and the heat and cool targets, as
 * strings that default to "" and can be reached through the public fields or the getters and
 * setters.
 */
package com.pelnelio.manitoba.dataset;

public class Ecobee_Thermostatruntimedataset {

    /**
     * Held as text, so a reading must be parsed before any comparison between them.
     */
    public String actualTemperature = "";
    public String desiredHeat = "";
    public String desiredCool = "";

    public String getActualTemperature() {
        return actualTemperature;
    }

    public void setActualTemperature(String actualTemperature) {
        this.actualTemperature = actualTemperature;
    }

    public String getDesiredHeat() {
        return desiredHeat;
    }

    public void setDesiredHeat(String desiredHeat) {
        this.desiredHeat = desiredHeat;
    }

    public String getDesiredCool() {
        return desiredCool;
    }

    public void setDesiredCool(String desiredCool) {
        this.desiredCool = desiredCool;
    }
}
