package com.pelnelio.manitoba.service_tracking.controller

import android.view.View
import android.widget.LinearLayout

import com.google.android.libraries.places.api.Places
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.service_tracking.model.data.LoadCountry
import com.pelnelio.manitoba.service_tracking.model.data.LoadState
import com.pelnelio.manitoba.service_tracking.model.manager.ServiceTrackingManager
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMProgressDialog

import account.CustomerProfile
import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

// Collects the form values for the stop-service pages (pages 4 to 7)
// and works out the selected country and state entries from the loaded lists.
class StopServiceFragment: BaseFragment() {


    // Variables
    private var loginDataEntity: CustomerProfile? = null
    private var layout: LinearLayout? = null
    var countryList: ArrayList<LoadCountry?>? = null
    var stateListStep3: ArrayList<LoadState?>? = null
    var stateListStep4: ArrayList<LoadState?>? = null
    private var serviceTrackingManager: ServiceTrackingManager? = null
    var isPreLogin: Boolean = false


    // Views `page 4`
    private var mhAccountNumberET: CustomEditText? = null
    private var streetAddressET: CustomEditText? = null
    private var street2AddressET: CustomEditText? = null
    private var cityTownMunicipalityET: CustomEditText? = null
    private var unitET: CustomEditText? = null
    var postalCodeET: CustomEditText? = null
    private var ownLL: LinearLayout? = null
    private var rbRentBtn: CustomRadioButton? = null
    private var legalPossessionTV: CustomTextView? = null
    private var lawyerNameET: CustomEditText? = null
    private var lawyerPhoneET: CustomEditText? = null
    private var newOwnerNameET: CustomEditText? = null
    private var dateKeysReturnedTV: CustomTextView? = null
    private var landLordNameET: CustomEditText? = null
    private var landLordPhoneET: CustomEditText? = null
    private var streetAddressRentET: CustomEditText? = null
    private var unitRentET: CustomEditText? = null
    private var cityTownMunicipalityRentET: CustomEditText? = null
    var provinceStateRentTV: CustomTextView? = null
    var postalCodeRentET: CustomEditText? = null

    // Views `page 6`
    var streetAddress4ET: CustomEditText? = null
    var street2Address4ET: CustomEditText? = null
    var cityTownMunicipality4ET: CustomEditText? = null
    var provinceState4TV: CustomTextView? = null
    var country4TV: CustomTextView? = null
    var postalCode4ET: CustomEditText? = null
    private var unit4ET: CustomEditText? = null
    var provinceStateTV: CustomTextView? = null


    // View `page 7`
    private var additionalInfoET: CustomEditText? = null


