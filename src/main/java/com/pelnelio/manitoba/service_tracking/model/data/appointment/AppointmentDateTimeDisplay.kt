/*
 * Carries a combined date-and-time text in two variants, mapped by Gson from the "En" and "Fr"
 * keys.
 */
package com.pelnelio.manitoba.service_tracking.model.data.appointment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AppointmentDateTimeDisplay {
    @Expose
    @SerializedName("En")
    var en: String? = null

    @Expose
    @SerializedName("Fr")
    var fr: String? = null
}
