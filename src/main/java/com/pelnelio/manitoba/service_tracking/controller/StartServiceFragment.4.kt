package com.pelnelio.manitoba.service_tracking.controller

import android.util.Log
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.service_tracking.model.data.Address
import com.pelnelio.manitoba.service_tracking.model.data.LoadCountry
import com.pelnelio.manitoba.service_tracking.model.manager.ServiceTrackingManager
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import account.CustomerProfile

class StartServiceFragment : BaseFragment() {

    var isPreLogin : Boolean = false
    private var customerEmailAddressET : CustomEditText? = null
    private var emailAddressStep1ET : CustomEditText? = null
    var countryList : ArrayList<LoadCountry>? = null
    var addressList4 : ArrayList<Address> = ArrayList()
    private var addressListStep4 : ArrayList<String> = ArrayList()
    private var loginDataEntity: CustomerProfile? = null
    private var serviceTrackingManager : ServiceTrackingManager? = null

    fun generateAddressSearchList4() {

        // Cleared first so repeated calls rebuild the list rather than append duplicates.
        addressListStep4.clear()
        for (address in addressList4) {

            // Non-empty parts are joined in a fixed order with ", ". For example, unit "4",
            // address1 "10 Main St" and zipCode "A1B 2C3" give "4, 10 Main St, A1B 2C3".
            var strAddress = ""

            if (address.unit != null && address.unit?.length!! > 0) {
                strAddress += "${address.unit}, "
            }

            if (address.address1 != null && address.address1?.length!! > 0) {
                strAddress += "${address.address1}, "
            }

            if (address.address2 != null && address.address2?.length!! > 0) {
                strAddress += "${address.address2}, "
            }

            if (address.cityName != null && address.cityName?.length!! > 0) {
                strAddress += "${address.cityName}, "
            }

            if (address.stateName != null && address.stateName?.length!! > 0) {
                strAddress += "${address.stateName}, "
            }

            if (address.zipCode != null && address.zipCode?.length!! > 0) {
                // zipCode is added last without a trailing separator.
                strAddress += "${address.zipCode}"
            }

            addressListStep4.add(strAddress)

        }

        setVisibilityOfPBSearch(false)
        setAddressListStep4()

    }

    fun getAddressFromSearch(query: String) {

        try {
            // Before login the language code comes from shared preferences, and after login from
            // the customer profile. If it is null, no address request is sent.
            if (isPreLogin) {
                getSharedpref()?.loadPreferences(Constant.LANGUAGE_CODE)?.let {
                    serviceTrackingManager?.getAddress(ServiceTrackingConstant.GET_ADDRESS, query, it, isPreLogin)
                }
            }
            else {
                loginDataEntity?.languageCode?.let {
                    serviceTrackingManager?.getAddress(ServiceTrackingConstant.GET_ADDRESS, query,
                        it, isPreLogin)
                }
            }
        }
        catch (ex: Exception) {
            ex.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }

    }

    /**
     * Each call starts a new session token and limits predictions to the one country given by
     * strIsoCode. The callback runs only on success, with two parallel lists where index i of
     * addressList is the full text of predictionList[i]. On failure nothing is returned, and only
     * ApiException status codes are logged. If getPlacesClient() gives null, no request is made.
     */
    private fun getAutoCompleteAddress(query: String, strIsoCode: String, callback: (addressList: ArrayList<String>, predictionList: ArrayList<AutocompletePrediction>) -> Unit) {
        initializeGooglePlaceApi()
        val addressList: ArrayList<String> = ArrayList()
        val predictionList: ArrayList<AutocompletePrediction> = ArrayList()
        // Create a new token for the autocomplete session.
        val token = AutocompleteSessionToken.newInstance()
        // Use the builder to create a FindAutocompletePredictionsRequest.
        val request =
            FindAutocompletePredictionsRequest.builder().setCountry(strIsoCode).setSessionToken(token).setQuery(query).build()
        val placesClient = getPlacesClient()
        placesClient?.let {
            placesClient.findAutocompletePredictions(request)?.addOnSuccessListener { response ->
                for (prediction in response.autocompletePredictions) {
                    // Passing null to getFullText gives plain text without match highlighting.
                    addressList.add(prediction.getFullText(null).toString())
                    predictionList.add(prediction)
                }
                callback(addressList, predictionList)
            }?.addOnFailureListener {

                if (it is ApiException) {
                    Log.e("ChangeP","Place not found: " + it.statusCode)
                }

            }
        }
    }

