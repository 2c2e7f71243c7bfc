/*
 * Holds the two text variants of a date, parsed by Gson from the JSON keys "En" and "Fr".
 */
package com.pelnelio.manitoba.service_tracking.model.data.appointment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AppointmentDateDisplay {

    @Expose
    @SerializedName("En")
    var en: String? = null

    @Expose
    @SerializedName("Fr")
    var fr: String? = null
}
