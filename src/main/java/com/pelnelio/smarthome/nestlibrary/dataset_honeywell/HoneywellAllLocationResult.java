/*
 * Maps one location entry from a Honeywell JSON reply through Gson, matching camelCase keys with
 * @SerializedName. Only the device list and the numeric location id are readable through getters.
 * The other fields are filled by deserialization and simply held.
 */
package com.pelnelio.smarthome.nestlibrary.dataset_honeywell;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.application.interfaces.IBaseModel;

import java.util.List;


public class HoneywellAllLocationResult extends AppData implements IBaseModel {

    /**
     * Typed Object, so Gson accepts any JSON shape here: nested objects become maps, arrays become
     * lists and numbers become Double.
     */
    @SerializedName("configuration")
    @Expose
    private Object configuration;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("daylightSavingTimeEnabled")
    @Expose
    private Boolean daylightSavingTimeEnabled;
    @SerializedName("geoFenceEnabled")
    @Expose
    private Boolean geoFenceEnabled;
    @SerializedName("geoFenceNotificationEnabled")
    @Expose
    private Boolean geoFenceNotificationEnabled;
    @SerializedName("geoFenceNotificationTypeId")
    @Expose
    private Integer geoFenceNotificationTypeId;
    @SerializedName("ianaTimeZone")
    @Expose
    private String ianaTimeZone;
    @SerializedName("locationID")
    @Expose
    private Integer locationID;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("timeZone")
    @Expose
    private String timeZone;
    @SerializedName("timeZoneId")
    @Expose
    private String timeZoneId;
    @SerializedName("zipcode")
    @Expose
    private String zipcode;
    /**
     * Each element is parsed into HoneywellDeviceDetailDataSet. The list stays null, not empty,
     * when the JSON has no devices key, so callers must check it before iterating.
     */
    @SerializedName("devices")
    @Expose
    private List<HoneywellDeviceDetailDataSet> devices = null;
    /**
     * Each user entry is likewise untyped, held in whatever form Gson builds for it.
     */
    @SerializedName("users")
    @Expose
    private List<Object> users = null;

    public List<HoneywellDeviceDetailDataSet> getDevices() {
        return devices;
    }

    public Integer getLocationID() {
        return locationID;
    }
}