    /**
     * Same flow as getAutoCompleteAddress, but predictions are limited to the US and Canada
     * whatever strIsoCode holds.
     */
    fun getAutoCompleteAddressStep5(query: String, strIsoCode: String, callback: (addressList: ArrayList<String>, predictionList: ArrayList<AutocompletePrediction>) -> Unit) {
        initializeGooglePlaceApi()
        val addressList: ArrayList<String> = ArrayList()
        val predictionList: ArrayList<AutocompletePrediction> = ArrayList()
        // Create a new token for the autocomplete session.
        val token = AutocompleteSessionToken.newInstance()
        // Use the builder to create a FindAutocompletePredictionsRequest.
        val request =
            FindAutocompletePredictionsRequest.builder().setCountries("US", "CA").setSessionToken(token).setQuery(query).build()
        val placesClient = getPlacesClient()
        placesClient?.let {
            placesClient.findAutocompletePredictions(request)?.addOnSuccessListener { response ->
                for (prediction in response.autocompletePredictions) {
                    addressList.add(prediction.getFullText(null).toString())
                    predictionList.add(prediction)
                }
                callback(addressList, predictionList)
            }?.addOnFailureListener {

                if (it is ApiException) {
                    Log.e("ChangeP","Place not found: " + it.statusCode)
                }

            }
        }
    }

    // Maps the selected relationship label to its service code.
    private fun getCoAppRelationshipType(type: String) : String {
        // Matches against localized label text, so type must be the displayed label. Anything
        // unmatched maps to "".
        return when(type) {
            SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount) -> "OT"
            SCMUtils.getLabelText(R.string.ML_Service_txt_CoApplicants_Relative) -> "RE"
            SCMUtils.getLabelText(R.string.ML_DropDown_Relationship_Roommate) -> "RM"
            SCMUtils.getLabelText(R.string.ML_DropDown_Relationship_Spouse) -> "SP"
            SCMUtils.getLabelText(R.string.ML_Service_txt_CoApplicants_Unknown) -> "UN"
            else -> ""
        }
    }

    private fun getCountryList() : ArrayList<String>{

        val arrayList = ArrayList<String>()

        // Requires countryList to be set. Entries without a stateName are skipped.
        for (tempCountry in countryList!!.iterator()) {
            tempCountry?.stateName?.let {
                arrayList.add(it)
            }
        }

        return arrayList

    }

    private fun getCustomerCode() : String {

        var strCustomerCode = ""

        // Only an account number longer than 7 characters yields a code, made of its first 7
        // characters. For example, "123456789" gives "1234567", while a 7-character number gives
        // "".
        if (loginDataEntity?.decryptedUtilityAccountNumber?.length!! > 7)
        strCustomerCode = loginDataEntity?.decryptedUtilityAccountNumber?.substring(0, 7)!!

        return strCustomerCode

    }

    fun getNameList() {

        try {
            serviceTrackingManager?.getNameList(ServiceTrackingConstant.GET_NAME_LIST,
                loginDataEntity?.decryptedUtilityAccountNumber
            )
            // The dialog is shown after the request is issued, and it is hidden again if issuing
            // throws.
            SCMProgressDialog.showProgressDialog(activity)
        } catch (ex: Exception) {
            ex.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    private fun getPage1Json() : HashMap<String, Any> {

        val hashMap = HashMap<String, Any>()

        // CustomerCode is sent only after login, and the email is read from a different field in
        // each mode.
        if (!isPreLogin) {
            hashMap["CustomerCode"] = getCustomerCode()
            customerEmailAddressET?.text?.toString()?.let {
                hashMap["EmailAddress"] = it
            }
        }
        else {
            emailAddressStep1ET?.text?.toString()?.let {
                hashMap["EmailAddress"] = it
            }
        }

        return hashMap
    }

}
