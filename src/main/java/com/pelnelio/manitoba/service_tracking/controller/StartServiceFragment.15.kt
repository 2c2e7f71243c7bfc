package com.pelnelio.manitoba.service_tracking.controller

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.utilities.CustomCheckBox
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomProgressBar
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.PostalCodeTextWatcher
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.USPostalCodeTextWatcher

/**
 * Holds the views for steps 4, 5 and 6 of the start-service form. Every field is nullable and
 * stays null until the matching stepNInitializeViews call finds it by id.
 */
class StartServiceFragment : BaseFragment() {

    private var confirmAddressStayLL: LinearLayout? = null
    private var ownStart4LL: LinearLayout? = null
    private var provinceStateStart4LL: LinearLayout? = null
    private var newOwnerNameStart4LL: LinearLayout? = null
    private var rentStart4LL: LinearLayout? = null

    private var rbYesStart4Btn: CustomRadioButton? = null
    private var rbNoStart4Btn: CustomRadioButton? = null
    private var rbOwnStart4Btn: CustomRadioButton? = null
    private var rbRentStart4Btn: CustomRadioButton? = null

    private var movingToTV: CustomTextView? = null

    private var streetAddressStart4ET: CustomEditText? = null
    private var street2AddressStart4ET: CustomEditText? = null
    private var unitStart4ET: CustomEditText? = null
    private var cityTownMunicipalityStart4ET: CustomEditText? = null
    private var postalCodeStart4ET: CustomEditText? = null
    private var legalPossessionStart4TV: CustomTextView? = null
    private var lawyerNameStart4ET: CustomEditText? = null
    private var lawyerPhoneStart4ET: CustomEditText? = null
    private var newOwnerNameStart4ET: CustomEditText? = null
    private var landLordNameStart4ET: CustomEditText? = null
    private var landLordPhoneStart4ET: CustomEditText? = null
    private var streetAddressRentStart4ET: CustomEditText? = null
    private var unitRentStart4ET: CustomEditText? = null
    private var cityTownMunicipalityRentStart4ET: CustomEditText? = null
    private var postalCodeRentStart4ET: CustomEditText? = null

    var provinceStateStart4TV: CustomTextView? = null
    var provinceStateRentStart4TV: CustomTextView? = null

    private var pbSearchGoogleAddressStart4: CustomProgressBar? = null
    private var pbSearchRentGoogleAddressStart4: CustomProgressBar? = null
    var addressSearchStart4LV: ListView? = null
    private var addressSearchRentStart4LV: ListView? = null

    private var naturalGasStart4CB: CustomCheckBox? = null
    private var electricityStart4CB: CustomCheckBox? = null
    private var dateKeysReceivedCalendarIcon: TextAwesome? = null
    private var legalPossessionStart4CalendarIcon: TextAwesome? = null
    private var dateKeysReceivedTV: CustomTextView? = null

    private var postalCodeTextWatcherStart4: PostalCodeTextWatcher? = null
    private var postalCodeTextWatcherRent4: PostalCodeTextWatcher? = null

    var streetAddress4ETStep5: CustomEditText? = null
    var street2Address4ETStep5: CustomEditText? = null
    private var unit4ET: CustomEditText? = null
    var cityTownMunicipality4ET: CustomEditText? = null
    var postalCode4ET: CustomEditText? = null
    private var postalCodeTextWatcher4: PostalCodeTextWatcher? = null
    private var usPostalCodeTextWatcherMail: USPostalCodeTextWatcher? = null

    var addressSearch4LV: ListView? = null
    private var pbSearchGoogle4Address: CustomProgressBar? = null
    private var sameMovingAddressLL: LinearLayout? = null
    private var sameMovingAddressCB: CustomCheckBox? = null
    private var country4LL: LinearLayout? = null
    private var provinceState4LL: LinearLayout? = null
    var country4TV: CustomTextView? = null
    var provinceState4TV: CustomTextView? = null

    private var rbYes6Btn: CustomRadioButton? = null
    private var rbNo6Btn: CustomRadioButton? = null
    private var rb2Yes6Btn: CustomRadioButton? = null
    private var rb2No6Btn: CustomRadioButton? = null
    private var payOptions7TV: TextView? = null
    private var payOptions1TV: TextView? = null
    private var payOptions4TV: TextView? = null

    private var additionalInfoLL: LinearLayout? = null
    private var additionalInfoET: CustomEditText? = null

