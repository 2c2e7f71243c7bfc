/*
 * Gson model of a routing response: an untyped status value plus a list of
 * ListBillingRoutingBankName bank entries. Keys missing from the JSON leave the matching field
 * null.
 */
package com.pelnelio.manitoba.Billing.controller.paymenttype

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.application.interfaces.IBaseModel

class BankRouting : AppData(), IBaseModel {
    @Expose
    @SerializedName("listRoutingStatus")
    var listRoutingStatus: Any? = null

    @Expose
    @SerializedName("listBillingRoutingBankName")
    var listBillingRoutingBankName: List<ListBillingRoutingBankName>? = null
}
