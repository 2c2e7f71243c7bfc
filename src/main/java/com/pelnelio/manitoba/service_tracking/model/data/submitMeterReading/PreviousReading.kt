/*
 * Describes one earlier reading of a meter as Gson reads it. Each nullable String is filled from
 * the JSON key named in its @SerializedName, and stays null when that key is absent.
 */
package com.pelnelio.manitoba.service_tracking.model.data.submitMeterReading

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PreviousReading {
    @SerializedName("MeterNumber")
    @Expose
    val meterNumber: String? = null
    @SerializedName("ServiceType")
    @Expose
    val serviceType: String? = null
    @SerializedName("ReadType")
    @Expose
    val readType: String? = null
    @SerializedName("ReadDate")
    @Expose
    val readDate: String? = null
    @SerializedName("ReadValue")
    @Expose
    val readValue: String? = null

}
