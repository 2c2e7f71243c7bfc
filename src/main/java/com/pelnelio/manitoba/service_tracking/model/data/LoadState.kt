package com.pelnelio.manitoba.service_tracking.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

/**
 * countryID is an Int while stateId is a String. A non-numeric CountryID therefore fails parsing
 * instead of staying text.
 */
class LoadState : AppData() {
    /**
     * @return
     * The countryID
     */
    /**
     * @param countryID
     * The CountryID
     */
    @SerializedName("CountryID")
    @Expose
    var countryID: Int? = null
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
