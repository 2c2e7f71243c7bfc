package com.pelnelio.manitoba.service_tracking.controller

import account.CustomerProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.widget.NestedScrollView
import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.service_tracking.model.data.Address
import com.pelnelio.manitoba.service_tracking.model.data.LoadCountry
import com.pelnelio.manitoba.service_tracking.model.data.LoadState
import com.pelnelio.manitoba.service_tracking.model.data.NameListDataSet
import com.pelnelio.manitoba.service_tracking.model.data.ServiceAccountDetailDataSet
import com.pelnelio.manitoba.service_tracking.model.manager.ServiceTrackingManager
import com.pelnelio.manitoba.utilities.CustomButton
import com.pelnelio.manitoba.utilities.CustomCheckBox
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomProgressBar
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.CustomTextViewForHeader
import com.pelnelio.manitoba.utilities.PostalCodeTextWatcher
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.USPostalCodeTextWatcher
import com.shuhart.stepview.StepView

class StartServiceFragment : BaseFragment() {

    private var serviceTrackingManager: ServiceTrackingManager? = null
    private var forgotPwdTV: CustomTextView? = null
    private var resetPwdTV: CustomTextView? = null

    private var moduleNameTv: CustomTextViewForHeader? = null

    // step 1
    private var emailAddressStep1LL: LinearLayout? = null
    private var emailAddressStep1ET: CustomEditText? = null

    private var preLoginInfoLL: LinearLayout? = null
    private var noLL: LinearLayout? = null
    private var firstNameLL: LinearLayout? = null
    private var lastNameLL: LinearLayout? = null
    private var customerInfoTV: CustomTextView? = null
    private var coApplicantYesLL: LinearLayout? = null
    private var coApplicantNoLL: LinearLayout? = null
    private var coApplicantName: CustomTextView? = null
    private var coApplicantEmail: CustomTextView? = null
    private var coApplicantPhone: CustomTextView? = null
    private var coApplicantRelation: CustomTextView? = null
    private var coApplicantEditIcon: TextAwesome? = null

    private var customerNameLL: LinearLayout? = null

    private var loginDataEntity: CustomerProfile? = null

    private var customerPreLoginHeading: LinearLayout? = null

    private var loginToYourDetailsLL: LinearLayout? = null
    private var loginLinkTV: CustomTextView? = null

    private var btnSuccessOk: CustomButton? = null

    private var payOptions1TV: TextView? = null
    private var payOptions4TV: TextView? = null
    private var infoProvidedByTV: CustomTextView? = null
    private var dateKeysReceivedTV: CustomTextView? = null
    private var dateKeysReceivedCalendarIcon: TextAwesome? = null
    private var payOptions7TV: TextView? = null

    private var layout: LinearLayout? = null
    private var mailingAddressIcon: TextAwesome? = null

