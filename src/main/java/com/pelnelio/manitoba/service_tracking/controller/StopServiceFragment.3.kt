package com.pelnelio.manitoba.service_tracking.controller

import android.util.Log
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.service_tracking.model.data.LoadCountry
import com.pelnelio.manitoba.service_tracking.model.data.NameListDataSet
import com.pelnelio.manitoba.service_tracking.model.manager.ServiceTrackingManager
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.SCMProgressDialog

import account.CustomerProfile
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONObject

class StopServiceFragment : BaseFragment() {

    private var pageCount = 1
    private var serviceTrackingManager: ServiceTrackingManager? = null
    private var loginDataEntity: CustomerProfile? = null
    var isPreLogin = false
    private var nameListDataSet : NameListDataSet? = null
    var countryList : ArrayList<LoadCountry>? = null
    private var emailAddressTV: CustomTextView? = null
    private var firstNameET: CustomEditText? = null
    private var lastNameET: CustomEditText? = null
    private var emailAddressStopServiceET: CustomEditText? = null
    private var phoneNumberStopServiceET: CustomEditText? = null
    private var primaryPhoneTypeTV: CustomTextView? = null
    private var altPhoneNumberTV: CustomTextView? = null
    private var altPhoneTypeTV: CustomTextView? = null


    // Collects the state names; the country list is expected to be loaded already.
    private fun getCountryList() : ArrayList<String>{
        val countryList = ArrayList<String>()
        // The double-bang throws if the list is still null. Entries with a null state name are
        // skipped, so the result can be shorter than the list.
        this.countryList?.listIterator()!!.forEach { country->
            country?.stateName?.let {
                countryList.add(it)
            }
        }
        return countryList
    }


    private fun getPage1Json(): HashMap<String, Any> {
        val hashMap = HashMap<String, Any>()
        // CustomerCode is sent only for a logged-in user, because it comes from the profile's
        // account number.
        if (!isPreLogin) {
            hashMap["CustomerCode"] = getCustomerCode()
        }
        emailAddressTV?.text?.toString()?.let {
            hashMap["EmailAddress"] = it
        }
        return hashMap
    }

    private fun getPage2Json(): HashMap<String, Any> {
        val hashMap = HashMap<String, Any>()
        val acceptToAccountData = HashMap<String, Any>()
        // Before login, the typed contact details go inside acceptToAccountData with isAccepted
        // true. After login, isAccepted is false, Data is an empty string, and the customer
        // details go under CustomerInformation instead.
        if (isPreLogin) {
            val dataJson = HashMap<String, Any>()
            firstNameET?.text?.toString()?.let {
                dataJson["FirstName"] = it
            }
            lastNameET?.text?.toString()?.let {
                dataJson["LastName"] = it
            }
            emailAddressStopServiceET?.text?.toString()?.let {
                dataJson["Email"] = it
            }
            phoneNumberStopServiceET?.text?.toString()?.let {
                // Hyphens are stripped, so "204-555-0100" is sent as "2045550100".
                dataJson["Phone"] = it.replace("-", "").replace("-", "")
            }
            acceptToAccountData["isAccepted"] = true
            acceptToAccountData["Data"] = dataJson
        } else {
            acceptToAccountData["isAccepted"] = false
            acceptToAccountData["Data"] = ""
            val customerInformationData = HashMap<String, Any>()
            // Missing name fields are sent as empty strings, so each key is always present.
            customerInformationData["FirstName"] =
                nameListDataSet?.customerData?.firstName ?: ""
            customerInformationData["LastName"] =
                nameListDataSet?.customerData?.lastName ?: ""
            customerInformationData["MiddleName"] =
                nameListDataSet?.customerData?.middleName ?: ""

            val primaryJson =
                HashMap<String, Any>()
            phoneNumberStopServiceET?.text?.toString()?.let {
                primaryJson["Phone"] = it.replace("-", "")
            }
            primaryPhoneTypeTV?.tag?.toString()?.let {
                primaryJson["Type"] = it
            }
            primaryJson["Ext"] = ""

            val secondaryJson =
                HashMap<String, Any>()
            altPhoneNumberTV?.text?.toString()?.let {
                secondaryJson["Phone"] = it.replace("-", "")
            }
            altPhoneTypeTV?.tag?.toString()?.let {
                secondaryJson["Type"] = it
            }
            secondaryJson["Ext"] = ""

            val prevAcctDataJson =
                HashMap<String, Any>()
            prevAcctDataJson["isExisting"] = false
            val empDataJson = HashMap<String, Any>()
            empDataJson["status"] = ""
            // The nested maps are wrapped in JSONObject so they are sent as objects.
            customerInformationData["PrimaryPhone"] = JSONObject(primaryJson)
            customerInformationData["SecondaryPhone"] = JSONObject(secondaryJson)
            customerInformationData["prevAcctData"] = JSONObject(prevAcctDataJson)
            customerInformationData["employmentData"] = JSONObject(empDataJson)

            hashMap["CustomerInformation"] = JSONObject(customerInformationData)
        }
        hashMap["acceptToAccountData"] = JSONObject(acceptToAccountData)
        return hashMap
    }

