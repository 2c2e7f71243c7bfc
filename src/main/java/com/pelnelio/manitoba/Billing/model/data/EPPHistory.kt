/*
 * Reads the same three JSON keys as EPP, but implements IBaseModel and types the Details list to
 * allow null rows, which a JSON null element yields.
 */
package com.pelnelio.manitoba.Billing.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.application.interfaces.IBaseModel

class EPPHistory : AppData(), IBaseModel {

    @Expose
    @SerializedName("Details")
    var eppDetails: List<EPPDetails?>? = null

    @Expose
    @SerializedName("MeterNumber")
    var meterNumber: String? = null

    @Expose
    @SerializedName("ServiceType")
    var serviceType: String? = null

}
