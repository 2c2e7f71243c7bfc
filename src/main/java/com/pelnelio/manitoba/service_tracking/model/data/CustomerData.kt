package com.pelnelio.manitoba.service_tracking.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The customer's name as the move-info lookup returns it under "CustomerData".
 */
class CustomerData {
    @SerializedName("firstName")
    @Expose
    var firstName: String? = null

    @SerializedName("lastName")
    @Expose
    var lastName: String? = null

    @SerializedName("middleName")
    @Expose
    var middleName: String? = null
}