    // city, state, postal code
    private var streetAddressTV: CustomTextView? = null
    private var cityTV: CustomTextView? = null
    private var stateTV: CustomTextView? = null
    private var postalCodeTV: CustomTextView? = null
    private var unitTV: CustomTextView? = null
    private var primaryPhoneTypeTVArrow: TextView? = null
    private var firstNameET: CustomEditText? = null
    private var middleNameServiceStep3ET: CustomEditText? = null
    private var firstNameServiceStep3ET: CustomEditText? = null
    private var lastNameServiceStep3ET: CustomEditText? = null
    private var customerFirstNameLL: LinearLayout? = null
    private var customerMiddleNameLL: LinearLayout? = null
    private var customerLastNameLL: LinearLayout? = null
    private var customerNameTV: CustomTextView? = null
    private var customerFirstNameET: CustomEditText? = null
    private var customerMiddleNameET: CustomEditText? = null
    private var customerLastNameET: CustomEditText? = null
    private var customerEmailAddressET: CustomEditText? = null
    private var customerPhoneNumberET: CustomEditText? = null
    private var lastNameET: CustomEditText? = null
    internal var cityTownMunicipality4ET: CustomEditText? = null
    private var emailAddressStartServiceET: CustomEditText? = null
    private var phoneNumberStartServiceET: CustomEditText? = null
    private var primaryPhoneTypeLL: LinearLayout? = null
    private var primaryPhoneTypeTV: CustomTextView? = null
    internal var primaryPhoneTypeServiceStep3TV: CustomTextView? = null
    private var primaryPhoneTypeServiceStep3LL: LinearLayout? = null
    private var phoneNumberServiceStep3ET: CustomEditText? = null
    private var workPhoneServiceStep3ET: CustomEditText? = null
    private var workPhoneExtServiceStep3ET: CustomEditText? = null
    private var altPhoneNumberServiceStep3ET: CustomEditText? = null
    private var emailAddressServiceStep3ET: CustomEditText? = null
    private var birthDateTV: CustomTextView? = null
    private var birthDateServiceStep3TV: CustomTextView? = null
    private var nameTV: CustomTextView? = null
    private var emailAddressTV: CustomTextView? = null
    private var emailAddressTVLabel: CustomTextView? = null
    private var phoneNumberTV: CustomTextView? = null
    internal var country4TV: CustomTextView? = null
    internal var stateList: ArrayList<LoadState>? = null
    internal var stateListStep5: ArrayList<LoadState>? = null
    internal var countryList: ArrayList<LoadCountry>? = null
    internal var provinceState4TV: CustomTextView? = null
    internal var altPhoneTypeTV: CustomTextView? = null
    internal var altPhoneTypeServiceStep3TV: CustomTextView? = null
    private var altPhoneTypeArrow: TextView? = null
    internal var empStatusServiceStep3TV: CustomTextView? = null
    private var empStatusTVArrow: TextView? = null
    internal var empStatusTV: CustomTextView? = null
    private var employerET: CustomEditText? = null
    private var employerServiceStep3ET: CustomEditText? = null
    internal var employerStatusLL: LinearLayout? = null
    internal var employerStatusServiceStep3LL: LinearLayout? = null
    private var altPhoneTypeLL: LinearLayout? = null
    private var altPhoneTypeServiceStep3LL: LinearLayout? = null
    private var empStatusLL: LinearLayout? = null
    private var empStatusServiceStep3LL: LinearLayout? = null
    private var workPhoneET: CustomEditText? = null
    private var workPhoneExtensionET: CustomEditText? = null
    private var altPhoneNumberET: CustomEditText? = null
    private var additionalInfoET: CustomEditText? = null
    private var birthDateCalendarIcon: TextAwesome? = null
    private var birthDateCalendarServiceStep3Icon: TextAwesome? = null
    private var ownStart4LL: LinearLayout? = null
    private var yesStep3LL: LinearLayout? = null
    internal var applicantRelationshipTV: CustomTextView? = null
    private var applicantRelationshipLL: LinearLayout? = null
    private var additionalInfoLL: LinearLayout? = null
    private var previousServiceAddressLL: LinearLayout? = null
    private var previousServiceAddressET: CustomEditText? = null
    private var previousServiceAddressServiceStep3LL: LinearLayout? = null
    private var previousServiceAddressServiceStep3ET: CustomEditText? = null
    private var rb2Yes6Btn: CustomRadioButton? = null
    private var rb2No6Btn: CustomRadioButton? = null
    private var rbYes6Btn: CustomRadioButton? = null
    private var rbNo6Btn: CustomRadioButton? = null
    private var rbYesSte3Btn: CustomRadioButton? = null
    private var rbNoSte3Btn: CustomRadioButton? = null
    private var rbYesMHServiceStep3Btn: CustomRadioButton? = null
    private var rbNoMHServiceStep3Btn: CustomRadioButton? = null
    private var rbYesMHBtn: CustomRadioButton? = null
    private var rbNoMHBtn: CustomRadioButton? = null
    private var rbYesBtn: CustomRadioButton? = null
    private var rbNoBtn: CustomRadioButton? = null
    private var rbYes2Btn: CustomRadioButton? = null
    private var rbNo2Btn: CustomRadioButton? = null
    private var electricityStart4CB: CustomCheckBox? = null
    private var naturalGasStart4CB: CustomCheckBox? = null
    private var movingToIcon: TextAwesome? = null
    private var movingToTV: CustomTextView? = null
    private var serviceStartDateTV: CustomTextView? = null
    private var personalInfoIcon: TextAwesome? = null

    private var mainScrollViewSteps: NestedScrollView? = null

    private var streetAddressStart4ET: CustomEditText? = null
    private var streetAddressMATV: CustomTextView? = null
    private var street2AddressStart4ET: CustomEditText? = null
    private var postalCodeStart4ET: CustomEditText? = null
    private var postalCodeMATV: CustomTextView? = null
    private var provinceState4LL: LinearLayout? = null
    private var country4LL: LinearLayout? = null

