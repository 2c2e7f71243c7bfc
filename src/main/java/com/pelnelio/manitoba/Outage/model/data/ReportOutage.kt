/*
 * Collects the values of one outage report, all nullable and null until set; unlike Datum and
 * OutageData it carries no SerializedName or Expose annotations.
 */
package com.pelnelio.manitoba.Outage.model.data

import com.pelnelio.manitoba.application.data.AppData

class ReportOutage: AppData() {

    var uuid: String? = null
    var id: String? = null
    var accountNumber: String? = null
    var powerStatus: String? = null
    var outageDetails: String? = null
    var siteUseComment: String? = null
    var multiSelectedId: String? = null
    var contactName: String? = null
    var contactPhone: String? = null
    var notifyRestore: Boolean? = null
    var notifyPhone: String? = null

}
