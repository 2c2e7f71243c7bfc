/*
 * Describes one bookable slot inside a Datum: its ID, code, display order, and two-variant display
 * texts for its date and time. Its date is reformatted on read the same way as Datum's.
 */
package com.pelnelio.manitoba.service_tracking.model.data.appointment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.application.Utility.DateUtils
import com.pelnelio.manitoba.application.Utility.Utils

class Timeslot {

    @Expose
    @SerializedName("TimeSlotID")
    var timeSlotID: String? = null

    @Expose
    @SerializedName("AppointmentTimeSlotDisplay")
    var appointmentTimeSlotDisplay: AppointmentTimeSlotDisplay? = null

    /**
     * A nullable Int, so any ordering by it has to handle a missing value.
     */
    @Expose
    @SerializedName("TimeSlotDisplayOrder")
    var timeSlotDisplayOrder: Int? = null

    @Expose
    @SerializedName("AppointmentDateDisplay")
    var appointmentDateDisplay: AppointmentDateDisplay? = null

    @Expose
    @SerializedName("AppointmentTimeSlotCode")
    var appointmentTimeSlotCode: String? = null

    @Expose
    @SerializedName("TimeSlotDate")
    var timeSlotDate: String? = null
        get() {
            // Same conversion as Datum.timeSlotDate, using a pattern detected from the raw value;
            // Gson still stores and writes the unconverted text.
            return DateUtils.convertIntoSpecificDateFormat(
                field,
                BaseActivity.getDatePattern(field ?: ""),
                Utils.getCurrentDateFormat()
            )
        }
}
