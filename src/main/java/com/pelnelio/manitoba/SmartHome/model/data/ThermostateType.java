package com.pelnelio.manitoba.SmartHome.model.data;

import com.pelnelio.manitoba.utilities.ICommonData;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A thermostat brand of the smart-home catalogue (GET_SMART_HOME row): id, name, whether the account
 * has it. toString gives the row as JSON text, which WinkThermoActivity reads from THERMO_TYPE.
 */
public class ThermostateType implements Serializable {
    private final String json;
    private final String deviceID;
    private final String deviceName;
    private final boolean active;

    public ThermostateType(JSONObject object) {
        json = object.toString();
        deviceID = object.optString("DeviceID");
        deviceName = object.optString("DeviceName");
        active = object.optString("IsActive").equalsIgnoreCase("true");
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The brand by its name; null for a name the app has no screen for.
     */
    public ICommonData.Thermostate getThermostate() {
        for (ICommonData.Thermostate thermostate : ICommonData.Thermostate.values()) {
            if (thermostate.name().equalsIgnoreCase(deviceName)) {
                return thermostate;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return json;
    }
}
