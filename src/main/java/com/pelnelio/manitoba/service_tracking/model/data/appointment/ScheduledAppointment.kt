/*
 * Describes one booked appointment: its date, type, display texts, slot code, linked service
 * orders and flags for cancel and change. The date is reformatted on every read, while Gson keeps
 * the raw value in the backing field.
 */
package com.pelnelio.manitoba.service_tracking.model.data.appointment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.application.Utility.DateUtils
import com.pelnelio.manitoba.application.Utility.Utils

class ScheduledAppointment {


    @Expose
    @SerializedName("AppointmentDate")
    var appointmentDate: String? = null
        get() {
            // The source pattern is detected from the raw value itself; a null value sends an
            // empty string to getDatePattern but the null itself to the converter.
            return DateUtils.convertIntoSpecificDateFormat(
                field,
                BaseActivity.getDatePattern(field ?: ""),
                Utils.getCurrentDateFormat()
            )
        }

    @Expose
    @SerializedName("AppointmentID")
    var appointmentID: String? = null

    @Expose
    @SerializedName("TypeDescription")
    var typeDescription: TypeDescription? = null

    @Expose
    @SerializedName("AppointmentType")
    var appointmentType: String? = null

    @Expose
    @SerializedName("AppointmentDateTimeDisplay")
    var appointmentDateTimeDisplay: AppointmentDateTimeDisplay? = null

    /**
     * Typed Any, so Gson yields a String, a Double for numbers, or a map or list for objects and
     * arrays; callers must check the type, unlike Timeslot's String field.
     */
    @Expose
    @SerializedName("AppointmentTimeSlotCode")
    var appointmentTimeSlotCode: Any? = null

    @Expose
    @SerializedName("AppointmentTimeSlotDisplay")
    var appointmentTimeSlotDisplay: AppointmentTimeSlotDisplay? = null

    @Expose
    @SerializedName("ServiceOrders")
    var serviceOrders: List<ServiceOrder?>? = null

    /**
     * Boxed Boolean: null means the key was absent, which callers must treat apart from false.
     */
    @Expose
    @SerializedName("CancelEnabled")
    var cancelEnabled: Boolean? = null

    @Expose
    @SerializedName("ChangeEnabled")
    var changeEnabled: Boolean? = null
}