    /**
     * Binds the step 4 views: the moving-to address, own/rent choice, legal possession, lawyer,
     * landlord and utility checkboxes. If view is null, every field here stays null and the rest
     * of the method does nothing, because every call is a safe call.
     */
    private fun step4InitializeViews(view: View?) {
        movingToTV = view?.findViewById(R.id.movingToTV)
        confirmAddressStayLL = view?.findViewById(R.id.confirmAddressStayLL)
        rbYesStart4Btn = view?.findViewById(R.id.rbYesStart4Btn)
        rbNoStart4Btn = view?.findViewById(R.id.rbNoStart4Btn)
        streetAddressStart4ET = view?.findViewById(R.id.streetAddress4ETStep4)
        street2AddressStart4ET = view?.findViewById(R.id.street2Address4ETStep4)
        pbSearchGoogleAddressStart4 = view?.findViewById(R.id.pbSearchGoogleAddressStart4)
        addressSearchStart4LV = view?.findViewById(R.id.addressSearchStart4LV)
        unitStart4ET = view?.findViewById(R.id.unitStart4ET)
        cityTownMunicipalityStart4ET = view?.findViewById(R.id.cityTownMunicipalityStart4ET)
        provinceStateStart4LL = view?.findViewById(R.id.provinceStateStart4LL)
        provinceStateStart4TV = view?.findViewById(R.id.provinceStateStart4TV)
        postalCodeStart4ET = view?.findViewById(R.id.postalCodeStart4ET)
        rbOwnStart4Btn = view?.findViewById(R.id.rbOwnStart4Btn)
        rbRentStart4Btn = view?.findViewById(R.id.rbRentStart4Btn)
        ownStart4LL = view?.findViewById(R.id.ownStart4LL)
        legalPossessionStart4TV = view?.findViewById(R.id.legalPossessionStart4TV)
        legalPossessionStart4CalendarIcon =
            view?.findViewById(R.id.legalPossessionStart4CalendarIcon)
        lawyerNameStart4ET = view?.findViewById(R.id.lawyerNameStart4ET)
        lawyerPhoneStart4ET = view?.findViewById(R.id.lawyerPhoneStart4ET)
        newOwnerNameStart4LL = view?.findViewById(R.id.newOwnerNameStart4LL)
        newOwnerNameStart4ET = view?.findViewById(R.id.newOwnerNameStart4ET)
        rentStart4LL = view?.findViewById(R.id.rentStart4LL)
        dateKeysReceivedTV = view?.findViewById(R.id.dateKeysReceivedTV)
        dateKeysReceivedCalendarIcon = view?.findViewById(R.id.dateKeysReceivedCalendarIcon)
        landLordNameStart4ET = view?.findViewById(R.id.landLordNameStart4ET)
        landLordPhoneStart4ET = view?.findViewById(R.id.landLordPhoneStart4ET)
        streetAddressRentStart4ET = view?.findViewById(R.id.streetAddressRentStart4ET)
        pbSearchRentGoogleAddressStart4 = view?.findViewById(R.id.pbSearchRentGoogleAddressStart4)
        addressSearchRentStart4LV = view?.findViewById(R.id.addressSearchRentStart4LV)
        unitRentStart4ET = view?.findViewById(R.id.unitRentStart4ET)
        cityTownMunicipalityRentStart4ET =
            view?.findViewById(R.id.cityTownMunicipalityRentStart4ET)
        provinceStateRentStart4LL = view?.findViewById(R.id.provinceStateRentStart4LL)
        provinceStateRentStart4TV = view?.findViewById(R.id.provinceStateRentStart4TV)
        postalCodeRentStart4ET = view?.findViewById(R.id.postalCodeRentStart4ET)
        electricityStart4CB = view?.findViewById(R.id.electricityStart4CB)
        naturalGasStart4CB = view?.findViewById(R.id.naturalGasStart4CB)

        // The own, rent and new-owner panels start hidden and only the address confirmation block
        // shows. Anything that depends on these panels must make them visible first.
        newOwnerNameStart4LL?.setVisibility(View.GONE)
        ownStart4LL?.setVisibility(View.GONE)
        rentStart4LL?.setVisibility(View.GONE)

        confirmAddressStayLL?.setVisibility(View.VISIBLE)

        movingToTV?.setText(SCMUtils.getLabelText(R.string.ML_Service_lbl_MovingTo))
        // Hints tell the user which fields are required. The moving-to street, city and postal
        // code are mandatory, while every field of the rental address below is optional.
        streetAddressStart4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Mandatory))
        street2AddressStart4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Optional))
        unitStart4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Optional))
        cityTownMunicipalityStart4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Mandatory))
        provinceStateStart4TV?.setHint(SCMUtils.getLabelText(R.string.Common_Place_Select))
        postalCodeStart4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Mandatory))
        legalPossessionStart4TV?.setHint(SCMUtils.getLabelText(R.string.Common_Mandatory))
        lawyerNameStart4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Mandatory))
        lawyerNameStart4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Mandatory))
        lawyerPhoneStart4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Mandatory))
        dateKeysReceivedTV?.setHint(SCMUtils.getLabelText(R.string.Common_Mandatory))
        landLordNameStart4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Mandatory))
        landLordPhoneStart4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Mandatory))
        streetAddressRentStart4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Optional))
        unitRentStart4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Optional))
        cityTownMunicipalityRentStart4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Optional))
        provinceStateRentStart4TV?.setHint(SCMUtils.getLabelText(R.string.Common_Place_Select))
        postalCodeRentStart4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Optional))
        // Each postal code field gets its own watcher, built only when the field was found. If the
        // field is missing, the watcher stays null and the safe call below skips attaching it.
        postalCodeTextWatcherRent4 = postalCodeRentStart4ET?.let { PostalCodeTextWatcher(it) }
        postalCodeTextWatcherStart4 = postalCodeStart4ET?.let { PostalCodeTextWatcher(it) }
        postalCodeRentStart4ET?.addTextChangedListener(postalCodeTextWatcherRent4)
        postalCodeStart4ET?.addTextChangedListener(postalCodeTextWatcherStart4)

    }

    /**
     * Binds the step 5 mailing address views. Unlike step 4, this address has a country field, and
     * it is marked mandatory.
     */
    private fun step5InitializeViews(view: View?) {
        sameMovingAddressCB = view?.findViewById(R.id.sameMovingAddressCB)
        sameMovingAddressLL = view?.findViewById(R.id.sameMovingAddressLL)
        streetAddress4ETStep5 = view?.findViewById(R.id.streetAddress4ETStep5)
        street2Address4ETStep5 = view?.findViewById(R.id.street2Address4ETStep5)
        pbSearchGoogle4Address = view?.findViewById(R.id.pbSearchGoogle4Address)
        addressSearch4LV = view?.findViewById(R.id.addressSearch4LV)
        unit4ET = view?.findViewById(R.id.unit4ET)
        cityTownMunicipality4ET = view?.findViewById(R.id.cityTownMunicipality4ET)
        provinceState4LL = view?.findViewById(R.id.provinceState4LL)
        provinceState4TV = view?.findViewById(R.id.provinceState4TV)
        country4LL = view?.findViewById(R.id.country4LL)
        country4TV = view?.findViewById(R.id.country4TV)
        postalCode4ET = view?.findViewById(R.id.postalCode4ET)

        streetAddress4ETStep5?.setHint(SCMUtils.getLabelText(R.string.Common_Mandatory))
        street2Address4ETStep5?.setHint(SCMUtils.getLabelText(R.string.Common_Optional))
        unit4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Optional))
        cityTownMunicipality4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Mandatory))
        provinceState4TV?.setHint(SCMUtils.getLabelText(R.string.Common_Place_Select))
        country4TV?.setHint(SCMUtils.getLabelText(R.string.Common_Mandatory))
        postalCode4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Mandatory))
        // Both watchers wrap the same field, and neither is attached here. If both were attached
        // at once, both formats would run on every edit.
        postalCodeTextWatcher4 = postalCode4ET?.let { PostalCodeTextWatcher(it) }
        usPostalCodeTextWatcherMail = postalCode4ET?.let { USPostalCodeTextWatcher(it) }
    }

    /**
     * Binds the step 6 views: the two yes/no pairs, the additional info box and the payment option
     * texts.
     */
    private fun step6InitializeViews(view: View?) {
        rbYes6Btn = view?.findViewById(R.id.rbYes6Btn)
        rbNo6Btn = view?.findViewById(R.id.rbNo6Btn)
        rb2Yes6Btn = view?.findViewById(R.id.rb2Yes6Btn)
        rb2No6Btn = view?.findViewById(R.id.rb2No6Btn)
        additionalInfoLL = view?.findViewById(R.id.additionalInfoLL)
        additionalInfoET = view?.findViewById(R.id.additionalInfoET)
        payOptions7TV = view?.findViewById(R.id.payOptions7TV)
        payOptions1TV = view?.findViewById(R.id.payOptions1TV)
        payOptions4TV = view?.findViewById(R.id.payOptions4TV)

        additionalInfoET?.setHint(SCMUtils.getLabelText(R.string.Common_Optional))

        // Builds the sentence as "PayOptions1 EPP ToPayElectricityInstal", with single spaces
        // between the parts. Only the EPP label part becomes a link to EPP_URL. For example, the
        // parts "Use", "the plan" and "to pay" give "Use the plan to pay", with "the plan" linked.
        val spanText = SCMUtils.getLabelText(R.string.ML_Service_lbl_EPP)
        val text1 =
            SCMUtils.getLabelText(R.string.ML_Service_lbl_PayOptions1) + " " + spanText + " " +
                    SCMUtils.getLabelText(R.string.ML_Service_lbl_ToPayElectricityInstal)
        payOptions1TV?.text =
            setTextURLWithSpan(text1, spanText, ServiceTrackingConstant.EPP_URL)
        // Without LinkMovementMethod, a TextView draws URL spans but does not react to taps, so
        // the link could not be opened.
        payOptions1TV?.setMovementMethod(LinkMovementMethod.getInstance())

        // This follows the same pattern as above. The sentence reads "PayOptions4 PAPP
        // PayOptions5", and only the PAPP label links to PAPP_URL.
        val spanText2 = SCMUtils.getLabelText(R.string.ML_Service_lbl_PAPP)
        val text2 =
            SCMUtils.getLabelText(R.string.ML_Service_lbl_PayOptions4) + " " + spanText2 + " " +
                    SCMUtils.getLabelText(R.string.ML_Service_lbl_PayOptions5)
        payOptions4TV?.text =
            setTextURLWithSpan(text2, spanText2, ServiceTrackingConstant.PAPP_URL)
        // The same applies here: this makes the PAPP link respond to taps.
        payOptions4TV?.setMovementMethod(LinkMovementMethod.getInstance())

    }

}
