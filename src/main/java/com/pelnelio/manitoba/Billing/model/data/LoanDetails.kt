/*
 * Gson model of one loan: identifiers, description, and start, end and final bill dates. It also
 * holds the financed, principal, interest and installment amounts, the totals charged so far, and
 * the per-charge History rows as HistoryDetails. Every field is filled from its JSON key and stays
 * null when the key is absent.
 */
package com.pelnelio.manitoba.Billing.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.application.interfaces.IBaseModel

class LoanDetails : AppData(), IBaseModel {

    @Expose
    @SerializedName("AccountNumber")
    var accountNumber: String? = null

    @Expose
    @SerializedName("FinalBillMonth")
    var finalBillMonth: String? = null

    @Expose
    @SerializedName("PrincipalAmt")
    var principalAmt: Double? = null

    @Expose
    @SerializedName("TotalPrincCharged")
    var totalPrincCharged: Double? = null

    @Expose
    @SerializedName("StartDate")
    var startDate: String? = null

    @Expose
    @SerializedName("InterestAmt")
    var interestAmt: Double? = null

    @Expose
    @SerializedName("LoanDescription")
    var loanDescription: String? = null

    /**
     * Rows may be null when the JSON array holds null elements.
     */
    @Expose
    @SerializedName("History")
    var historyDetails: List<HistoryDetails?>? = null

    @Expose
    @SerializedName("InstallmentAmt")
    var installmentAmt: Double? = null

    @Expose
    @SerializedName("EndDate")
    var endDate: String? = null

    @Expose
    @SerializedName("TotalFinancedAmt")
    var totalFinancedAmt: Double? = null

    @Expose
    @SerializedName("TotalIntCharged")
    var totalIntCharged: Double? = null

    /**
     * Kept as String. Gson's string reader also accepts a JSON number, so 12 arrives as "12".
     */
    @Expose
    @SerializedName("NumberOfInstallments")
    var numberOfInstallments: String? = null

    @Expose
    @SerializedName("NumberOfInstallmentBilled")
    var numberOfInstallmentBilled: String? = null

    @Expose
    @SerializedName("LoanNumber")
    var loanNumber: String? = null

}
