/*
 * Pairs a user ID of any JSON type with a nested language object, which Gson builds through
 * UserLanguage's own key mappings.
 */
package com.pelnelio.manitoba.login.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class UserAccount : AppData() {

    @SerializedName("UserId")
    @Expose
    var userId: Any? = null

    @SerializedName("UserLanguage")
    @Expose
    var userLanguage: UserLanguage? = null

}
