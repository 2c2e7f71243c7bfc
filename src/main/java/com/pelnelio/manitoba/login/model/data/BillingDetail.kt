/*
 * Gson model of one billing summary. @SerializedName ties each field to its JSON key, and @Expose
 * marks it for Gson when exposure filtering is enabled. Amounts parse as Double and dates remain
 * raw strings. Any key missing from the JSON leaves its field null.
 */
package com.pelnelio.manitoba.login.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class BillingDetail : AppData() {
    @SerializedName("BalanceForward")
    @Expose
    var balanceForward: Double? = null

    @SerializedName("BillDueDate")
    @Expose
    var billDueDate: String? = null

    @SerializedName("BilledAmount")
    @Expose
    var billedAmount: Double? = null

    @SerializedName("BillingDate")
    @Expose
    var billingDate: String? = null

    @SerializedName("CurrentAmount")
    @Expose
    var currentAmount: Double? = null

    @SerializedName("TotalCharges")
    @Expose
    var totalCharges: Double? = null

    @SerializedName("TransactionID")
    @Expose
    var transactionID: String? = null
}
