/*
 * Holds a thermostat's configuration as eight public string fields with matching getters and
 * setters: unit and clock-format choices, low and high limits for heating and cooling, and mode
 * and hold settings. Flags such as useCelsius stay as text, so a reader has to convert the string
 * itself rather than test a boolean. All fields start as "", which a reader must tell apart from a
 * real setting.
 */
package com.pelnelio.manitoba.dataset;

public class Ecobee_Thermostatsettingdataset {

    public String useCelsius = "";
    /**
     * Each low/high pair is two independent strings; setting one side never adjusts the other, and
     * nothing checks that low stays below high.
     */
    public String heatRangeLow = "";
    public String heatRangeHigh = "";
    public String coolRangeLow = "";
    public String coolRangeHigh = "";
    public String useTimeFormat12 = "";
    public String hvacMode = "";
    public String holdAction = "";

    public String getUseCelsius() {
        return useCelsius;
    }

    public void setUseCelsius(String useCelsius) {
        this.useCelsius = useCelsius;
    }

    public String getHeatRangeLow() {
        return heatRangeLow;
    }

    public void setHeatRangeLow(String heatRangeLow) {
        this.heatRangeLow = heatRangeLow;
    }

    public String getHeatRangeHigh() {
        return heatRangeHigh;
    }

    public void setHeatRangeHigh(String heatRangeHigh) {
        this.heatRangeHigh = heatRangeHigh;
    }

    public String getCoolRangeLow() {
        return coolRangeLow;
    }

    public void setCoolRangeLow(String coolRangeLow) {
        this.coolRangeLow = coolRangeLow;
    }

    public String getCoolRangeHigh() {
        return coolRangeHigh;
    }

    public void setCoolRangeHigh(String coolRangeHigh) {
        this.coolRangeHigh = coolRangeHigh;
    }

    public String getUseTimeFormat12() {
        return useTimeFormat12;
    }

    public void setUseTimeFormat12(String useTimeFormat12) {
        this.useTimeFormat12 = useTimeFormat12;
    }

    public String getHvacMode() {
        return hvacMode;
    }

    public void setHvacMode(String hvacMode) {
        this.hvacMode = hvacMode;
    }

    public String getHoldAction() {
        return holdAction;
    }

    public void setHoldAction(String holdAction) {
        this.holdAction = holdAction;
    }
}
