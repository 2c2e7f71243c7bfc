/*
 * Wraps an account's payment history as read by Gson, pairing account and customer codes with a
 * list of Payment entries.
 */
package com.pelnelio.manitoba.Billing.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.application.interfaces.IBaseModel

class PaymentHistoryDataSet : AppData(), IBaseModel {
    @Expose
    @SerializedName("AccountNumber")
    var accountNumber: String? = null
    @Expose
    @SerializedName("CustomerCode")
    var customerCode: String? = null
    /**
     * Stays null if the Payments key is missing.
     */
    @Expose
    @SerializedName("Payments")
    var payments: List<Payment>? = null
}
