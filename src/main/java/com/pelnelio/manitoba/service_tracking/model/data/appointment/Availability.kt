/*
 * Groups the open slots for an appointment: data holds one Datum per date, and noAvailabilityMSG
 * carries a separate two-variant message object.
 */
package com.pelnelio.manitoba.service_tracking.model.data.appointment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Availability {

    @Expose
    @SerializedName("AvailabilityID")
    var availabilityID: String? = null


    @Expose
    @SerializedName("NoAvailabilityMSG")
    var noAvailabilityMSG: NoAvailabilityMSG? = null

    @Expose
    @SerializedName("Data")
    var data: List<Datum>? = null
}
