package com.pelnelio.manitoba.service_tracking.model.data

import com.pelnelio.manitoba.application.data.AppData

class SavedandSubmitRequestData : AppData() {
    var savedId: String = ""
    var TemplateTypeID:String = ""
    var RequestTypeId:String = ""
    var Type: String = ""
    var ReasonName: String = ""
    var SavedDate: String = ""
    var  EncSavedID: String = ""
    var TrasactionID:String =""
}
