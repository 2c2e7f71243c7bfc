package com.pelnelio.manitoba.dataset;

import com.pelnelio.manitoba.SmartHome.model.data.ThermostateType;
import com.pelnelio.manitoba.utilities.ICommonData;
import com.pelnelio.manitoba.utilities.SmartUtility;

import org.json.JSONObject;

/**
 * A Wink thermostat as GET_ALL_WINK_DEVICES returns it: name and id, and under last_reading the set
 * points and their limits in degrees Celsius, mode, power, away flag, fan mode, temperature unit
 * and connection. Set points and limits are given in whole degrees Fahrenheit, as the screen shows them.
 */
public class ThermostateDetail {
    private final String thermostat_id;
    private final String name;
    private final JSONObject reading;

    public ThermostateDetail(JSONObject object) {
        thermostat_id = object.optString("thermostat_id");
        name = object.optString("name");
        JSONObject lastReading = object.optJSONObject("last_reading");
        reading = lastReading == null ? new JSONObject() : lastReading;
    }

    /**
     * A thermostat not read yet: the brand's name, no connection and the usual Wink limits.
     */
    public ThermostateDetail(ThermostateType type) {
        thermostat_id = "";
        name = type == null ? "" : type.getDeviceName();
        reading = new JSONObject();
    }

    private int fahrenheit(String key, double defaultCelsius) {
        return SmartUtility.convertCelciusToFahrenheit(String.valueOf(reading.optDouble(key, defaultCelsius)));
    }

    public String getThermostat_id() {
        return thermostat_id;
    }

    public String getName() {
        return name;
    }

    public int getCoolTemp() {
        return fahrenheit("max_set_point", 25);
    }

    public int getHeatTemp() {
        return fahrenheit("min_set_point", 20);
    }

    public int getCoolTempMax() {
        return fahrenheit("max_max_set_point", 32);
    }

    public int getCoolTempMin() {
        return fahrenheit("min_max_set_point", 10);
    }

    public int getHeatTempMax() {
        return fahrenheit("max_min_set_point", 32);
    }

    public int getHeatTempMin() {
        return fahrenheit("min_min_set_point", 10);
    }

    /** The Wink mode text: cool_only, heat_only or auto. */
    public String getMode() {
        return reading.optString("mode");
    }

    public ICommonData.Modes getModeSelected() {
        if (!reading.optBoolean("powered")) {
            return ICommonData.Modes.OFF;
        }
        switch (getMode()) {
            case "cool_only":
                return ICommonData.Modes.COOL;
            case "heat_only":
                return ICommonData.Modes.HEAT;
            default:
                return ICommonData.Modes.AUTO;
        }
    }

    public boolean isUseCelsius() {
        JSONObject units = reading.optJSONObject("units");
        return units != null && units.optString("temperature").equalsIgnoreCase("c");
    }

    /** The room temperature in degrees Celsius. */
    public double getActualTemperature() {
        return reading.optDouble("temperature", 0);
    }

    public boolean isUsers_away() {
        return reading.optBoolean("users_away");
    }

    /** The Wink fan mode is "on" or "auto". */
    public boolean isFanOn() {
        return reading.optString("fan_mode").equalsIgnoreCase("on");
    }

    public boolean isWinkConnection() {
        return reading.optBoolean("connection");
    }
}
