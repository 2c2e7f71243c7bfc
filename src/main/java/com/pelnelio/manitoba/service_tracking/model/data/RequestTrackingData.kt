/*
 * Holds one tracked request as four strings that start empty, never null, and are set by callers.
 */
package com.pelnelio.manitoba.service_tracking.model.data

import com.pelnelio.manitoba.application.data.AppData

class RequestTrackingData : AppData()
{
    var serviceRequestNumber: String = ""
    var requestType: String = ""
    var updateDate: String = ""
    var status: String = ""
}
