package com.pelnelio.smarthome.nestlibrary.dataset_honeywell;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The values of a Honeywell thermostat, or of its fan, that the user may change: mode and set
 * points, and whether auto changeover is on.
 */
public class ChangeableValues implements Serializable {
    @Expose
    @SerializedName("mode")
    private String mode;
    @Expose
    @SerializedName("heatSetpoint")
    private Integer heatSetpoint;
    @Expose
    @SerializedName("coolSetpoint")
    private Integer coolSetpoint;
    @Expose
    @SerializedName("autoChangeoverActive")
    private Boolean autoEnabled;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Integer getHeatSetpoint() {
        return heatSetpoint;
    }

    public void setHeatSetpoint(Integer heatSetpoint) {
        this.heatSetpoint = heatSetpoint;
    }

    public Integer getCoolSetpoint() {
        return coolSetpoint;
    }

    public void setCoolSetpoint(Integer coolSetpoint) {
        this.coolSetpoint = coolSetpoint;
    }

    public Boolean getAutoEnabled() {
        return autoEnabled;
    }
}
