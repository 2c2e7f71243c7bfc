/*
 * Holds one payment arrangement's totals, status text and per-installment rows as Gson reads them
 * from JSON, where each @SerializedName gives the matched key. Private setters keep these values
 * read-only to other code, while Gson still fills the backing fields by reflection.
 */
package com.pelnelio.manitoba.Billing.model.data.paymentArrangement

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Arrangement {
    @Expose
    @SerializedName("ArrangementBalance")
    var arrangementBalance: Double? = null
        private set

    @Expose
    @SerializedName("CurrentBalance")
    var currentBalance: Double? = null
        private set

    @Expose
    @SerializedName("Description")
    var description: String? = null
        private set

    @Expose
    @SerializedName("Detail")
    var detail: List<PaymentArrangementDetail>? = null
        private set

    @Expose
    @SerializedName("Status")
    var status: String? = null
        private set

    @Expose
    @SerializedName("TotalAmountPaid")
    var totalAmountPaid: Double? = null
        private set

    @Expose
    @SerializedName("TotalArrangedAmt")
    var totalArrangedAmt: Double? = null
        private set
}
