/*
 * Describes one Honeywell device as it sits in a location's devices list, deserialized by Gson
 * from camelCase keys. Nested objects are handled two ways. The changeableValues and settings keys
 * bind to the typed ChangeableValues and DeviceSettings classes. The deviceSettings,
 * operationStatus, schedule, service and smartAway keys are typed Object and keep whatever raw
 * JSON shape arrives. There are no setters, so after parsing the values change only through
 * reflection.
 */
package com.pelnelio.smarthome.nestlibrary.dataset_honeywell;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelnelio.manitoba.application.interfaces.IBaseModel;

import java.io.Serializable;
import java.util.List;


/**
 * Java serialization of an instance also needs the nested ChangeableValues and DeviceSettings
 * objects, and whatever the Object fields hold, to be serializable.
 */
public class HoneywellDeviceDetailDataSet implements Serializable, IBaseModel {
    @Expose
    @SerializedName("allowedTimeIncrements")
    private Integer allowedTimeIncrements;
    @Expose
    @SerializedName("changeableValues")
    private ChangeableValues changeableValues;
    @Expose
    @SerializedName("deadband")
    private Integer deadband;
    @Expose
    @SerializedName("deviceClass")
    private String deviceClass;
    @Expose
    @SerializedName("deviceID")
    private String deviceID;
    /**
     * Raw and untyped, and distinct from settings below, which binds the settings key to
     * DeviceSettings.
     */
    @Expose
    @SerializedName("deviceSettings")
    private Object deviceSettings;
    @Expose
    @SerializedName("deviceType")
    private String deviceType;
    @Expose
    @SerializedName("hasDualSetpointStatus")
    private Boolean hasDualSetpointStatus;
    @Expose
    @SerializedName("indoorHumidity")
    private Integer indoorHumidity;
    @Expose
    @SerializedName("indoorHumidityStatus")
    private String indoorHumidityStatus;
    /**
     * Whole-number reading; a fractional JSON value such as 71.5 makes Gson reject the parse.
     */
    @Expose
    @SerializedName("indoorTemperature")
    private Integer indoorTemperature;
    @Expose
    @SerializedName("isAlive")
    private Boolean isAlive;
    @Expose
    @SerializedName("isProvisioned")
    private Boolean isProvisioned;
    @Expose
    @SerializedName("isUpgrading")
    private Boolean isUpgrading;
    @Expose
    @SerializedName("macID")
    private String macID;
    /**
     * Cooling and heating each get their own setpoint bounds. Any of the four getters returns null
     * when its key is missing, so unboxing the result into int needs a null check first.
     */
    @Expose
    @SerializedName("maxCoolSetpoint")
    private Integer maxCoolSetpoint;
    @Expose
    @SerializedName("maxHeatSetpoint")
    private Integer maxHeatSetpoint;
    @Expose
    @SerializedName("minCoolSetpoint")
    private Integer minCoolSetpoint;
    @Expose
    @SerializedName("minHeatSetpoint")
    private Integer minHeatSetpoint;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("operationStatus")
    private Object operationStatus;
    @Expose
    @SerializedName("outdoorTemperature")
    private Integer outdoorTemperature;
    @Expose
    @SerializedName("schedule")
    private Object schedule;
    @Expose
    @SerializedName("scheduleStatus")
    private String scheduleStatus;
    @Expose
    @SerializedName("service")
    private Object service;
    @Expose
    @SerializedName("settings")
    private DeviceSettings settings;
    @Expose
    @SerializedName("smartAway")
    private Object smartAway;
    @Expose
    @SerializedName("thermostatVersion")
    private String thermostatVersion;
    @Expose
    @SerializedName("units")
    private String units;
    @Expose
    @SerializedName("userDefinedDeviceName")
    private String userDefinedDeviceName;
    /**
     * These general bounds come from separate keys and are not derived from the setpoint limits
     * above.
     */
    @Expose
    @SerializedName("maxTemperature")
    private Integer maxTemperature;
    @Expose
    @SerializedName("minTemperature")
    private Integer minTemperature;
    /**
     * Stays null when allowedModes is absent from the JSON; the getter returns this same list
     * rather than a copy.
     */
    @Expose
    @SerializedName("allowedModes")
    private List<String> allowedModes = null;

    public ChangeableValues getChangeableValues() {
        return changeableValues;
    }

    public Integer getIndoorTemperature() {
        return indoorTemperature;
    }

    public Integer getMaxCoolSetpoint() {
        return maxCoolSetpoint;
    }

    public Integer getMaxHeatSetpoint() {
        return maxHeatSetpoint;
    }

    public Integer getMinCoolSetpoint() {
        return minCoolSetpoint;
    }

    public Integer getMinHeatSetpoint() {
        return minHeatSetpoint;
    }

    public DeviceSettings getSettings() {
        return settings;
    }

    public String getUnits() {
        return units;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads the deviceID key under the same getDeviceId method name that NestDeviceDetail uses.
     */
    public String getDeviceId() {
        return deviceID;
    }

    public List<String> getAllowedModes() {
        return allowedModes;
    }

    public Integer getMaxTemperature() {
        return maxTemperature;
    }

    public Integer getMinTemperature() {
        return minTemperature;
    }
}
