/*
 * Gson model for one bank routing entry, pairing a routing number and bank name with ids, status
 * and creation date. Every field stays null when its key is absent.
 */
package com.pelnelio.manitoba.Billing.controller.paymenttype

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class ListBillingRoutingBankName : AppData() {
    @Expose
    @SerializedName("Message")
    var message: Any? = null

    @Expose
    @SerializedName("CreatedDate")
    var createdDate: String? = null

    @Expose
    @SerializedName("Status")
    var status: Int? = null

    /**
     * Typed Any, so Gson keeps the raw JSON shape: a number such as 5 arrives as the Double 5.0.
     */
    @Expose
    @SerializedName("CityId")
    var cityId: Any? = null

    @Expose
    @SerializedName("StateId")
    var stateId: Any? = null

    @Expose
    @SerializedName("RoutingNumber")
    var routingNumber: String? = null

    @Expose
    @SerializedName("BankName")
    var bankName: String? = null

    @Expose
    @SerializedName("RoutingId")
    var routingId: Int? = null
}
