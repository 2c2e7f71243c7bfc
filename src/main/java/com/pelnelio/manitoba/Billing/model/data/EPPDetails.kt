/*
 * Gson model of one EPP entry for a billing date: installment billed, current installment, used
 * amount and difference. Each is a nullable Double filled from the JSON key of the same name.
 */
package com.pelnelio.manitoba.Billing.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class EPPDetails : AppData() {
    @Expose
    @SerializedName("BillIssueDate")
    var billIssueDate: String? = null

    @Expose
    @SerializedName("TotalInstallmentBilled")
    var totalInstallmentBilled: Double? = null

    @Expose
    @SerializedName("Difference")
    var difference: Double? = null

    @Expose
    @SerializedName("CurrentInstallmentAmount")
    var currentInstallmentAmount: Double? = null

    @Expose
    @SerializedName("UsedAmount")
    var usedAmount: Double? = null


}
