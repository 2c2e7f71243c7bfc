/*
 * Holds a second phone entry with the same JSON keys and empty-string defaults as PrimaryPhone, so
 * both serialize alike.
 */
package com.pelnelio.manitoba.myaccount.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class SecondaryPhone : AppData() {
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
