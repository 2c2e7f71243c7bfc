/*
 * Describes an account's meters and earlier readings as Gson reads them: Meters fills a list of
 * SubmitMeter and PreviousReadings a list of PreviousReading, and each field stays null when its
 * key is missing. ServiceAddressUnit is typed Any? so it takes whatever JSON type arrives.
 * readingType has no @SerializedName or @Expose.
 */
package com.pelnelio.manitoba.service_tracking.model.data.submitMeterReading

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class SubmitMeterDataSet : AppData() {
    @SerializedName("Meters")
    @Expose
    val submitMeters: List<SubmitMeter>? = null
    @SerializedName("MeterNumber")
    @Expose
    val meterNumber: String? = null
    @SerializedName("ServiceType")
    @Expose
    val serviceType: String? = null
    @SerializedName("AccountNumber")
    @Expose
    val accountNumber: String? = null
    @SerializedName("ActionSource")
    @Expose
    val actionSource: String? = null
    @SerializedName("ServiceAddressUnit")
    @Expose
    val serviceAddressUnit: Any? = null
    @SerializedName("ServiceAddressHouseNumber")
    @Expose
    val serviceAddressHouseNumber: String? = null
    @SerializedName("ServiceAddressCity")
    @Expose
    val serviceAddressCity: String? = null
    @SerializedName("ServiceAddressPostalCode")
    @Expose
    val serviceAddressPostalCode: String? = null
    @SerializedName("PreviousReadings")
    @Expose
    val previousReadings: List<PreviousReading>? = null

    var readingType: String? = null
}
