package com.pelnelio.manitoba.service_tracking.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

/**
 * Holds a state id and name despite the class name. Setters are public, so callers can overwrite
 * parsed values.
 */
class LoadCountry : AppData() {
    /**
     * @return
     * The stateId
     */
    /**
     * @param stateId
     * The StateId
     */
    @SerializedName("StateId")
    @Expose
    var stateId: String? = null
    /**
     * @return
     * The stateName
     */
    /**
     * @param stateName
     * The StateName
     */
    @SerializedName("StateName")
    @Expose
    var stateName: String? = null
}
