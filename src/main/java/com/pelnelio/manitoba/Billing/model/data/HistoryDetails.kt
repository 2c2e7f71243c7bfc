/*
 * Gson model of one loan charge row that can be sorted. LoanDetails lists these under its History
 * key, and compareTo orders rows by their charge date.
 */
package com.pelnelio.manitoba.Billing.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.application.data.AppData

class HistoryDetails : AppData(), Comparable<HistoryDetails> {

    @Expose
    @SerializedName("DateCharged")
    var dateCharged: String? = null

    @Expose
    @SerializedName("PrincipalCharged")
    var principalCharged: Double? = null

    @Expose
    @SerializedName("InterestCharged")
    var interestCharged: Double? = null

    @Expose
    @SerializedName("PrincipalBalance")
    var principalBalance: Double? = null

    /**
     * The order follows the value parsed by getFormattedDate, not the string order of the raw
     * DateCharged text.
     */
    override fun compareTo(other: HistoryDetails): Int {

        // Both DateCharged strings go through BaseActivity.getFormattedDate, and the result of
        // comparing the two parsed values is returned as the sign.
        return (if (dateCharged != null) {
            BaseActivity.getFormattedDate(dateCharged!!)
                ?.compareTo(if (other.dateCharged != null) BaseActivity.getFormattedDate(other.dateCharged!!) else null)
        } else {
            null

        })!!

    }

}
