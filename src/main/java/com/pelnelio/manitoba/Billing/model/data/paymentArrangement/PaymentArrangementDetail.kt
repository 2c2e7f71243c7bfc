/*
 * One installment row in an Arrangement's Detail list, filled by Gson from the named JSON keys and
 * read-only outside this class because of the private setters.
 */
package com.pelnelio.manitoba.Billing.model.data.paymentArrangement

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentArrangementDetail {
    @Expose
    @SerializedName("AmountPaid")
    var amountPaid: Double? = null
        private set

    @Expose
    @SerializedName("DatePaidInFull")
    var datePaidInFull: String? = null
        private set

    @Expose
    @SerializedName("DetailArrangmentAmt")
    var detailArrangmentAmt: Double? = null
        private set

    @Expose
    @SerializedName("DueDate")
    var dueDate: String? = null
        private set
}
