/*
 * Gson target for an outage response: a success flag, identifiers and a list of Datum entries, all
 * nullable and left null when their keys are absent.
 */
package com.pelnelio.manitoba.Outage.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class OutageData :  AppData() {
    @SerializedName("UUId")
    @Expose
    var uUId: String? = null

    @SerializedName("IsSuccess")
    @Expose
    var isSuccess: Boolean? = null

    @SerializedName("Id")
    @Expose
    var id: String? = null

    @SerializedName("Data")
    @Expose
    var data: List<Datum>? = null

}
