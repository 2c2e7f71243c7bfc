/*
 * Holds one phone entry (number, extension, type) for Gson, each field defaulting to an empty
 * string instead of null.
 */
package com.pelnelio.manitoba.myaccount.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class PrimaryPhone : AppData() {
    @SerializedName("Number")
    @Expose
    var number = ""

    @SerializedName("Extension")
    @Expose
    var extension = ""

    @SerializedName("Type")
    @Expose
    var type = ""
}
