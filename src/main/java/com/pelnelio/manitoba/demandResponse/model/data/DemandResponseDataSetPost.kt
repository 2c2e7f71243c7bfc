package com.pelnelio.manitoba.demandResponse.model.data

import java.io.Serializable

/**
 * One demand-response event row of DR/GetDRGridData.
 */
class DemandResponseDataSetPost : Serializable {
    var programname: String? = null
    var campaignusereventid: String? = null
    var eventdate: String? = null
    var countdown: String? = null
    var optstatus: String? = null
    var duration: String? = null
    var curtailment: String? = null
    var eventSaving: EventSaving? = null
}
