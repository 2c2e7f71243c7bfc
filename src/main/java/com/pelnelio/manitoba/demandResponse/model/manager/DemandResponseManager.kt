/*
 * Builds request bodies for two demand-response endpoints and passes them to the inherited
 * postData, which belongs to the Manager base class along with the parser and listener given to
 * the constructor. Each method fills a string-keyed map and posts it to a path appended to
 * Constant.BASE_URLlocal_API. The caller's Tag goes along unchanged.
 */
package com.pelnelio.manitoba.demandResponse.model.manager

import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.manager.Manager
import com.pelnelio.manitoba.application.parser.ApiParser
import com.pelnelio.manitoba.utilities.Constant

class DemandResponseManager(parser: ApiParser, listener: OnAPIResponseListener) : Manager(parser, listener) {

    /**
     * The map keys are the exact names the server receives. The mode value goes under "Mode", and
     * UserID and AccountNumber go under keys of the same name.
     */
    fun GetDRGridData(Tag: String, AccountNumber: String, UserID: String, mode: String, offSet: String, UtilityID: String) {
        val postParams = HashMap<String, Any>()
        postParams["AccountNumber"] = AccountNumber

        postParams["Mode"] = mode
        // The offset sent is fixed; the offSet argument is not used.
        postParams["offSet"] = "330"
        postParams["UserID"] = UserID

        postData(Tag, null, Constant.BASE_URLlocal_API + "DR/GetDRGridData", postParams, false, false)
    }


    /**
     * Sends one campaign event's opt-in or opt-out choice. hasoptedinevent is sent as the given
     * string, without conversion to a boolean.
     */
    fun dreventoptinoptout(
            Tag: String, AccountNumber: String, UserID: String, campaigneventid: String,
            hasoptedinevent: String
    ) {
        val postParams = HashMap<String, Any>()
        postParams["AccountNumber"] = AccountNumber
        postParams["UserID"] = UserID
        postParams["CampaignEventId"] = campaigneventid
        postParams["HasOptedInEvent"] = hasoptedinevent

        postData(Tag, null, Constant.BASE_URLlocal_API + "DR/DREventOptInOptout", postParams, false, false)
    }
}
