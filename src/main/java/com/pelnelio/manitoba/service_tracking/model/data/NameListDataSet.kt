/*
 * Gson-parsed result pairing an account number with customer data and a list of names, read-only
 * from outside the class.
 */
package com.pelnelio.manitoba.service_tracking.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class NameListDataSet : AppData() {
    @SerializedName("AccountNumber")
    @Expose
    var accountNumber: String? = null
        private set

    @SerializedName("CustomerData")
    @Expose
    var customerData: CustomerData? = null
        private set

    @SerializedName("Names")
    @Expose
    var names: List<String>? = null
        private set

    /**
     * A val initialised to false, so the flag reads false unless the payload sets it.
     */
    @SerializedName("IsMultiNamesExisting")
    @Expose
    val isMultiNamesExisting: Boolean? = false

}
