/*
 * Holds the two text variants of a time slot label, keyed "En" and "Fr" in the JSON.
 */
package com.pelnelio.manitoba.service_tracking.model.data.appointment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AppointmentTimeSlotDisplay {
    @Expose
    @SerializedName("En")
    var en: String? = null

    @Expose
    @SerializedName("Fr")
    var fr: String? = null
}
