/*
 * Holds one saved request as eight public strings, each starting empty rather than null and
 * settable by any caller.
 */
package com.pelnelio.manitoba.service_tracking.model.data

import com.pelnelio.manitoba.application.data.AppData

class SavedandSubmitRequestData : AppData() {
    var savedId: String = ""
    var templateTypeID:String = ""
    var requestTypeId:String = ""
    var type: String = ""
    var reasonName: String = ""
    var savedDate: String = ""
    var  encSavedID: String = ""
    var trasactionID:String =""
}
