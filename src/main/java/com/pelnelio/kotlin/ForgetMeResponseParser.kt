/*
 * Turns the JSON reply of the forget-me call into an AppData: parseApiResponse handles only tag
 * TAG_FORGET_ME with a non-null response and returns null otherwise, delegating to parseAppData.
 */
package com.pelnelio.kotlin

import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.application.parser.ApiParser
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMUtils
import org.json.JSONObject

class ForgetMeResponseParser : ApiParser() {
    private fun parseAppData(response: String): AppData {
        val appData = AppData()
        try {
            val jsonObject = JSONObject(response)
            var message = ""
            val status = jsonObject.optString("Status")
            if (jsonObject.has("Message")) {message = jsonObject.optString("Message")}
            // Status "1", ignoring case, counts as success and stores Message as the data; any
            // other or missing status sets error code -1 with Message as the text.
            if (status.equals("1", true)) {
                appData.setData(message)
            } else {
                appData.errorCode = -1
                appData.errorMessage = message
            }
        } catch (ex: java.lang.Exception) {
            // Malformed JSON sets error code 1 with the localized service-unavailable label.
            appData.errorCode = 1
            appData.errorMessage = SCMUtils.getLabelText(GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Service_Unavailable))
        }
        return appData}
    override fun parseApiResponse(response: String?, tag: String?): AppData? {
        var appData: AppData? = null
        if (tag != null && response != null) {
            appData = if (tag == "TAG_FORGET_ME") {
                parseAppData(response)
            } else null
        }
        return appData
    }
}
