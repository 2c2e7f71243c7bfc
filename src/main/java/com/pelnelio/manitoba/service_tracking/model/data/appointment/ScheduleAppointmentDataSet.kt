/*
 * Top-level result listing an account's appointments, split into scheduled and unscheduled lists,
 * plus one two-variant message.
 */
package com.pelnelio.manitoba.service_tracking.model.data.appointment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ScheduleAppointmentDataSet {


    @Expose
    @SerializedName("ScheduledAppointmentsMessage")
    var scheduledAppointmentsMessage: ScheduledAppointmentsMessage? = null

    /**
     * The list and each of its elements may be null, so iterate with null checks.
     */
    @Expose
    @SerializedName("ScheduledAppointments")
    var scheduledAppointments: List<ScheduledAppointment?>? = null

    @Expose
    @SerializedName("UnScheduledAppointments")
    var unScheduledAppointments: List<UnScheduledAppointment?>? = null
}
