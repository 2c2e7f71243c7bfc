/*
 * Holds one meter as Gson fills it from the keys named in @SerializedName, plus fields that carry
 * no annotation. putSubmitMeterReading copies readingValue and date into each posted reading.
 * position and isChecked start at 0 and false.
 */
package com.pelnelio.manitoba.service_tracking.model.data.submitMeterReading

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class SubmitMeter : AppData() {

    @SerializedName("MeterNumber")
    @Expose
    val meterNumber: String? = null
    @SerializedName("ServiceType")
    @Expose
    val serviceType: String? = null
    @SerializedName("MeasureIndicator")
    @Expose
    val measureIndicator: String? = null
    @SerializedName("BiDirectionalIndicator")
    @Expose
    val biDirectionalIndicator: Any? = null
    @SerializedName("ReadingLength")
    @Expose
    val readingLength: String? = null
    var readingValue: String? = null
    var date: String? = null
    var position: Int? = 0

    var isChecked: Boolean? = false
}
