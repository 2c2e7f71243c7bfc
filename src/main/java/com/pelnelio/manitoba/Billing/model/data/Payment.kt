/*
 * One payment inside PaymentHistoryDataSet.payments, bound by Gson.
 */
package com.pelnelio.manitoba.Billing.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class Payment : AppData() {
    /**
     * A Double, unlike PYARSchedule's String amount; null when the key is absent.
     */
    @Expose
    @SerializedName("Amount")
    var amount: Double? = null
    @Expose
    @SerializedName("Date")
    var date: String? = null
    @Expose
    @SerializedName("InvoiceId")
    var invoiceId: String? = null
    @Expose
    @SerializedName("Status")
    var status: String? = null
}
