/*
 * Top-level payment arrangement response, pairing one Arrangement with a list of pay-table rows
 * for an account.
 */
package com.pelnelio.manitoba.Billing.model.data.paymentArrangement

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class PaymentArrangementDataSet : AppData() {
    @Expose
    @SerializedName("AccountNumber")
    var accountNumber: Any? = null
        private set

    @Expose
    @SerializedName("Arrangements")
    var arrangements: Arrangement? = null
        private set

    /**
     * Unlike accountNumber and arrangements, this field and payTable have public setters, so code
     * outside the class may overwrite them after parsing.
     */
    @Expose
    @SerializedName("InitialAccountBalance")
    var initialAccountBalance: Double? = null

    @Expose
    @SerializedName("PayTable")
    var payTable: List<PaymentArrangementPayTable>? = null
}
