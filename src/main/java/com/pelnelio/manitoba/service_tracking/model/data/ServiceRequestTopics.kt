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
    var ReasonId: String = ""
    /**
     * @return
     * The reasonName
     */
    /**
     * @param reasonName
     * The ReasonName
     */
    var ReasonName: String = ""
    /**
     * @return
     * The imageUrl
     */
    /**
     * @param imageUrl
     * The ImageUrl
     */
    var ImageUrl: String = ""
    /**
     * @return
     * The templateTypeId
     */
    /**
     * @param templateTypeId
     * The TemplateTypeId
     */
    var TemplateTypeId: String = ""
    /**
     * @return
     * The templateID
     */
    /**
     * @param templateID
     * The TemplateID
     */
    var TemplateID: String = ""
    /**
     * Unlike the other fields, this one is lower camel case, so Gson would look for the key
     * "serviceDesc".
     */
    var serviceDesc: String = ""

}