    private var unitStart4ET: CustomEditText? = null
    private var unitMATV: CustomTextView? = null
    private var stateMATV: CustomTextView? = null
    private var cityMATV: CustomTextView? = null
    private var countryMATV: CustomTextView? = null
    /**
     * postalCodeTextWatcher4 and usPostalCodeTextWatcherMail are swapped on postalCode4ET by
     * addOrRemoveTextWatcherStep5. Only one of them is attached at a time.
     */
    private var postalCodeTextWatcherStart4: PostalCodeTextWatcher? = null
    private var postalCodeTextWatcherRent4: PostalCodeTextWatcher? = null
    private var postalCodeTextWatcher4: PostalCodeTextWatcher? = null
    private var usPostalCodeTextWatcherMail: USPostalCodeTextWatcher? = null

    internal var street2Address4ETStep5: CustomEditText? = null
    internal var postalCode4ET: CustomEditText? = null
    private var provinceStateStart4LL: LinearLayout? = null
    private var provinceStateRentStart4LL: LinearLayout? = null
    internal var provinceStateRentStart4TV: CustomTextView? = null
    internal var provinceStateStart4TV: CustomTextView? = null
    internal var streetAddress4ETStep5: CustomEditText? = null
    private var unit4ET: CustomEditText? = null
    private var cityTownMunicipalityStart4ET: CustomEditText? = null
    private var cityTownMunicipalityRentStart4ET: CustomEditText? = null
    private var streetAddressRentStart4ET: CustomEditText? = null
    private var unitRentStart4ET: CustomEditText? = null
    private var postalCodeRentStart4ET: CustomEditText? = null
    /**
     * This list is shared by the step 4 and step 5 address searches, and each search clears it
     * before it starts.
     */
    internal var addressList4 = ArrayList<Address>()
    private var addressListStep4 = ArrayList<String>()
    /**
     * The empty object compiles only because every member of OnAPIResponseListener has a default
     * body.
     */
    private val utilityResponse: OnAPIResponseListener = object : OnAPIResponseListener {
    }
    internal var nameListDataSet: NameListDataSet? = null
    private var textWatcherStep4: TextWatcher? = null
    internal var addressSearchStart4LV: ListView? = null
    internal var addressSearch4LV: ListView? = null
    private var addressSearchRentStart4LV: ListView? = null
    internal var isPreLogin: Boolean = false

    private var pbSearchGoogle4Address: CustomProgressBar? = null
    private var pbSearchGoogleAddressStart4: CustomProgressBar? = null
    private var pbSearchRentGoogleAddressStart4: CustomProgressBar? = null

    private var legalPossessionStart4CalendarIcon: TextAwesome? = null

    private var legalPossessionStart4TV: CustomTextView? = null

    private var rentStart4LL: LinearLayout? = null
    private var landLordPhoneStart4ET: CustomEditText? = null
    private var landLordNameStart4ET: CustomEditText? = null
    private var newOwnerNameStart4LL: LinearLayout? = null
    private var newOwnerNameStart4ET: CustomEditText? = null
    private var lawyerNameStart4ET: CustomEditText? = null
    private var lawyerPhoneStart4ET: CustomEditText? = null

    private var rbYesStart4Btn: CustomRadioButton? = null
    private var rbNoStart4Btn: CustomRadioButton? = null
    private var rbOwnStart4Btn: CustomRadioButton? = null
    private var rbRentStart4Btn: CustomRadioButton? = null

    internal var serviceAccountDetailDataSet: ServiceAccountDetailDataSet? = null

    private var sameMovingAddressCB: CustomCheckBox? = null
    /**
     * showNext and showPrevious move by exactly one child, so the steps are visited in the
     * flipper's child order.
     */
    internal var startServiceViewFlipper: ViewFlipper? = null

    // start service service tracking flow buttons
    private var startServiceNextButton: CustomButton? = null
    private var startServiceBackButton: CustomButton? = null
    private var startServiceSubmitButton: CustomButton? = null
    private var startServiceProgressTV: CustomTextView? = null
    private var startServiceStepProgress: StepView? = null
    private var sameMovingAddressLL: LinearLayout? = null

    /**
     * The step forms are told apart by their child index in startServiceViewFlipper. actionOnNext
     * compares that index with displayedChild.
     */
    private var startServiceStep1FormLL: LinearLayout? = null
    private var startServiceStep2FormLL: LinearLayout? = null
    private var startServiceStep3FormLL: LinearLayout? = null
    private var startServiceStep4FormLL: LinearLayout? = null
    private var startServiceStep5FormLL: LinearLayout? = null
    private var startServiceStep6FormLL: LinearLayout? = null
    private var startServiceStep7FormLL: LinearLayout? = null
    private var startServiceTagLine: CustomTextView? = null

    private var confirmAddressStayLL: LinearLayout? = null

