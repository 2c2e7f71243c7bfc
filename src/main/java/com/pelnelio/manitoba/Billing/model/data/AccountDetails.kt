/*
 * Gson model of one utility account, linking the customer, the user account, account numbers,
 * flags and meters. Fields stay null when their JSON key is missing.
 */
package com.pelnelio.manitoba.Billing.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.login.model.data.Customer
import com.pelnelio.manitoba.login.model.data.UserAccount

class AccountDetails : AppData() {

    @Expose
    @SerializedName("Customer")
    var customer: Customer? = null

    @Expose
    @SerializedName("utilityAccountNumberDisplay")
    var utilityAccountNumberDisplay: String? = null

    @Expose
    @SerializedName("UserAccount")
    var userAccount: UserAccount? = null
        /**
         * Outside code can read this but not assign it. Gson still fills it, since it writes the
         * field by reflection rather than through the setter.
         */
        private set

    @Expose
    @SerializedName("utilityAccountNumber")
    var utilityAccountNumber: String? = null

    @Expose
    @SerializedName("IsPreauthPayment")
    var isPreauthPayment: Boolean? = null

    @Expose
    @SerializedName("IsActive")
    var isActive: String? = null

    @Expose
    @SerializedName("Paperless")
    var paperless: String? = null

    @Expose
    @SerializedName("Meters")
    var meters: List<Meter?>? = null


}
