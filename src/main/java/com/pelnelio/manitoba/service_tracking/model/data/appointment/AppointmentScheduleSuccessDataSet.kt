/*
 * Wraps the reply to a scheduling request; its single "Message" object holds two text variants.
 */
package com.pelnelio.manitoba.service_tracking.model.data.appointment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AppointmentScheduleSuccessDataSet {
    @Expose
    @SerializedName("Message")
    var message: Message? = null
}
