/*
 * One row of the PayTable list in PaymentArrangementDataSet, pairing a description with a latest
 * start date string.
 */
package com.pelnelio.manitoba.Billing.model.data.paymentArrangement

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentArrangementPayTable {
    @Expose
    @SerializedName("Description")
    var description: String? = null

    @Expose
    @SerializedName("MaxStartDate")
    var maxStartDate: String? = null
}
