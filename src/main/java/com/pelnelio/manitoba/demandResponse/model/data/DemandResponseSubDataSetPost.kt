package com.pelnelio.manitoba.demandResponse.model.data

import java.io.Serializable

/**
 * The past-events reply of DR/GetDRGridData: savings, counters, enrolment and the event rows.
 */
class DemandResponseSubDataSetPost : Serializable {
    var arrList: ArrayList<DemandResponseDataSetPost> = ArrayList()
    var accountYearlySaving: AccountYearlySaving? = null
    var accountMonthlySaving: AccountMonthlySaving? = null
    var currentyearpassed: Int = 0
    var totaloptin: Int = 0
    var totaloptout: Int = 0
    var isenrolledindr: Boolean = false
}
