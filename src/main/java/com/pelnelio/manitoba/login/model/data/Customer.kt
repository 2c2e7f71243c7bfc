/*
 * Root Gson model of a customer that nests the billing, address, contact and detail models. Each
 * nested part is null when its key is absent.
 */
package com.pelnelio.manitoba.login.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class Customer : AppData() {
    @SerializedName("BillingDetail")
    @Expose
    var billingDetail: BillingDetail? = null

    @SerializedName("CustomerAddresses")
    @Expose
    var customerAddresses: List<CustomerAddress>? = null

    @SerializedName("CustomerContactDetails")
    @Expose
    var customerContactDetails: CustomerContactDetails? = null

    @SerializedName("CustomerDetails")
    @Expose
    var customerDetails: CustomerDetails? = null

    @SerializedName("CustomerNumber")
    @Expose
    var customerNumber: String? = null

    /**
     * Typed Any, so Gson stores whatever JSON arrives here, such as a string, a map or a Double.
     */
    @SerializedName("Language")
    @Expose
    var language: Any? = null
}
