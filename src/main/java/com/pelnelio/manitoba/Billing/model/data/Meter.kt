/*
 * Holds one meter record read from JSON by Gson. Each property is bound to the JSON key named in
 * its SerializedName and marked Expose, so a Gson built to skip unexposed fields still fills it.
 * Keys missing from the payload leave their property null.
 */
package com.pelnelio.manitoba.Billing.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class Meter : AppData() {
    /**
     * Typed Any?, as most properties here are, so the runtime type is whatever Gson produced for
     * that JSON value; check it before casting.
     */
    @Expose
    @SerializedName("AMIMeterNumber")
    var aMIMeterNumber: Any? = null
    @Expose
    @SerializedName("IsActive")
    var isActive: Any? = null
    @Expose
    @SerializedName("IsDataAccurate")
    var isDataAccurate: Any? = null
    @Expose
    @SerializedName("MeterAttribute1")
    var meterAttribute1: Any? = null
    // Filled only by Gson; no accessors
    @Expose
    @SerializedName("MeterAttribute2")
    private var meterAttribute2: String? = null
    @Expose
    @SerializedName("MeterAttribute3")
    var meterAttribute3: String? = null
    @Expose
    @SerializedName("MeterAttribute4")
    var meterAttribute4: Any? = null
    @Expose
    @SerializedName("MeterAttribute5")
    var meterAttribute5: Any? = null
    @Expose
    @SerializedName("MeterNumber")
    var meterNumber: String? = null
    @Expose
    @SerializedName("MeterType")
    var meterType: String? = null
    @Expose
    @SerializedName("MoveInDate")
    var moveInDate: Any? = null
    @Expose
    @SerializedName("MoveOutDate")
    var moveOutDate: Any? = null
    @Expose
    @SerializedName("RatePlan")
    var ratePlan: Any? = null
    @Expose
    @SerializedName("Segment")
    var segment: Any? = null
}
