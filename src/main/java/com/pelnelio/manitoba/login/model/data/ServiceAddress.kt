/*
 * Maps a service address from JSON through Gson. The first address line, city, state, country and
 * zip code are typed String?, and the remaining fields are Any?, which take whatever type the JSON
 * value has.
 */
package com.pelnelio.manitoba.login.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class ServiceAddress : AppData() {


    @SerializedName("AddressType")
    @Expose
    var addressType: Any? = null

    /**
     * Latitude is private and has no accessor, while Longitude is public, so callers can read only
     * Longitude after parsing.
     */
    @SerializedName("Latitude")
    @Expose
    private var latitude: Any? = null

    @SerializedName("Longitude")
    @Expose
    var longitude: Any? = null

    @SerializedName("PremiseNumber")
    @Expose
    var premiseNumber: Any? = null

    @SerializedName("ServiceAddress1")
    @Expose
    var serviceAddress1: String? = null

    @SerializedName("ServiceAddress2")
    @Expose
    var serviceAddress2: Any? = null

    @SerializedName("ServiceCity")
    @Expose
    var serviceCity: String? = null

    @SerializedName("ServiceCountry")
    @Expose
    var serviceCountry: String? = null

    @SerializedName("ServiceState")
    @Expose
    var serviceState: String? = null

    @SerializedName("ServiceZipCode")
    @Expose
    var serviceZipCode: String? = null
}
