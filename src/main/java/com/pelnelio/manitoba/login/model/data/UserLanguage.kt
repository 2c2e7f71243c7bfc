/*
 * Holds a user's language code and its identifier as parsed by Gson. UserId is Any?, so a numeric
 * ID arrives as a Double.
 */
package com.pelnelio.manitoba.login.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class UserLanguage : AppData() {

    @SerializedName("LanguageCode")
    @Expose
    var languageCode: String? = null

    @SerializedName("LanguageGuId")
    @Expose
    var languageGuId: String? = null

    @SerializedName("UserId")
    @Expose
    var userId: Any? = null

}
