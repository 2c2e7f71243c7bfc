/*
 * Models the registration response as Gson reads it, binding the customer, user account, meter
 * list, payment flags and account number to their JSON keys. Each nested object is parsed with its
 * own class's key mappings.
 */
package com.pelnelio.manitoba.login.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.Billing.model.data.Meter
import com.pelnelio.manitoba.application.data.AppData

class RegistrationDetails : AppData() {


    @SerializedName("Customer")
    @Expose
    var customer: Customer? = null

    @SerializedName("IsActive")
    @Expose
    var isActive: String? = null

    @SerializedName("IsPreauthPayment")
    @Expose
    var isPreauthPayment: Boolean? = null

    @SerializedName("Meters")
    @Expose
    var meters: List<Meter>? = null

    @SerializedName("Paperless")
    @Expose
    var paperless: String? = null

    @SerializedName("UserAccount")
    @Expose
    var userAccount: UserAccount? = null

    /**
     * These two keys start with a lowercase letter, unlike the rest. Gson matches keys
     * case-sensitively, so each string must match the payload exactly.
     */
    @SerializedName("utilityAccountNumber")
    @Expose
    var utilityAccountNumber: String? = null

    @SerializedName("utilityAccountNumberDisplay")
    @Expose
    var utilityAccountNumberDisplay: String? = null
}
