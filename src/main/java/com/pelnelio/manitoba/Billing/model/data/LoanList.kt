/*
 * Gson model of a loan entry that carries only its number and description, the same two keys
 * LoanDetails also reads.
 */
package com.pelnelio.manitoba.Billing.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.application.interfaces.IBaseModel

class LoanList : AppData(), IBaseModel {

    @Expose
    @SerializedName("LoanNumber")
    var loanNumber: String? = null

    @Expose
    @SerializedName("LoanDescription")
    var loanDescription: String? = null
}
