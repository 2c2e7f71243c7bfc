/*
 * Gson model pairing premise details with a list of service addresses for one customer address
 * entry.
 */
package com.pelnelio.manitoba.login.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class CustomerAddress : AppData() {
    @SerializedName("PremiseDetails")
    @Expose
    var premiseDetails: PremiseDetails? = null

    @SerializedName("serviceAddress")
    @Expose
    var serviceAddress: List<ServiceAddress>? = null

    /**
     * Any lets a number or a string pass through unconverted.
     */
    @SerializedName("UtilityCustomerNumber")
    @Expose
    var utilityCustomerNumber: Any? = null
}
