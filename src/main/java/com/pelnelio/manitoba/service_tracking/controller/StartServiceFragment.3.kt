package com.pelnelio.manitoba.service_tracking.controller

import android.view.View
import android.widget.LinearLayout
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.CustomCheckBox
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.SCMUtils

/**
 * Holds the fields from the earlier steps and copies their values into the step 7 summary views.
 */
class StartServiceFragment : BaseFragment() {

    private var streetAddress4ETStep5: CustomEditText? = null
    private var unit4ET: CustomEditText? = null

    private var cityTownMunicipality4ET: CustomEditText? = null
    private var provinceState4TV: CustomTextView? = null
    private var postalCode4ET: CustomEditText? = null
    private var country4TV: CustomTextView? = null
    private var street2Address4ETStep5: CustomEditText? = null


    //*********************************fill step 7 fields********************

    private var customerFirstNameET: CustomEditText? = null
    private var customerLastNameET: CustomEditText? = null
    private var customerEmailAddressET: CustomEditText? = null
    private var customerPhoneNumberET: CustomEditText? = null
    private var altPhoneNumberET: CustomEditText? = null

    private var yesStep3LL: LinearLayout? = null
    private var applicantRelationshipTV: CustomTextView? = null
    private var emailAddressServiceStep3ET: CustomEditText? = null
    private var phoneNumberServiceStep3ET: CustomEditText? = null
    private var firstNameServiceStep3ET: CustomEditText? = null
    private var lastNameServiceStep3ET: CustomEditText? = null
    private var altPhoneNumberServiceStep3ET: CustomEditText? = null


    private var ownStart4LL: LinearLayout? = null
    private var legalPossessionStart4TV: CustomTextView? = null
    private var rentStart4LL: LinearLayout? = null

    private var dateKeysReceivedTV: CustomTextView? = null
    private var streetAddressStart4ET: CustomEditText? = null
    private var street2AddressStart4ET: CustomEditText? = null
    private var unitStart4ET: CustomEditText? = null
    private var cityTownMunicipalityStart4ET: CustomEditText? = null
    private var provinceStateStart4TV: CustomTextView? = null
    private var postalCodeStart4ET: CustomEditText? = null
    private var sameMovingAddressCB: CustomCheckBox? = null

    private var emailAddressTVLabel : CustomTextView? = null
    private var emailAddressTV : CustomTextView? = null
    private var nameTV : CustomTextView? = null
    private var phoneNumberTV : CustomTextView? = null
    private var serviceStartDateTV : CustomTextView? = null
    private var streetAddressTV : CustomTextView? = null
    private var unitTV : CustomTextView? = null
    private var cityTV : CustomTextView? = null
    private var stateTV : CustomTextView? = null
    private var postalCodeTV : CustomTextView? = null

    private var streetAddressMATV : CustomTextView? = null
    private var unitMATV : CustomTextView? = null
    private var cityMATV : CustomTextView? = null
    private var stateMATV : CustomTextView? = null
    private var postalCodeMATV : CustomTextView? = null
    private var countryMATV : CustomTextView? = null

    private var coApplicantYesLL : LinearLayout? = null
    private var coApplicantNoLL : LinearLayout? = null
    private var coApplicantRelation : CustomTextView? = null
    private var coApplicantName : CustomTextView? = null
    private var coApplicantEmail : CustomTextView? = null
    private var coApplicantPhone : CustomTextView? = null


    /**
     * Decides where the summary name and email label come from.
     */
    var isPreLogin: Boolean = false

    //*****************************************step 7*****************************************

    private fun fillStep7Fields() {
        // Before login, the name comes from the typed fields and the email gets the correspondence
        // label. After login, the name comes from getFullName().
        if (isPreLogin) {
            emailAddressTVLabel?.text = SCMUtils.getLabelText(R.string.ML_Service_txt_CustDetCorre)
            // An empty first or last name leaves a stray space, e.g. "Ann " for a blank last name.
            nameTV?.text = String.format("%s %s", customerFirstNameET?.text?.toString(), customerLastNameET?.text?.toString())
        } else {
            emailAddressTVLabel?.text = SCMUtils.getLabelText(R.string.EMAIL)
            nameTV?.text = getFullName()
        }

        emailAddressTV?.text = customerEmailAddressET?.text?.toString()
        phoneNumberTV?.text = customerPhoneNumberET?.text?.toString()

        if (altPhoneNumberET?.text?.toString().isNullOrBlank()) {
            // requireView() throws IllegalStateException when the fragment has no view, so this
            // method runs only while the view exists. A null, empty or whitespace-only alternate
            // number hides the whole row instead of showing a blank one.
            requireView().findViewById<LinearLayout>(R.id.alternate_phone_ll).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.alternate_phone_ll).visibility = View.VISIBLE
            val alternateNumberTV = requireView().findViewById<CustomTextView>(R.id.alternateNumberTV)
            alternateNumberTV.text = altPhoneNumberET?.text?.toString()
        }

