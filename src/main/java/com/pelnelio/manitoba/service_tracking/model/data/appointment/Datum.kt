/*
 * Groups the time slots offered on one date, and reformats that date on every read into the format
 * that Utils.getCurrentDateFormat returns.
 */
package com.pelnelio.manitoba.service_tracking.model.data.appointment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.application.Utility.DateUtils
import com.pelnelio.manitoba.application.Utility.Utils

class Datum {
    @Expose
    @SerializedName("TimeSlotDate")
    var timeSlotDate:String? = null
        get() {
            // Gson sets and reads the backing field by reflection, so the stored text stays as
            // received and only Kotlin reads get the converted form.
            return DateUtils.convertIntoSpecificDateFormat(
                field,
                BaseActivity.getDatePattern(field ?: ""),
                Utils.getCurrentDateFormat()
            )
        }

    @Expose
    @SerializedName("Timeslots")
    var timeslots: List<Timeslot>? = null
}
