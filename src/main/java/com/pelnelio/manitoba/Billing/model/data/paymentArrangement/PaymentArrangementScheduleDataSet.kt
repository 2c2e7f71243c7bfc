/*
 * Response describing a proposed arrangement schedule, with the account's texts, dates, balance,
 * payment amount and installment list. Every field has a public setter, so Gson or other code can
 * fill it, and the class also implements IBaseModel.
 */
package com.pelnelio.manitoba.Billing.model.data.paymentArrangement

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.application.interfaces.IBaseModel

class PaymentArrangementScheduleDataSet : AppData(), IBaseModel {
    @Expose
    @SerializedName("AccountNumber")
    var accountNumber: String? = null

    @Expose
    @SerializedName("ArrangementInfoText")
    var arrangementInfoText: String? = null

    @Expose
    @SerializedName("ArrangementTermsText")
    var arrangementTermsText: String? = null

    @Expose
    @SerializedName("ArrangementType")
    var arrangementType: String? = null

    @Expose
    @SerializedName("FirstPaymentDate")
    var firstPaymentDate: String? = null

    @Expose
    @SerializedName("InitialAccountBalance")
    var initialAccountBalance: Double? = null

    /**
     * Gson leaves this null, not empty, when the key is absent from the JSON.
     */
    @Expose
    @SerializedName("PYARSchedules")
    var pYARSchedules: List<PaymentArrangementSchedule>? = null

    /**
     * Float, unlike the Double balances, so it keeps fewer significant digits.
     */
    @Expose
    @SerializedName("PaymentAmount")
    var paymentAmount: Float? = null
}
