/*
 * Describes a payment arrangement for an account as Gson reads it. Header values sit in fields,
 * while the amounts and due dates of each installment arrive as a nested PYARSchedule list.
 */
package com.pelnelio.manitoba.Billing.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class PaymentArrangementSchedule : AppData() {
    @Expose
    @SerializedName("AccountNumber")
    var accountNumber: String? = null
    @Expose
    @SerializedName("ArrangementInfoText")
    var arrangementInfoText: String? = null
    @Expose
    @SerializedName("ArrangementTermsText")
    var arrangementTermsText: String? = null
    @Expose
    @SerializedName("ArrangementType")
    var arrangementType: String? = null
    @Expose
    @SerializedName("FirstPaymentDate")
    var firstPaymentDate: String? = null
    @Expose
    @SerializedName("InitialAccountBalance")
    var initialAccountBalance: Double? = null
    /**
     * Null when the key is absent and possibly empty otherwise, so guard both cases before
     * iterating.
     */
    @Expose
    @SerializedName("PYARSchedules")
    var pYARSchedules: List<PYARSchedule>? = null
    @Expose
    @SerializedName("PaymentAmount")
    var paymentAmount: Double? = null
}