    /**
     * Going back is ignored on step 1. On any later step the flipper moves back one child and the
     * step indicator is refreshed to match.
     */
    private fun actionOnBack() {
        if (startServiceViewFlipper?.displayedChild != startServiceViewFlipper?.indexOfChild(
                startServiceStep1FormLL
            )
        ) {
            startServiceViewFlipper?.showPrevious()
            setStepProgress()
        }
    }

    /**
     * Each step's form is found by its child index in the flipper, and only a step whose fields
     * pass validation moves forward.
     */
    private fun actionOnNext() {
        when {
            startServiceViewFlipper?.displayedChild == startServiceViewFlipper?.indexOfChild(
                startServiceStep1FormLL
            ) -> {
                // Step 1 does not move the flipper here. It starts the email check and shows a
                // progress dialog. The non-null assertion throws if the step 1 email field was
                // never bound.
                if (validateStep1Fields()) {
                    serviceTrackingManager?.verifyEmailAddress(
                        ServiceTrackingConstant.VERIFY_EMAIL_ADDRESS,
                        emailAddressStep1ET!!.text.toString()
                    )
                    SCMProgressDialog.showProgressDialog(activity)
                }
            }
            startServiceViewFlipper?.displayedChild == startServiceViewFlipper?.indexOfChild(
                startServiceStep2FormLL
            ) -> {
                if (validateStep2Fields()) {
                    startServiceViewFlipper?.showNext()
                    setStepProgress()
                }
            }
            startServiceViewFlipper?.displayedChild == startServiceViewFlipper?.indexOfChild(
                startServiceStep3FormLL
            ) -> {
                if (validateStep3Fields()) {
                    startServiceViewFlipper?.showNext()
                    setStepProgress()
                }
            }
            startServiceViewFlipper?.displayedChild == startServiceViewFlipper?.indexOfChild(
                startServiceStep4FormLL
            ) -> {
                if (validateStep4Fields()) {
                    startServiceViewFlipper?.showNext()
                    setStepProgress()
                }
            }
            startServiceViewFlipper?.displayedChild == startServiceViewFlipper?.indexOfChild(
                startServiceStep5FormLL
            ) -> {
                if (validateStep5Fields()) {
                    startServiceViewFlipper?.showNext()
                    setStepProgress()
                }
            }
            startServiceViewFlipper?.displayedChild == startServiceViewFlipper?.indexOfChild(
                startServiceStep6FormLL
            ) -> {
                if (validateStep6Fields()) {
                    // The step 7 fields are filled before the flip so that step 7 already shows
                    // them when it appears.
                    fillStep7Fields()
                    startServiceViewFlipper?.showNext()
                    setStepProgress()
                }
            }
            startServiceViewFlipper?.displayedChild == startServiceViewFlipper?.indexOfChild(
                startServiceStep7FormLL
            ) -> {
                // The last step submits the request instead of moving forward, because the flipper
                // has no later child.
                submitStartServiceRequest()
            }
            else -> {
                // Any child that is not one of the seven step forms moves forward without
                // validation.
                startServiceViewFlipper?.showNext()
                setStepProgress()
            }
        }
    }

    // Switches the postal code formatter of the step 5 address to match the country code
    internal fun addOrRemoveTextWatcherStep5(code: String?) {
        // Each branch removes the other watcher before adding its own, so the two formats never
        // both rewrite the same text. A null code or any other code takes the else branch and
        // leaves the field unformatted.
        when (code) {
            "CA" -> {
                postalCode4ET?.removeTextChangedListener(usPostalCodeTextWatcherMail)
                postalCode4ET?.addTextChangedListener(postalCodeTextWatcher4)
            }
            "US" -> {
                postalCode4ET?.removeTextChangedListener(postalCodeTextWatcher4)
                postalCode4ET?.addTextChangedListener(usPostalCodeTextWatcherMail)
            }
            else -> {
                postalCode4ET?.removeTextChangedListener(postalCodeTextWatcher4)
                postalCode4ET?.removeTextChangedListener(usPostalCodeTextWatcherMail)
            }
        }
    }

