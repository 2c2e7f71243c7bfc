/*
 * Holds one address or account entry that Gson fills from the JSON keys named in each
 * SerializedName; every field starts as an empty string rather than null.
 */
package com.pelnelio.manitoba.Outage.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class Datum:AppData(){

    @SerializedName("StreetNumber")
    @Expose
    var streetNumber = ""

    @SerializedName("City")
    @Expose
    var city = ""

    @SerializedName("Unit")
    @Expose
    var unit = ""

    @SerializedName("PostalCode")
    @Expose
    var postalCode = ""

    @SerializedName("AccountNumber")
    @Expose
    var accountNumber = ""

}
