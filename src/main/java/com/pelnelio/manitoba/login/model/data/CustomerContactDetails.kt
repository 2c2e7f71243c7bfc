/*
 * Gson model of a customer's postal, email and phone contact data. Every field is nullable and
 * stays null when its key is missing. Phone numbers arrive as a list of separate objects.
 */
package com.pelnelio.manitoba.login.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class CustomerContactDetails : AppData() {
    @SerializedName("Address1")
    @Expose
    var address1: String? = null

    /**
     * Typed Any, unlike Address1, so Gson accepts any JSON value here, including null.
     */
    @SerializedName("Address2")
    @Expose
    var address2: Any? = null

    @SerializedName("AlternateEmailID")
    @Expose
    var alternateEmailID: String? = null

    @SerializedName("CityName")
    @Expose
    var cityName: String? = null

    @SerializedName("CountryName")
    @Expose
    var countryName: String? = null

    /**
     * A JSON array of phone objects. Gson leaves this null when the key is absent, but gives an
     * empty list for [].
     */
    @SerializedName("CustomerPhoneNumber")
    @Expose
    var customerPhoneNumber: List<CustomerPhoneNumber>? = null

    @SerializedName("EmailID")
    @Expose
    var emailID: String? = null

    @SerializedName("StateName")
    @Expose
    var stateName: String? = null

    @SerializedName("ZipCode")
    @Expose
    var zipCode: String? = null
}
