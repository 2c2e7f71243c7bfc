/*
 * Gson model of the money amounts on one bill, with taxes held as a nested Taxes object. Each
 * amount stays null if the JSON omits it.
 */
package com.pelnelio.manitoba.Billing.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class Charges : AppData() {

    @Expose
    @SerializedName("EPPAmount")
    var ePPAmount: Double? = null

    @Expose
    @SerializedName("Taxes")
    var taxes: Taxes? = null

    @Expose
    @SerializedName("OtherCharges")
    var otherCharges: Double? = null

    /**
     * Gson reads a whole JSON number here as a Double, so 42 becomes 42.0.
     */
    @Expose
    @SerializedName("CurrentCharges")
    var currentCharges: Double? = null

    @Expose
    @SerializedName("PaymentsReceived")
    var paymentsReceived: Double? = null

    @Expose
    @SerializedName("Adjustments")
    var adjustments: Double? = null
}
