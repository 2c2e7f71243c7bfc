/*
 * Gson model of a customer's personal details. The names and the customer-type code are strings,
 * and the other fields are typed Any. For those fields, Gson keeps the raw JSON value, so numbers
 * arrive as Double and objects as maps.
 */
package com.pelnelio.manitoba.login.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class CustomerDetails : AppData() {
    @SerializedName("BirthDate")
    @Expose
    var birthDate: Any? = null

    @SerializedName("CustomerAttribute1")
    @Expose
    var customerAttribute1: Any? = null

    @SerializedName("CustomerAttribute2")
    @Expose
    var customerAttribute2: Any? = null

    @SerializedName("CustomerAttribute3")
    @Expose
    var customerAttribute3: Any? = null

    @SerializedName("CustomerAttribute4")
    @Expose
    var customerAttribute4: Any? = null

    @SerializedName("CustomerAttribute5")
    @Expose
    var customerAttribute5: Any? = null

    /**
     * A raw code string. CustomerType.getCustomerType maps values such as "2" or "commercial" to
     * the int constants.
     */
    @SerializedName("CustomerType")
    @Expose
    var customerType: String? = null

    @SerializedName("DrivingLicense")
    @Expose
    var drivingLicense: Any? = null

    @SerializedName("FirstName")
    @Expose
    var firstName: String? = null

    @SerializedName("LastName")
    @Expose
    var lastName: String? = null

    @SerializedName("MiddleName")
    @Expose
    var middleName: String? = null

    /**
     * Typed Any, so a caller must check the runtime type before using it as text or a number.
     */
    @SerializedName("SSNNumber")
    @Expose
    var sSNNumber: Any? = null
}
