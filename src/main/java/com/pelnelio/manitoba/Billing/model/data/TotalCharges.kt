/*
 * The charge totals of a StatementOfAccount as Doubles, with tax amounts nested in a Taxes object
 * rather than held here.
 */
package com.pelnelio.manitoba.Billing.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class TotalCharges : AppData() {
    @Expose
    @SerializedName("Adjustments")
    var adjustments: Double? = null
    @Expose
    @SerializedName("CurrentCharges")
    var currentCharges: Double? = null
    @Expose
    @SerializedName("EPPAmount")
    var ePPAmount: Double? = null
    @Expose
    @SerializedName("OtherCharges")
    var otherCharges: Double? = null
    @Expose
    @SerializedName("PaymentsReceived")
    var paymentsReceived: Double? = null
    /**
     * Null when the Taxes key is absent, so guard it before reading city, gST or pST.
     */
    @Expose
    @SerializedName("Taxes")
    var taxes: Taxes? = null
}
