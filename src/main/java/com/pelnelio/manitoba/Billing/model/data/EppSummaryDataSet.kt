/*
 * Gson model of an EPP summary for one meter: status id and description, amount, start date,
 * service type and a detail message. Each is null when absent.
 */
package com.pelnelio.manitoba.Billing.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.application.interfaces.IBaseModel

class EppSummaryDataSet : AppData(), IBaseModel {
    @Expose
    @SerializedName("StatusID")
    var statusID: String? = null

    @Expose
    @SerializedName("MeterNumber")
    var meterNumber: String? = null

    /**
     * This is Int rather than Double, so a whole number such as 75 parses while 75.5 fails
     * deserialization.
     */
    @Expose
    @SerializedName("EppAmount")
    var eppAmount: Int? = null

    @Expose
    @SerializedName("DetailMessage")
    var detailMessage: String? = null

    @Expose
    @SerializedName("EppStartDate")
    var eppStartDate: String? = null

    @Expose
    @SerializedName("StatusDescription")
    var statusDescription: String? = null

    @Expose
    @SerializedName("ServiceType")
    var serviceType: String? = null

}