    private fun addressSearchStep4Listener() {
        try {
            // message code shared by the text watcher and the search handler
            val searchMessage = 23
            // The handler is created lazily on the first text change and bound to that thread's
            // looper. The non-null assertion throws if that thread has no looper.
            val debounceHandler4 by lazy {
                Handler(Looper.myLooper()!!) {
                    if (it.what == searchMessage) {
                        // Old results are cleared and the list is hidden before each search, so
                        // stale suggestions never stay on screen.
                        addressList4.clear()
                        addressListStep4.clear()
                        addressSearchStart4LV?.visibility = View.GONE
                        // The safe cast yields null for a non-string payload. A null or empty
                        // string then skips the search, so clearing the field leaves the list
                        // hidden and empty.
                        val streetAddress = it.obj as? String
                        if (!streetAddress.isNullOrEmpty()) {
                            pbSearchGoogleAddressStart4?.show()
                            serviceTrackingManager?.searchAddress(
                                ServiceTrackingConstant.WS_SEARCH_ADDRESS,
                                streetAddress
                            )
                        }
                    }
                    // Returning true marks the message as handled, so the handler does not pass it
                    // on.
                    return@Handler true
                }
            }
            textWatcherStep4 = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Removing pending messages first keeps only the latest text in the queue.
                    // Several edits made before the looper runs lead to a single search on the
                    // final text, not one search per keystroke.
                    debounceHandler4.removeMessages(searchMessage)
                    debounceHandler4.sendMessage(
                        debounceHandler4.obtainMessage(searchMessage, s.toString())
                    )
                }
            }
            // The watcher is also stored in textWatcherStep4 so the same instance can be
            // referenced later.
            streetAddressStart4ET?.addTextChangedListener(textWatcherStep4)
        } catch (ex: Exception) {
            // If setup fails, the error is only printed, and the street field may end up without a
            // search listener.
            ex.printStackTrace()
        }
    }

    private fun addressSearchStep5Listener() {
        try {
            // This is a var because the handler replaces it with a fresh list. The item click
            // handler reads the current value through the same captured variable.
            var autoCompletePredictionList = ArrayList<String>()
            // message code shared by the text watcher and the search handler
            val searchMessage = 23
            val debounceHandler5 by lazy {
                Handler(Looper.myLooper()!!) {
                    if (it.what == searchMessage) {
                        autoCompletePredictionList = ArrayList()
                        addressList4.clear()
                        // INVISIBLE keeps the list's layout space while a search runs. Step 4 uses
                        // GONE instead.
                        addressSearch4LV?.visibility = View.INVISIBLE
                        val streetAddress = it.obj as? String
                        if (!streetAddress.isNullOrEmpty()) {
                            pbSearchGoogle4Address?.show()
                            serviceTrackingManager?.searchAddress(
                                ServiceTrackingConstant.WS_SEARCH_ADDRESS,
                                streetAddress
                            )
                        }
                    }
                    return@Handler true
                }
            }
            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    debounceHandler5.removeMessages(searchMessage)
                    debounceHandler5.sendMessage(
                        debounceHandler5.obtainMessage(searchMessage, s.toString())
                    )
                }
            }
            // The watcher is held in a local so the item click handler can detach and reattach
            // this exact instance.
            streetAddress4ETStep5?.addTextChangedListener(textWatcher)
            addressSearch4LV?.setOnItemClickListener { _, _, position, _ ->
                try {
                    // Only the first address whose line equals the chosen prediction is applied.
                    // Any exception, such as a position beyond the prediction list, is printed and
                    // the selection is dropped.
                    for (address: Address in addressList4) {
                        if (address.addressLine.equals(autoCompletePredictionList[position])) {
                            // The watcher is detached while the chosen text is written, so the
                            // programmatic setText does not start a new search. It is reattached
                            // right after.
                            streetAddress4ETStep5?.removeTextChangedListener(textWatcher)
                            streetAddress4ETStep5?.setText(autoCompletePredictionList[position])
                            streetAddress4ETStep5?.addTextChangedListener(textWatcher)
                            cityTownMunicipality4ET?.setText(address.city)
                            // This is a case-insensitive substring match, and the first hit wins.
                            // For example, state "manitoba" matches stateName "Manitoba". The
                            // result is -1 when nothing matches and null when stateListStep5 is
                            // null.
                            val index = stateListStep5?.indexOfFirst {
                                it.stateName.lowercase().contains(address.state.lowercase())
                            }
                            if (index != null && index > -1) {
                                stateListStep5?.get(index)?.let {
                                    // The state is shown as countryCode-stateCode. For example,
                                    // country "CA" and state "MB" give "CA-MB".
                                    provinceState4TV?.text =
                                        it.countryCode + "-" + it.stateCode
                                    // The postal code is only written when a state matched.
                                    // Otherwise the city is still set but the postal code keeps
                                    // its previous value.
                                    postalCode4ET?.setText(address.postalCode)
                                }
                            }
                            break
                        }
                    }
                    // The list is hidden and the keyboard closed after every tap, whether or not
                    // an address matched.
                    addressSearch4LV?.visibility = View.GONE
                    val inputMethodManager =
                        activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    inputMethodManager?.hideSoftInputFromWindow(streetAddress4ETStep5?.windowToken, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}