    private fun getPage4Json(): HashMap<String, Any> {

        val page = HashMap<String, Any>()

        val ownTypeData = HashMap<String, Any?>()

        val ownedData = HashMap<String, Any>()
        val rentedData = HashMap<String, Any>()

        val servicesCancelling = ArrayList<Any>()

        // accountNum
        if (isPreLogin) {
            if (mhAccountNumberET != null && mhAccountNumberET?.text != null) {
                page["accountNum"] = mhAccountNumberET?.text.toString()
            }
        } else {
            if (loginDataEntity != null && loginDataEntity?.decryptedUtilityAccountNumber != null) {
                page["accountNum"] = loginDataEntity!!.decryptedUtilityAccountNumber!!
            }
        }

        // The city field's tag, not its text, is sent as the premise code.
        if (cityTownMunicipalityET?.tag != null) {
            page["premiseCode"] = cityTownMunicipalityET?.tag.toString()
        }

        // streetAddress
        if (streetAddressET != null && streetAddressET?.text != null) {
            page["streetAddress"] = streetAddressET?.text.toString()
        }

        // streetAddress2
        if (street2AddressET != null && street2AddressET?.text != null) {
            page["streetAddress2"] = street2AddressET?.text.toString()
        }

        // unit
        if (unitET != null && unitET?.text != null) {
            page["unit"] = unitET?.text.toString()
        }

        // city
        if (cityTownMunicipalityET != null && cityTownMunicipalityET?.text != null) {
            page["city"] = cityTownMunicipalityET?.text.toString()
        }

        // state
        if (provinceStateTV != null && provinceStateTV?.tag != null) {
            // The tag is sent, not the shown name, with spaces removed.
            page["state"] = provinceStateTV?.tag.toString().replace(" ", "", false)
        }

        // postalCode
        if (postalCodeET != null && postalCodeET?.text != null) {
            // Spaces are stripped, e.g. "A1A 1A1" becomes "A1A1A1".
            page["postalCode"] = postalCodeET!!.text.toString().replace(" ", "", false)
        }

        // isRented
        ownTypeData["isRented"] = rbRentBtn?.isChecked!!

        // ownTypeDetails
        when {
            ownLL?.visibility == View.VISIBLE -> {
                // legalPocessionDate
                if (legalPossessionTV?.text != null) {
                    ownedData["legalPocessionDate"] = legalPossessionTV!!.text.toString()
                }

                // lawyerName
                if (lawyerNameET != null && lawyerNameET?.text != null) {
                    ownedData["lawyerName"] = lawyerNameET!!.text.toString()
                }

                // lawyerPhone
                if (lawyerPhoneET != null && lawyerPhoneET?.text != null) {
                    // Dashes are stripped, e.g. "204-555-0100" becomes "2045550100".
                    ownedData["lawyerPhone"] = lawyerPhoneET!!.text.toString().replace("-", "", false)
                }

                // newOwnerName
                if (newOwnerNameET != null && newOwnerNameET?.text != null) {
                    ownedData["newOwnerName"] = newOwnerNameET!!.text.toString()
                }

                ownTypeData["ownedData"] = ownedData
            }

            // This is looked up on each call, so with no view attached the rented branch is
            // skipped.
            view?.findViewById<LinearLayout>(R.id.rentLL)?.visibility == View.VISIBLE -> {
                // dateKeyReturned
                if (dateKeysReturnedTV?.text != null) {
                    rentedData["dateKeyReturned"] = dateKeysReturnedTV!!.text.toString()
                }

                // landlordName
                if (landLordNameET != null && landLordNameET?.text != null) {
                    rentedData["landlordName"] = landLordNameET!!.text.toString()
                }

                // landlordPhone
                if (landLordPhoneET != null && landLordPhoneET?.text != null) {
                    rentedData["landlordPhone"] = landLordPhoneET!!.text.toString()
                        .replace("-", "", false)
                }

                // streetAddress
                if (streetAddressRentET != null && streetAddressRentET?.text != null) {
                    rentedData["streetAddress"] = streetAddressRentET!!.text.toString()
                }

                // unit
                if (unitRentET != null && unitRentET?.text != null) {
                    rentedData["unit"] = unitRentET!!.text.toString()
                }

                // city
                if (cityTownMunicipalityRentET != null && cityTownMunicipalityRentET?.text != null) {
                    rentedData["city"] = cityTownMunicipalityRentET!!.text.toString()
                }

                // state
                if (provinceStateRentTV != null && provinceStateRentTV?.tag != null) {
                    rentedData["state"] = provinceStateRentTV!!.tag.toString()
                }

                // postalCode
                if (postalCodeRentET != null && postalCodeRentET?.text != null) {
                    rentedData["postalCode"] =
                        postalCodeRentET!!.text.toString().replace(" ", "", false)
                }

                ownTypeData["rentedData"] = rentedData
            }
        }

        // The list is never filled here, so this is always an empty array.
        page["servicesCancelling"] = JSONArray(servicesCancelling)

        page["ownTypeData"] = JSONObject(ownTypeData)

        return page
    }

    /**
     * Sends only fixed empty values: an empty servicesApplying array and empty owned and rented
     * objects.
     */
    private fun getPage5Json(): HashMap<String, Any> {

        val page = HashMap<String, Any>()
        val ownTypeData = HashMap<String, Any>()

        val ownedData = HashMap<String, Any>()

        val servicesApplying = ArrayList<Any>()


        ownTypeData["ownedData"] = JSONObject()
        ownTypeData["rentedData"] = JSONObject()

        page["servicesApplying"] = JSONArray(servicesApplying)

        page["ownTypeData"] = JSONObject(ownTypeData)

        return page
    }

    private fun getPage6Json(): HashMap<String, Any> {

        val page = HashMap<String, Any>()
        val addressInformation = HashMap<String, Any>()

        // Always false, so the address fields below are always sent as the forwarding address.
        page["isSameAsMovingToAddress"] = false

        // streetAddress1
        if (streetAddress4ET != null && streetAddress4ET?.text != null) {
            addressInformation["streetAddress1"] = streetAddress4ET?.text.toString()
        }

        // streetAddress2
        if (street2Address4ET != null && street2Address4ET?.text != null) {
            addressInformation["streetAddress2"] = street2Address4ET?.text.toString()
        }

        // unit
        if (unit4ET != null && unit4ET?.text != null) {
            addressInformation["unit"] = unit4ET?.text.toString()
        }

        // city
        if (cityTownMunicipality4ET != null && cityTownMunicipality4ET?.text != null) {
            addressInformation["city"] = cityTownMunicipality4ET?.text.toString()
        }

        // state
        if (provinceState4TV != null && provinceState4TV?.tag != null) {
            addressInformation["state"] = provinceState4TV!!.tag.toString()
        }

        // postalCode
        if (postalCode4ET != null && postalCode4ET?.text != null) {
            addressInformation["postalCode"] = postalCode4ET?.text.toString().replace(" ", "", false)
        }

        // country
        if (country4TV != null && country4TV?.text != null) {
            addressInformation["country"] = country4TV!!.text.toString()
        }

        page["addressInformation"] = JSONObject(addressInformation)

        return page
    }

