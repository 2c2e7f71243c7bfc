/*
 * Identifies one service order linked to an appointment by its ID and type strings, as Gson maps
 * them from JSON.
 */
package com.pelnelio.manitoba.service_tracking.model.data.appointment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ServiceOrder {
    @Expose
    @SerializedName("ServiceOrderID")
    var serviceOrderID: String? = null

    @Expose
    @SerializedName("ServiceOrderType")
    var serviceOrderType: String? = null
}
