/*
 * Gson model of one loan charge row: charge date, principal and interest charged, and remaining
 * principal. It uses the same keys as HistoryDetails but has no ordering.
 */
package com.pelnelio.manitoba.Billing.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class History : AppData() {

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

}