    private fun getPage7Json(): HashMap<String, Any> {
        val page = HashMap<String, Any>()

        // Both flags are always sent as false. Only the comments field comes from the form.
        page["enrollEPP"] = false
        page["continuePAPP"] = false

        if (additionalInfoET != null && additionalInfoET?.text != null) {
            page["comments"] = additionalInfoET?.text.toString()
        }

        return page
    }


    /**
     * Returns the index of the first country whose name equals the page-6 country text. If none
     * matches, it falls back to the last entry whose id after "|" is "CA", and returns -1 only
     * when neither is found. For example, with [Canada "x|CA", United States "y|US"] and text
     * "United States" the result is 1, and with empty text it is 0. It throws if countryList or
     * any entry is null.
     */
    internal fun getSelectedCountry(): Int {
        var defaultCountry = -1

        for ((index, loadCountry) in countryList?.iterator()!!.withIndex()) {
            if (country4TV?.text?.toString() == loadCountry!!.stateName) {
                defaultCountry = index
                break
            } else if (loadCountry.stateId?.substringAfter("|") == "CA") {
                defaultCountry = index
            }
        }

        return defaultCountry
    }
    /**
     * Gives the first case-insensitive name match, or -1. It throws if stateListStep3 is null or
     * holds a null entry.
     */
    private fun getSelectedState1FromStep3(): Int {
        var posPosition = -1
        for ((index, loadState) in stateListStep3?.iterator()!!.withIndex())
            if (provinceStateTV?.text?.toString().equals(loadState!!.stateName, ignoreCase = true)) {
                posPosition = index
                break
            }
        return posPosition
    }

    private fun getSelectedState2FromStep3(): Int {
        var posPosition = -1
        for ((index, loadState) in stateListStep3?.iterator()!!.withIndex())
            if (provinceStateRentTV?.text?.toString().equals(loadState!!.stateName, ignoreCase = true)) {
                posPosition = index
                break
            }
        return posPosition
    }

    private fun getSelectedStateFromStep4(): Int {
        var posPosition = -1

        for ((index, loadState) in stateListStep4?.iterator()!!.withIndex()) {
            if (provinceState4TV?.text?.toString().equals(loadState!!.stateName, ignoreCase = true)) {
                posPosition = index
                break
            }
        }
        return posPosition
    }

    /**
     * Maps a state code to its display name by comparing it, ignoring case, with the part of each
     * stateId after "|". A null stateId or a null stateListStep4 throws inside the try and ends as
     * "", the same as no match.
     */
    internal fun getSelectedStateText4(stateId: String?): String {
        try {
            for (loadState in stateListStep4?.iterator()!!) {
                if (stateId?.equals(
                        loadState!!.stateId?.substringAfter("|"), ignoreCase = true
                    )!!
                ) {
                    return loadState.stateName.toString()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Entries with a null name are skipped, so positions here line up with the indices from the
     * getSelectedState methods only while every entry has a name.
     */
    private fun getStateListStep3(): ArrayList<String> {
        val names = ArrayList<String>()
        for (loadState in stateListStep3?.listIterator()!!) {
            loadState?.stateName?.let { names.add(it) }
        }
        return names
    }

    private fun getStateListStep4(): ArrayList<String> {
        val names = ArrayList<String>()
        for (loadState in stateListStep4?.listIterator()!!) {
            loadState?.stateName?.let { names.add(it) }
        }
        return names
    }


    private fun getStopServiceAccountDetails() {
        try {
            val hashMap: HashMap<String, Any?> = HashMap()
            // Values may be null when there is no profile or stored user id, and they are passed
            // on as null.
            hashMap["AccountNumber"] = loginDataEntity?.decryptedUtilityAccountNumber
            hashMap["LanguageCode"] = loginDataEntity?.languageCode
            hashMap["UserID"] = sharedpref?.loadPreferences(Constant.USERID)
            serviceTrackingManager?.getStopServiceAccountDetails(
                ServiceTrackingConstant.GET_CUSTOMER_INFORMATION_SERVICE, hashMap
            )
            // The dialog is shown only after the request call returns without throwing. On an
            // exception it is hidden instead.
            SCMProgressDialog.showProgressDialog(activity)
        } catch (exp: Exception) {
            exp.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }


    private fun initializeGooglePlaceApi() {


        // Places may be initialized only once per process, so later calls reuse the existing
        // setup.
        if (!Places.isInitialized()) {
            // The debug key is used while debugging is on and the signed key otherwise.
            if (GlobalAccess.getInstance().debuggingStatus) {
                // The application context is passed so the SDK keeps no reference to this
                // activity.
                activity?.applicationContext?.let {
                    Places.initialize(it, Constant.MAP_API_KEY_DEBUG)
                }
            } else {
                activity?.applicationContext?.let {
                    Places.initialize(it, Constant.MAP_API_KEY_SIGNED)
                }
            }
        }
        // A new client is made on each call, and it is null when the fragment has no activity.
        placesClient = activity?.let { Places.createClient(it) }
    }
}
