/*
 * Gson model pairing a meter number and service type with the list of EPPDetails rows read from
 * the JSON Details key.
 */
package com.pelnelio.manitoba.Billing.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class EPP : AppData() {

    @Expose
    @SerializedName("Details")
    var eppDetails: List<EPPDetails>? = null

    @Expose
    @SerializedName("MeterNumber")
    var meterNumber: String? = null

    @Expose
    @SerializedName("ServiceType")
    var serviceType: String? = null

}
