/*
 * Models one account's appointment as Gson parses it: its identifiers, type, type text, booking
 * text and open time slots. The slots sit under Availability, which groups them by date in Datum
 * and then lists each Timeslot.
 */
package com.pelnelio.manitoba.service_tracking.model.data.appointment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AppointmentTimeSlotDataSet {
    /**
     * Every field keeps its null default when its key is absent from the JSON, so readers must
     * null-check each level of the tree.
     */
    @Expose
    @SerializedName("AccountNumber")
    var accountNumber: String? = null

    @Expose
    @SerializedName("AppointmentID")
    var appointmentID: String? = null

    @Expose
    @SerializedName("AppointmentType")
    var appointmentType: String? = null


    @Expose
    @SerializedName("TypeDescription")
    var typeDescription: TypeDescription? = null

    @Expose
    @SerializedName("BookingAppointmentInformation")
    var bookingAppointmentInformation: BookingAppointmentInformation? = null

    @Expose
    @SerializedName("Availability")
    var availability: Availability? = null
}
