package com.pelnelio.smarthome.nestlibrary.dataset_honeywell;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The settings of a Honeywell thermostat: its fan, whose changeable value is the fan mode (On,
 * Auto or Circulate).
 */
public class DeviceSettings implements Serializable {
    @Expose
    @SerializedName("fan")
    private Fan fan;

    public Fan getFan() {
        return fan;
    }

    public static class Fan implements Serializable {
        @Expose
        @SerializedName("changeableValues")
        private ChangeableValues changeableValues;

        public ChangeableValues getChangeableValues() {
            return changeableValues;
        }
    }
}
