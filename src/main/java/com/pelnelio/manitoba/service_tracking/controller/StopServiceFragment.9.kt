package com.pelnelio.manitoba.service_tracking.controller

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.CustomCheckBox
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomProgressBar
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.PostalCodeTextWatcher
import com.pelnelio.manitoba.utilities.SCMUtils
import kotlin.jvm.internal.Ref

/**
 * Stop-service form. Views are bound and labelled in three steps, and isPreLogin decides which
 * fields are mandatory and which address fields can be edited.
 */
class StopServiceFragment : BaseFragment() {
    private var rbYesBtn: CustomRadioButton? = null
    private var rbNoBtn: CustomRadioButton? = null
    private var tvYes: CustomTextView? = null
    private var tvNoBtn: CustomTextView? = null
    private var loginDetailsLL: LinearLayout? = null
    private var landLordNameET: CustomEditText? = null
    private var electricityCB: CustomCheckBox? = null
    private var naturalGasCB: CustomCheckBox? = null
    /**
     * Read during view setup, so it has to be set before the step methods run.
     */
    internal var isPreLogin = false
    private var preLoginInfoLL: LinearLayout? = null
    private var customerPreLoginHeading: LinearLayout? = null
    private var customerNameLL: LinearLayout? = null
    private var customerNameTV: CustomTextView? = null
    private var loginLinkTV: CustomTextView? = null
    private var forgotPwdTV: CustomTextView? = null
    private var resetPwdTV: CustomTextView? = null
    private var firstNameET: CustomEditText? = null
    private var lastNameET: CustomEditText? = null
    private var emailAddressStopServiceET: CustomEditText? = null
    private var phoneNumberStopServiceET: CustomEditText? = null
    private var primaryPhoneTypeLL: LinearLayout? = null
    private var primaryPhoneTypeTV: CustomTextView? = null
    private var altPhoneNumberLL: LinearLayout? = null
    private var altPhoneNumberTV: CustomTextView? = null
    private var altPhoneTypeLL: LinearLayout? = null
    private var altPhoneTypeTV: CustomTextView? = null
    private var firstNameLL: LinearLayout? = null
    private var lastNameLL: LinearLayout? = null
    private var customerInfoTV: CustomTextView? = null
    private var personalInfoHeadTV: CustomTextView? = null
    private var cityTownMunicipalityET: CustomEditText? = null
    private var rbOwnBtn: CustomRadioButton? = null
    private var rbRentBtn: CustomRadioButton? = null
    private var tvOwn: CustomTextView? = null
    private var tvRentBtn: CustomTextView? = null
    private var ownLL: LinearLayout? = null
    private var pbSearchGoogleAddress: CustomProgressBar? = null
    private var legalPossessionTV: CustomTextView? = null
    internal var provinceStateTV: CustomTextView? = null
    private var lawyerNameET: CustomEditText? = null
    private var lawyerPhoneET: CustomEditText? = null
    private var newOwnerNameET: CustomEditText? = null
    private var dateKeysReturnedTV: CustomTextView? = null
    private var landLordPhoneET: CustomEditText? = null
    private var streetAddressRentET: CustomEditText? = null
    private var unitRentET: CustomEditText? = null
    private var cityTownMunicipalityRentET: CustomEditText? = null
    internal var provinceStateRentTV: CustomTextView? = null
    internal var postalCodeRentET: CustomEditText? = null
    private var pbSearchRentGoogleAddress: CustomProgressBar? = null
    private var unitET: CustomEditText? = null
    internal var postalCodeET: CustomEditText? = null
    private var streetAddressET: CustomEditText? = null
    private var street2AddressET: CustomEditText? = null
    private var streetAddress3TV: CustomTextView? = null
    private var arrowStep3TV2: TextView? = null
    private var arrowStep3TV1: TextView? = null
    private var provinceStateLL: LinearLayout? = null
    private var provinceStateRentLL: LinearLayout? = null
    private var dateKeysReturnedCalendarIcon: TextAwesome? = null
    private var legalPossessionCalendarIcon: TextAwesome? = null
    private var mhAccountNumberET: CustomEditText? = null

    internal var addressSearchLV: ListView? = null
    private var addressSearchRentLV: ListView? = null

