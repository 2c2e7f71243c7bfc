/*
 * Holds one thermostat's state as Gson reads it from JSON. Each field is bound to a snake_case key
 * through @SerializedName, and it is included only when Gson is set to honor @Expose. Every
 * temperature appears twice, a Double for Celsius and an Integer for Fahrenheit, so Celsius values
 * can carry fractions while Fahrenheit ones are whole numbers. Getters expose a subset of the
 * fields. Setters change only the device id, the fan timer, the HVAC mode and the three target
 * temperature pairs. Nothing links the Celsius and Fahrenheit copies, so setting one leaves the
 * other unchanged.
 */
package com.pelnelio.smarthome.nestlibrary.dataset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelnelio.manitoba.application.interfaces.IBaseModel;

import java.io.Serializable;

/**
 * Implements Serializable so instances can go through Java serialization; every field is a String
 * or a boxed primitive, and all of these are serializable themselves.
 */
public class NestDeviceDetail implements Serializable, IBaseModel {
    /**
     * Measured room temperature: the Celsius value is a Double such as 21.5, while the Fahrenheit
     * value below is an Integer such as 71. A fractional JSON number sent for any Integer field
     * makes Gson fail the whole parse.
     */
    @Expose
    @SerializedName("ambient_temperature_c")
    private Double ambientTemperatureC;
    @Expose
    @SerializedName("ambient_temperature_f")
    private Integer ambientTemperatureF;
    /**
     * The away, eco and locked limits have neither getter nor setter, so outside this class they
     * are reachable only through Gson serialization or reflection.
     */
    @Expose
    @SerializedName("away_temperature_high_c")
    private Double awayTemperatureHighC;
    @Expose
    @SerializedName("away_temperature_high_f")
    private Integer awayTemperatureHighF;
    @Expose
    @SerializedName("away_temperature_low_c")
    private Double awayTemperatureLowC;
    @Expose
    @SerializedName("away_temperature_low_f")
    private Integer awayTemperatureLowF;
    @Expose
    @SerializedName("can_cool")
    private Boolean canCool;
    @Expose
    @SerializedName("can_heat")
    private Boolean canHeat;
    @Expose
    @SerializedName("device_id")
    private String deviceId;
    @Expose
    @SerializedName("eco_temperature_high_c")
    private Double ecoTemperatureHighC;
    @Expose
    @SerializedName("eco_temperature_high_f")
    private Integer ecoTemperatureHighF;
    @Expose
    @SerializedName("eco_temperature_low_c")
    private Double ecoTemperatureLowC;
    @Expose
    @SerializedName("eco_temperature_low_f")
    private Integer ecoTemperatureLowF;
    /**
     * The fan timer group is the only one with both getters and setters; the timeout is kept as
     * the raw JSON string and is never parsed here.
     */
    @Expose
    @SerializedName("fan_timer_active")
    private Boolean fanTimerActive;
    /**
     * Boxed, so it stays null when fan_timer_duration is missing from the JSON.
     */
    @Expose
    @SerializedName("fan_timer_duration")
    private Integer fanTimerDuration;
    @Expose
    @SerializedName("fan_timer_timeout")
    private String fanTimerTimeout;
    @Expose
    @SerializedName("has_fan")
    private Boolean hasFan;
    @Expose
    @SerializedName("has_leaf")
    private Boolean hasLeaf;
    @Expose
    @SerializedName("humidity")
    private Integer humidity;
    /**
     * Raw mode string as received; previousHvacMode below has no accessor.
     */
    @Expose
    @SerializedName("hvac_mode")
    private String hvacMode;
    @Expose
    @SerializedName("hvac_state")
    private String hvacState;
    @Expose
    @SerializedName("is_locked")
    private Boolean isLocked;
    @Expose
    @SerializedName("is_online")
    private Boolean isOnline;
    @Expose
    @SerializedName("is_using_emergency_heat")
    private Boolean isUsingEmergencyHeat;
    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("locale")
    private String locale;
    @Expose
    @SerializedName("locked_temp_max_c")
    private Double lockedTempMaxC;
    @Expose
    @SerializedName("locked_temp_max_f")
    private Integer lockedTempMaxF;
    @Expose
    @SerializedName("locked_temp_min_c")
    private Double lockedTempMinC;
    @Expose
    @SerializedName("locked_temp_min_f")
    private Integer lockedTempMinF;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("name_long")
    private String nameLong;
    @Expose
    @SerializedName("previous_hvac_mode")
    private String previousHvacMode;
    @Expose
    @SerializedName("software_version")
    private String softwareVersion;
    @Expose
    @SerializedName("structure_id")
    private String structureId;
    @Expose
    @SerializedName("sunlight_correction_active")
    private Boolean sunlightCorrectionActive;
    @Expose
    @SerializedName("sunlight_correction_enabled")
    private Boolean sunlightCorrectionEnabled;
    /**
     * A single target plus a high/low pair, each in both scales; all six are independent fields,
     * and this class does not decide which of them applies.
     */
    @Expose
    @SerializedName("target_temperature_c")
    private Double targetTemperatureC;
    @Expose
    @SerializedName("target_temperature_f")
    private Integer targetTemperatureF;
    @Expose
    @SerializedName("target_temperature_high_c")
    private Double targetTemperatureHighC;
    @Expose
    @SerializedName("target_temperature_high_f")
    private Integer targetTemperatureHighF;
    @Expose
    @SerializedName("target_temperature_low_c")
    private Double targetTemperatureLowC;
    @Expose
    @SerializedName("target_temperature_low_f")
    private Integer targetTemperatureLowF;
    @Expose
    @SerializedName("temperature_scale")
    private String temperatureScale;
    /**
     * Both time-to-target values are kept as strings exactly as the JSON carries them.
     */
    @Expose
    @SerializedName("time_to_target")
    private String timeToTarget;
    @Expose
    @SerializedName("time_to_target_training")
    private String timeToTargetTraining;
    @Expose
    @SerializedName("where_id")
    private String whereId;
    @Expose
    @SerializedName("where_name")
    private String whereName;

