/*
 * Holds a customer's phone details as Gson fills them from JSON. Each property is bound to the
 * exact, case-sensitive key in its @SerializedName, and a key missing from the payload leaves that
 * property null.
 */
package com.pelnelio.manitoba.login.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class CustomerPhoneNumber : AppData() {


    @SerializedName("CellNumber")
    @Expose
    var cellNumber: String? = null

    @SerializedName("PrimaryPhoneExt")
    @Expose
    var primaryPhoneExt: String? = null

    @SerializedName("PrimaryPhoneNumber")
    @Expose
    var primaryPhoneNumber: String? = null

    @SerializedName("PrimaryPhoneType")
    @Expose
    var primaryPhoneType: String? = null

    @SerializedName("SecondaryPhoneExt")
    @Expose
    var secondaryPhoneExt: String? = null

    @SerializedName("SecondaryPhoneType")
    @Expose
    var secondaryPhoneType: String? = null
}
