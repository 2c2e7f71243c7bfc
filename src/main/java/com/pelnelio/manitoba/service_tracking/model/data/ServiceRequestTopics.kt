package com.pelnelio.manitoba.service_tracking.model.data

import com.pelnelio.manitoba.application.data.AppData

class ServiceRequestTopics: AppData() {
    /**
     * @return
     * The reasonId
     */
    /**
     * @param reasonId
     * The ReasonId
     */
    var reasonId: String = ""
    /**
     * @return
     * The reasonName
     */
    /**
     * @param reasonName
     * The ReasonName
     */
    var reasonName: String = ""
    /**
     * @return
     * The imageUrl
     */
    /**
     * @param imageUrl
     * The ImageUrl
     */
    var imageUrl: String = ""
    /**
     * @return
     * The templateTypeId
     */
    /**
     * @param templateTypeId
     * The TemplateTypeId
     */
    var templateTypeId: String = ""
    /**
     * @return
     * The templateID
     */
    /**
     * @param templateID
     * The TemplateID
     */
    var templateID: String = ""
    /**
     * Unlike the other fields, this one is lower camel case, so Gson would look for the key
     * "serviceDesc".
     */
    var serviceDesc: String = ""

}
