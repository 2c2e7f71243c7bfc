/*
 * Tax amounts split into City, GST and PST as Doubles, nested inside TotalCharges; each stays null
 * when its key is absent.
 */
package com.pelnelio.manitoba.Billing.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class Taxes : AppData() {
    @Expose
    @SerializedName("City")
    var city: Double? = null
    @Expose
    @SerializedName("GST")
    var gST: Double? = null
    @Expose
    @SerializedName("PST")
    var pST: Double? = null
}