    fun getNameList() {
        try {
            serviceTrackingManager?.getNameList(ServiceTrackingConstant.GET_NAME_LIST
            ,loginDataEntity?.getDecryptedUtilityAccountNumber())
            // The dialog is shown after the request call, so if that call throws, the catch hides
            // a dialog that was never shown.
            SCMProgressDialog.showProgressDialog(activity)
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    // The customer code is the first seven characters of the account number.
    private fun getCustomerCode(): String {
        // A null profile or account number throws here. An account number of exactly seven
        // characters or fewer gives an empty code, not the whole number.
        if (loginDataEntity?.getDecryptedUtilityAccountNumber()?.length!! > 7) {
            return loginDataEntity?.getDecryptedUtilityAccountNumber()?.substring(0, 7)!!
        }
        return ""
    }

    private fun getAutoCompleteAddressStep3(
        query:String,country:String,listCallback: (ArrayList<String>, ArrayList<AutocompletePrediction>) -> Unit
    ) {
        initializeGooglePlaceApi()
        val addressList = ArrayList<String>()
        val listAutoPredictions = ArrayList<AutocompletePrediction>()
        // Each call starts a new session token, so separate queries never share a session.
        var autocompleteSessionToken = AutocompleteSessionToken.newInstance()
        var predictionRequest = FindAutocompletePredictionsRequest.builder()
            .setCountry(country)
            .setSessionToken(autocompleteSessionToken)
            .setQuery(query)
            .build()
        // The callback runs only on success, in the order the predictions came back. On failure it
        // is never called, and only ApiException failures are logged.
        getPlacesClient()?.findAutocompletePredictions(predictionRequest)?.addOnSuccessListener {
            for (prediction in it.autocompletePredictions) {
                // Passing null to getFullText gives plain text with no highlight styling.
                addressList.add(prediction.getFullText(null).toString())
                listAutoPredictions.add(prediction)
            }

             listCallback.invoke(addressList,listAutoPredictions)
        }?.addOnFailureListener { decxp ->
            if (decxp is ApiException) {
                val ape: ApiException = decxp
                Log.e("ChangeP", "Place not found: " + ape.b())
            }
        }
    }

    fun getAutoCompleteAddressStep4(
        query:String,country:String,listCallback: (ArrayList<String>, ArrayList<AutocompletePrediction>) -> Unit
    ) {
        initializeGooglePlaceApi()
        val addressList = ArrayList<String>()
        val listAutoPredictions = ArrayList<AutocompletePrediction>()
        var autocompleteSessionToken = AutocompleteSessionToken.newInstance()
        var predictionRequest = FindAutocompletePredictionsRequest.builder()
            .setCountries("US","CA")
            .setSessionToken(autocompleteSessionToken)
            .setQuery(query)
            .build()
        getPlacesClient()?.findAutocompletePredictions(predictionRequest)?.addOnSuccessListener {
            for (prediction in it.autocompletePredictions) {
                addressList.add(prediction.getFullText(null).toString())
                listAutoPredictions.add(prediction)

            }

            listCallback.invoke(addressList,listAutoPredictions)
        }?.addOnFailureListener { decxp ->
            if (decxp is ApiException) {
                val ape: ApiException = decxp
                Log.e("ChangeP", "Place not found: " + ape.b())
            }
        }
    }

    fun getAddressFromSearch(query:String)
    {
        try {
            if (isPreLogin) {
                // Before login, the language comes from saved preferences; after login, it comes
                // from the profile. If neither has one, no request is made.
                val languageCode = sharedpref?.loadPreferences(Constant.LANGUAGE_CODE)
                languageCode?.let { serviceTrackingManager?.getAddress(ServiceTrackingConstant.GET_ADDRESS, query, it,isPreLogin) }
            } else {
                loginDataEntity?.let {
                    it.languageCode?.let { languageCode ->
                        serviceTrackingManager?.getAddress(
                            ServiceTrackingConstant.GET_ADDRESS,
                            query, languageCode,isPreLogin
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }



}
