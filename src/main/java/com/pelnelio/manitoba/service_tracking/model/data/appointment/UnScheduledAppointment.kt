/*
 * Unlike ScheduledAppointment, it carries no date, slot or flag fields; only ID, type, two-variant
 * type text and service orders, whose list may contain null entries.
 */
package com.pelnelio.manitoba.service_tracking.model.data.appointment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UnScheduledAppointment {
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
    @SerializedName("ServiceOrders")
    var serviceOrders: List<ServiceOrder?>? = null
}