    public Double getAmbientTemperatureC() {
        return ambientTemperatureC;
    }

    public Integer getAmbientTemperatureF() {
        return ambientTemperatureF;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Boolean getFanTimerActive() {
        return fanTimerActive;
    }

    /**
     * Unboxes the Integer field, so this throws NullPointerException instead of returning 0 when
     * fan_timer_duration was absent and no setter has run.
     */
    public int getFanTimerDuration() {
        return fanTimerDuration;
    }

    public String getFanTimerTimeout() {
        return fanTimerTimeout;
    }

    public Boolean getHasFan() {
        return hasFan;
    }

    public String getHvacMode() {
        return hvacMode;
    }

    public String getNameLong() {
        return nameLong;
    }

    public Double getTargetTemperatureC() {
        return targetTemperatureC;
    }

    public Integer getTargetTemperatureF() {
        return targetTemperatureF;
    }

    public Double getTargetTemperatureHighC() {
        return targetTemperatureHighC;
    }

    public Integer getTargetTemperatureHighF() {
        return targetTemperatureHighF;
    }

    public Double getTargetTemperatureLowC() {
        return targetTemperatureLowC;
    }

    public Integer getTargetTemperatureLowF() {
        return targetTemperatureLowF;
    }

    /**
     * Returns the raw scale string, or null when the key was absent; nothing in this class uses it
     * to choose between the Celsius and Fahrenheit fields.
     */
    public String getTemperatureScale() {
        return temperatureScale;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFanTimerActive(Boolean fanTimerActive) {
        this.fanTimerActive = fanTimerActive;
    }

    /**
     * Autoboxes the int, so after this call the field is non-null and getFanTimerDuration returns
     * the value instead of throwing.
     */
    public void setFanTimerDuration(int fanTimerDuration) {
        this.fanTimerDuration = fanTimerDuration;
    }

    public void setFanTimerTimeout(String fanTimerTimeout) {
        this.fanTimerTimeout = fanTimerTimeout;
    }

    /**
     * Stores the mode string exactly as given, with no check of its value.
     */
    public void setHvacMode(String hvacMode) {
        this.hvacMode = hvacMode;
    }

    /**
     * Sets only the Celsius target: after setTargetTemperatureC(22.0) alone, targetTemperatureF
     * still holds its previous value and the two can disagree.
     */
    public void setTargetTemperatureC(Double targetTemperatureC) {
        this.targetTemperatureC = targetTemperatureC;
    }

    /**
     * Same rule as the Celsius setter: the Celsius field is left untouched.
     */
    public void setTargetTemperatureF(Integer targetTemperatureF) {
        this.targetTemperatureF = targetTemperatureF;
    }

    /**
     * The high and low setters each touch one scale of one bound, so a full update of the range
     * takes up to four calls.
     */
    public void setTargetTemperatureHighC(Double targetTemperatureHighC) {
        this.targetTemperatureHighC = targetTemperatureHighC;
    }

    public void setTargetTemperatureHighF(Integer targetTemperatureHighF) {
        this.targetTemperatureHighF = targetTemperatureHighF;
    }

    public void setTargetTemperatureLowC(Double targetTemperatureLowC) {
        this.targetTemperatureLowC = targetTemperatureLowC;
    }

    public void setTargetTemperatureLowF(Integer targetTemperatureLowF) {
        this.targetTemperatureLowF = targetTemperatureLowF;
    }
}