        // Whether step 3's "yes" panel is visible decides which co-applicant block appears, so the
        // summary matches what the user last saw.
        if (yesStep3LL?.visibility == View.VISIBLE) {
            coApplicantYesLL?.visibility = View.VISIBLE
            coApplicantNoLL?.visibility = View.GONE
            coApplicantRelation?.text = applicantRelationshipTV?.text?.toString()
            coApplicantName?.text = String.format("%s %s",
                firstNameServiceStep3ET?.text?.toString(),
                lastNameServiceStep3ET?.text?.toString()
            )
            coApplicantEmail?.text = emailAddressServiceStep3ET?.text?.toString()
            coApplicantPhone?.text = phoneNumberServiceStep3ET?.text?.toString()

            // The co-applicant's alternate number follows the same rule as the applicant's: blank
            // text hides its row.
            if (altPhoneNumberServiceStep3ET?.text?.toString().isNullOrBlank()) {
                requireView().findViewById<LinearLayout>(R.id.coapp_alternate_phone_ll).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.coapp_alternate_phone_ll).visibility = View.VISIBLE
                val coAppAlternateNumberTV = requireView().findViewById<CustomTextView>(R.id.coAppAlternateNumberTV)
                coAppAlternateNumberTV.text = altPhoneNumberServiceStep3ET?.text?.toString()
            }
        } else {
            coApplicantYesLL?.visibility = View.GONE
            coApplicantNoLL?.visibility = View.VISIBLE
        }

        // When neither the own nor the rent panel is visible, the start date keeps whatever text
        // it had before.
        if (ownStart4LL?.visibility == View.VISIBLE) {
            serviceStartDateTV?.text = legalPossessionStart4TV?.text?.toString()
        } else if (rentStart4LL?.visibility == View.VISIBLE) {
            serviceStartDateTV?.text = dateKeysReceivedTV?.text?.toString()
        }

        // The two street lines are joined by addTwoStreetAddress before display, both here and for
        // the mailing address.
        streetAddressTV?.text = addTwoStreetAddress(
            streetAddressStart4ET?.text?.toString(),
            street2AddressStart4ET?.text?.toString()
        )
        unitTV?.text = unitStart4ET?.text?.toString()
        cityTV?.text = cityTownMunicipalityStart4ET?.text?.toString()
        stateTV?.text = provinceStateStart4TV?.text?.toString()
        postalCodeTV?.text = postalCodeStart4ET?.text?.toString()

        // The !! makes this throw a NullPointerException when the checkbox is not bound, so it
        // must be set before this step runs. When checked, the mailing address copies the start
        // address and the country is fixed, since the start address has no country field.
        if (sameMovingAddressCB?.isChecked!!) {
            streetAddressMATV?.text = addTwoStreetAddress(
                streetAddressStart4ET?.text?.toString(),
                street2AddressStart4ET?.text?.toString()
            )
            unitMATV?.text = unitStart4ET?.text?.toString()
            cityMATV?.text = cityTownMunicipalityStart4ET?.text?.toString()
            stateMATV?.text = provinceStateStart4TV?.text?.toString()
            postalCodeMATV?.text = postalCodeStart4ET?.text?.toString()
            countryMATV?.text = "CANADA"
        } else {
            streetAddressMATV?.text = addTwoStreetAddress(
                streetAddress4ETStep5?.text?.toString(),
                street2Address4ETStep5?.text?.toString()
            )
            unitMATV?.text = unit4ET?.text?.toString()
            cityMATV?.text = cityTownMunicipality4ET?.text?.toString()
            stateMATV?.text = provinceState4TV?.text?.toString()
            postalCodeMATV?.text = postalCode4ET?.text?.toString()
            countryMATV?.text = country4TV?.text?.toString()
        }
    }
}
