/*
 * One scheduled installment in the PYARSchedules list; amount and due date stay raw strings, so
 * callers parse them before any arithmetic.
 */
package com.pelnelio.manitoba.Billing.model.data.paymentArrangement

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class PaymentArrangementSchedule : AppData() {
    @Expose
    @SerializedName("Amount")
    var amount: String? = null

    @Expose
    @SerializedName("DateDue")
    var dateDue: String? = null
}
