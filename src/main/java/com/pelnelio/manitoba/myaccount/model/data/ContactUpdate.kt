/*
 * Carries a customer's contact details as a Gson model. Each property maps to the JSON key in its
 * @SerializedName, and the two phone entries are nested objects.
 */
package com.pelnelio.manitoba.myaccount.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class ContactUpdate : AppData() {
    /**
     * Both phone objects stay null until assigned, so a default Gson serializer leaves them out of
     * the JSON.
     */
    @SerializedName("PrimaryPhone")
    @Expose
    var primaryPhone: PrimaryPhone? = null

    @SerializedName("SecondaryPhone")
    @Expose
    var secondaryPhone: SecondaryPhone? = null

    @SerializedName("CustomerCode")
    @Expose
    var customerCode = ""

    @SerializedName("EmailPrimary")
    @Expose
    var emailPrimary = ""

    @SerializedName("EmailPrimaryOld")
    @Expose
    var emailPrimaryOld = ""

    @SerializedName("EmailSecondary")
    @Expose
    var emailSecondary = ""
}
