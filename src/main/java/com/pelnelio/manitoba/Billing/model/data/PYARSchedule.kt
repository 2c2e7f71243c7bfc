/*
 * One entry of PaymentArrangementSchedule.pYARSchedules; Amount and DateDue stay raw strings, so
 * parse them before doing arithmetic.
 */
package com.pelnelio.manitoba.Billing.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class PYARSchedule : AppData() {
    @Expose
    @SerializedName("Amount")
    var amount: String? = null
    @Expose
    @SerializedName("DateDue")
    var dateDue: String? = null
}
