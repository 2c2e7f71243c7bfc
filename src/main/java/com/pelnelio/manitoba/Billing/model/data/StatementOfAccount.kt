/*
 * A statement for one account and service over a date range, read by Gson, with line items in
 * details and totals in a nested TotalCharges object.
 */
package com.pelnelio.manitoba.Billing.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.application.interfaces.IBaseModel

class StatementOfAccount : AppData(), IBaseModel {
    @Expose
    @SerializedName("AccountNumber")
    var accountNumber: String? = null
    /**
     * Declared as java.util.ArrayList, so Gson builds that concrete list type here.
     */
    @Expose
    @SerializedName("Details")
    var details: java.util.ArrayList<Detail>? = null
    @Expose
    @SerializedName("EndDate")
    var endDate: String? = null
    @Expose
    @SerializedName("ServiceNumber")
    var serviceNumber: String? = null
    @Expose
    @SerializedName("StartDate")
    var startDate: String? = null
    @Expose
    @SerializedName("TotalCharges")
    var totalCharges: TotalCharges? = null
}