    /**
     * Binds the yes/no choice and login-help views, then builds the login and forgot-password
     * texts with tappable parts.
     */
    private fun step1InitializeViews(view: View?) {
        rbYesBtn = view?.findViewById<View>(R.id.rbYesBtn) as CustomRadioButton?

        loginDetailsLL = view?.findViewById<View>(R.id.loginDetailsLL) as LinearLayout?

        tvYes = view?.findViewById<View>(R.id.tvYes) as CustomTextView?

        rbNoBtn = view?.findViewById<View>(R.id.rbNoBtn) as CustomRadioButton?
        tvNoBtn = view?.findViewById<View>(R.id.tvNoBtn) as CustomTextView?
        loginLinkTV = view?.findViewById<View>(R.id.loginLinkTV) as CustomTextView?
        forgotPwdTV = view?.findViewById<View>(R.id.forgotPwdTV) as CustomTextView?
        resetPwdTV = view?.findViewById<View>(R.id.resetPwdTV) as CustomTextView?


        val txtLogin: String = SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text1)
        // The full label is "please", the login text and a trailing text, joined by spaces.
        // txtLogin is passed again so the span can find that same substring inside the full label.
        val txtLoginHere: String = SCMUtils.getLabelText(R.string.ML_Service_lbl_please) + " " + txtLogin + " " + SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text2)
        loginLinkTV?.text = setTextWithSpan(
            txtLoginHere,
            txtLogin + ""
        )
        // Without LinkMovementMethod the spanned text still shows, but taps on its clickable parts
        // are not delivered.
        loginLinkTV?.movementMethod = LinkMovementMethod.getInstance()

        val txtFgt: String = SCMUtils.getLabelText(R.string.ML_Service_txt_fgtpassword)
        val txtFgtHere: String = SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text3) + " " + txtFgt
        forgotPwdTV?.text = setTextWithSpan(
            txtFgtHere,
            txtFgt + ""
        )
        // Same need as the login link: the forgot-password span only reacts to taps with this
        // movement method set.
        forgotPwdTV?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Binds the customer contact fields and sets their hints. Phone and email are marked mandatory
     * only before login.
     */
    private fun step2InitializeViews(view: View?) {
        preLoginInfoLL = view?.findViewById<View>(R.id.preLoginInfoLL) as LinearLayout?
        customerPreLoginHeading =
            view?.findViewById<View>(R.id.customerPreLoginHeading) as LinearLayout?
        customerInfoTV = view?.findViewById<View>(R.id.customerInfoTV) as CustomTextView?
        customerNameLL = view?.findViewById<View>(R.id.customerNameLL) as LinearLayout?
        customerNameTV = view?.findViewById<View>(R.id.customerNameTV) as CustomTextView?
        firstNameLL = view?.findViewById<View>(R.id.firstNameLL) as LinearLayout?
        lastNameLL = view?.findViewById<View>(R.id.lastNameLL) as LinearLayout?
        firstNameET = view?.findViewById<View>(R.id.firstNameET) as CustomEditText?
        lastNameET = view?.findViewById<View>(R.id.lastNameET) as CustomEditText?

        emailAddressStopServiceET =
            view?.findViewById<View>(R.id.emailAddressStopServiceET) as CustomEditText?
        phoneNumberStopServiceET =
            view?.findViewById<View>(R.id.phoneNumberStopServiceET) as CustomEditText?
        primaryPhoneTypeLL = view?.findViewById<View>(R.id.primaryPhoneTypeLL) as LinearLayout?
        primaryPhoneTypeTV = view?.findViewById<View>(R.id.primaryPhoneTypeTV) as CustomTextView?

        altPhoneNumberLL = view?.findViewById<View>(R.id.altPhoneNumberLL) as LinearLayout?
        altPhoneNumberTV = view?.findViewById<View>(R.id.altPhoneNumberTV) as CustomTextView?

        altPhoneTypeLL = view?.findViewById<View>(R.id.altPhoneTypeLL) as LinearLayout?
        altPhoneTypeTV = view?.findViewById<View>(R.id.altPhoneTypeTV) as CustomTextView?

        firstNameET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        // These hints only label fields as mandatory or optional; no validation happens here.
        lastNameET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)

        customerNameTV?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)

        val customerInfoTxt: String = SCMUtils.getLabelText(R.string.ML_Service_hdr_CustInfo)
        val updateOnlineProfileTxt: String = SCMUtils.getLabelText(R.string.updateOnlineProfile)
        val nameChangeRequestFormTxt: String = SCMUtils.getLabelText(R.string.nameChangeRequestForm)

        // Same call pattern as in step 1, with two target strings taken from separate labels
        // instead of one.
        customerInfoTV?.text = setTextWithSpan(
            "" + customerInfoTxt,
            "" + updateOnlineProfileTxt,
            "" + nameChangeRequestFormTxt
        )
        // Required for the spans in customerInfoTV to respond to taps.
        customerInfoTV?.movementMethod = LinkMovementMethod.getInstance()

        // isPreLogin is read once here, so it must be set before step2InitializeViews runs.
        // Changing it later does not update these hints or the heading.
        if (isPreLogin) {
            phoneNumberStopServiceET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
            emailAddressStopServiceET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
            personalInfoHeadTV?.text = SCMUtils.getLabelText(R.string.ML_Service_lbl_InfProvidedBy)
        } else {
            personalInfoHeadTV?.text =
                SCMUtils.getLabelText(R.string.ML_service_lbl_customer_info)
        }
    }

    /**
     * Binds the service address, own/rent sections and service-type checkboxes. It sets their
     * hints and enables or disables the address fields by login state.
     */
    private fun step3InitializeViews(view: View?) {
        mhAccountNumberET = view?.findViewById<View>(R.id.mhAccountNumberET) as CustomEditText?

        streetAddress3TV = view?.findViewById<View>(R.id.streetAddress3TV) as CustomTextView?
        streetAddressET = view?.findViewById<View>(R.id.streetAddressET) as CustomEditText?
        street2AddressET = view?.findViewById<View>(R.id.street2AddressET) as CustomEditText?
        pbSearchGoogleAddress =
            view?.findViewById<View>(R.id.pbSearchGoogleAddress) as CustomProgressBar?
        addressSearchLV = view?.findViewById<View>(R.id.addressSearchLV) as ListView?
        unitET = view?.findViewById<View>(R.id.unitET) as CustomEditText?
        cityTownMunicipalityET = view?.findViewById<View>(R.id.cityTownMunicipalityET) as CustomEditText?

        provinceStateLL = view?.findViewById<View>(R.id.provinceStateLL) as LinearLayout?

        arrowStep3TV1 = view?.findViewById<View>(R.id.arrowStep3TV1) as TextView?
        arrowStep3TV2 = view?.findViewById<View>(R.id.arrowStep3TV2) as TextView?

        provinceStateTV = view?.findViewById<View>(R.id.provinceStateTV) as CustomTextView?
        postalCodeET = view?.findViewById<View>(R.id.postalCodeET) as CustomEditText?

        rbOwnBtn = view?.findViewById<View>(R.id.rbOwnBtn) as CustomRadioButton?
        tvOwn = view?.findViewById<View>(R.id.tvOwn) as CustomTextView?
        rbRentBtn = view?.findViewById<View>(R.id.rbRentBtn) as CustomRadioButton?
        tvRentBtn = view?.findViewById<View>(R.id.tvRentBtn) as CustomTextView?

        ownLL = view?.findViewById<View>(R.id.ownLL) as LinearLayout?

        legalPossessionTV =
            view?.findViewById<View>(R.id.legalPossessionTV) as CustomTextView?
        legalPossessionCalendarIcon =
            view?.findViewById<View>(R.id.legalPossessionCalendarIcon) as TextAwesome?
        lawyerNameET = view?.findViewById<View>(R.id.lawyerNameET) as CustomEditText?
        lawyerPhoneET = view?.findViewById<View>(R.id.lawyerPhoneET) as CustomEditText?
        newOwnerNameET = view?.findViewById<View>(R.id.newOwnerNameET) as CustomEditText?
        dateKeysReturnedTV =
            view?.findViewById<View>(R.id.dateKeysReturnedTV) as CustomTextView?
        dateKeysReturnedCalendarIcon =
            view?.findViewById<View>(R.id.dateKeysReturnedCalendarIcon) as TextAwesome?

        landLordNameET =
            view?.findViewById<View>(R.id.landLordNameET) as CustomEditText?
        landLordPhoneET = view?.findViewById<View>(R.id.landLordPhoneET) as CustomEditText?
        streetAddressRentET =
            view?.findViewById<View>(R.id.streetAddressRentET) as CustomEditText?
        pbSearchRentGoogleAddress =
            view?.findViewById<View>(R.id.pbSearchRentGoogleAddress) as CustomProgressBar?
        addressSearchRentLV = view?.findViewById<View>(R.id.addressSearchRentLV) as ListView?
        unitRentET = view?.findViewById<View>(R.id.unitRentET) as CustomEditText?
        cityTownMunicipalityRentET =
            view?.findViewById<View>(R.id.cityTownMunicipalityRentET) as CustomEditText?
        provinceStateRentLL = view?.findViewById<View>(R.id.provinceStateRentLL) as LinearLayout?
        provinceStateRentTV =
            view?.findViewById<View>(R.id.provinceStateRentTV) as CustomTextView?
        postalCodeRentET = view?.findViewById<View>(R.id.postalCodeRentET) as CustomEditText?

        electricityCB = view?.findViewById<View>(R.id.electricityCB) as CustomCheckBox?
        naturalGasCB = view?.findViewById<View>(R.id.naturalGasCB) as CustomCheckBox?
        mhAccountNumberET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)

        // The main street line, city and postal code are marked mandatory. The second street line
        // and the unit are marked optional.
        streetAddressET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        street2AddressET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        unitET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        cityTownMunicipalityET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)

        // The province is chosen rather than typed, so its hint asks for a selection.
        provinceStateTV?.hint = SCMUtils.getLabelText(R.string.Common_Place_Select)
        postalCodeET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        // Before login the postal code field is editable and gets a formatting watcher. After
        // login the field is disabled below, so no watcher is attached.
        if (isPreLogin) {
            postalCodeET?.let {
                it.addTextChangedListener(
                    PostalCodeTextWatcher(
                        it
                    )
                )
            }
        }

        // Both the own and rent sections start hidden.
        ownLL?.visibility = View.GONE
        (`_$_findCachedViewById`(R.id.rentLL) as LinearLayout?)?.visibility = View.GONE

        // In the own section, legal possession date, lawyer name and lawyer phone are marked
        // mandatory.
        legalPossessionTV?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        lawyerNameET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        lawyerPhoneET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        // The new owner's name is the one optional field in the own section.
        newOwnerNameET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        // The keys-returned date is mandatory, like the legal possession date.
        dateKeysReturnedTV?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)

        // In the rent section, landlord name and phone are mandatory. Every rent address field
        // after them is marked optional.
        landLordNameET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        landLordPhoneET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        streetAddressRentET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        unitRentET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        cityTownMunicipalityRentET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        // The rent province, like the main one, is a selection rather than typed text.
        provinceStateRentTV?.hint = SCMUtils.getLabelText(R.string.Common_Place_Select)
        postalCodeRentET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        // Unlike postalCodeET, the rent postal code gets its watcher whatever isPreLogin is.
        postalCodeRentET?.let { it.addTextChangedListener(PostalCodeTextWatcher(it)) }

        // Before login the address fields are enabled for entry, and the unit row is made visible.
        // unitET's enabled state is left as it is in this branch.
        if (isPreLogin) {
            SCMUtils.enableView(mhAccountNumberET, true)
            SCMUtils.enableView(streetAddressET, true)
            SCMUtils.enableView(street2AddressET, true)
            SCMUtils.enableView(cityTownMunicipalityET, true)
            SCMUtils.enableView(provinceStateLL, true)
            SCMUtils.enableView(postalCodeET, true)
            (`_$_findCachedViewById`(R.id.unitLL) as LinearLayout?)?.visibility = View.VISIBLE
        } else {
            // After login the same address fields, plus unitET, are disabled. They are not typed
            // in on this path.
            SCMUtils.enableView(mhAccountNumberET, false)
            SCMUtils.enableView(streetAddressET, false)
            SCMUtils.enableView(street2AddressET, false)
            SCMUtils.enableView(unitET, false)
            SCMUtils.enableView(cityTownMunicipalityET, false)
            SCMUtils.enableView(provinceStateLL, false)
            SCMUtils.enableView(postalCodeET, false)
        }
    }

    /**
     * Shows the menu button only after login, but always shows the back label again before handing
     * back navigation to the activity. The cast throws if the fragment is detached or hosted by
     * another activity.
     */
    private  fun showSuccessAlertLambda110(fragment: StopServiceFragment, btnModernThemePopMenu: Ref.ObjectRef<TextView?>, tvBack: Ref.ObjectRef<TextView?>, it: View) {
        if (!fragment.isPreLogin) {
            btnModernThemePopMenu.element?.visibility = View.VISIBLE
        }
        tvBack.element?.visibility = View.VISIBLE
        (fragment.activity as ServiceRequestActivity).onBackPressed()
    }
}
