package com.pelnelio.manitoba.service_tracking.controller

import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.service_tracking.model.data.Address
import com.pelnelio.manitoba.service_tracking.model.data.ServiceAccountDetailDataSet
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.parseString

class StopServiceFragment : BaseFragment() {

    private var serviceAccountDetailDataSet: ServiceAccountDetailDataSet? = null
    private var isPreLogin = false

    private var customerInfoTV: CustomTextView? = null
    private var serviceEndDateTV: CustomTextView? = null

    private var emailAddressTV: CustomTextView? = null
    private var phoneNumberTV: CustomTextView? = null
    private var streetAddressTV: CustomTextView? = null
    private var unitTV: CustomTextView? = null
    private var cityTV: CustomTextView? = null
    private var stateTV: CustomTextView? = null
    private var postalCodeTV: CustomTextView? = null
    private var streetAddressMATV: CustomTextView? = null
    private var unitMATV: CustomTextView? = null
    private var cityMATV: CustomTextView? = null
    private var stateMATV: CustomTextView? = null
    private var postalCodeMATV: CustomTextView? = null
    private var countryMATV: CustomTextView? = null
    private var customerNameTV: CustomTextView? = null
    private var primaryPhoneTypeTV: CustomTextView? = null
    private var altPhoneTypeTV: CustomTextView? = null
    private var altPhoneNumberTV: CustomTextView? = null
    private var legalPossessionTV: CustomTextView? = null
    private var dateKeysReturnedTV: CustomTextView? = null

    private var firstNameET: CustomEditText? = null
    private var lastNameET: CustomEditText? = null
    private var mhAccountNumberET: CustomEditText? = null
    private var streetAddressET: CustomEditText? = null
    private var street2AddressET: CustomEditText? = null
    private var unitET: CustomEditText? = null
    private var cityTownMunicipalityET: CustomEditText? = null
    private var postalCodeET: CustomEditText? = null
    private var emailAddressStopServiceET: CustomEditText? = null
    private var phoneNumberStopServiceET: CustomEditText? = null
    private var streetAddress4ET: CustomEditText? = null
    private var street2Address4ET: CustomEditText? = null
    private var unit4ET: CustomEditText? = null
    private var cityTownMunicipality4ET: CustomEditText? = null
    private var postalCode4ET: CustomEditText? = null
    private var nameTV: CustomTextView? = null
    private var country4TV: CustomTextView? = null
    private var provinceStateTV: CustomTextView? = null
    private var provinceState4TV: CustomTextView? = null
    private var tempTextWatcher: TextWatcher? = null
    private var ownLL: LinearLayout? = null
    private var layout: LinearLayout? = null

    private var addressList3: ArrayList<Address>? = ArrayList()

    private var streetAddress3TV: CustomTextView? = null
    private var addressListStep3: ArrayList<String>? = ArrayList()

    /**
     * Does nothing unless serviceAccountDetailDataSet is set. It fills the step 2 contact fields
     * from the account, then goes on to fill step 3.
     */
    fun fillFieldsForStep2() {
        if (serviceAccountDetailDataSet != null) {

            val customerInfo = SCMUtils.getLabelText(R.string.ML_Service_hdr_CustInfo)
            val updateOnlineProfile = SCMUtils.getLabelText(R.string.updateOnlineProfile)
            val nameChangeRequestForm = SCMUtils.getLabelText(R.string.nameChangeRequestForm)

            customerInfoTV?.text = setTextWithStep1Span(customerInfo, updateOnlineProfile, nameChangeRequestForm)
            customerInfoTV?.movementMethod = LinkMovementMethod.getInstance()

            customerNameTV?.text = getFullName()

            altPhoneNumberTV?.text = Utils.formattingPhone(serviceAccountDetailDataSet?.homePhone)

            emailAddressStopServiceET?.setText(serviceAccountDetailDataSet?.emailID)
            phoneNumberStopServiceET?.setText(Utils.formattingPhone(serviceAccountDetailDataSet?.mobilePhone))
            primaryPhoneTypeTV?.text = (getPhoneType(serviceAccountDetailDataSet?.mobilePhoneType))
            // The tag is derived from the label just shown, so it must be set after the text.
            // Reordering would derive the code from stale text.
            primaryPhoneTypeTV?.tag = getPhoneTypeCode(primaryPhoneTypeTV?.text?.toString())
            altPhoneTypeTV?.text = (getPhoneType(serviceAccountDetailDataSet?.homePhoneType))
            altPhoneTypeTV?.tag = getPhoneTypeCode(altPhoneTypeTV?.text?.toString())

            // Passes false to SCMUtils.enableView for each contact field filled from the account
            // above.
            SCMUtils.enableView(customerNameTV, false)
            SCMUtils.enableView(emailAddressStopServiceET, false)
            SCMUtils.enableView(phoneNumberStopServiceET, false)
            SCMUtils.enableView(primaryPhoneTypeTV, false)
            SCMUtils.enableView(altPhoneNumberTV, false)
            SCMUtils.enableView(primaryPhoneTypeTV, false)
            SCMUtils.enableView(altPhoneTypeTV, false)

            // Step 3 is filled only on this path, so it is prefilled only when account data
            // exists.
            setStepProgress()
            fillStep3Fields()
        }
    }

