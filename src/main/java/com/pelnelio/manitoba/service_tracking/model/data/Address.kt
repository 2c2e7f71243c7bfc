/*
 * Holds one address parsed from JSON by Gson. Each property is bound to a JSON key through
 * @SerializedName, and its private setter blocks assignment from other Kotlin code, though Gson's
 * reflection can still write it. A key missing from the payload leaves its property null.
 */
package com.pelnelio.manitoba.service_tracking.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class Address : AppData() {
    @SerializedName("Address1")
    @Expose
    var address1: String? = null
        private set

    @SerializedName("Address2")
    @Expose
    var address2: String? = null
        private set

    @SerializedName("AddressId")
    @Expose
    var addressId: String? = null
        private set

    /**
     * Nested list of the same type, so one parsed Address can carry further Address objects, each
     * of which may hold its own list.
     */
    @SerializedName("Addresses")
    @Expose
    var addresses: List<Address>? = null
        private set

    @SerializedName("CityName")
    @Expose
    var cityName: String? = null
        private set

    @SerializedName("StateCode")
    @Expose
    var stateCode: String? = null
        private set

    @SerializedName("StateName")
    @Expose
    var stateName: String? = null
        private set

    @SerializedName("Unit")
    @Expose
    var unit: String? = null
        private set

    @SerializedName("UnitValue")
    @Expose
    var unitValue: String? = null
        private set

    @SerializedName("ZipCode")
    @Expose
    var zipCode: String? = null
        private set
}
