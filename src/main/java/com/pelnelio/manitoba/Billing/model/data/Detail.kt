/*
 * Gson model of one bill's header: issue date, days of service, opening and closing balances,
 * service type, and a nested Charges breakdown.
 */
package com.pelnelio.manitoba.Billing.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class Detail : AppData() {

    /**
     * A fractional JSON value such as 30.5 fails deserialization here, since Gson reads Int keys
     * as whole numbers.
     */
    @Expose
    @SerializedName("DaysOfService")
    var daysOfService: Int? = null

    @Expose
    @SerializedName("BillIssueDate")
    var billIssueDate: String? = null

    @Expose
    @SerializedName("BeginningBalance")
    var beginningBalance: Double? = null

    @Expose
    @SerializedName("EndingBalance")
    var endingBalance: Double? = null

    @Expose
    @SerializedName("ServiceType")
    var serviceType: String? = null

    @Expose
    @SerializedName("Charges")
    var charges: Charges? = null

}