    private fun fillStep3Fields() {
        if (serviceAccountDetailDataSet != null) {
            mhAccountNumberET?.setText(serviceAccountDetailDataSet?.utilityAccountNumber)

            // Detach the watcher so that prefilling the address does not trigger a search
            if (tempTextWatcher != null) {
                streetAddressET?.removeTextChangedListener(tempTextWatcher)
                streetAddressET?.setText(serviceAccountDetailDataSet?.address1)
                street2AddressET?.setText(serviceAccountDetailDataSet?.address2)
                // Reattached only after both street lines are set, so later typing by the user
                // still triggers the watcher.
                streetAddressET?.addTextChangedListener(tempTextWatcher)
            }

            // The tag keeps the account's address1 even when no watcher exists and the text was
            // not prefilled.
            streetAddressET?.tag = (serviceAccountDetailDataSet?.address1)

            unitET?.setText(serviceAccountDetailDataSet?.unitvalue.parseString())

            // The city field's tag carries the account's addressId, not a city value.
            cityTownMunicipalityET?.tag = (serviceAccountDetailDataSet?.addressId)
            cityTownMunicipalityET?.setText(serviceAccountDetailDataSet?.cityName)
            provinceStateTV?.text = (serviceAccountDetailDataSet?.stateName)
            // The text shows the province name and the tag keeps its code.
            provinceStateTV?.tag = (serviceAccountDetailDataSet?.stateCode)
            postalCodeET?.setText(serviceAccountDetailDataSet?.zipCodeProperty)
        }

        // Runs even without account data, so the label always matches the login state.
        if (isPreLogin) streetAddress3TV?.text =
            (SCMUtils.getLabelText(R.string.Service_Move_In_StreetAddress)) else streetAddress3TV?.text =
            (SCMUtils.getLabelText(R.string.ML_Service_Address))
    }

    /**
     * Copies entries from the earlier steps into the step 5 summary. Pre-login, the name comes
     * from the typed first and last names.
     */
    private fun fillStep5Fields() {
        if (isPreLogin) nameTV?.text =
            (String.format(
                "%s %s",
                firstNameET?.text?.toString(),
                lastNameET?.text?.toString()
                          )) else nameTV?.text = (getFullName())
        emailAddressTV?.text = (emailAddressStopServiceET?.text?.toString())
        phoneNumberTV?.text = (phoneNumberStopServiceET?.text?.toString())

        // The end date comes from legal possession when ownLL is shown, otherwise from the
        // keys-returned date when rentLL is shown. If neither is shown, serviceEndDateTV keeps its
        // previous text.
        if (ownLL?.visibility == View.VISIBLE) {
            serviceEndDateTV?.text = (legalPossessionTV?.text?.toString())
        } else {
            if (view?.findViewById<LinearLayout?>(R.id.rentLL)?.visibility == View.VISIBLE) {
                serviceEndDateTV?.text = (dateKeysReturnedTV?.text?.toString())
            }
        }

        streetAddressTV?.text = addTwoStreetAddress(
            streetAddressET?.text?.toString(),
            street2AddressET?.text?.toString()
                                         )
        unitTV?.text = (unitET?.text?.toString())
        cityTV?.text = (cityTownMunicipalityET?.text?.toString())
        stateTV?.text = (provinceStateTV?.text?.toString())
        postalCodeTV?.text = (postalCodeET?.text?.toString())

        // The mailing address summary is built from the step 4 fields.
        streetAddressMATV?.text = addTwoStreetAddress(
            streetAddress4ET?.text?.toString(),
            street2Address4ET?.text?.toString()
                                     )
        unitMATV?.text = (unit4ET?.text?.toString())
        cityMATV?.text = (cityTownMunicipality4ET?.text?.toString())
        stateMATV?.text = (provinceState4TV?.text?.toString())
        postalCodeMATV?.text = (postalCode4ET?.text?.toString())
        countryMATV?.text = (country4TV?.text?.toString())
    }

    /**
     * Builds the comma separated address strings of step 3's search list from addressList3.
     */
    fun generateAddressSearchList3() {
        // Cleared first so that repeated calls do not append duplicates.
        addressListStep3?.clear()
        // addressList3 must be non-null here. Exactly one string is added per entry, so index i of
        // addressListStep3 matches addressList3[i].
        for (obj in addressList3!!) {
            var address = ""

            // Empty parts are skipped. For example, unit "5", address1 "10 Main St" and zipCode
            // "R3C 0A1" give "5, 10 Main St, R3C 0A1". Without a zipCode the string ends in ", ",
            // and an address with every part empty adds "".
            if (!obj.unit.isNullOrEmpty()) address += (obj.unit + ", ")
            if (!obj.address1.isNullOrEmpty()) address += (obj.address1 + ", ")
            if (!obj.address2.isNullOrEmpty()) address += (obj.address2 + ", ")
            if (!obj.cityName.isNullOrEmpty()) address += (obj.cityName + ", ")
            if (!obj.stateName.isNullOrEmpty()) address += (obj.stateName + ", ")
            if (!obj.zipCode.isNullOrEmpty()) address += obj.zipCode

            addressListStep3?.add(address)
        }

        setVisibilityOfPBSearch(false)
        setAddressListStep3()
    }
}
