/*
 * Gson-parsed profile for one service account. It combines the holder's names, phones, email
 * addresses, user and role ids, and one postal address. Every property is nullable and stays null
 * when its key is absent. The setters are private, so Gson's reflection, not other Kotlin code,
 * fills the values.
 */
package com.pelnelio.manitoba.service_tracking.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class ServiceAccountDetailDataSet :AppData() {
    @SerializedName("BCityId")
    @Expose
    var bCityId: Int? = null
        private set

    @SerializedName("FullName")
    @Expose
    var fullName: String? = null
        private set

    @SerializedName("FirstName")
    @Expose
    var firstName: String? = null
        private set

    /**
     * Typed Any?, so Gson keeps whatever JSON type arrives: a string stays a String, a number
     * becomes a Double and an object becomes a map.
     */
    @SerializedName("MiddleName")
    @Expose
    var middleName: Any? = null
        private set

    @SerializedName("LastName")
    @Expose
    var lastName: String? = null
        private set

    @SerializedName("HomePhone")
    @Expose
    var homePhone: String? = null
        private set

    @SerializedName("UserID")
    @Expose
    var userID: Int? = null
        private set

    @SerializedName("PrimaryPhoneExt")
    @Expose
    var primaryPhoneExt: String? = null
        private set

    @SerializedName("HomePhoneType")
    @Expose
    var homePhoneType: String? = null
        private set

    @SerializedName("MobilePhone")
    @Expose
    var mobilePhone: String? = null
        private set

    @SerializedName("MobilePhoneType")
    @Expose
    var mobilePhoneType: String? = null
        private set

    @SerializedName("AltPhoneExt")
    @Expose
    var altPhoneExt: String? = null
        private set

    @SerializedName("EmailID")
    @Expose
    var emailID: String? = null
        private set

    /**
     * Also Any?, so it is parsed the same way as middleName.
     */
    @SerializedName("AlternateEmailID")
    @Expose
    var alternateEmailID: Any? = null
        private set

    @SerializedName("DefaultFlag")
    @Expose
    var defaultFlag: Boolean? = null
        private set

    /**
     * An Int here, while Address holds AddressId as a String, so a non-numeric value in the
     * payload fails parsing.
     */
    @SerializedName("AddressId")
    @Expose
    var addressId: Int? = null
        private set

    @SerializedName("Address1")
    @Expose
    var address1: String? = null
        private set

    @SerializedName("Address2")
    @Expose
    var address2: String? = null
        private set

    /**
     * Parsed as an Int, so the payload value must fit in 32 bits, while the utility account number
     * below is kept as text.
     */
    @SerializedName("AccountNumber")
    @Expose
    var accountNumber: Int? = null
        private set

    @SerializedName("CityName")
    @Expose
    var cityName: String? = null
        private set

    @SerializedName("StateCode")
    @Expose
    var stateCode: String? = null
        private set

    @SerializedName("StateName")
    @Expose
    var stateName: String? = null
        private set

    @SerializedName("ZipCodeProperty")
    @Expose
    var zipCodeProperty: String? = null
        private set

    @SerializedName("RoleID")
    @Expose
    var roleID: Int? = null
        private set

    @SerializedName("UtilityAccountNumber")
    @Expose
    var utilityAccountNumber: String? = null
        private set

    /**
     * Only the Kotlin name uses a lowercase v; the JSON key stays UnitValue.
     */
    @SerializedName("UnitValue")
    @Expose
    var unitvalue: String? = null
        private set
}
