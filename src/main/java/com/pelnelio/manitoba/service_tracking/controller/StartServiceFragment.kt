/*
 * Runs a multi-step start-service form inside a ViewFlipper, where each child layout is one step
 * and the displayed child is the only record of progress. A logged-out user goes through seven
 * steps that begin with an email check, while a logged-in user starts at the customer-information
 * step and sees six. Next and Submit clicks both reach actionOnNext, which validates the visible
 * step and then either advances, sends the email check, or on the review step gathers getPage1Json
 * through getPage6Json into one request sent through ServiceTrackingManager. Address, state and
 * country lookups fill list views and the shared lists stateList, stateListStep5 and countryList.
 * Many views also carry codes in their tags, such as phone type, employment status, premise and
 * state, which the page builders read back, and whether a section is visible decides both what is
 * validated and what is sent.
 */
package com.pelnelio.manitoba.service_tracking.controller

import account.CustomerProfile
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.util.Linkify
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.widget.NestedScrollView
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.gson.Gson
import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.service_tracking.model.data.Address
import com.pelnelio.manitoba.service_tracking.model.data.LoadCountry
import com.pelnelio.manitoba.service_tracking.model.data.LoadState
import com.pelnelio.manitoba.service_tracking.model.data.NameListDataSet
import com.pelnelio.manitoba.service_tracking.model.data.ServiceAccountDetailDataSet
import com.pelnelio.manitoba.service_tracking.model.manager.ServiceTrackingManager
import com.pelnelio.manitoba.service_tracking.model.parser.ServiceTrackingParser
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomButton
import com.pelnelio.manitoba.utilities.CustomCheckBox
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomProgressBar
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.CustomTextViewForHeader
import android.app.DatePickerDialog
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.PhoneNumberAddHyphenFilter
import com.pelnelio.manitoba.utilities.PostalCodeTextWatcher
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.manitoba.utilities.USPostalCodeTextWatcher
import com.pelnelio.room.db.ScmDBHelper
import com.shuhart.stepview.StepView
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements AddressSearchOwner, whose getAddressFromSearch and setVisibilityOfPBSearch are
 * overridden below. Every view field is filled by the stepNInitializeViews methods called from
 * onViewCreated. A field is null before that, or when the layout has no view with its id, so
 * nearly every access goes through ?. and silently does nothing for a missing view.
 */
class StartServiceFragment : BaseFragment(), AddressSearchOwner {
    /**
     * Created in initializeViews with utilityResponse as its listener. Every network request of
     * the form goes through it, so a request made before initializeViews has run is skipped by the
     * ?. call without any error.
     */
    private var serviceTrackingManager: ServiceTrackingManager? = null
    private var forgotPwdTV: CustomTextView? = null
    private var resetPwdTV: CustomTextView? = null
    private var moduleNameTv: CustomTextViewForHeader? = null
    // step 1
    private var emailAddressStep1LL: LinearLayout? = null
    /**
     * Email typed on step 1. Before login it is sent as EmailAddress in PageData1, and
     * setStepProgress copies it into customerEmailAddressET when step 2 is shown.
     */
    var emailAddressStep1ET: CustomEditText? = null
    private var preLoginInfoLL: LinearLayout? = null
    /**
     * Shown only after rbNo2Btn is tapped. Its visibility alone decides whether the first name,
     * last name, email and phone beneath it are validated in step 2 and sent as
     * acceptToAccountData.
     */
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
    /**
     * Account row read from the local database by the saved utility account number in
     * initializeViews. It supplies the language code, user id, account number and full name used
     * after login, and it is expected to be null before login.
     */
    private var loginDataEntity: CustomerProfile? = null
    private var customerPreLoginHeading: LinearLayout? = null
    private var loginToYourDetailsLL: LinearLayout? = null
    private var loginLinkTV: CustomTextView? = null
    private var btnSuccessOk: CustomButton? = null
    private var payOptions1TV: TextView? = null
    private var payOptions4TV: TextView? = null
    private var infoProvidedByTV: CustomTextView? = null
    /**
     * Holds the keys-received date as text in Utils.getCurrentDateFormat(). The date picker parses
     * that text to open on the same day, and it is sent as dateKeyReturned and shown as the start
     * date on the review screen.
     */
    var dateKeysReceivedTV: CustomTextView? = null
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
    var customerEmailAddressET: CustomEditText? = null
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
    var birthDateServiceStep3TV: CustomTextView? = null
    private var nameTV: CustomTextView? = null
    private var emailAddressTV: CustomTextView? = null
    private var emailAddressTVLabel: CustomTextView? = null
    private var phoneNumberTV: CustomTextView? = null
    internal var country4TV: CustomTextView? = null
    /**
     * Province list for the two step 4 province pickers. A picker's position is an index into this
     * list, and getSelectedState compares names against it to preselect a row.
     */
    internal var stateList: ArrayList<LoadState>? = null
    /**
     * Province list for the step 5 mailing address, kept apart from stateList.
     * getSelectedStateStep5 and getSelectedStateText5 search it.
     */
    internal var stateListStep5: ArrayList<LoadState>? = null
    /**
     * Countries for the step 5 picker. Each entry's stateName is the displayed country name, and
     * the part of stateId before "|" is compared with "CA" by selectedCountry.
     */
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
    /**
     * Co-applicant details block. The step 3 Yes/No radios set its visibility, and
     * validateStep3Fields and fillStep7Fields test that visibility rather than the radios
     * themselves.
     */
    private var yesStep3LL: LinearLayout? = null
    internal var applicantRelationshipTV: CustomTextView? = null
    private var applicantRelationshipLL: LinearLayout? = null
    private var additionalInfoLL: LinearLayout? = null
    /**
     * Previous-address row of step 2. rbYesMHBtn shows it, and its visibility becomes the
     * isExisting flag in prevAcctData.
     */
    private var previousServiceAddressLL: LinearLayout? = null
    private var previousServiceAddressET: CustomEditText? = null
    private var previousServiceAddressServiceStep3LL: LinearLayout? = null
    private var previousServiceAddressServiceStep3ET: CustomEditText? = null
    private var rb2Yes6Btn: CustomRadioButton? = null
    var rb2No6Btn: CustomRadioButton? = null
    private var rbYes6Btn: CustomRadioButton? = null
    var rbNo6Btn: CustomRadioButton? = null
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
     * Canadian postal formatter attached to the step 4 service postal code in
     * step4InitializeViews.
     */
    private var postalCodeTextWatcherStart4: PostalCodeTextWatcher? = null
    /**
     * Canadian postal formatter attached to the landlord postal code in the rent section.
     */
    private var postalCodeTextWatcherRent4: PostalCodeTextWatcher? = null
    /**
     * Canadian postal formatter for the step 5 postal code. It is created in step5InitializeViews
     * but only attached by addOrRemoveTextWatcherStep5.
     */
    private var postalCodeTextWatcher4: PostalCodeTextWatcher? = null
    /**
     * US postal formatter for the step 5 postal code. addOrRemoveTextWatcherStep5 swaps it with
     * postalCodeTextWatcher4 according to the chosen country code.
     */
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
     * Address results of the step 4 search. Position i here matches row i of addressListStep4 and
     * of the suggestion list, and the item click in setAddressListStep4 depends on that match.
     */
    internal var addressList4 = ArrayList<Address>()
    /**
     * Display lines built by generateAddressSearchList4, one for each entry of addressList4 and in
     * the same order.
     */
    private var addressListStep4 = ArrayList<String>()
    /**
     * Listener handed to ServiceTrackingManager, holding a reference to this fragment so that
     * replies can reach its fields and methods.
     */
    private val utilityResponse: OnAPIResponseListener = UtilityResponseListener(this)
    /**
     * Names data for the logged-in account. getPage2Json reads its customerData for the sent
     * names, and the name radio shows its one or two names.
     */
    internal var nameListDataSet: NameListDataSet? = null
    /**
     * The step 4 street search watcher, kept so that fillAddressFieldsStep4 can detach it while it
     * sets text and attach it again afterwards.
     */
    private var textWatcherStep4: TextWatcher? = null
    internal var addressSearchStart4LV: ListView? = null
    internal var addressSearch4LV: ListView? = null
    private var addressSearchRentStart4LV: ListView? = null
    /**
     * True when no user id is saved. It decides the step count, the step labels, the starting step
     * and which fields feed PageData1 and PageData2.
     */
    internal var isPreLogin: Boolean = false
    private var pbSearchGoogle4Address: CustomProgressBar? = null
    private var pbSearchGoogleAddressStart4: CustomProgressBar? = null
    private var pbSearchRentGoogleAddressStart4: CustomProgressBar? = null
    private var legalPossessionStart4CalendarIcon: TextAwesome? = null
    var legalPossessionStart4TV: CustomTextView? = null
    private var rentStart4LL: LinearLayout? = null
    private var landLordPhoneStart4ET: CustomEditText? = null
    private var landLordNameStart4ET: CustomEditText? = null
    private var newOwnerNameStart4LL: LinearLayout? = null
    private var newOwnerNameStart4ET: CustomEditText? = null
    private var lawyerNameStart4ET: CustomEditText? = null
    private var lawyerPhoneStart4ET: CustomEditText? = null
    private var rbYesStart4Btn: CustomRadioButton? = null
    var rbNoStart4Btn: CustomRadioButton? = null
    var rbOwnStart4Btn: CustomRadioButton? = null
    private var rbRentStart4Btn: CustomRadioButton? = null
    /**
     * Account contact details. fillFieldsForStep2 copies them into step 2, and it does nothing
     * while this is null.
     */
    internal var serviceAccountDetailDataSet: ServiceAccountDetailDataSet? = null
    private var sameMovingAddressCB: CustomCheckBox? = null
    /**
     * The displayed child is the current step. Every step check compares displayedChild with
     * indexOfChild of a step layout, so the order of children in the layout decides what Next and
     * Back do.
     */
    internal var startServiceViewFlipper: ViewFlipper? = null
    // start service service tracking flow buttons
    var startServiceNextButton: CustomButton? = null
    /**
     * Hidden on step 1, and after login also on step 2, through showOnlyNextButton.
     */
    var startServiceBackButton: CustomButton? = null
    /**
     * Serves as the only forward button on steps where Back is hidden, with its text set to Next
     * by showOnlyNextButton. It routes to actionOnNext just like the Next button.
     */
    var startServiceSubmitButton: CustomButton? = null
    var startServiceProgressTV: CustomTextView? = null
    var startServiceStepProgress: StepView? = null
    private var sameMovingAddressLL: LinearLayout? = null
    /**
     * The step layouts below are located only through indexOfChild, so their positions inside
     * startServiceViewFlipper set the order of the steps.
     */
    var startServiceStep1FormLL: LinearLayout? = null
    var startServiceStep2FormLL: LinearLayout? = null
    var startServiceStep3FormLL: LinearLayout? = null
    var startServiceStep4FormLL: LinearLayout? = null
    var startServiceStep5FormLL: LinearLayout? = null
    var startServiceStep6FormLL: LinearLayout? = null
    var startServiceStep7FormLL: LinearLayout? = null
    private var startServiceTagLine: CustomTextView? = null
    /**
     * Step 4 question about whether the applicant will live at the address. step4InitializeViews
     * makes it visible, and rbYesStart4Btn feeds isApplicantLivingHere.
     */
    private var confirmAddressStayLL: LinearLayout? = null
    // Index of the country shown in country4TV, otherwise the index of Canada ("CA"), otherwise -1
    val selectedCountry: Int
        get() {
            // countryList must already be loaded, because a null list makes the loop condition
            // throw.
            val iterator = countryList?.iterator()
            var i = -1
            var index = -1
            // Example: with Canada ("CA|…") at 0 and another country at 1, if country4TV shows the
            // second name the result is 1, and if country4TV is blank the result is 0.
            while (iterator?.hasNext()!!) {
                val loadCountry = iterator.next()
                index++

                if (country4TV?.text?.toString() == loadCountry.stateName) {
                    return index
                }
                // Keeps the last CA entry seen, but an exact name match returns at once, so the
                // displayed country takes priority over the Canada default.
                if (loadCountry.stateId?.substringBefore("|") == "CA") {
                    i = index
                }
            }
            return i
        }


    /**
     * The first child, step 1, is the floor, so Back there does nothing. On any other child
     * showPrevious moves back one layout, and setStepProgress relabels the stepper and the buttons
     * for it.
     */
    private fun actionOnBack() {
        if (startServiceViewFlipper?.displayedChild != startServiceViewFlipper?.indexOfChild(
                startServiceStep1FormLL
            )
        ) {
            // Moves purely by flipper position and does no validation, so data that the user typed
            // on later steps stays in their fields.
            startServiceViewFlipper?.showPrevious()
            setStepProgress()
        }
    }

    /**
     * Moves forward only after the current step's validator passes. Step 1 does not advance here:
     * it sends the email check and shows a progress dialog, and the move is left to the reply
     * handling. On step 7 the click submits the request instead of advancing.
     */
    private fun actionOnNext() {
        when {
            startServiceViewFlipper?.displayedChild == startServiceViewFlipper?.indexOfChild(
                startServiceStep1FormLL
            ) -> {
                if (validateStep1Fields()) {
                    // Sends the trimmed-free step 1 email as typed. validateStep1Fields only
                    // checks the trimmed copy.
                    serviceTrackingManager?.verifyEmailAddress(
                        ServiceTrackingConstant.VERIFY_EMAIL_ADDRESS,
                        emailAddressStep1ET!!.text.toString()
                    )
                    // Nothing in this branch hides the dialog. It stays open until other code
                    // hides it.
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
                    // Fills the review labels before showNext, so the review screen already shows
                    // the latest input when it appears.
                    fillStep7Fields()
                    startServiceViewFlipper?.showNext()
                    setStepProgress()
                }
            }
            startServiceViewFlipper?.displayedChild == startServiceViewFlipper?.indexOfChild(
                startServiceStep7FormLL
            ) -> {
                // Sends the whole form. The flipper stays on the review step until other code
                // reacts to the reply.
                submitStartServiceRequest()
            }
            else -> {
                // Reached only for a child that is not one of the seven step layouts. It advances
                // without any validation.
                startServiceViewFlipper?.showNext()
                setStepProgress()
            }
        }
    }

    // Switches the postal code formatter of the step 5 address to match the country code
    internal fun addOrRemoveTextWatcherStep5(code: String?) {
        // The other watcher is removed before one is added, so only one formatter is active at a
        // time. Any other code, including null, removes both watchers and leaves the postal code
        // as typed.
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

    /**
     * Only the step 4 street field gets a search watcher here. A setup failure is printed and the
     * field keeps working without suggestions.
     */
    private fun addressSearchStep4Listener() {
        try {
            // message code shared by the text watcher and the search handler
            val searchMessage = 23
            // The handler object is wrapped in lazy, so it is only produced when the watcher first
            // reads the value.
            val debounceHandler4 = lazy(AddressSearchStep4Handler(searchMessage, this))
            // The watcher and the handler share searchMessage, so both use the same message code.
            textWatcherStep4 = AddressSearchStep4TextWatcher(searchMessage, debounceHandler4)
            // Attached only to the service street field, not to the landlord street field of the
            // rent section.
            streetAddressStart4ET?.addTextChangedListener(textWatcherStep4)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Wires the step 5 street field to the Places predictions and the suggestion list to
     * fillAddressFieldsStep5. Errors during setup are only printed.
     */
    private fun addressSearchStep5Listener() {
        try {
            // The handler's callback replaces the list; the item click handler reads the current
            // value through the same reference.
            val autoCompletePredictionList = Ref.ObjectRef<ArrayList<AutocompletePrediction>>()
            autoCompletePredictionList.element = ArrayList()
            // Same message code as step 4. The two handlers are separate objects, each bound to
            // its own field.
            val searchMessage = 23
            // The Ref is shared with the handler, which puts each new prediction list into its
            // element.
            val debounceHandler5 = lazy(AddressSearchStep5Handler(searchMessage, this, autoCompletePredictionList))
            val textWatcher = AddressSearchStep5TextWatcher(searchMessage, debounceHandler5)
            streetAddress4ETStep5?.addTextChangedListener(textWatcher)
            // The click reads autoCompletePredictionList.element when the row is tapped, so it
            // sees the newest predictions rather than the empty list made above.
            addressSearch4LV?.setOnItemClickListener { parent, view, position, id ->
                onAddressSearchStep5ItemClick(autoCompletePredictionList.element, textWatcher, parent, view, position, id)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun onAddressSearchStep5ItemClick(
        autoCompletePredictionList: ArrayList<*>?,
        textWatcher: TextWatcher,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ){
        // position indexes the prediction list directly, so the rows in the list view must be in
        // the same order as the predictions. A null or empty list ignores the tap.
        if (autoCompletePredictionList != null && autoCompletePredictionList.size > 0) {
            Log.e("ChangeP", "Selected PlaceId = " + autoCompletePredictionList[position])
            // Each element is an AutocompletePrediction, and the cast restores that type from the
            // wildcard list.
            fillAddressFieldsStep5(autoCompletePredictionList[position] as AutocompletePrediction, textWatcher)
            // Hides the keyboard so that the filled fields are not covered.
            SCMUtils.hideKeyboard(activity)
        }
    }

    /**
     * Copies a chosen Address into the step 4 service-address fields and closes the suggestions. A
     * null address changes nothing.
     */
    private fun fillAddressFieldsStep4(address: Address?, textWatcher: TextWatcher) {
        if (address != null) {
            // Detached while the street text is set, so the address put in by code does not start
            // another search. It is attached again below.
            streetAddressStart4ET?.removeTextChangedListener(textWatcher)
            streetAddressStart4ET?.setText(address.address1)
            street2AddressStart4ET?.setText(address.address2)
            cityTownMunicipalityStart4ET?.setText(address.cityName)
            // The tag keeps addressId, and getPage4Json sends it as premiseCode. The tag stays
            // until another address is chosen.
            cityTownMunicipalityStart4ET?.setTag(address.addressId)
            var strZipCode = address.zipCode
            // Insert a space after the first three characters of the postal code
            if (strZipCode != null && strZipCode.length > 3) {
                val firstPart = strZipCode.substring(0, 3)
                val secondPart = strZipCode.substring(3, strZipCode.length)
                // Example: "A1B2C3" becomes "A1B 2C3". A code of three characters or fewer is set
                // unchanged.
                strZipCode = "$firstPart $secondPart"
            }
            // The text goes through the postal watcher attached in step4InitializeViews, because
            // only the street field's watcher was detached.
            postalCodeStart4ET?.setText(strZipCode)
            // The tag holds stateCode and the text holds the name. getPage4Json sends the tag as
            // state.
            provinceStateStart4TV?.setTag(address.stateCode)
            provinceStateStart4TV?.setText(address.stateName)
            unitStart4ET?.setText(address.unitValue)
            // Removing the adapter and hiding the list closes the suggestions until new results
            // arrive.
            addressSearchStart4LV?.adapter = null
            addressSearchStart4LV?.visibility = View.GONE
            // Attached again only after every field has been set, so none of the setText calls
            // above starts a search.
            streetAddressStart4ET?.addTextChangedListener(textWatcher)
            // Moves the caret to the end of each filled field so that further typing appends to
            // the text.
            setCursorAtEnd(streetAddressStart4ET)
            setCursorAtEnd(cityTownMunicipalityStart4ET)
            setCursorAtEnd(postalCodeStart4ET)
        }
    }

    /**
     * Looks up the place behind a tapped prediction and lets the callback fill the step 5 fields.
     */
    private fun fillAddressFieldsStep5(autocompletePrediction: AutocompletePrediction?, textWatcher: TextWatcher) {
        if (autocompletePrediction != null) {
            // The street watcher is detached before the lookup. It is handed to the callback
            // together with this fragment.
            streetAddress4ETStep5?.removeTextChangedListener(textWatcher)
            // placeId identifies the prediction for the details lookup, which finishes later in
            // FillAddressFieldsStep5Callback.
            getPlaceDetails(autocompletePrediction.placeId, FillAddressFieldsStep5Callback(this, textWatcher))
        }
    }

    /**
     * Fills the logged-in customer's contact fields in step 2 from serviceAccountDetailDataSet and
     * locks them. It does nothing until that data set is present.
     */
    internal fun fillFieldsForStep2() {
        if (serviceAccountDetailDataSet != null) {
            customerNameTV?.text = getFullName()
            // Home phone goes to the alternate field and mobile phone to the primary field, each
            // through Utils.formattingPhone.
            altPhoneNumberET?.setText(Utils.formattingPhone(serviceAccountDetailDataSet?.homePhone))
            customerEmailAddressET?.setText(serviceAccountDetailDataSet?.emailID)
            customerPhoneNumberET?.setText(Utils.formattingPhone(serviceAccountDetailDataSet?.mobilePhone))
            primaryPhoneTypeTV?.setText(getPhoneType(serviceAccountDetailDataSet?.mobilePhoneType))
            // The tag comes from the label set just above, so the code sent as PrimaryPhone.Type
            // follows the displayed type.
            primaryPhoneTypeTV?.setTag(getPhoneTypeCode(primaryPhoneTypeTV?.text?.toString()))
            altPhoneTypeTV?.setText(getPhoneType(serviceAccountDetailDataSet?.homePhoneType))
            // The same pattern for the alternate phone: its code becomes SecondaryPhone.Type.
            altPhoneTypeTV?.setTag(getPhoneTypeCode(altPhoneTypeTV?.text?.toString()))
            // These calls pass false to SCMUtils.enableView for each contact field and for both
            // name rows, so the account's own values are what getPage2Json reads.
            SCMUtils.enableView(customerNameTV, false)
            SCMUtils.enableView(customerEmailAddressET, false)
            SCMUtils.enableView(customerPhoneNumberET, false)
            SCMUtils.enableView(altPhoneNumberET, false)
            SCMUtils.enableView(primaryPhoneTypeTV, false)
            SCMUtils.enableView(altPhoneTypeTV, false)
            SCMUtils.enableView(view?.findViewById<CustomEditText>(R.id.nameET1), false)
            SCMUtils.enableView(view?.findViewById<CustomEditText>(R.id.nameET2), false)
            // Refreshes the stepper and the buttons for the step that is currently shown.
            setStepProgress()
        }
    }


    //*****************************************step 7*****************************************

    private fun fillStep7Fields() {
        // Before login the name is the first and last name typed in step 2, joined by one space,
        // with the middle name left out. After login it is the account's full name.
        if (isPreLogin) {
            emailAddressTVLabel?.text = SCMUtils.getLabelText(R.string.ML_Service_txt_CustDetCorre)
            nameTV?.text = String.format("%s %s", customerFirstNameET?.text?.toString(), customerLastNameET?.text?.toString())
        } else {
            emailAddressTVLabel?.text = SCMUtils.getLabelText(R.string.EMAIL)
            nameTV?.text = getFullName()
        }

        // Email and primary phone are shown exactly as entered, hyphens included, unlike the
        // payload, which strips the hyphens.
        emailAddressTV?.text = customerEmailAddressET?.text?.toString()
        phoneNumberTV?.text = customerPhoneNumberET?.text?.toString()

        // The alternate-phone row is hidden when the field is blank.
        if (altPhoneNumberET?.text?.toString().isNullOrBlank()) {
            requireView().findViewById<LinearLayout>(R.id.alternate_phone_ll).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.alternate_phone_ll).visibility = View.VISIBLE
            val alternateNumberTV = requireView().findViewById<CustomTextView>(R.id.alternateNumberTV)
            alternateNumberTV.text = altPhoneNumberET?.text?.toString()
        }

        // Follows yesStep3LL visibility, which the step 3 Yes/No radios set, to choose between the
        // co-applicant details and the "no co-applicant" block.
        if (yesStep3LL?.visibility == View.VISIBLE) {
            coApplicantYesLL?.visibility = View.VISIBLE
            coApplicantNoLL?.visibility = View.GONE
            // Shows the relationship label as displayed, while getPage3Json sends its two-letter
            // code.
            coApplicantRelation?.text = applicantRelationshipTV?.text?.toString()
            coApplicantName?.text = String.format("%s %s",
                firstNameServiceStep3ET?.text?.toString(),
                lastNameServiceStep3ET?.text?.toString()
            )
            coApplicantEmail?.text = emailAddressServiceStep3ET?.text?.toString()
            coApplicantPhone?.text = phoneNumberServiceStep3ET?.text?.toString()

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

        // The start date comes from whichever ownership section is visible. If neither is visible,
        // serviceStartDateTV keeps its earlier text.
        if (ownStart4LL?.visibility == View.VISIBLE) {
            serviceStartDateTV?.text = legalPossessionStart4TV?.text?.toString()
        } else if (rentStart4LL?.visibility == View.VISIBLE) {
            serviceStartDateTV?.text = dateKeysReceivedTV?.text?.toString()
        }

        streetAddressTV?.text = addTwoStreetAddress(
            streetAddressStart4ET?.text?.toString(),
            street2AddressStart4ET?.text?.toString()
        )
        unitTV?.text = unitStart4ET?.text?.toString()
        cityTV?.text = cityTownMunicipalityStart4ET?.text?.toString()
        stateTV?.text = provinceStateStart4TV?.text?.toString()
        postalCodeTV?.text = postalCodeStart4ET?.text?.toString()

        // When the mailing address is the same as the moving address, the step 4 fields are shown
        // with the country fixed to "CANADA", which matches what getPage5Json sends.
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
            // Otherwise the review shows the step 5 fields and the country chosen there.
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


    /**
     * Turns each Address in addressList4 into one display line and shows the list. Parts are
     * joined in the order unit, address1, address2, city, state and zip, and null or empty parts
     * are skipped.
     */
    fun generateAddressSearchList4() {

        // Cleared first, so the old lines are not appended and row positions stay aligned with
        // addressList4.
        addressListStep4.clear()
        for (address in addressList4) {

            // Example: unit "4", address1 "12 Main St", city "Springfield" and zip "A1B2C3" give
            // "4, 12 Main St, Springfield, A1B2C3". With no zip the line ends in ", ".
            var strAddress = ""

            // The unit comes from the unit property, while fillAddressFieldsStep4 puts unitValue
            // into the field.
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
                strAddress += "${address.zipCode}"
            }

            // Added even when it is empty, so every address keeps a row at its own index.
            addressListStep4.add(strAddress)

        }

        // The spinner is hidden before the list is shown, whether or not any lines were built.
        setVisibilityOfPBSearch(false)
        setAddressListStep4()

    }

    /**
     * Asks for step 4 address matches for query, with reply handling left to utilityResponse.
     * Before login the saved language code is sent and after login the account's. If that code is
     * null, no request is made.
     */
    override fun getAddressFromSearch(query: String) {

        try {
            if (isPreLogin) {
                sharedpref?.loadPreferences(Constant.LANGUAGE_CODE)?.let {
                    // isPreLogin is also passed to the manager, so the request carries the login
                    // state.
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
            // A failure while sending only prints the error and hides any progress dialog.
            ex.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }

    }

    /**
     * Each call starts a new session token and limits predictions to the one country given by
     * strIsoCode. The callback runs only on success, with two parallel lists where index i of
     * addressList is the full text of predictionList[i]. On failure nothing is returned, and only
     * ApiException status codes are logged. If placesClient gives null, no request is made.
     */
    private fun getAutoCompleteAddress(query: String, strIsoCode: String, callback: (addressList: ArrayList<String>, predictionList: ArrayList<AutocompletePrediction>) -> Unit) {
        // Makes sure the SDK is initialized and refreshes placesClient before it is used.
        initializeGooglePlaceApi()
        val addressList: ArrayList<String> = ArrayList()
        val predictionList: ArrayList<AutocompletePrediction> = ArrayList()
        // Create a new token for the autocomplete session.
        val token = AutocompleteSessionToken.newInstance()
        // Use the builder to create a FindAutocompletePredictionsRequest.
        val request =
            FindAutocompletePredictionsRequest.builder().setCountry(strIsoCode).setSessionToken(token).setQuery(query).build()
        // Copied to a local val so that the null check holds inside the listeners below.
        val placesClient = placesClient
        placesClient?.let {
            // The lookup is asynchronous, and its listeners run later on the main thread, after
            // this method has returned.
            placesClient.findAutocompletePredictions(request)?.addOnSuccessListener { response ->
                for (prediction in response.autocompletePredictions) {
                    // getFullText(null) gives the full prediction text without style spans, and
                    // this text is what the rows show.
                    addressList.add(prediction.getFullText(null).toString())
                    predictionList.add(prediction)
                }
                // Called only on success, and possibly with empty lists when nothing matched.
                callback(addressList, predictionList)
            }?.addOnFailureListener {

                // Only ApiException status codes are logged, and other failures pass silently.
                if (it is ApiException) {
                    Log.e("ChangeP","Place not found: " + it.statusCode)
                }

            }
        }
    }

    /**
     * Same flow as getAutoCompleteAddress, for the step 5 address: predictions are limited to the
     * country of strIsoCode. On failure the callback gets empty lists, so the spinner is hidden.
     */
    fun getAutoCompleteAddressStep5(query: String, strIsoCode: String, callback: (addressList: ArrayList<String>, predictionList: ArrayList<AutocompletePrediction>) -> Unit) {
        // Re-initializes the SDK and the client on every call, as getAutoCompleteAddress does.
        initializeGooglePlaceApi()
        val addressList: ArrayList<String> = ArrayList()
        val predictionList: ArrayList<AutocompletePrediction> = ArrayList()
        // Create a new token for the autocomplete session.
        val token = AutocompleteSessionToken.newInstance()
        // Use the builder to create a FindAutocompletePredictionsRequest.
        val request =
            FindAutocompletePredictionsRequest.builder().setCountries(strIsoCode).setSessionToken(token).setQuery(query).build()
        // If placesClient is null, no request is made and the callback never runs.
        val placesClient = placesClient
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
                // Called with the empty lists, so the caller treats a failure the same as no
                // matches.
                callback(addressList, predictionList)

            }
        }
    }

    // Maps the selected relationship label to its service code.
    private fun getCoAppRelationshipType(type: String) : String {
        // Labels are compared with the current-language text from SCMUtils.getLabelText, so the
        // input must be the exact label shown. Any other text, including an empty one, gives "".
        // The order matches the relationship dialog list.
        return when(type) {
            SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount) -> "OT"
            SCMUtils.getLabelText(R.string.ML_Service_txt_CoApplicants_Relative) -> "RE"
            SCMUtils.getLabelText(R.string.ML_DropDown_Relationship_Roommate) -> "RM"
            SCMUtils.getLabelText(R.string.ML_DropDown_Relationship_Spouse) -> "SP"
            SCMUtils.getLabelText(R.string.ML_Service_txt_CoApplicants_Unknown) -> "UN"
            else -> ""
        }
    }

    /**
     * Lists the display names of countryList for the country dialog, and countryList must not be
     * null. Entries with a null name are left out, so dialog positions line up with countryList
     * only when every entry has a name.
     */
    private fun getCountryList() : ArrayList<String>{

        val arrayList = ArrayList<String>()

        for (tempCountry in countryList!!.iterator()) {
            tempCountry?.stateName?.let {
                arrayList.add(it)
            }
        }

        return arrayList

    }

    /**
     * Returns the first seven characters of the account number, or an empty string when it has
     * seven or fewer. Example: "123456789" gives "1234567", and "1234567" gives "".
     */
    private fun getCustomerCode() : String {

        var strCustomerCode = ""

        // The length check needs the decrypted account number to be present.
        if (loginDataEntity?.decryptedUtilityAccountNumber?.length!! > 7)
        strCustomerCode = loginDataEntity?.decryptedUtilityAccountNumber?.substring(0, 7)!!

        return strCustomerCode

    }

    /**
     * Requests the name list for the account number, showing a progress dialog that reply handling
     * must close.
     */
    fun getNameList() {

        try {
            serviceTrackingManager?.getNameList(ServiceTrackingConstant.GET_NAME_LIST,
                loginDataEntity?.decryptedUtilityAccountNumber
            )
            SCMProgressDialog.showProgressDialog(activity)
        } catch (ex: Exception) {
            ex.printStackTrace()
            // On a failure while sending, the dialog is hidden again.
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Builds PageData1. After login it holds CustomerCode and the step 2 email, and before login
     * only the email typed on step 1.
     */
    private fun getPage1Json() : HashMap<String, Any> {

        val hashMap = HashMap<String, Any>()

        // The customer code is only derived after login, because it needs the account number.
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


    // Builds the payload of the second service-start page from the form fields.
    private fun getPage2Json(): HashMap<String, Any> {
        // The result has two keys, CustomerInformation and acceptToAccountData, and each holds a
        // JSONObject built from nested maps.
        val categoryList = HashMap<String, Any>()

        val co_applicant_information = HashMap<String, Any>()
        // The extra account-holder block counts only while noLL is visible. Otherwise Data is sent
        // as an empty string and isAccepted is left out.
        if (noLL != null && noLL!!.visibility == View.VISIBLE) {

            val personalInformation = HashMap<String, Any>()
            if (firstNameET != null) {
                firstNameET!!.text?.toString()?.let { personalInformation["FirstName"] = it }
            }
            if (lastNameET != null) {
                lastNameET!!.text?.toString()?.let { personalInformation["LastName"] = it }
            }

            if (emailAddressStartServiceET != null) {
                emailAddressStartServiceET!!.text?.toString()?.let { personalInformation["Email"] = it }
            }

            if (phoneNumberStartServiceET != null) {
                phoneNumberStartServiceET!!.text?.toString()?.let { number ->
                    personalInformation["Phone"] = number.replace("-", "")
                }
            }
            // isAccepted is set only in this branch.
            co_applicant_information["isAccepted"] = true
            co_applicant_information["Data"] = personalInformation
        } else {
            co_applicant_information["Data"] = ""
        }


        val customerInformation = HashMap<String, Any>()

        // personalINfo is the same map as customerInformation, so the names and the phone, account
        // and employment entries added later all end up in one object.
        val personalINfo = customerInformation
        // Before login the names come from the edit texts as typed. After login they come from
        // nameListDataSet.
        if (isPreLogin) {
            if (customerFirstNameET != null) {
                customerFirstNameET!!.text?.toString()?.let { firstName ->
                    personalINfo["FirstName"] = firstName
                }
            }
            if (customerLastNameET != null) {
                customerLastNameET!!.text?.toString()?.let { lastName ->
                    personalINfo["LastName"] = lastName
                }
            }
            if (customerMiddleNameET != null) {
                customerMiddleNameET!!.text?.toString()?.let { middleName ->
                    personalINfo["MiddleName"] = middleName
                }
            }

        } else {
            // After login the names come from nameListDataSet, with "" for any missing part.
            personalINfo["FirstName"] = nameListDataSet?.customerData?.firstName ?: ""
            personalINfo["LastName"] = nameListDataSet?.customerData?.lastName ?: ""
            personalINfo["MiddleName"] = nameListDataSet?.customerData?.middleName ?: ""
        }


        // Phones are sent without hyphens. For example, "555-555-0100" becomes "5555550100".
        val primaryPhoneNumber = HashMap<String, Any>()
        if (customerPhoneNumberET != null) {
            customerPhoneNumberET!!.text?.toString()?.let { number ->
                primaryPhoneNumber["Phone"] = number.replace("-", "")
            }
        }
        if (primaryPhoneTypeTV != null) {
            // The tag holds the type code, not the label. Without a tag the Type key is left out.
            primaryPhoneTypeTV!!.getTag()?.let {
                val type = it.toString()
                primaryPhoneNumber["Type"] = type
            }
        }
        // The extension is always empty for personal phones.
        primaryPhoneNumber["Ext"] = ""

        val secondaryPhoneNumber = HashMap<String, Any>()
        if (altPhoneNumberET != null) {
            altPhoneNumberET!!.text?.toString()?.let { number ->
                secondaryPhoneNumber["Phone"] = number.replace("-", "")
            }
        }
        if (altPhoneTypeTV != null) {
            altPhoneTypeTV!!.getTag()?.let {
                val type = it.toString()
                secondaryPhoneNumber["Type"] = type
            }
        }
        secondaryPhoneNumber["Ext"] = ""

        val previousAccountData = HashMap<String, Any>()
        // true only while the previous-address row is visible, which rbYesMHBtn controls.
        previousAccountData["isExisting"] =
            previousServiceAddressLL != null && previousServiceAddressLL!!.visibility == View.VISIBLE
        if (previousServiceAddressET != null) {
            previousServiceAddressET!!.text?.toString()?.let { previousAccountData["serviceAddress"] = it }
        }

        val employmentData = HashMap<String, Any>()
        // Before login the status is empStatusTV's tag, which showHideEmployeeStatusLayout sets to
        // EMP, PEN, SAS or OTH.
        if (isPreLogin) {
            if (empStatusTV != null) {
                empStatusTV!!.getTag()?.let {
                    val name = it.toString()
                    employmentData["status"] = name
                }
            }
        } else {
            // After login only the first name row, empStatusNameTV1, supplies the status, and the
            // second name row is not sent.
            if (requireView().findViewById<LinearLayout>(R.id.othername_rg_ll).visibility == View.VISIBLE) {
                val empStatusNameTV = requireView().findViewById<CustomTextView>(R.id.empStatusNameTV1)

                empStatusNameTV?.tag?.let {
                    val name = it.toString()
                    employmentData["status"] = name
                }
            } else {
                employmentData["status"] = ""
            }
        }

        val employerData = HashMap<String, Any>()
        if (isPreLogin) {
            // The employer name is read only while its row is visible, otherwise an empty name is
            // sent.
            if (employerStatusLL != null && employerStatusLL!!.visibility == View.VISIBLE) {
                if (employerET != null) {
                    employerET!!.text?.toString()?.let { employerName ->
                        employerData["name"] = employerName
                    }
                }
            } else {
                employerData["name"] = ""
            }
        } else {
            // After login the first name row's employer fields are used, by the same visibility
            // rule.
            if (requireView().findViewById<LinearLayout>(R.id.employerStatusNameLL1).visibility ==
                View.VISIBLE
            ) {
                requireView().findViewById<CustomEditText>(R.id.employerNameET1)?.text?.toString()
                    ?.let { employerName ->
                        employerData["name"] = employerName
                    }
            } else {
                employerData["name"] = ""
            }
        }


        // The work phone follows the same visibility rule as the employer name and is stripped of
        // hyphens.
        val workPhone = HashMap<String, Any>()
        if (isPreLogin) {
            if (employerStatusLL != null && employerStatusLL!!.visibility == View.VISIBLE) {
                if (workPhoneET != null) {
                    workPhoneET!!.text?.toString()?.let { workPhoneNumber ->
                        workPhone["Phone"] = workPhoneNumber.replace("-", "")
                    }
                }
                if (workPhoneExtensionET != null) {
                    // The extension is read from the view's text.
                    workPhoneExtensionET!!.text?.toString()?.let {
                        val workPhoneExt = it
                        workPhone["Ext"] = workPhoneExt
                    }
                }
            } else {
                workPhone["Phone"] = ""
                workPhone["Ext"] = ""
            }
        } else {
            if (requireView().findViewById<LinearLayout>(R.id.employerStatusNameLL1).visibility ==
                View.VISIBLE
            ) {
                requireView().findViewById<CustomEditText>(R.id.workPhoneNameET1)?.text?.toString()
                    ?.let { workPhoneNumber ->
                        workPhone["Phone"] = workPhoneNumber.replace("-", "")
                    }

                requireView().findViewById<CustomEditText>(R.id.workPhoneExtensionNameET1)?.text?.toString()
                    ?.let {
                        val workPhoneExt = it
                        workPhone["Ext"] = workPhoneExt
                    }
            } else {
                workPhone["Phone"] = ""
                workPhone["Ext"] = ""
            }
        }

        // Work phone Type is always sent empty.
        workPhone["Type"] = ""
        // Each inner map is wrapped into a JSONObject before it is placed in the map above it.
        employerData["workPhone"] = JSONObject(workPhone)

        employmentData["employerData"] = JSONObject(employerData)

        // The JSON objects are built bottom-up: phones and accounts go into customerInformation,
        // which becomes CustomerInformation below.
        customerInformation["PrimaryPhone"] = JSONObject(primaryPhoneNumber)
        customerInformation["SecondaryPhone"] = JSONObject(secondaryPhoneNumber)
        customerInformation["prevAcctData"] = JSONObject(previousAccountData)
        customerInformation["employmentData"] = JSONObject(employmentData)

        // Built last, so the nested JSONObjects hold every value set above.
        categoryList["CustomerInformation"] = JSONObject(customerInformation)
        // The second top-level key, holding the extra account-holder block.
        categoryList["acceptToAccountData"] = JSONObject(co_applicant_information)
        return categoryList
    }

    // Builds the co-applicant payload of the third service-start page.
    private fun getPage3Json(): HashMap<String, Any> {
        // The result has one key, coApplicants, holding isAny and either the co-applicant details
        // or "".
        val categoryList = HashMap<String, Any>()

        val co_applicant_information = HashMap<String, Any>()
        // isAny mirrors the Yes radio, and a missing radio makes this throw.
        co_applicant_information["isAny"] = rbYesSte3Btn!!.isChecked
        if (rbYesSte3Btn!!.isChecked) {
            val customerInformation = HashMap<String, Any>()

            if (applicantRelationshipTV != null) {
                applicantRelationshipTV!!.text?.toString()?.let {
                    // getCoAppRelationshipType never returns null, so RelationShip is always set,
                    // to "" for an unknown label.
                    val applicantRelationshipType = getCoAppRelationshipType(it)
                    if (applicantRelationshipType != null) {
                        customerInformation["RelationShip"] = applicantRelationshipType
                    }
                }
            }

            if (firstNameServiceStep3ET != null) {
                firstNameServiceStep3ET!!.text?.toString()?.let { firstName ->
                    customerInformation["FirstName"] = firstName
                }
            }
            if (middleNameServiceStep3ET != null) {
                middleNameServiceStep3ET!!.text?.toString()?.let { middleName ->
                    customerInformation["MiddleName"] = middleName
                }
            }
            if (lastNameServiceStep3ET != null) {
                lastNameServiceStep3ET!!.text?.toString()?.let { lastName ->
                    customerInformation["LastName"] = lastName
                }
            }
            if (emailAddressServiceStep3ET != null) {
                emailAddressServiceStep3ET!!.text?.toString()?.let { email ->
                    customerInformation["Email"] = email
                }
            }


            val primaryPhoneNumber = HashMap<String, Any>()
            if (phoneNumberServiceStep3ET != null) {
                phoneNumberServiceStep3ET!!.text?.toString()?.let { number ->
                    primaryPhoneNumber["Phone"] = number.replace("-", "")
                }
            }
            if (primaryPhoneTypeServiceStep3TV != null) {
                primaryPhoneTypeServiceStep3TV!!.getTag()?.let {
                    val type = it.toString()
                    primaryPhoneNumber["Type"] = type
                }
            }
            // The extension is always empty for the co-applicant's personal phones.
            primaryPhoneNumber["Ext"] = ""

            val secondaryPhoneNumber = HashMap<String?, Any?>()
            if (altPhoneNumberServiceStep3ET != null) {
                altPhoneNumberServiceStep3ET!!.text?.toString()?.let { number ->
                    secondaryPhoneNumber["Phone"] = number.replace("-", "")
                }
            }
            if (altPhoneTypeServiceStep3TV != null) {
                altPhoneTypeServiceStep3TV!!.getTag()?.let {
                    val type = it.toString()
                    secondaryPhoneNumber["Type"] = type
                }
            }
            secondaryPhoneNumber["Ext"] = ""

            // true only while the co-applicant's previous-address row is visible.
            val previousAccountData = HashMap<String?, Any?>()
            previousAccountData["isExisting"] =
                previousServiceAddressServiceStep3LL != null && previousServiceAddressServiceStep3LL!!.visibility == View.VISIBLE
            if (previousServiceAddressServiceStep3ET != null) {
                previousServiceAddressServiceStep3ET!!.text?.toString()?.let {
                    previousAccountData["serviceAddress"] = it
                }
            }

            val employmentData = HashMap<String?, Any?>()
            // The co-applicant's employment status is always sent empty.
            employmentData["status"] = ""

            val employerData = HashMap<String?, Any?>()
            if (employerServiceStep3ET != null) {
                employerServiceStep3ET!!.text?.toString()?.let { employerName ->
                    employerData["name"] = employerName
                }
            }

            // The work phone and extension are read whenever the fields exist, without checking
            // whether the employer row is visible.
            val workPhone = HashMap<String?, Any?>()
            if (workPhoneServiceStep3ET != null) {
                workPhoneServiceStep3ET!!.text?.toString()?.let { workPhoneNumber ->
                    workPhone["Phone"] = workPhoneNumber.replace("-", "")
                }
            }
            if (workPhoneExtServiceStep3ET != null) {
                workPhoneExtServiceStep3ET!!.text?.toString()?.let {
                    val workPhoneExt = it
                    workPhone["Ext"] = workPhoneExt
                }
            }
            workPhone["Type"] = ""
            employerData["workPhone"] = JSONObject(workPhone)

            employmentData["employerData"] = JSONObject(employerData)

            customerInformation["PrimaryPhone"] = JSONObject(primaryPhoneNumber)
            customerInformation["SecondaryPhone"] = JSONObject(secondaryPhoneNumber)
            customerInformation["prevAcctData"] = JSONObject(previousAccountData)
            customerInformation["employmentData"] = JSONObject(employmentData)

            // Stored as a plain map rather than a JSONObject, unlike the nested values inside it.
            co_applicant_information["CustomerInformation"] = customerInformation
        } else {
            // "" marks that there is no co-applicant.
            co_applicant_information["CustomerInformation"] = ""
        }
        // The single key of PageData3.
        categoryList["coApplicants"] = JSONObject(co_applicant_information)

        return categoryList
    }


    /**
     * Builds the moving-to address, the ownership details and the chosen services.
     * submitStartServiceRequest sends the result as PageData5.
     */
    private fun getPage4Json(): HashMap<String, Any> {
        val mHashMap = HashMap<String, Any>()

        val ownTypeData = HashMap<String, Any>()
        val ownTypeDetails = HashMap<String, Any>()
        val servicesApplied = ArrayList<Any>()
        // Requires rbYesStart4Btn to exist. A No answer and no answer both give false, but
        // validateStep4Fields rejects the latter first.
        mHashMap.put("isApplicantLivingHere", rbYesStart4Btn!!.isChecked)
        // premiseCode is the addressId tag set when a search result is chosen. Without a tag the
        // key is left out.
        cityTownMunicipalityStart4ET?.tag?.toString()?.let { mHashMap.put("premiseCode", it) }
        streetAddressStart4ET?.text?.toString()?.let { mHashMap.put("streetAddress", it) }
        street2AddressStart4ET?.text?.toString()?.let { mHashMap.put("streetAddress2", it) }
        unitStart4ET?.text?.toString()?.let { mHashMap.put("unit", it) }
        cityTownMunicipalityStart4ET?.text?.toString()?.let { mHashMap.put("city", it) }
        // The state code comes from the tag, not from the displayed name.
        provinceStateStart4TV?.tag?.toString()?.let { mHashMap.put("state", it) }
        postalCodeStart4ET?.text?.toString()?.let { mHashMap.put("postalCode", it) }

        // isRented follows the radio, while the branch below follows which section is visible.
        ownTypeData.put("isRented", rbRentStart4Btn?.isChecked!!)

        // The visible section decides whether owned or rented details are sent
        if (ownStart4LL?.visibility == View.VISIBLE) {
            // Key names such as legalPocessionDate and dateKeyReturned are sent exactly as written
            // here.
            legalPossessionStart4TV?.text?.toString()?.let { ownTypeDetails.put("legalPocessionDate", it) }
            lawyerNameStart4ET?.text?.toString()?.let { ownTypeDetails.put("lawyerName", it) }
            // Hyphens are stripped before sending.
            lawyerPhoneStart4ET?.text?.toString()?.replace("-", "")?.replace("-", "")?.let { ownTypeDetails.put("lawyerPhone", it) }
            newOwnerNameStart4ET?.text?.toString()?.let { ownTypeDetails.put("newOwnerName", it) }

            // Stored as a plain map under ownedData.
            ownTypeData.put("ownedData", ownTypeDetails)
        } else if (rentStart4LL?.visibility == View.VISIBLE) {
            // The rented branch also sends the landlord's address and its state code.
            dateKeysReceivedTV?.text?.toString()?.let { ownTypeDetails.put("dateKeyReturned", it) }
            landLordNameStart4ET?.text?.toString()?.let { ownTypeDetails.put("landlordName", it) }
            landLordPhoneStart4ET?.text?.toString()?.replace("-", "")?.let { ownTypeDetails.put("landlordPhone", it) }
            streetAddressRentStart4ET?.text?.toString()?.let { ownTypeDetails.put("streetAddress", it) }
            unitRentStart4ET?.text?.toString()?.let { ownTypeDetails.put("unit", it) }
            cityTownMunicipalityRentStart4ET?.text?.toString()?.let { ownTypeDetails.put("city", it) }
            provinceStateRentStart4TV?.tag?.toString()?.let { ownTypeDetails.put("state", it) }
            postalCodeRentStart4ET?.text?.toString()?.let { ownTypeDetails.put("postalCode", it) }

            // Stored as a plain map under rentedData.
            ownTypeData.put("rentedData", ownTypeDetails)
        }

        // The services ticked on this step, by their service-type codes.
        if (electricityStart4CB?.isChecked == true) servicesApplied.add("EL")
        // Neither code is sent when both boxes are unticked, which gives an empty array.
        if (naturalGasStart4CB?.isChecked == true) servicesApplied.add("GS")
        // The service codes are sent as a JSON array.
        mHashMap.put("servicesApplying", JSONArray(servicesApplied))
        // ownTypeData is wrapped into a JSONObject, together with whichever details map was added
        // above.
        mHashMap.put("ownTypeData", JSONObject(ownTypeData as Map<*, *>))
        return mHashMap
    }

    /**
     * Builds the mailing address, which submitStartServiceRequest sends as PageData6.
     */
    private fun getPage5Json(): HashMap<String, Any> {
        val mHashMap = HashMap<String, Any>()
        val newAddressDetails = HashMap<String, Any>()

        // The flag mirrors the checkbox, and a missing checkbox makes this throw.
        mHashMap.put("isSameAsMovingToAddress", sameMovingAddressCB!!.isChecked)

        if (sameMovingAddressCB?.isChecked!!) {
            streetAddressStart4ET?.text?.toString()?.let { newAddressDetails.put("streetAddress1", it) }
            street2AddressStart4ET?.text?.toString()?.let { newAddressDetails.put("streetAddress2", it) }
            unitStart4ET?.text?.toString()?.let { newAddressDetails.put("unit", it) }
            cityTownMunicipalityStart4ET?.text?.toString()?.let { newAddressDetails.put("city", it) }
            provinceStateStart4TV?.tag?.toString()?.let { newAddressDetails.put("state", it) }
            postalCodeStart4ET?.text?.toString()?.let { newAddressDetails.put("postalCode", it) }
            // Page 4 has no country field; its address is in Canada, as the review screen shows.
            newAddressDetails.put("country", "CANADA")
        } else {
            // The separate mailing address sends the country as its displayed name, not as a code.
            streetAddress4ETStep5?.text?.toString()?.let { newAddressDetails.put("streetAddress1", it) }
            street2Address4ETStep5?.text?.toString()?.let { newAddressDetails.put("streetAddress2", it) }
            unit4ET?.text?.toString()?.let { newAddressDetails.put("unit", it) }
            cityTownMunicipality4ET?.text?.toString()?.let { newAddressDetails.put("city", it) }
            provinceState4TV?.tag?.toString()?.let { newAddressDetails.put("state", it) }
            postalCode4ET?.text?.toString()?.let { newAddressDetails.put("postalCode", it) }
            country4TV?.text?.toString()?.let { newAddressDetails.put("country", it) }
        }
        // Wrapped as one JSONObject under addressInformation.
        mHashMap.put("addressInformation", JSONObject(newAddressDetails as Map<*, *>))
        return mHashMap
    }

    /**
     * Builds PageData7 from the two yes/no answers of step 6 and the optional comments.
     */
    private fun getPage6Json(): HashMap<String, Any> {
        val mHashMap = HashMap<String, Any>()
        // enrollEPP is true only for the Yes button. A No answer and no answer both give false,
        // and validateStep6Fields rejects the latter first.
        mHashMap.put("enrollEPP", rbYes6Btn!!.isChecked)
        // continuePAPP comes from the second Yes/No pair in the same way.
        mHashMap.put("continuePAPP", rb2Yes6Btn!!.isChecked)
        // The comments are sent even when empty.
        additionalInfoET?.text?.toString()?.let { mHashMap.put("comments", it) }

        return mHashMap
    }

    /**
     * Returns the dialog row to preselect for one of four phone-type labels: 1 is the primary and
     * 2 the alternate phone of step 2, 3 the primary and 4 the alternate phone of the
     * co-applicant. Rows 0 to 4 follow the order of the phoneTypeItems lists in onFormClick.
     */
    private fun getPhoneTypeStatus(index: Int): Int {
        // Stays -1 for an index outside 1 to 4 or for an unknown or empty label, so no row is
        // preselected.
        var phoneType = -1
        when (index) {
            // Index 1 finds the label by id through the fragment's view instead of using the
            // field.
            1 ->
                phoneType = view?.findViewById<CustomTextView>(R.id.primaryPhoneTypeTV)?.text?.toString().run {
                    when (this) {
                        SCMUtils.getLabelText(R.string.ML_Landline) -> 0
                        SCMUtils.getLabelText(R.string.ML_Mobile) -> 1
                        SCMUtils.getLabelText(R.string.ML_Work) -> 2
                        SCMUtils.getLabelText(R.string.Reg_CustomerType_Commercial) -> 3
                        SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount) -> 4
                        else -> -1
                    }
                }
            2 ->
                phoneType = altPhoneTypeTV?.text?.toString().run {
                    when (this) {
                        SCMUtils.getLabelText(R.string.ML_Landline) -> 0
                        SCMUtils.getLabelText(R.string.ML_Mobile) -> 1
                        SCMUtils.getLabelText(R.string.ML_Work) -> 2
                        SCMUtils.getLabelText(R.string.Reg_CustomerType_Commercial) -> 3
                        SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount) -> 4
                        else -> -1
                    }
                }
            3 ->
                phoneType = primaryPhoneTypeServiceStep3TV?.text?.toString().run {
                    when (this) {
                        SCMUtils.getLabelText(R.string.ML_Landline) -> 0
                        SCMUtils.getLabelText(R.string.ML_Mobile) -> 1
                        SCMUtils.getLabelText(R.string.ML_Work) -> 2
                        SCMUtils.getLabelText(R.string.Reg_CustomerType_Commercial) -> 3
                        SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount) -> 4
                        else -> -1
                    }
                }
            4 ->
                phoneType = altPhoneTypeServiceStep3TV?.text?.toString().run {
                    when (this) {
                        SCMUtils.getLabelText(R.string.ML_Landline) -> 0
                        SCMUtils.getLabelText(R.string.ML_Mobile) -> 1
                        SCMUtils.getLabelText(R.string.ML_Work) -> 2
                        SCMUtils.getLabelText(R.string.Reg_CustomerType_Commercial) -> 3
                        SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount) -> 4
                        else -> -1
                    }
                }
        }
        // Example: an alternate phone label equal to the Work text gives 2.
        return phoneType
    }


    /**
     * Returns the employment row to preselect. Rows 0 to 3 follow the employment lists in
     * onFormClick, and -1 stands for blank or unknown text.
     */
    private fun getSelectedEmploymentStatus(view: CustomTextView): Int {
        return when (view.text?.toString()) {
            SCMUtils.getLabelText(R.string.ML_emptype_Employed) -> 0
            SCMUtils.getLabelText(R.string.ML_emptype_Pension) -> 1
            SCMUtils.getLabelText(R.string.ML_emptype_SocialAssistance) -> 2
            SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount) -> 3
            else -> -1
        }
    }

    /**
     * Only apt 3, the co-applicant relationship, is handled. Any other value returns -1, so no row
     * is preselected.
     */
    private fun getSelectedRelationshipStatus(apt: Int): Int {
        var i = -1
        // Rows 0 to 4 follow the relationship list built in onFormClick.
        if (apt == 3) {
            val relationship = applicantRelationshipTV?.text?.toString()
            if (relationship == SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount)) {
                i = 0
            } else if (relationship == SCMUtils.getLabelText(R.string.ML_Service_txt_CoApplicants_Relative)) {
                i = 1
            } else if (relationship == SCMUtils.getLabelText(R.string.ML_DropDown_Relationship_Roommate)) {
                i = 2
            } else if (relationship == SCMUtils.getLabelText(R.string.ML_DropDown_Relationship_Spouse)) {
                i = 3
            } else if (relationship == SCMUtils.getLabelText(R.string.ML_Service_txt_CoApplicants_Unknown)) {
                i = 4
            }
        }
        return i
    }

    /**
     * Returns the position in stateList whose name matches the view's text, ignoring case, or -1.
     * stateList must be loaded.
     */
    private fun getSelectedState(view: TextView): Int {
        val iterator = stateList?.iterator()
        var i = -1
        // i counts the entries already read, so the position returned is zero-based.
        while (iterator?.hasNext()!!) {
            val state = iterator.next()
            i++
            if (view.text.toString().equals(state.stateName, ignoreCase = true)) {
                return i
            }
        }
        // -1 leaves the dialog without a preselected row.
        return -1
    }

    /**
     * Same lookup against stateListStep5, used for the step 5 province dialog.
     */
    private fun getSelectedStateStep5(view: TextView): Int {
        val iterator = stateListStep5?.iterator()
        var i = -1
        while (iterator?.hasNext()!!) {
            val state = iterator.next()
            i++
            if (view.text.toString().equals(state.stateName, ignoreCase = true)) {
                return i
            }
        }
        return -1
    }

    /*
    * Returns the name of the step 5 state whose id matches the given one
    * */
    fun getSelectedStateText5(stateId: String?): String {
        // Returns "" when nothing matches. A null stateId or an unloaded list throws inside the
        // try and also gives "".
        try {
            val iterator = stateListStep5?.iterator()
            while (iterator?.hasNext()!!) {
                val state = iterator.next()
                // Only the part of the entry's id before "|" is compared, ignoring case. For
                // example, stateId "AB" matches an entry whose id is "ab|7".
                if (stateId?.equals(state.stateId?.substringBefore("|"), ignoreCase = true)!!) {
                    return state.stateName.toString()
                }
            }
            return ""
        } catch (ex: Exception) {
            ex.printStackTrace()
            return ""
        }
    }

    /**
     * Lists the names of stateList for the step 4 province dialogs, skipping null names.
     */
    private fun getStateList(): ArrayList<String> {
        val arrayList = ArrayList<String>()
        val iterator = stateList?.listIterator()
        while (iterator?.hasNext()!!) {
            iterator.next()?.stateName?.let {
                arrayList.add(it)
            }
        }
        return arrayList
    }

    /**
     * Lists the names of stateListStep5 for the step 5 province dialog.
     */
    private fun getStateListStep5(): ArrayList<String> {
        val arrayList = ArrayList<String>()
        val iterator = stateListStep5?.listIterator()
        while (iterator?.hasNext()!!) {
            iterator.next()?.stateName?.let {
                arrayList.add(it)
            }
        }
        return arrayList
    }

    /*
    * Method to to load Country Details
    * */
    fun loadCountry() {
        // Reply handling is left to utilityResponse. Errors while sending are printed and the
        // dialog is hidden.
        try {
            // Before login, "-1" is sent as the user id with the saved language code. After login,
            // both languageCode and decryptedUserId are needed, or no request is made.
            if (isPreLogin) {
                sharedpref?.loadPreferences(Constant.LANGUAGE_CODE)?.let {
                    serviceTrackingManager?.getCountry(
                        ServiceTrackingConstant.LOAD_COUNTRY,
                        "-1", it
                    )
                }
            } else {
                loginDataEntity?.languageCode?.let {
                    loginDataEntity?.decryptedUserId?.let { decryptedUserId ->
                        serviceTrackingManager?.getCountry(
                            ServiceTrackingConstant.LOAD_COUNTRY,
                            decryptedUserId, it
                        )
                    }
                }
            }
            // Shown after the request call returns, so the dialog stays until other code hides it.
            SCMProgressDialog.showProgressDialog(requireActivity())
        } catch (ex: Exception) {
            ex.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /*
    * Method to get user details
    * */
    fun getStartServiceAccountDetails() {
        // Sends the account number, language code and saved user id under the start-service
        // customer-information code, through the manager's getStopServiceAccountDetails.
        try {
            val hashMap = HashMap<String, Any?>()
            hashMap["AccountNumber"] = loginDataEntity?.decryptedUtilityAccountNumber
            hashMap["LanguageCode"] = loginDataEntity?.languageCode
            // The user id comes from shared preferences rather than from loginDataEntity.
            hashMap["UserID"] = sharedpref?.loadPreferences(Constant.USERID)

            serviceTrackingManager?.getStopServiceAccountDetails(
                ServiceTrackingConstant.GET_CUSTOMER_INFORMATION_SERVICE,
                hashMap
            )
            // Shown after sending, and hidden again only if sending throws.
            SCMProgressDialog.showProgressDialog(activity)
        } catch (ex: Exception) {
            ex.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /*
    * For AddressSearch
    * */
    fun loadSearchResultInListView(arrayList: ArrayList<String>?) {
        // Returns when the fragment has no activity, because the adapter needs a context.
        val context = activity ?: return
        // The visible step chooses the list view. On any other step the results are dropped.
        if (startServiceViewFlipper?.displayedChild == startServiceViewFlipper?.indexOfChild(
                startServiceStep4FormLL
            )
        ) {
            // A null or empty list leaves the list view as it was.
            if (null != arrayList && arrayList.size > 0) {
                addressSearchStart4LV?.visibility = View.VISIBLE
                val adapter = ArrayAdapter(
                    context,
                    android.R.layout.simple_list_item_1, android.R.id.text1, arrayList
                )
                addressSearchStart4LV?.adapter = adapter
                // Passes 4 to setDynamicHeightOfListView after the adapter is set.
                SCMUtils.setDynamicHeightOfListView(addressSearchStart4LV, 4)
            }
        } else if (startServiceViewFlipper?.displayedChild == startServiceViewFlipper?.indexOfChild(
                startServiceStep5FormLL
            )
        ) {
            // The step 5 branch uses the step 5 list view. Its click handler was set once in
            // addressSearchStep5Listener.
            if (null != arrayList && arrayList.size > 0) {
                addressSearch4LV?.visibility = View.VISIBLE
                val adapter = ArrayAdapter(
                    context,
                    android.R.layout.simple_list_item_1, android.R.id.text1, arrayList
                )
                addressSearch4LV?.adapter = adapter
                SCMUtils.setDynamicHeightOfListView(addressSearch4LV, 4)
            }
        }

    }

    /**
     * Finds every view and sets the form's starting state. isPreLogin is set first because
     * step2InitializeViews and the step count read it. setMinMaxLength runs after all step views
     * are found, so its filters land on real views, and showStepAccordingPrePostLogin runs last to
     * choose the first step.
     */
    private fun initializeViews(view: View?) {
        // The module title lives in the activity's layout, not in this fragment's view.
        moduleNameTv = activity?.findViewById(R.id.moduleNameTv)
        // An empty saved user id means the user is not logged in.
        isPreLogin = SCMUtils.isEmptyString(sharedpref?.loadPreferences(Constant.USERID))
        mainScrollViewSteps = view?.findViewById(R.id.mainScrollViewSteps)
        startServiceProgressTV = view?.findViewById(R.id.startServiceProgressTV)
        startServiceTagLine = view?.findViewById(R.id.startServiceTagLine)
        startServiceStepProgress = view?.findViewById(R.id.startServiceStepProgress)
        startServiceViewFlipper = view?.findViewById(R.id.startServiceViewFlipper)
        startServiceStep1FormLL = view?.findViewById(R.id.startServiceStep1FormLL)
        startServiceStep2FormLL = view?.findViewById(R.id.startServiceStep2FormLL)
        startServiceStep3FormLL = view?.findViewById(R.id.startServiceStep3FormLL)
        startServiceStep4FormLL = view?.findViewById(R.id.startServiceStep4FormLL)
        startServiceStep5FormLL = view?.findViewById(R.id.startServiceStep5FormLL)
        startServiceStep6FormLL = view?.findViewById(R.id.startServiceStep6FormLL)
        startServiceStep7FormLL = view?.findViewById(R.id.startServiceStep7FormLL)
        startServiceBackButton = view?.findViewById(R.id.startServiceBackButton)
        startServiceNextButton = view?.findViewById(R.id.startServiceNextButton)
        startServiceSubmitButton = view?.findViewById(R.id.startServiceSubmitButton)
        btnSuccessOk = view?.findViewById(R.id.btnSuccessOk)
        layout = view?.findViewById(R.id.layout)

        // Each step's views are found in turn, and all of them under the same root view.
        step1InitializeViews(view)
        step2InitializeViews(view)
        step3InitializeViews(view)
        step4InitializeViews(view)
        step5InitializeViews(view)
        step6InitializeViews(view)
        step7InitializeViews(view)
        // Runs after every step method, so that each field it filters is already set.
        setMinMaxLength()

        // Seven steps before login and six after, because step 1 is skipped once logged in.
        if (isPreLogin) {
            startServiceStepProgress?.setStepsNumber(7)
        } else {
            startServiceStepProgress?.setStepsNumber(6)
        }
        // The first label always reads as step 1 of the first page.
        startServiceProgressTV?.let {
            it.text = String.format("%s %s",
                SCMUtils.getLabelText(R.string.ML_lbl_stepper_step1),
                SCMUtils.getLabelText(R.string.ML_Service_lbl_MHCustomer1)
            )
        }

        // Loaded by the saved utility account number. Before login no account is expected and this
        // may be null.
        loginDataEntity = ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
            .getAccountByUtilityAccountNumber(
                SharedprefStorage.getInstance(activity?.applicationContext!!)
                    .loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER)
            )

        // Created here, so any request made before this point is skipped.
        serviceTrackingManager =
            ServiceTrackingManager(ServiceTrackingParser(), utilityResponse)

        startServiceBackButton?.text = SCMUtils.getLabelText(R.string.ML_Common_Navigation_back)
        startServiceNextButton?.text = SCMUtils.getLabelText(R.string.Common_Next)

        // Starts with only the submit button visible, as step 1 expects.
        startServiceBackButton?.visibility = View.GONE
        startServiceNextButton?.visibility = View.GONE
        startServiceSubmitButton?.visibility = View.VISIBLE
        moduleNameTv?.text = SCMUtils.getLabelText(R.string.ML_ServiceType_StartService)

        // Chooses the first step shown and, after login, sets up step 2.
        showStepAccordingPrePostLogin()
    }

    /*
    * Method to initialize google place api
    * */
    private fun initializeGooglePlaceApi() {
        // Initialize the SDK
        if (!Places.isInitialized()) {
            // Places.initialize runs only once per process, and the debug flag chooses which of
            // the two key constants is used.
            if (GlobalAccess.getInstance().debuggingStatus) {
                activity?.applicationContext?.let {
                    Places.initialize(
                        it,
                        Constant.MAP_API_KEY_DEBUG
                    )
                }
            } else {
                activity?.applicationContext?.let {
                    Places.initialize(
                        it,
                        Constant.MAP_API_KEY_SIGNED
                    )
                }
            }
        }

        // Create a new Places client instance
        placesClient = activity?.let {
            // A new client is made on every call. placesClient becomes null while the fragment is
            // detached, and the lookup methods then skip the request.
            Places.createClient(it)
        }
    }


    /**
     * Requests the province list under the LOAD_STATE_STEP3 code. state is passed through
     * unchanged, and onViewCreated calls this with "2".
     */
    private fun loadState(state: String?) {
        try {
            // The dialog is shown just before each request. If showing it throws, the catch hides
            // it again.
            if (isPreLogin) {
                sharedpref?.loadPreferences(Constant.LANGUAGE_CODE)?.let { languageCode ->
                    SCMProgressDialog.showProgressDialog(requireActivity())
                    serviceTrackingManager?.getState(
                        ServiceTrackingConstant.LOAD_STATE_STEP3,
                        "-1", languageCode,
                        state
                    )
                }
            } else {
                // When logged in, the request is sent only if both languageCode and decryptedUserId
                // are non-null.
                loginDataEntity?.languageCode?.let { languageCode ->
                    loginDataEntity?.decryptedUserId?.let { decryptedUserId ->
                        SCMProgressDialog.showProgressDialog(requireActivity())
                        serviceTrackingManager?.getState(
                            ServiceTrackingConstant.LOAD_STATE_STEP3,
                            decryptedUserId,
                            languageCode,
                            state
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Requests the step 5 province list under the LOAD_STATE code, with the same login rules as
     * loadState. state is passed through unchanged.
     */
    fun loadStateStep5(state: String?) {
        try {
            if (isPreLogin) {
                sharedpref?.loadPreferences(Constant.LANGUAGE_CODE)?.let { languageCode ->
                    serviceTrackingManager?.getState(
                        ServiceTrackingConstant.LOAD_STATE,
                        "-1", languageCode,
                        state
                    )
                }
            } else {
                loginDataEntity?.languageCode?.let { languageCode ->
                    loginDataEntity?.decryptedUserId?.let { decryptedUserId ->
                        serviceTrackingManager?.getState(
                            ServiceTrackingConstant.LOAD_STATE,
                            decryptedUserId,
                            languageCode,
                            state
                        )
                    }
                }
            }
            // The progress dialog is shown after the request call.
            SCMProgressDialog.showProgressDialog(requireActivity())
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Shows a single-choice dialog of list and reports the tapped position through the callback.
     * The preselected row is the country index when selectCountryBoolean is true. Otherwise it is
     * the state position found in stateListStep5 when step is 5, or in stateList for any other
     * step.
     */
    private fun selectCountryAlertDialog(
        list: ArrayList<String>,
        selectedStateTV: TextView,
        selectCountryBoolean: Boolean,
        step: Int,
        selectedCountry: (Int) -> Unit
    ) {
        try {
            val builder =
                AlertDialog.Builder(activity)
            // The array gets the list's size, so toArray fills it instead of allocating a new one.
            val listArray = arrayOfNulls<String>(list.size)
            builder.setTitle(
                SCMUtils.getLabelText(
                    resources.getString(
                        R.string.ConnectMe_Select
                    )
                )
            )
            // For the country dialog selectedStateTV is not used.
            if (selectCountryBoolean) {
                // this.selectedCountry is the property above, not the callback parameter of the
                // same name.
                builder.setSingleChoiceItems(
                    list.toArray(listArray), this.selectedCountry
                ) { dialog, which ->
                    try {
                        // The dialog closes on the first tap. If the callback throws, it is called
                        // again with -1, so callbacks must handle -1.
                        dialog.cancel()
                        selectedCountry.invoke(which)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        selectedCountry.invoke(-1)
                    }
                }
            } else {
                // Step 5 preselects from stateListStep5 and every other step from stateList.
                if (step == 5) {
                    builder.setSingleChoiceItems(
                        list.toArray(listArray), getSelectedStateStep5(selectedStateTV)
                    ) { dialog, which ->
                        try {
                            dialog.cancel()
                            selectedCountry.invoke(which)

                        } catch (e: Exception) {
                            e.printStackTrace()
                            selectedCountry.invoke(-1)
                        }
                    }
                } else {
                    builder.setSingleChoiceItems(
                        list.toArray(listArray), getSelectedState(selectedStateTV)
                    ) { dialog, which ->
                        try {
                            dialog.cancel()
                            selectedCountry.invoke(which)

                        } catch (e: Exception) {
                            e.printStackTrace()
                            selectedCountry.invoke(-1)
                        }
                    }
                }

            }
            // Any error while building or showing the dialog is only printed.
            val alert = builder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same dialog pattern for employment status. The preselected row comes from the current label
     * of selectedStateTV.
     */
    private fun selectEmploymentStatusAlertDialog(
        list: ArrayList<String>,
        selectedStateTV: CustomTextView,
        selectedEmpStatus: (Int) -> Unit
    ) {
        try {
            val builder =
                AlertDialog.Builder(activity)
            val listArray = arrayOfNulls<String>(list.size)
            builder.setTitle(
                SCMUtils.getLabelText(
                    resources.getString(
                        R.string.ConnectMe_Select
                    )
                )
            )
            // Row order must match getSelectedEmploymentStatus, or the wrong row is preselected.
            builder.setSingleChoiceItems(
                list.toArray(listArray), getSelectedEmploymentStatus(selectedStateTV)
            ) { dialog, which ->
                try {
                    dialog.cancel()
                    selectedEmpStatus.invoke(which)

                } catch (e: Exception) {
                    e.printStackTrace()
                    selectedEmpStatus.invoke(-1)
                }
            }
            val alert = builder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same dialog pattern for phone types. phoneTypeId picks which label getPhoneTypeStatus reads.
     */
    private fun selectPhoneTypeAlertDialog(
        list: ArrayList<String>,
        phoneTypeId: Int,
        Status: (Int) -> Unit
    ) {
        try {
            val builder =
                AlertDialog.Builder(activity)
            val listArray = arrayOfNulls<String>(list.size)
            builder.setTitle(
                SCMUtils.getLabelText(
                    resources.getString(
                        R.string.ConnectMe_Select
                    )
                )
            )
            // Rows 0 to 4 follow the order used by getPhoneTypeStatus.
            builder.setSingleChoiceItems(
                list.toArray(listArray), getPhoneTypeStatus(phoneTypeId)
            ) { dialog, which ->
                try {
                    dialog.cancel()
                    Status.invoke(which)

                } catch (e: Exception) {
                    e.printStackTrace()
                    Status.invoke(-1)
                }
            }
            val alert = builder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same dialog pattern for the co-applicant relationship. relationshipId 3 is the only value
     * that preselects a row.
     */
    private fun selectRelationshipAlertDialog(
        list: ArrayList<String>,
        relationshipId: Int,
        Status: (Int) -> Unit
    ) {
        try {
            val builder =
                AlertDialog.Builder(activity)
            val listArray = arrayOfNulls<String>(list.size)
            builder.setTitle(
                SCMUtils.getLabelText(
                    resources.getString(
                        R.string.ConnectMe_Select
                    )
                )
            )
            // Any relationshipId other than 3 leaves no row preselected.
            builder.setSingleChoiceItems(
                list.toArray(listArray), getSelectedRelationshipStatus(relationshipId)
            ) { dialog, which ->
                try {
                    dialog.cancel()
                    Status.invoke(which)

                } catch (e: Exception) {
                    e.printStackTrace()
                    Status.invoke(-1)
                }
            }
            val alert = builder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the step 4 suggestions and maps a tapped row to the Address at the same position in
     * addressList4. An empty list leaves the view as it was.
     */
    private fun setAddressListStep4() {
        try {
            addressListStep4?.let {
                // The click listener is set again for every set of results.
                if (addressListStep4!!.size > 0) {
                    loadSearchResultInListView(
                        addressListStep4
                    )
                    // position indexes addressList4 directly, so the two lists must stay the same
                    // length and in the same order.
                    addressSearchStart4LV?.onItemClickListener =
                        AdapterView.OnItemClickListener { parent, view, position, id ->
                            Log.e(
                                "ChangeP",
                                "Selected PlaceId = ${addressListStep4!![position]}"
                            )
                            // Fills only when the search watcher exists, so fillAddressFieldsStep4
                            // can detach it.
                            textWatcherStep4?.let { watcher ->
                                fillAddressFieldsStep4(
                                    addressList4?.get(
                                        position
                                    ),
                                    watcher
                                )
                            }
                            // Hides the keyboard after the fields are filled.
                            SCMUtils.hideKeyboard(activity)
                        }
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies length limits to the text fields and phone handling to the phone fields. The lookups
     * by id use this.view, which is already set when onViewCreated calls initializeViews.
     */
    private fun setMinMaxLength() {
        // Each limit comes from a ServiceTrackingConstant, except the few literal lengths below.
        setFilters(emailAddressStep1ET, InputFilter.LengthFilter(ServiceTrackingConstant.EMAIL_MAX_LIMIT))
        setFilters(firstNameET, InputFilter.LengthFilter(ServiceTrackingConstant.FIRST_NAME_MAX_LIMIT))
        setFilters(lastNameET, InputFilter.LengthFilter(ServiceTrackingConstant.LAST_NAME_MAX_LIMIT))

        setFilters(emailAddressStartServiceET, InputFilter.LengthFilter(ServiceTrackingConstant.EMAIL_MAX_LIMIT))

        setFilters(customerFirstNameET, InputFilter.LengthFilter(ServiceTrackingConstant.CUSTOMER_FIRST_NAME_MAX_LIMIT))
        setFilters(customerMiddleNameET, InputFilter.LengthFilter(ServiceTrackingConstant.MIDDLE_NAME_MAX_LIMIT))
        // The customer's last name uses a literal limit of 20 instead of a constant.
        setFilters(customerLastNameET, InputFilter.LengthFilter(20))
        setFilters(customerEmailAddressET, InputFilter.LengthFilter(ServiceTrackingConstant.EMAIL_MAX_LIMIT))
        setFilters(employerET, InputFilter.LengthFilter(ServiceTrackingConstant.EMPLOYER_NAME_MAX_LIMIT))
        // The two name rows' employer fields are found by id because they have no fields of their
        // own.
        setFilters(view?.findViewById<CustomEditText>(R.id.employerNameET1), InputFilter.LengthFilter(ServiceTrackingConstant.EMPLOYER_NAME_MAX_LIMIT))
        setFilters(view?.findViewById<CustomEditText>(R.id.employerNameET2), InputFilter.LengthFilter(ServiceTrackingConstant.EMPLOYER_NAME_MAX_LIMIT))

        setFilters(workPhoneExtensionET, InputFilter.LengthFilter(ServiceTrackingConstant.EXT_MAX_LIMIT))
        setFilters(view?.findViewById<CustomEditText>(R.id.workPhoneExtensionNameET1), InputFilter.LengthFilter(ServiceTrackingConstant.EXT_MAX_LIMIT))
        setFilters(view?.findViewById<CustomEditText>(R.id.workPhoneExtensionNameET2), InputFilter.LengthFilter(ServiceTrackingConstant.EXT_MAX_LIMIT))

        // Every phone field also gets numeric input and the hyphen filter through setPhoneFilter.
        setPhoneFilter(phoneNumberStartServiceET)
        setPhoneFilter(customerPhoneNumberET)
        setPhoneFilter(altPhoneNumberET)
        setPhoneFilter(workPhoneET)
        setPhoneFilter(view?.findViewById<CustomEditText>(R.id.workPhoneNameET1))
        setPhoneFilter(view?.findViewById<CustomEditText>(R.id.workPhoneNameET2))

        setFilters(firstNameServiceStep3ET, InputFilter.LengthFilter(ServiceTrackingConstant.FIRST_NAME_MAX_LIMIT))
        setFilters(middleNameServiceStep3ET, InputFilter.LengthFilter(ServiceTrackingConstant.MIDDLE_NAME_MAX_LIMIT))
        setFilters(lastNameServiceStep3ET, InputFilter.LengthFilter(ServiceTrackingConstant.LAST_NAME_MAX_LIMIT))

        setFilters(emailAddressServiceStep3ET, InputFilter.LengthFilter(ServiceTrackingConstant.EMAIL_MAX_LIMIT))
        setPhoneFilter(phoneNumberServiceStep3ET)
        setPhoneFilter(altPhoneNumberServiceStep3ET)
        setFilters(employerServiceStep3ET, InputFilter.LengthFilter(ServiceTrackingConstant.EMPLOYER_NAME_MAX_LIMIT))
        setFilters(workPhoneExtServiceStep3ET, InputFilter.LengthFilter(ServiceTrackingConstant.EXT_MAX_LIMIT))
        setPhoneFilter(workPhoneServiceStep3ET)

        // Address fields of steps 4 and 5 share the street, unit, city and Canadian postal limits.
        setFilters(streetAddressStart4ET, InputFilter.LengthFilter(ServiceTrackingConstant.STREET_MAX_LIMIT))
        setFilters(street2AddressStart4ET, InputFilter.LengthFilter(ServiceTrackingConstant.STREET_MAX_LIMIT))
        setFilters(unitStart4ET, InputFilter.LengthFilter(ServiceTrackingConstant.UNIT_MAX_LIMIT))
        setFilters(cityTownMunicipalityStart4ET, InputFilter.LengthFilter(ServiceTrackingConstant.CITY_MAX_LIMIT))
        setFilters(postalCodeStart4ET, InputFilter.LengthFilter(ServiceTrackingConstant.ZIP_CANADA_MAX_LIMIT))
        // Names of lawyer, new owner and landlord are capped at a literal 75.
        setFilters(lawyerNameStart4ET, InputFilter.LengthFilter(75))
        setFilters(newOwnerNameStart4ET, InputFilter.LengthFilter(75))
        setFilters(landLordNameStart4ET, InputFilter.LengthFilter(75))
        setFilters(streetAddressRentStart4ET, InputFilter.LengthFilter(ServiceTrackingConstant.LANDLORD_STREET_MAX_LIMIT))
        setFilters(unitRentStart4ET, InputFilter.LengthFilter(ServiceTrackingConstant.UNIT_MAX_LIMIT))
        setFilters(cityTownMunicipalityRentStart4ET, InputFilter.LengthFilter(ServiceTrackingConstant.CITY_MAX_LIMIT))
        setFilters(postalCodeRentStart4ET, InputFilter.LengthFilter(ServiceTrackingConstant.ZIP_CANADA_MAX_LIMIT))
        setFilters(streetAddress4ETStep5, InputFilter.LengthFilter(ServiceTrackingConstant.STREET_MAX_LIMIT))
        setFilters(street2Address4ETStep5, InputFilter.LengthFilter(ServiceTrackingConstant.STREET_MAX_LIMIT))
        setFilters(unit4ET, InputFilter.LengthFilter(ServiceTrackingConstant.UNIT_MAX_LIMIT))
        setFilters(cityTownMunicipality4ET, InputFilter.LengthFilter(ServiceTrackingConstant.CITY_MAX_LIMIT))
        setFilters(postalCode4ET, InputFilter.LengthFilter(ServiceTrackingConstant.ZIP_CANADA_MAX_LIMIT))
        setFilters(additionalInfoET, InputFilter.LengthFilter(ServiceTrackingConstant.COMMENT_MAX_LIMIT))


        // The phone limits come from the DB; 2 extra characters leave room for the hyphens.
        // If they can't be read, fixed defaults are used instead.
        try {
            landLordPhoneStart4ET?.let {
                // The DB length plus 2 is used together with the DB control type for "Phone".
                DBNew?.getMaxLength("Phone")?.let { maxLength ->
                    Constant.setMaxLength(
                        it, maxLength.toInt().plus(2),
                        DBNew?.getControlType("Phone")?.toInt()!!, "Phone"
                    )
                }
            }
            // Numeric input is set whichever branch ran.
            landLordPhoneStart4ET?.setInputType(InputType.TYPE_CLASS_NUMBER)
        } catch (e: Exception) {
            e.printStackTrace()
            // The fallback is length 12 with control type 2.
            landLordPhoneStart4ET?.let {
                Constant.setMaxLength(
                    it, 12, 2, "Phone"
                )
            }
            landLordPhoneStart4ET?.setInputType(InputType.TYPE_CLASS_NUMBER)
        }
        // Added after the length is set, with the same 3 and 6 arguments as setPhoneFilter.
        landLordPhoneStart4ET?.let {
            it.addTextChangedListener(
                PhoneNumberAddHyphenFilter(
                    3, 6, it, activity, null
                )
            )
        }

        // The lawyer phone repeats the landlord phone setup exactly.
        try {
            lawyerPhoneStart4ET?.let {
                DBNew?.getMaxLength("Phone")?.let { maxLength ->
                    Constant.setMaxLength(
                        it, maxLength.toInt().plus(2),
                        DBNew?.getControlType("Phone")?.toInt()!!, "Phone"
                    )
                }
            }
            lawyerPhoneStart4ET?.setInputType(InputType.TYPE_CLASS_NUMBER)
        } catch (e: Exception) {
            e.printStackTrace()
            lawyerPhoneStart4ET?.let {
                Constant.setMaxLength(
                    it, 12, 2, "Phone"
                )
            }
            lawyerPhoneStart4ET?.setInputType(InputType.TYPE_CLASS_NUMBER)
        }
        lawyerPhoneStart4ET?.let {
            it.addTextChangedListener(
                PhoneNumberAddHyphenFilter(
                    3, 6, it, activity, null
                )
            )
        }

    }


    //region setOnclickListeners
    private fun setOnClickListener() {
        // One listener sends every click to onFormClick, which dispatches on the view's id.
        val onClickListener = View.OnClickListener { view ->
            onFormClick(view)
        }
        // Each view is wired only if it was found, so views missing from the layout are skipped.
        if (rbYesBtn != null)
            rbYesBtn!!.setOnClickListener(onClickListener)

        if (rbNoBtn != null)
            rbNoBtn!!.setOnClickListener(onClickListener)

        if (rbYesMHBtn != null)
            rbYesMHBtn!!.setOnClickListener(onClickListener)

        if (rbNoMHBtn != null)
            rbNoMHBtn!!.setOnClickListener(onClickListener)

        if (rbYes2Btn != null)
            rbYes2Btn!!.setOnClickListener(onClickListener)

        if (rbNo2Btn != null)
            rbNo2Btn!!.setOnClickListener(onClickListener)

        if (empStatusLL != null)
            empStatusLL!!.setOnClickListener(onClickListener)

        if (empStatusTVArrow != null)
            empStatusTVArrow!!.setOnClickListener(onClickListener)

        if (empStatusServiceStep3LL != null)
            empStatusServiceStep3LL!!.setOnClickListener(onClickListener)

        if (rbYesSte3Btn != null)
            rbYesSte3Btn!!.setOnClickListener(onClickListener)

        if (rbNoSte3Btn != null)
            rbNoSte3Btn!!.setOnClickListener(onClickListener)

        if (primaryPhoneTypeServiceStep3LL != null)
            primaryPhoneTypeServiceStep3LL!!.setOnClickListener(onClickListener)

        // Views without a field are found by id and wired the same way.
        view?.findViewById<TextAwesome>(R.id.servicePrimaryPhoneTypeStep3TVArrow)
            ?.setOnClickListener(onClickListener)

        view?.findViewById<TextAwesome>(R.id.serviceAltPhoneTypeStep3TVArrow)
            ?.setOnClickListener(onClickListener)

        if (altPhoneTypeServiceStep3LL != null)
            altPhoneTypeServiceStep3LL!!.setOnClickListener(onClickListener)

        if (birthDateCalendarServiceStep3Icon != null)
            birthDateCalendarServiceStep3Icon!!.setOnClickListener(onClickListener)

        if (rbYesMHServiceStep3Btn != null) {
            rbYesMHServiceStep3Btn!!.setOnClickListener(onClickListener)
        }

        if (rbNoMHServiceStep3Btn != null) {
            rbNoMHServiceStep3Btn!!.setOnClickListener(onClickListener)
        }

        view?.findViewById<TextAwesome>(R.id.applicantRelationshipArrow)
            ?.setOnClickListener(onClickListener)

        if (applicantRelationshipLL != null)
            applicantRelationshipLL!!.setOnClickListener(onClickListener)

        if (rbYesStart4Btn != null)
            rbYesStart4Btn!!.setOnClickListener(onClickListener)

        if (rbNoStart4Btn != null)
            rbNoStart4Btn!!.setOnClickListener(onClickListener)

        if (rbOwnStart4Btn != null)
            rbOwnStart4Btn!!.setOnClickListener(onClickListener)

        if (rbRentStart4Btn != null)
            rbRentStart4Btn!!.setOnClickListener(onClickListener)

        view?.findViewById<TextAwesome>(R.id.arrowStart4TV1)
            ?.setOnClickListener(onClickListener)


        view?.findViewById<TextAwesome>(R.id.arrowStart4TV2)
            ?.setOnClickListener(onClickListener)

        if (provinceStateStart4LL != null)
            provinceStateStart4LL!!.setOnClickListener(onClickListener)

        if (provinceStateRentStart4LL != null)
            provinceStateRentStart4LL!!.setOnClickListener(onClickListener)

        if (legalPossessionStart4CalendarIcon != null)
            legalPossessionStart4CalendarIcon!!.setOnClickListener(onClickListener)

        if (dateKeysReceivedCalendarIcon != null)
            dateKeysReceivedCalendarIcon!!.setOnClickListener(onClickListener)

        if (birthDateCalendarIcon != null)
            birthDateCalendarIcon!!.setOnClickListener(onClickListener)

        if (sameMovingAddressCB != null) {
            sameMovingAddressCB!!.setOnClickListener(onClickListener)
        }

        // Back, Next and Submit share the same listener, and onFormClick tells them apart by id.
        if (startServiceBackButton != null) {
            startServiceBackButton!!.setOnClickListener(onClickListener)
        }

        if (startServiceNextButton != null) {
            startServiceNextButton!!.setOnClickListener(onClickListener)
        }

        if (startServiceSubmitButton != null) {
            startServiceSubmitButton!!.setOnClickListener(onClickListener)
        }

        if (primaryPhoneTypeLL != null) {
            primaryPhoneTypeLL!!.setOnClickListener(onClickListener)
        }

        if (altPhoneTypeLL != null) {
            altPhoneTypeLL!!.setOnClickListener(onClickListener)
        }

        if (altPhoneTypeArrow != null) {
            altPhoneTypeArrow!!.setOnClickListener(onClickListener)
        }

        if (primaryPhoneTypeLL != null) {
            primaryPhoneTypeLL!!.setOnClickListener(onClickListener)
        }

        if (primaryPhoneTypeTVArrow != null) {
            primaryPhoneTypeTVArrow!!.setOnClickListener(onClickListener)
        }

        view?.findViewById<TextAwesome>(R.id.arrowStep5Province)
            ?.setOnClickListener(onClickListener)

        view?.findViewById<TextAwesome>(R.id.arrowStep5Country)
            ?.setOnClickListener(onClickListener)

        if (provinceState4LL != null) {
            provinceState4LL!!.setOnClickListener(onClickListener)
        }


        if (country4LL != null) {
            country4LL!!.setOnClickListener(onClickListener)
        }

        if (rbYes6Btn != null) {
            rbYes6Btn!!.setOnClickListener(onClickListener)
        }


        if (rbNo6Btn != null) {
            rbNo6Btn!!.setOnClickListener(onClickListener)
        }

        if (rb2Yes6Btn != null) {
            rb2Yes6Btn!!.setOnClickListener(onClickListener)
        }

        if (rb2No6Btn != null) {
            rb2No6Btn!!.setOnClickListener(onClickListener)
        }

        if (personalInfoIcon != null) {
            personalInfoIcon!!.setOnClickListener(onClickListener)
        }

        if (coApplicantEditIcon != null) {
            coApplicantEditIcon!!.setOnClickListener(onClickListener)
        }

        if (movingToIcon != null) {
            movingToIcon!!.setOnClickListener(onClickListener)
        }

        if (mailingAddressIcon != null) {
            mailingAddressIcon!!.setOnClickListener(onClickListener)
        }

        view?.findViewById<CustomRadioButton>(R.id.rbYesNameBtn)
            ?.setOnClickListener(onClickListener)
        view?.findViewById<CustomRadioButton>(R.id.rbNoNameBtn)
            ?.setOnClickListener(onClickListener)
        view?.findViewById<TextAwesome>(R.id.empStatusNameTVArrow1)
            ?.setOnClickListener(onClickListener)
        view?.findViewById<LinearLayout>(R.id.empStatusNameLL1)
            ?.setOnClickListener(onClickListener)
        view?.findViewById<TextAwesome>(R.id.birthDateNameCalendarIcon1)
            ?.setOnClickListener(onClickListener)

        view?.findViewById<TextAwesome>(R.id.empStatusNameTVArrow2)
            ?.setOnClickListener(onClickListener)
        view?.findViewById<LinearLayout>(R.id.empStatusNameLL2)
            ?.setOnClickListener(onClickListener)
        view?.findViewById<TextAwesome>(R.id.birthDateNameCalendarIcon2)
            ?.setOnClickListener(onClickListener)
    }

    //endregion

    private fun onFormClick(view: View?) {
        // Each Yes/No pair sets both of its buttons explicitly. Many branches also show or hide
        // the section that the validators and page builders test by visibility.
        when (view?.id) {
            // No shows the extra account-holder fields, which step 2 then validates and sends.
            R.id.rbNo2Btn -> {
                rbYes2Btn?.setChecked(false)
                rbNo2Btn?.setChecked(true)
                noLL?.setVisibility(View.VISIBLE)
                infoProvidedByTV?.setVisibility(View.VISIBLE)
            }
            // Yes hides those fields, so getPage2Json sends Data as "".
            R.id.rbYes2Btn -> {
                rbYes2Btn?.setChecked(true)
                rbNo2Btn?.setChecked(false)
                noLL?.setVisibility(View.GONE)
                infoProvidedByTV?.setVisibility(View.GONE)
            }
            // No hides the co-applicant details, so validateStep3Fields skips them and the review
            // shows the "no co-applicant" block.
            R.id.rbNoSte3Btn -> {
                rbYesSte3Btn?.setChecked(false)
                rbNoSte3Btn?.setChecked(true)
                yesStep3LL?.setVisibility(View.GONE)
            }
            R.id.rbYesSte3Btn -> {
                rbYesSte3Btn?.setChecked(true)
                rbNoSte3Btn?.setChecked(false)
                yesStep3LL?.setVisibility(View.VISIBLE)
            }
            // Yes shows the co-applicant's previous-address row, whose text then becomes required.
            R.id.rbYesMHServiceStep3Btn -> {
                rbYesMHServiceStep3Btn?.setChecked(true)
                rbNoMHServiceStep3Btn?.setChecked(false)
                previousServiceAddressServiceStep3LL?.setVisibility(View.VISIBLE)
            }
            R.id.rbNoMHServiceStep3Btn -> {
                rbYesMHServiceStep3Btn?.setChecked(false)
                rbNoMHServiceStep3Btn?.setChecked(true)
                previousServiceAddressServiceStep3LL?.setVisibility(View.GONE)
            }
            // Already registered: shows the login and password links, hides the email field, and
            // hides all three buttons, so the form cannot go on from here.
            R.id.rbYesBtn -> {
                loginLinkTV?.setVisibility(View.VISIBLE)
                forgotPwdTV?.setVisibility(View.VISIBLE)
                resetPwdTV?.setVisibility(View.VISIBLE)
                resetPwdTV?.setText(SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text4))
                emailAddressStep1LL?.setVisibility(View.GONE)
                loginToYourDetailsLL?.setVisibility(View.VISIBLE)
                startServiceBackButton?.setVisibility(View.GONE)
                startServiceNextButton?.setVisibility(View.GONE)
                startServiceSubmitButton?.setVisibility(View.GONE)
                rbYesBtn?.setChecked(true)
                rbNoBtn?.setChecked(false)
            }
            // Not registered: shows the email field, and the submit button serves as Next on step
            // 1.
            R.id.rbNoBtn -> {
                loginLinkTV?.setVisibility(View.GONE)
                forgotPwdTV?.setVisibility(View.GONE)
                resetPwdTV?.setVisibility(View.VISIBLE)
                resetPwdTV?.setText(SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text))
                emailAddressStep1LL?.setVisibility(View.VISIBLE)
                loginToYourDetailsLL?.setVisibility(View.GONE)
                startServiceBackButton?.setVisibility(View.GONE)
                startServiceNextButton?.setVisibility(View.GONE)
                startServiceSubmitButton?.setVisibility(View.VISIBLE)
                rbYesBtn?.setChecked(false)
                rbNoBtn?.setChecked(true)
            }
            // Back only steps the flipper back, without validation.
            R.id.startServiceBackButton -> actionOnBack()
            // The relationship rows 0 to 4 must keep this order for getSelectedRelationshipStatus
            // and getCoAppRelationshipType.
            R.id.applicantRelationshipArrow, R.id.applicantRelationshipLL -> {
                val relationShipArray: ArrayList<String> = ArrayList<String>()
                relationShipArray.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                relationShipArray.add(SCMUtils.getLabelText(R.string.ML_Service_txt_CoApplicants_Relative))
                relationShipArray.add(SCMUtils.getLabelText(R.string.ML_DropDown_Relationship_Roommate))
                relationShipArray.add(SCMUtils.getLabelText(R.string.ML_DropDown_Relationship_Spouse))
                relationShipArray.add(SCMUtils.getLabelText(R.string.ML_Service_txt_CoApplicants_Unknown))
                // 3 makes the dialog preselect the current co-applicant relationship.
                selectRelationshipAlertDialog(relationShipArray, 3, StartServiceApplicantRelationshipListener(this, relationShipArray))
            }
            // The employment rows must keep this order for getSelectedEmploymentStatus and
            // showHideEmployeeStatusLayout.
            R.id.empStatusLL -> {
                val empStatusScreen1: ArrayList<String> = ArrayList<String>()
                empStatusScreen1.add(SCMUtils.getLabelText(R.string.ML_emptype_Employed))
                empStatusScreen1.add(SCMUtils.getLabelText(R.string.ML_emptype_Pension))
                empStatusScreen1.add(SCMUtils.getLabelText(R.string.ML_emptype_SocialAssistance))
                empStatusScreen1.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                // empStatusTV must exist, because it is passed with !!.
                selectEmploymentStatusAlertDialog(empStatusScreen1, empStatusTV!!, StartServiceEmpStatusListener(this, empStatusScreen1))
            }
            R.id.empStatusTVArrow -> {
                val empStatusScreen1: ArrayList<String> = ArrayList<String>()
                empStatusScreen1.add(SCMUtils.getLabelText(R.string.ML_emptype_Employed))
                empStatusScreen1.add(SCMUtils.getLabelText(R.string.ML_emptype_Pension))
                empStatusScreen1.add(SCMUtils.getLabelText(R.string.ML_emptype_SocialAssistance))
                empStatusScreen1.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                selectEmploymentStatusAlertDialog(empStatusScreen1, empStatusTV!!, StartServiceEmpStatusListener(this, empStatusScreen1))
            }
            // Same list for the co-applicant's employment status, handled by its own listener.
            R.id.empStatusServiceStep3LL -> {
                val empStatusScreen3: ArrayList<String> = ArrayList<String>()
                empStatusScreen3.add(SCMUtils.getLabelText(R.string.ML_emptype_Employed))
                empStatusScreen3.add(SCMUtils.getLabelText(R.string.ML_emptype_Pension))
                empStatusScreen3.add(SCMUtils.getLabelText(R.string.ML_emptype_SocialAssistance))
                empStatusScreen3.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                selectEmploymentStatusAlertDialog(empStatusScreen3,
                    empStatusServiceStep3TV!!,
                    StartServiceEmpStatusStep3Listener(this, empStatusScreen3))
            }
            R.id.empStatusServiceStep3Arrow -> {
                val empStatusScreen3: ArrayList<String> = ArrayList<String>()
                empStatusScreen3.add(SCMUtils.getLabelText(R.string.ML_emptype_Employed))
                empStatusScreen3.add(SCMUtils.getLabelText(R.string.ML_emptype_Pension))
                empStatusScreen3.add(SCMUtils.getLabelText(R.string.ML_emptype_SocialAssistance))
                empStatusScreen3.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                selectEmploymentStatusAlertDialog(empStatusScreen3,
                    empStatusServiceStep3TV!!,
                    StartServiceEmpStatusStep3Listener(this, empStatusScreen3))
            }
            // The phone-type rows 0 to 4 must keep the order that getPhoneTypeStatus assumes.
            R.id.altPhoneTypeLL, R.id.altPhoneTypeArrow -> {
                val phoneTypeItems: ArrayList<String> = ArrayList<String>()
                phoneTypeItems.add(SCMUtils.getLabelText(R.string.ML_Landline))
                phoneTypeItems.add(SCMUtils.getLabelText(R.string.ML_Mobile))
                phoneTypeItems.add(SCMUtils.getLabelText(R.string.ML_Work))
                phoneTypeItems.add(SCMUtils.getLabelText(R.string.Reg_CustomerType_Commercial))
                phoneTypeItems.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                // 2 tells getPhoneTypeStatus to read the alternate phone label of step 2.
                selectPhoneTypeAlertDialog(phoneTypeItems, 2, StartServiceAltPhoneTypeListener(this, phoneTypeItems))
            }
            // 1 reads the primary phone label of step 2.
            R.id.primaryPhoneTypeLL, R.id.primaryPhoneTypeTVArrow -> {
                val phoneTypeItems: ArrayList<String> = ArrayList<String>()
                phoneTypeItems.add(SCMUtils.getLabelText(R.string.ML_Landline))
                phoneTypeItems.add(SCMUtils.getLabelText(R.string.ML_Mobile))
                phoneTypeItems.add(SCMUtils.getLabelText(R.string.ML_Work))
                phoneTypeItems.add(SCMUtils.getLabelText(R.string.Reg_CustomerType_Commercial))
                phoneTypeItems.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                // The primary type on step 2 is handled by PrimaryPhoneTypeCallback.
                selectPhoneTypeAlertDialog(phoneTypeItems, 1, PrimaryPhoneTypeCallback(this, phoneTypeItems))
            }
            R.id.altPhoneTypeServiceStep3LL, R.id.serviceAltPhoneTypeStep3TVArrow -> {
                val phoneTypeItemsS3: ArrayList<String> = ArrayList<String>()
                phoneTypeItemsS3.add(SCMUtils.getLabelText(R.string.ML_Landline))
                phoneTypeItemsS3.add(SCMUtils.getLabelText(R.string.ML_Mobile))
                phoneTypeItemsS3.add(SCMUtils.getLabelText(R.string.ML_Work))
                phoneTypeItemsS3.add(SCMUtils.getLabelText(R.string.Reg_CustomerType_Commercial))
                phoneTypeItemsS3.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                selectPhoneTypeAlertDialog(phoneTypeItemsS3, 4, StartServiceAltPhoneTypeStep3Listener(this, phoneTypeItemsS3))
            }
            R.id.primaryPhoneTypeServiceStep3LL, R.id.servicePrimaryPhoneTypeStep3TVArrow -> {
                val phoneTypeItemsS3: ArrayList<String> = ArrayList<String>()
                phoneTypeItemsS3.add(SCMUtils.getLabelText(R.string.ML_Landline))
                phoneTypeItemsS3.add(SCMUtils.getLabelText(R.string.ML_Mobile))
                phoneTypeItemsS3.add(SCMUtils.getLabelText(R.string.ML_Work))
                phoneTypeItemsS3.add(SCMUtils.getLabelText(R.string.Reg_CustomerType_Commercial))
                phoneTypeItemsS3.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                selectPhoneTypeAlertDialog(phoneTypeItemsS3, 3, StartServicePrimaryPhoneTypeStep3Listener(this, phoneTypeItemsS3))
            }
            // Next and Submit both advance through actionOnNext, which decides on its own whether
            // to submit.
            R.id.startServiceNextButton -> actionOnNext()
            R.id.startServiceSubmitButton -> actionOnNext()
            // Yes shows the previous-address row, which then becomes required and sets isExisting
            // to true.
            R.id.rbYesMHBtn -> {
                rbYesMHBtn?.setChecked(true)
                rbNoMHBtn?.setChecked(false)
                previousServiceAddressLL?.setVisibility(View.VISIBLE)
            }
            R.id.rbNoMHBtn -> {
                rbYesMHBtn?.setChecked(false)
                rbNoMHBtn?.setChecked(true)
                previousServiceAddressLL?.setVisibility(View.GONE)
            }
            R.id.birthDateCalendarServiceStep3Icon -> {
                // The picker opens on today. The max date is one second before now, so a future
                // birth date cannot be picked.
                val today: Calendar? = Calendar.getInstance()
                var day: Int = today?.get(Calendar.DAY_OF_MONTH)!!
                var month: Int = today?.get(Calendar.MONTH)!!
                var year: Int = today?.get(Calendar.YEAR)!!
                val dateDialog: DatePickerDialog =
                    DatePickerDialog(activity, { dp, y, m, d -> onBirthDateStep3Picked(this, dp, y, m, d) }, year, month, day)
                // The limit is set before show, so the first view of the picker already honors it.
                dateDialog.getDatePicker()?.setMaxDate(System.currentTimeMillis() - 1000)
                dateDialog.show()
            }
            R.id.birthDateCalendarIcon -> {
                val today: Calendar? = Calendar.getInstance()
                var day: Int = today?.get(Calendar.DAY_OF_MONTH)!!
                var month: Int = today?.get(Calendar.MONTH)!!
                var year: Int = today?.get(Calendar.YEAR)!!
                val dateDialog: DatePickerDialog =
                    DatePickerDialog(activity, { dp, y, m, d -> onBirthDatePicked(this, dp, y, m, d) }, year, month, day)
                dateDialog.getDatePicker()?.setMaxDate(System.currentTimeMillis() - 1000)
                dateDialog.show()
            }
            // If the field already has text, it is parsed with Utils.getCurrentDateFormat() so the
            // picker opens on that date; otherwise it opens on today.
            R.id.dateKeysReceivedCalendarIcon -> {
                val cal: Calendar = Calendar.getInstance()
                // The length check needs the field to exist, because of !!.
                val isText: Boolean? = dateKeysReceivedTV?.getText()!!.length == 0
                if (!isText?.equals(true)!!) {
                    val sdf: SimpleDateFormat = SimpleDateFormat(Utils.getCurrentDateFormat())
                    cal.setTime(sdf.parse(dateKeysReceivedTV?.getText()?.toString()))
                }
                val day: Int = cal.get(Calendar.DAY_OF_MONTH)
                val month: Int = cal.get(Calendar.MONTH)
                val year: Int = cal.get(Calendar.YEAR)
                // The picked date is written back in the same format that is parsed above, so
                // parsing and formatting stay matched.
                val dateDialog: DatePickerDialog =
                    DatePickerDialog(activity, { _, pYear: Int, pMonth: Int, pDay: Int ->
                        val selected: Calendar = Calendar.getInstance()
                        selected.set(pYear, pMonth, pDay)
                        dateKeysReceivedTV?.setText(SimpleDateFormat(Utils.getCurrentDateFormat()).format(selected.time))
                    }, year, month, day)
                dateDialog.show()
                // Called after show, with the dialog, the start calendar and the values 2, 6 and
                // -12.
                SCMUtils.setMaxMinSate(dateDialog, cal, 2, 6, -12)
            }
            // The legal possession date works exactly like the keys-received date.
            R.id.legalPossessionStart4CalendarIcon -> {
                val cal: Calendar = Calendar.getInstance()
                val isText: Boolean? = legalPossessionStart4TV?.getText()!!.length == 0
                if (!isText?.equals(true)!!) {
                    val sdf: SimpleDateFormat = SimpleDateFormat(Utils.getCurrentDateFormat())
                    cal.setTime(sdf.parse(legalPossessionStart4TV?.getText()?.toString()))
                }
                val day: Int = cal.get(Calendar.DAY_OF_MONTH)
                val month: Int = cal.get(Calendar.MONTH)
                val year: Int = cal.get(Calendar.YEAR)
                val dateDialog: DatePickerDialog =
                    DatePickerDialog(activity, { _, pYear: Int, pMonth: Int, pDay: Int ->
                        val selected: Calendar = Calendar.getInstance()
                        selected.set(pYear, pMonth, pDay)
                        legalPossessionStart4TV?.setText(SimpleDateFormat(Utils.getCurrentDateFormat()).format(selected.time))
                    }, year, month, day)
                dateDialog.show()
                SCMUtils.setMaxMinSate(dateDialog, cal, 2, 6, -12)
            }
            // Rent shows the rent section and hides the own section, which changes both validation
            // and the ownTypeData sent.
            R.id.rbRentStart4Btn -> {
                ownStart4LL?.setVisibility(View.GONE)
                rentStart4LL?.setVisibility(View.VISIBLE)
                rbOwnStart4Btn?.setChecked(false)
                rbRentStart4Btn?.setChecked(true)
            }
            R.id.rbOwnStart4Btn -> {
                ownStart4LL?.setVisibility(View.VISIBLE)
                rentStart4LL?.setVisibility(View.GONE)
                rbOwnStart4Btn?.setChecked(true)
                rbRentStart4Btn?.setChecked(false)
            }
            // The Yes/No answer on staying at the address only sets the radios, with no visibility
            // change.
            R.id.rbNoStart4Btn -> {
                rbYesStart4Btn?.setChecked(false)
                rbNoStart4Btn?.setChecked(true)
            }
            R.id.rbYesStart4Btn -> {
                rbYesStart4Btn?.setChecked(true)
                rbNoStart4Btn?.setChecked(false)
            }
            // Step 5 province dialog; the tapped row is handled by StateSelectedCallback.
            R.id.provinceState4LL, R.id.arrowStep5Province -> {
                val stateListStep5: ArrayList<String> = getStateListStep5()
                selectCountryAlertDialog(stateListStep5, provinceState4TV!!,
                    false, 5,
                    StateSelectedCallback(this))
            }
            R.id.provinceState4TV -> {
                val stateListStep5: ArrayList<String> = getStateListStep5()
                selectCountryAlertDialog(stateListStep5, provinceState4TV!!,
                    false, 5,
                    StateSelectedCallback(this))
            }
            // Country dialog. The province view is passed but not used in country mode, and
            // CountrySelectedCallback handles the choice.
            R.id.country4LL, R.id.arrowStep5Country -> {
                val countryList: ArrayList<String> = getCountryList()
                selectCountryAlertDialog(countryList, provinceState4TV!!,
                    true, 5,
                    CountrySelectedCallback(this))
            }
            R.id.country4TV -> {
                val countryList: ArrayList<String> = getCountryList()
                selectCountryAlertDialog(countryList, provinceState4TV!!,
                    true, 5,
                    CountrySelectedCallback(this))
            }
            // Yes shows the two extra payment texts and No hides them.
            R.id.rbYes6Btn -> {
                rbYes6Btn?.setChecked(true)
                rbNo6Btn?.setChecked(false)
                (this.view?.findViewById<View?>(R.id.payOptions2TV) as CustomTextView?)!!.setVisibility(View.VISIBLE)
                (this.view?.findViewById<View?>(R.id.payOptions3TV) as CustomTextView?)!!.setVisibility(View.VISIBLE)
            }
            R.id.rbNo6Btn -> {
                rbYes6Btn?.setChecked(false)
                rbNo6Btn?.setChecked(true)
                (this.view?.findViewById<View?>(R.id.payOptions2TV) as CustomTextView?)!!.setVisibility(View.GONE)
                (this.view?.findViewById<View?>(R.id.payOptions3TV) as CustomTextView?)!!.setVisibility(View.GONE)
            }
            // The second Yes/No pair only sets the radios.
            R.id.rb2Yes6Btn -> {
                rb2Yes6Btn?.setChecked(true)
                rb2No6Btn?.setChecked(false)
            }
            R.id.rb2No6Btn -> {
                rb2Yes6Btn?.setChecked(false)
                rb2No6Btn?.setChecked(true)
            }
            // Checked hides the separate mailing section, and validateStep5Fields then skips it
            // because it tests that section's visibility.
            R.id.sameMovingAddressCB -> if (sameMovingAddressCB?.isChecked()!!) {
                sameMovingAddressLL?.setVisibility(View.GONE)
            } else {
                sameMovingAddressLL?.setVisibility(View.VISIBLE)
            }
            // Yes shows two name rows and fills them from nameListDataSet when it holds one or two
            // names. With one name the second row is hidden. Any other count leaves the name
            // fields unchanged.
            R.id.layoutGoRBYes, R.id.rbYesNameBtn -> {
                (this.view?.findViewById<View?>(R.id.rbYesNameBtn) as CustomRadioButton?)?.setChecked(true)
                (this.view?.findViewById<View?>(R.id.rbNoNameBtn) as CustomRadioButton?)?.setChecked(false)
                // The name section is made visible for either answer.
                val multipleNamesLayout: LinearLayout? = this.view?.findViewById(R.id.multipleNameLL)
                multipleNamesLayout?.setVisibility(View.VISIBLE)
                this.view?.findViewById<View?>(R.id.name_layout)!!.setVisibility(View.VISIBLE)
                (this.view?.findViewById<View?>(R.id.name2layout) as LinearLayout?)!!.setVisibility(View.VISIBLE)
                (this.view?.findViewById<View?>(R.id.name_counter1) as CustomTextView?)!!
                    .setText(String.format("%s %s", SCMUtils.getLabelText(R.string.invite_user_name), " 1"))
                (this.view?.findViewById<View?>(R.id.name_counter2) as CustomTextView?)!!
                    .setText(String.format("%s %s", SCMUtils.getLabelText(R.string.invite_user_name), " 2"))
                (this.view?.findViewById<View?>(R.id.nameET2) as CustomEditText?)
                    ?.setHint(SCMUtils.getLabelText(R.string.Common_Optional))
                // Exactly one name hides the second row again, overriding the setting just made
                // above.
                if (nameListDataSet?.names != null && nameListDataSet?.names
                        ?.size == 1
                ) {
                    (this.view?.findViewById<View?>(R.id.nameET1) as CustomEditText?)!!
                        .setText(nameListDataSet?.names?.get(0))
                    (this.view?.findViewById<View?>(R.id.name2layout) as LinearLayout?)?.setVisibility(View.GONE)
                } else if (nameListDataSet?.names != null && nameListDataSet?.names
                        ?.size == 2
                ) {
                    (this.view?.findViewById<View?>(R.id.nameET1) as CustomEditText?)!!
                        .setText(nameListDataSet?.names?.get(0))
                    (this.view?.findViewById<View?>(R.id.nameET2) as CustomEditText?)!!
                        .setText(nameListDataSet?.names?.get(1))
                    (this.view?.findViewById<View?>(R.id.name2layout) as LinearLayout?)?.setVisibility(View.VISIBLE)
                }
            }
            // No shows a single row filled with the account's full name.
            R.id.layoutGoRBNo, R.id.rbNoNameBtn -> {
                (this.view?.findViewById<View?>(R.id.rbYesNameBtn) as CustomRadioButton?)?.setChecked(false)
                (this.view?.findViewById<View?>(R.id.rbNoNameBtn) as CustomRadioButton?)?.setChecked(true)
                // The same section as for Yes, but with the second row hidden.
                val multipleNamesLayout2: LinearLayout? = this.view?.findViewById(R.id.multipleNameLL)
                multipleNamesLayout2?.setVisibility(View.VISIBLE)
                this.view?.findViewById<View?>(R.id.name_layout)!!.setVisibility(View.VISIBLE)
                (this.view?.findViewById<View?>(R.id.name2layout) as LinearLayout?)!!.setVisibility(View.GONE)
                (this.view?.findViewById<View?>(R.id.name_counter1) as CustomTextView?)!!
                    .setText(SCMUtils.getLabelText(R.string.invite_user_name))
                (this.view?.findViewById<View?>(R.id.nameET1) as CustomEditText?)!!.setText(getFullName())
            }
            // Employment dialogs for name rows 1 and 2, each preselecting from its own label.
            R.id.empStatusNameTVArrow1, R.id.empStatusNameLL1 -> {
                val empStatusName1: ArrayList<String> = ArrayList<String>()
                empStatusName1.add(SCMUtils.getLabelText(R.string.ML_emptype_Employed))
                empStatusName1.add(SCMUtils.getLabelText(R.string.ML_emptype_Pension))
                empStatusName1.add(SCMUtils.getLabelText(R.string.ML_emptype_SocialAssistance))
                empStatusName1.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                selectEmploymentStatusAlertDialog(empStatusName1,
                    (this.view?.findViewById<View?>(R.id.empStatusNameTV1) as CustomTextView?)!!,
                    StartServiceEmpStatusNameTV1Listener(this, empStatusName1))
            }
            R.id.empStatusNameTVArrow2, R.id.empStatusNameLL2 -> {
                val empStatusName2: ArrayList<String> = ArrayList<String>()
                empStatusName2.add(SCMUtils.getLabelText(R.string.ML_emptype_Employed))
                empStatusName2.add(SCMUtils.getLabelText(R.string.ML_emptype_Pension))
                empStatusName2.add(SCMUtils.getLabelText(R.string.ML_emptype_SocialAssistance))
                empStatusName2.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                selectEmploymentStatusAlertDialog(empStatusName2,
                    (this.view?.findViewById<View?>(R.id.empStatusNameTV2) as CustomTextView?)!!,
                    StartServiceEmpStatusNameTV2Listener(this, empStatusName2))
            }
            // The name-row birth dates use the same picker limits as the other birth dates.
            R.id.birthDateNameCalendarIcon1 -> {
                val today: Calendar? = Calendar.getInstance()
                var day: Int = today?.get(Calendar.DAY_OF_MONTH)!!
                var month: Int = today?.get(Calendar.MONTH)!!
                var year: Int = today?.get(Calendar.YEAR)!!
                val dateDialog: DatePickerDialog =
                    DatePickerDialog(activity, { dp, y, m, d -> onBirthDateName1Picked(this, dp, y, m, d) }, year, month, day)
                dateDialog.getDatePicker()?.setMaxDate(System.currentTimeMillis() - 1000)
                dateDialog.show()
            }
            R.id.birthDateNameCalendarIcon2 -> {
                val today: Calendar? = Calendar.getInstance()
                var day: Int = today?.get(Calendar.DAY_OF_MONTH)!!
                var month: Int = today?.get(Calendar.MONTH)!!
                var year: Int = today?.get(Calendar.YEAR)!!
                val dateDialog: DatePickerDialog =
                    DatePickerDialog(activity, { dp, y, m, d -> onBirthDateName2Picked(this, dp, y, m, d) }, year, month, day)
                dateDialog.getDatePicker()?.setMaxDate(System.currentTimeMillis() - 1000)
                dateDialog.show()
            }
            // The edit icons jump straight to a step by setting displayedChild. From there Next
            // validates each step again on the way forward.
            R.id.coApplicantEditIcon -> {
                // !! requires the step layout to be in the flipper.
                startServiceViewFlipper?.displayedChild = startServiceViewFlipper?.indexOfChild(startServiceStep3FormLL)!!
                setStepProgress()
            }
            // Jumps to step 2, even when the user is logged in and step 2 is the first step.
            R.id.personalInfoIcon -> {
                startServiceViewFlipper?.displayedChild = startServiceViewFlipper?.indexOfChild(startServiceStep2FormLL)!!
                setStepProgress()
            }
            R.id.movingToIcon -> {
                startServiceViewFlipper?.displayedChild = startServiceViewFlipper?.indexOfChild(startServiceStep4FormLL)!!
                setStepProgress()
            }
            R.id.mailingAddressIcon -> {
                startServiceViewFlipper?.displayedChild = startServiceViewFlipper?.indexOfChild(startServiceStep5FormLL)!!
                setStepProgress()
            }
            // The step 4 province dialogs use stateList and step 0, so getSelectedState supplies
            // the preselected row.
            R.id.arrowStart4TV1, R.id.provinceStateStart4LL -> {
                val stateList: ArrayList<String> = getStateList()
                selectCountryAlertDialog(stateList, provinceStateStart4TV!!,
                    false, 0,
                    StartServiceProvinceStateListener(this))
            }
            // The rent section's province dialog has its own listener and view.
            R.id.arrowStart4TV2, R.id.provinceStateRentStart4LL -> {
                val stateList: ArrayList<String> = getStateList()
                selectCountryAlertDialog(stateList, provinceStateRentStart4TV!!,
                    false, 0,
                    StartServiceProvinceStateRentListener(this))
            }
        }
    }

    /**
     * DatePicker months are zero-based, so 1 is added. For example year 1990, month 0 and day 5
     * become "1/5/1990" before BaseActivity.formatDate.
     */
    private fun onBirthDatePicked(view: StartServiceFragment, datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The text is month/day/year without zero padding.
        val date = (monthOfYear + 1).toString() + "/" + dayOfMonth + "/" + year
        view.birthDateTV?.text = BaseActivity.formatDate(date)
    }

    /**
     * Same conversion for the co-applicant's birth date.
     */
    private fun onBirthDateStep3Picked(view: StartServiceFragment, datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val date = (monthOfYear + 1).toString() + "/" + dayOfMonth + "/" + year
        view.birthDateServiceStep3TV?.text = BaseActivity.formatDate(date)
    }

    /**
     * Same conversion, writing into the legal possession field.
     */
    private fun onLegalPossessionPicked(view: StartServiceFragment, datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val date = (monthOfYear + 1).toString() + "/" + dayOfMonth + "/" + year
        view.legalPossessionStart4TV?.text = BaseActivity.formatDate(date)
    }

    /**
     * Same conversion, writing into the keys-received field.
     */
    private fun onDateKeysReceivedPicked(view: StartServiceFragment, datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val date = (monthOfYear + 1).toString() + "/" + dayOfMonth + "/" + year
        view.dateKeysReceivedTV?.text = BaseActivity.formatDate(date)
    }

    /**
     * Writes into name row 1's birth date, found by id.
     */
    private fun onBirthDateName1Picked(view: StartServiceFragment, datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val date = (monthOfYear + 1).toString() + "/" + dayOfMonth + "/" + year
        view.view?.findViewById<CustomTextView>(R.id.birthDateNameTV1)?.text = BaseActivity.formatDate(date)
    }

    /**
     * Writes into name row 2's birth date, found by id.
     */
    private fun onBirthDateName2Picked(view: StartServiceFragment, datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val date = (monthOfYear + 1).toString() + "/" + dayOfMonth + "/" + year
        view.view?.findViewById<CustomTextView>(R.id.birthDateNameTV2)?.text = BaseActivity.formatDate(date)
    }

    /**
     * Sets the field's max length to the DB phone length plus 2, sets numeric input, and then adds
     * the hyphen filter. If the DB values cannot be read or parsed, length 12 is used.
     */
    private fun setPhoneFilter(editTextPhone: EditText?) {
        try {
            editTextPhone?.let {
                // No limit is set from the DB when it has no phone length, but numeric input is
                // still set.
                DBNew?.getMaxLength("Phone")?.let { value ->
                    Constant.setMaxLength(it, value.toInt()+2, DBNew?.getControlType("Phone")?.toInt()!!, "Phone")
                }
            }
            editTextPhone?.inputType = InputType.TYPE_CLASS_NUMBER
        } catch (e: Exception) {
            e.printStackTrace()
            editTextPhone?.let {
                // The fallback passes InputType.TYPE_CLASS_NUMBER as the control type.
                Constant.setMaxLength(it, 12, android.text.InputType.TYPE_CLASS_NUMBER, "Phone")
            }
            editTextPhone?.inputType = InputType.TYPE_CLASS_NUMBER
        }
        // The hyphen filter is added whichever branch ran, and a null field is skipped.
        editTextPhone?.addTextChangedListener(
            PhoneNumberAddHyphenFilter(
                3,
                6,
                editTextPhone,
                activity,
                null
            )
        );
    }

    /**
     * Updates the stepper, the step label and the buttons to match the displayed child. Before
     * login each label shows its own step number. After login step 1 is skipped, so every later
     * step reads one less; for example, the review step reads step 6 instead of step 7.
     */
    internal fun setStepProgress() {
        when (startServiceViewFlipper?.displayedChild) {
            startServiceViewFlipper?.indexOfChild(startServiceStep1FormLL) -> {
                // Step 1 is stepper position 0.
                startServiceStepProgress?.go(0, true)
                startServiceProgressTV?.text = String.format(
                    "%s %s",
                    SCMUtils.getLabelText(R.string.ML_lbl_stepper_step1),
                    SCMUtils.getLabelText(R.string.ML_Service_lbl_MHCustomer1),
                )
                // On step 1 only the submit button shows, acting as Next.
                showOnlyNextButton()
            }
            startServiceViewFlipper?.indexOfChild(startServiceStep2FormLL) -> {
                if (isPreLogin)
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step2),
                        SCMUtils.getLabelText(R.string.ML_Service_txt_CustomerInformation)
                    )
                else
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step1),
                        SCMUtils.getLabelText(R.string.ML_Service_txt_CustomerInformation)
                    )

                // showHideStep2 runs after showBackNextButton, so after login its
                // showOnlyNextButton wins and Back is hidden on the first step shown.
                showBackNextButton()
                showHideStep2()
                // Before login the step 1 email is copied into step 2, and the field is then
                // passed to enableView with false.
                if (isPreLogin) {
                    customerEmailAddressET?.setText(emailAddressStep1ET?.text)
                }
                SCMUtils.enableView(customerEmailAddressET, false)
            }
            startServiceViewFlipper?.indexOfChild(startServiceStep3FormLL) -> {
                if (isPreLogin)
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step3),
                        SCMUtils.getLabelText(R.string.ML_Service_txt_CoAppTxt)
                    )
                else
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step2),
                        SCMUtils.getLabelText(R.string.ML_Service_txt_CoAppTxt)
                    )
                showHideStep3()
                showBackNextButton()
            }
            startServiceViewFlipper?.indexOfChild(startServiceStep4FormLL) -> {
                if (isPreLogin)
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step4),
                        SCMUtils.getLabelText(R.string.ML_Service_hdr_MovingTo)
                    )
                else
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step3),
                        SCMUtils.getLabelText(R.string.ML_Service_hdr_MovingTo)
                    )
                showHideStep4()
                showBackNextButton()
            }
            startServiceViewFlipper?.indexOfChild(startServiceStep5FormLL) -> {
                if (isPreLogin)
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step5),
                        SCMUtils.getLabelText(R.string.Common_Mailing_Address)
                    )
                else
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step4),
                        SCMUtils.getLabelText(R.string.Common_Mailing_Address)
                    )

                showHideStep5()
                showBackNextButton()
            }
            startServiceViewFlipper?.indexOfChild(startServiceStep6FormLL) -> {
                if (isPreLogin)
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step6),
                        SCMUtils.getLabelText(R.string.ML_Service_hdr_BillPayOptions)
                    )
                else
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step5),
                        SCMUtils.getLabelText(R.string.ML_Service_hdr_BillPayOptions)
                    )
                showHideStep6()
                showBackNextButton()
            }
            // The review step swaps Next for a Submit-labelled button.
            startServiceViewFlipper?.indexOfChild(startServiceStep7FormLL) -> {
                if (isPreLogin)
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step7),
                        SCMUtils.getLabelText(R.string.ML_Service_lbl_ReviewConfirm)
                    )
                else
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step6),
                        SCMUtils.getLabelText(R.string.ML_Service_lbl_ReviewConfirm)
                    )
                showHideStep7()
                // Shows Back together with the button relabelled Submit.
                showBackSubmitButton()
            }
        }
        // Scrolls to the top 200 ms later, so each step is shown from its beginning.
        mainScrollViewSteps?.postDelayed({ mainScrollViewSteps?.fullScroll(View.FOCUS_UP) }, 200)
    }

    /**
     * Returns the text with one clickable span over the first occurrence of textToBeSpanned. The
     * forgot-password label gets LoginSupportClickableSpan and any other text gets
     * LoginClickableSpan. For example, text "Please log in now." with span "log in" covers
     * positions 7 to 13.
     */
    internal fun setTextWithSpan(text: String?, textToBeSpanned: String?): SpannableStringBuilder {
        // The builder is returned even when no span could be set.
        val ssb = SpannableStringBuilder(text)
        try {
            // A span text that is not found gives -1, setSpan then throws, and the catch returns
            // plain text.
            val clickableStartIndex = textToBeSpanned?.let { text?.indexOf(it) }
            // a start index is only found when textToBeSpanned is not null
            val clickableEndIndex = clickableStartIndex?.plus(textToBeSpanned!!.length)
            // The span type is chosen by comparing with the current-language forgot-password
            // label.
            val myClickableSpan: ClickableSpan = if (textToBeSpanned == SCMUtils.getLabelText(R.string.ML_Service_txt_fgtpassword))
                LoginSupportClickableSpan(this) else LoginClickableSpan(this)
            clickableStartIndex?.let { start ->
                clickableEndIndex?.let { end ->
                    ssb.setSpan(
                        myClickableSpan,
                        start,
                        end,
                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return ssb
    }

    /**
     * Puts MyAccountClickableSpan over the first match of textToBeSpanned and
     * AccountNameChangeClickableSpan over the first match of termConditionText. If the first text
     * is missing, the exception from setSpan stops before the second span is set.
     */
    private fun setTextWithStep1Span(
        text: String?,
        textToBeSpanned: String?,
        termConditionText: String?,
    ): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(text)
        try {
            // indexOf finds only the first occurrence of each text.
            val clickableStartIndex = textToBeSpanned?.let { text?.indexOf(it) }
            val termConditionStartIndex = termConditionText?.let { text?.indexOf(it) }
            // a start index is only found when the matching text is not null
            val clickableEndIndex = clickableStartIndex?.plus(textToBeSpanned!!.length)
            val termConditionEndIndex = termConditionStartIndex?.plus(termConditionText!!.length)
            // Each span holds a reference to this fragment.
            val myClickableSpan: ClickableSpan = MyAccountClickableSpan(this)
            val myClickableSpan2: ClickableSpan = AccountNameChangeClickableSpan(this)
            clickableStartIndex?.let { start ->
                clickableEndIndex?.let { end ->
                    ssb.setSpan(
                        myClickableSpan,
                        start,
                        end,
                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            termConditionStartIndex?.let { start ->
                termConditionEndIndex?.let { end ->
                    ssb.setSpan(
                        myClickableSpan2,
                        start,
                        end,
                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return ssb
    }

    /**
     * Shows or hides the search spinner of step 4 or step 5, whichever is displayed. On any other
     * step the call does nothing.
     */
    override fun setVisibilityOfPBSearch(visible: Boolean) {
        if (startServiceViewFlipper?.displayedChild == startServiceViewFlipper?.indexOfChild(startServiceStep4FormLL))
            pbSearchGoogleAddressStart4?.setVisibility(if (visible) View.VISIBLE else View.GONE)
        else if (startServiceViewFlipper?.displayedChild == startServiceViewFlipper?.indexOfChild(
                startServiceStep5FormLL
            )
        )
            pbSearchGoogle4Address?.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * Back and Next are shown and the submit button is hidden. Next is relabelled because
     * showBackSubmitButton may have set it to Submit.
     */
    internal fun showBackNextButton() {
        startServiceBackButton?.visibility = View.VISIBLE
        startServiceNextButton?.visibility = View.VISIBLE
        startServiceNextButton?.text = SCMUtils.getLabelText(R.string.Common_Next)
        startServiceSubmitButton?.visibility = View.GONE
    }

    /**
     * Only the submit button shows, labelled Next. Both Back and Next are hidden.
     */
    private fun showOnlyNextButton() {
        startServiceBackButton?.visibility = View.GONE
        startServiceNextButton?.visibility = View.GONE
        startServiceSubmitButton?.visibility = View.VISIBLE
        startServiceSubmitButton?.text = SCMUtils.getLabelText(R.string.Common_Next)
    }

    /**
     * Back and a Submit-labelled Next are shown for the review step.
     */
    private fun showBackSubmitButton() {
        startServiceBackButton?.visibility = View.VISIBLE
        startServiceNextButton?.visibility = View.VISIBLE
        startServiceNextButton?.text = SCMUtils.getLabelText(R.string.Common_Submit)
        startServiceSubmitButton?.visibility = View.GONE
    }

    /**
     * Turns the chosen employment label into a status code in the view's tag and shows or hides
     * the employer block. An unknown label leaves both the tag and the visibility unchanged.
     */
    fun showHideEmployeeStatusLayout(employeeStatusTV: CustomTextView?, showHideLayout: LinearLayout?){
        val statusTV = employeeStatusTV?.text?.toString()

        // Employed gives "EMP" and shows the employer block.
        if (statusTV == SCMUtils.getLabelText(R.string.ML_emptype_Employed)) {
            employeeStatusTV?.tag = "EMP"
            showHideLayout?.visibility = View.VISIBLE
        } else if (statusTV == SCMUtils.getLabelText(R.string.ML_emptype_Pension)) {
            employeeStatusTV?.tag = "PEN"
            showHideLayout?.visibility = View.GONE
        } else if (statusTV == SCMUtils.getLabelText(R.string.ML_emptype_SocialAssistance)) {
            employeeStatusTV?.tag = "SAS"
            showHideLayout?.visibility = View.GONE
        } else if (statusTV == SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount)) {
            employeeStatusTV?.tag = "OTH"
            showHideLayout?.visibility = View.VISIBLE
        }

    }

    /**
     * Sets up step 2 for the login state. Before login the name and contact fields are open and
     * typed; after login the account's data is shown locked.
     */
    private fun showHideStep2() {
        if (isPreLogin) {
            preLoginInfoLL?.visibility = View.VISIBLE
            customerPreLoginHeading?.visibility = View.GONE
            customerNameLL?.visibility = View.GONE
            view?.findViewById<CustomTextView>(R.id.customer_info_heading)?.visibility = View.VISIBLE
            customerFirstNameLL?.visibility = View.VISIBLE
            customerLastNameLL?.visibility = View.VISIBLE
            customerMiddleNameLL?.visibility = View.VISIBLE

            SCMUtils.enableView(customerPhoneNumberET, true)
            SCMUtils.enableView(customerEmailAddressET, true)

            primaryPhoneTypeTVArrow?.visibility = View.VISIBLE
            altPhoneTypeArrow?.visibility = View.VISIBLE

            view?.findViewById<LinearLayout>(R.id.other_accountholder_ll)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.othername_rg_ll)?.visibility = View.GONE
            view?.findViewById<View>(R.id.name_layout)?.visibility = View.GONE

            // Before login step 2 is stepper position 1.
            startServiceStepProgress?.go(1, true)
            showBackNextButton()
        } else {
            preLoginInfoLL?.visibility = View.GONE
            customerPreLoginHeading?.visibility = View.VISIBLE
            customerNameLL?.visibility = View.VISIBLE

            view?.findViewById<CustomTextView>(R.id.customer_info_heading)?.visibility = View.GONE
            customerFirstNameLL?.visibility = View.GONE
            customerLastNameLL?.visibility = View.GONE
            customerMiddleNameLL?.visibility = View.GONE


            // After login step 2 is the first step, at position 0.
            startServiceStepProgress?.go(0, true)

            SCMUtils.enableView(customerPhoneNumberET, false)
            SCMUtils.enableView(customerEmailAddressET, false)

            primaryPhoneTypeTVArrow?.visibility = View.GONE
            altPhoneTypeArrow?.visibility = View.GONE

            view?.findViewById<LinearLayout>(R.id.other_accountholder_ll)?.visibility = View.GONE
            // These rows stay visible if other code has already shown them, and are otherwise
            // hidden.
            if(!(view?.findViewById<LinearLayout>(R.id.othername_rg_ll)?.visibility == View.VISIBLE)) {
                view?.findViewById<LinearLayout>(R.id.othername_rg_ll)?.visibility = View.GONE
            }
            if(!(view?.findViewById<View>(R.id.name_layout)?.visibility == View.VISIBLE)) {
                requireView().findViewById<View>(R.id.name_layout).visibility = View.GONE
            }

            // Hides Back, since there is no earlier step after login.
            showOnlyNextButton()
        }


        // The heading gets two link spans, one for profile update and one for the name-change
        // form.
        val step2HeadingTxt = SCMUtils.getLabelText(R.string.ML_Service_hdr_CustInfo)
        val updateOnlineProfileTxt = SCMUtils.getLabelText(R.string.updateOnlineProfile)
        val nameRequestFormText = SCMUtils.getLabelText(R.string.nameChangeRequestForm)
        customerInfoTV?.text =
            setTextWithStep1Span(step2HeadingTxt, updateOnlineProfileTxt, nameRequestFormText)
        // LinkMovementMethod is needed for ClickableSpans to receive taps.
        customerInfoTV?.movementMethod = LinkMovementMethod.getInstance()


        // The heading with the links is shown only after login.
        if (isPreLogin) {
            customerInfoTV?.visibility = View.GONE
        } else {
            customerInfoTV?.visibility = View.VISIBLE
        }
    }

    /**
     * Stepper position is the step number minus one before login, and minus two after login.
     */
    private fun showHideStep3() {
        if (isPreLogin) {
            startServiceStepProgress?.go(2, true)
        } else {
            startServiceStepProgress?.go(1, true)
        }
    }

    /**
     * Step 4 is position 3 before login and position 2 after login.
     */
    private fun showHideStep4() {
        if (isPreLogin) {
            startServiceStepProgress?.go(3, true)
        } else {
            startServiceStepProgress?.go(2, true)
        }
    }

    /**
     * Step 5 is position 4 before login and position 3 after login.
     */
    private fun showHideStep5() {
        if (isPreLogin) {
            startServiceStepProgress?.go(4, true)
        } else {
            startServiceStepProgress?.go(3, true)
        }
    }

    /**
     * Step 6 is position 5 before login and position 4 after login.
     */
    private fun showHideStep6() {
        if (isPreLogin) {
            startServiceStepProgress?.go(5, true)
        } else {
            startServiceStepProgress?.go(4, true)
        }

        // The payment option text is rendered from HTML each time step 6 is shown.
        payOptions7TV?.let {
            it.text = Constant.fromHtml(SCMUtils.getLabelText(R.string.ML_Service_lbl_PayOptions7))
        }
    }

    /**
     * Step 7 is position 6 before login and position 5 after login.
     */
    private fun showHideStep7() {
        if (isPreLogin) {
            startServiceStepProgress?.go(6, true)
        } else {
            startServiceStepProgress?.go(5, true)
        }
    }

    /**
     * Before login the form opens at step 1, and after login at step 2 with its logged-in layout.
     */
    private fun showStepAccordingPrePostLogin() {
        // The flipper is made visible before its child is chosen.
        startServiceViewFlipper?.visibility = View.VISIBLE
        if (isPreLogin) {
            startServiceViewFlipper?.indexOfChild(startServiceStep1FormLL)
                ?.let { startServiceViewFlipper?.displayedChild = it }
        } else {
            startServiceViewFlipper?.indexOfChild(startServiceStep2FormLL)
                ?.let { startServiceViewFlipper?.displayedChild = it }
            showHideStep2()
        }
    }

    /**
     * Replaces the form with the success layout and hides the progress bar, the bottom buttons and
     * two activity views. OK shows them again and closes the screen.
     */
    fun showSuccessAlert() {
        startServiceViewFlipper?.indexOfChild(layout)
            ?.let { startServiceViewFlipper?.displayedChild = it }
        // Both activity views are cast without a null check, so the activity must contain them.
        val tvBack = activity?.findViewById<View>(R.id.ItemMySCM) as TextView
        val btnModernThemePopMenu = activity?.findViewById<View>(R.id.btnModernThemePopMenu) as TextView

        view?.findViewById<LinearLayout>(R.id.startServiceProgressLL)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(R.id.startServiceBottomLL)?.visibility = View.GONE
        // OK is the only action left on this screen.
        btnSuccessOk?.visibility = View.VISIBLE
        tvBack.visibility = View.GONE
        btnModernThemePopMenu.visibility = View.GONE

        val successTitleTV = layout?.findViewById<CustomTextView>(R.id.successTitleTV)
        val successMsgTV = layout?.findViewById<CustomTextView>(R.id.step5SuccessMsgTV)
        val successMsgTV2 = layout?.findViewById<CustomTextView>(R.id.step5SuccessMsgTV2)
        val nextStepsLL = layout?.findViewById<LinearLayout>(R.id.nextStepsLL)

        successTitleTV?.text = SCMUtils.getLabelText(R.string.service_thank_you)
        successMsgTV?.text = SCMUtils.getLabelText(R.string.ML_Service_txt_ReqReceived)
        successMsgTV?.visibility = View.VISIBLE
        successMsgTV2?.visibility = View.GONE
        nextStepsLL?.visibility = View.VISIBLE


        // The menu view comes back only after login, while the back item always comes back. Then
        // the activity, which must be a ServiceRequestActivity, handles back.
        btnSuccessOk?.setOnClickListener {
            if(!isPreLogin) {
                btnModernThemePopMenu.visibility = View.VISIBLE
            }
            tvBack.visibility = View.VISIBLE
            (activity as ServiceRequestActivity).onBackPressed()
        }
    }

    /**
     * Finds the step 1 views and builds the two link texts.
     */
    private fun step1InitializeViews(view: View?) {
        loginToYourDetailsLL = view?.findViewById(R.id.loginToYourDetailsLL)
        rbYesBtn = view?.findViewById(R.id.rbYesBtn)
        rbNoBtn = view?.findViewById(R.id.rbNoBtn)
        loginLinkTV = view?.findViewById(R.id.loginLinkTV)
        forgotPwdTV = view?.findViewById(R.id.forgotPwdTV)
        resetPwdTV = view?.findViewById(R.id.resetPwdTV)
        emailAddressStep1LL = view?.findViewById(R.id.emailAddressStep1LL)
        emailAddressStep1ET = view?.findViewById(R.id.emailAddressStep1ET)


        val loginLblTxt = SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text1)
        val loginLblTxt1 = SCMUtils.getLabelText(R.string.ML_Service_lbl_please)
        val loginLblTxt2 = SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text2)

        // The full text is the please label, the login label and the text after it, ending with a
        // period. Only the login label becomes the link.
        val loginFullText = "$loginLblTxt1 $loginLblTxt $loginLblTxt2."

        loginLinkTV?.text = setTextWithSpan(loginFullText, loginLblTxt)

        val fgtPwdLblTxt = SCMUtils.getLabelText(R.string.ML_Service_txt_fgtpassword)
        val fgtPwdLblTxt1 = SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text3)

        val forgotPasswordFullText = "$fgtPwdLblTxt1 $fgtPwdLblTxt."

        // The forgot-password label gets the support span.
        forgotPwdTV?.text = setTextWithSpan(forgotPasswordFullText, fgtPwdLblTxt)

        // Set invisible here, but initializeViews later sets the button to GONE.
        startServiceNextButton?.visibility = View.INVISIBLE


        // The mandatory hint marks the email as required.
        emailAddressStep1ET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)

        // The tagline is rendered from HTML.
        startServiceTagLine?.text = Constant.fromHtml(SCMUtils.getLabelText(R.string.ML_ServiceType_StartService_page_tagline))

    }


    /**
     * Finds the step 2 views and sets their hints. The login state read here must already be set.
     */
    private fun step2InitializeViews(view: View?) {

        rbYes2Btn = view?.findViewById(R.id.rbYes2Btn)
        rbNo2Btn = view?.findViewById(R.id.rbNo2Btn)
        customerNameLL = view?.findViewById(R.id.customerNameLL)
        customerNameTV = view?.findViewById(R.id.customerNameTV)
        infoProvidedByTV = view?.findViewById(R.id.infoProvidedByTV)
        preLoginInfoLL = view?.findViewById(R.id.preLoginInfoLL)
        customerPreLoginHeading = view?.findViewById(R.id.customerPreLoginHeading)
        customerInfoTV = view?.findViewById(R.id.customerInfoTV)
        noLL = view?.findViewById(R.id.noLL)
        firstNameLL = view?.findViewById(R.id.firstNameLL)
        firstNameET = view?.findViewById(R.id.firstNameET)
        lastNameLL = view?.findViewById(R.id.lastNameLL)
        lastNameET = view?.findViewById(R.id.lastNameET)
        emailAddressStartServiceET = view?.findViewById(R.id.emailAddressStartServiceET)
        phoneNumberStartServiceET = view?.findViewById(R.id.phoneNumberStartServiceET)
        customerFirstNameLL = view?.findViewById(R.id.customerFirstNameLL)
        customerFirstNameET = view?.findViewById(R.id.customerFirstNameET)
        customerMiddleNameLL = view?.findViewById(R.id.customerMiddleNameLL)
        customerMiddleNameET = view?.findViewById(R.id.customerMiddleNameET)
        customerLastNameLL = view?.findViewById(R.id.customerLastNameLL)
        customerLastNameET = view?.findViewById(R.id.customerLastNameET)
        customerEmailAddressET = view?.findViewById(R.id.customerEmailAddressET)
        customerPhoneNumberET = view?.findViewById(R.id.customerPhoneNumberET)
        primaryPhoneTypeLL = view?.findViewById(R.id.primaryPhoneTypeLL)
        primaryPhoneTypeTVArrow = view?.findViewById(R.id.primaryPhoneTypeTVArrow)
        primaryPhoneTypeTV = view?.findViewById(R.id.primaryPhoneTypeTV)
        altPhoneNumberET = view?.findViewById(R.id.altPhoneNumberET)
        altPhoneTypeLL = view?.findViewById(R.id.altPhoneTypeLL)
        altPhoneTypeArrow = view?.findViewById(R.id.altPhoneTypeArrow)
        altPhoneTypeTV = view?.findViewById(R.id.altPhoneTypeTV)
        rbYesMHBtn = view?.findViewById(R.id.rbYesMHBtn)
        rbNoMHBtn = view?.findViewById(R.id.rbNoMHBtn)
        previousServiceAddressLL = view?.findViewById(R.id.previousServiceAddressLL)
        previousServiceAddressET = view?.findViewById(R.id.previousServiceAddressET)
        birthDateTV = view?.findViewById(R.id.birthDateTV)
        birthDateCalendarIcon = view?.findViewById(R.id.birthDateCalendarIcon)
        empStatusLL = view?.findViewById(R.id.empStatusLL)
        empStatusTVArrow = view?.findViewById(R.id.empStatusTVArrow)
        empStatusTV = view?.findViewById(R.id.empStatusTV)
        employerStatusLL = view?.findViewById(R.id.employerStatusLL)
        employerET = view?.findViewById(R.id.employerET)
        workPhoneET = view?.findViewById(R.id.workPhoneET)
        workPhoneExtensionET = view?.findViewById(R.id.workPhoneExtensionET)


        // Mandatory and optional hints mirror the checks in validateStep2Fields.
        customerNameTV?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        firstNameET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        lastNameET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        emailAddressStartServiceET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        phoneNumberStartServiceET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)

        customerFirstNameET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        customerMiddleNameET?.hint=SCMUtils.getLabelText(R.string.Common_Optional)
        customerLastNameET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        // Before login the contact fields get mandatory hints and the type pickers get a select
        // hint.
        if(isPreLogin){
            customerEmailAddressET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
            customerPhoneNumberET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
            primaryPhoneTypeTV?.hint=SCMUtils.getLabelText(R.string.Common_Place_Select)
            altPhoneNumberET?.hint=SCMUtils.getLabelText(R.string.Common_Optional)
            altPhoneTypeTV?.hint=SCMUtils.getLabelText(R.string.Common_Place_Select)
        }
        else{
            // After login the phone-type rows are passed false through isEnabled.
            primaryPhoneTypeLL?.isEnabled=false
            altPhoneTypeLL?.isEnabled=false

        }
        previousServiceAddressET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        birthDateTV?.hint=SCMUtils.getLabelText(R.string.Common_Optional)
        empStatusTV?.hint=SCMUtils.getLabelText(R.string.Common_Place_Select)
        employerET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        workPhoneET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        workPhoneExtensionET?.hint=SCMUtils.getLabelText(R.string.Common_Optional)

        // These rows are looked up in the fragment's own root view, not in the given view
        this.view?.findViewById<CustomTextView>(R.id.birthDateNameTV1)?.hint=SCMUtils.getLabelText(R.string.Common_Optional)
        this.view?.findViewById<CustomTextView>(R.id.empStatusNameTV1)?.hint=SCMUtils.getLabelText(R.string.Common_Place_Select)
        this.view?.findViewById<CustomEditText>(R.id.employerNameET1)?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        this.view?.findViewById<CustomEditText>(R.id.workPhoneNameET1)?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        this.view?.findViewById<CustomEditText>(R.id.workPhoneExtensionNameET1)?.hint=SCMUtils.getLabelText(R.string.Common_Optional)

        this.view?.findViewById<CustomTextView>(R.id.birthDateNameTV2)?.hint=SCMUtils.getLabelText(R.string.Common_Optional)
        this.view?.findViewById<CustomTextView>(R.id.empStatusNameTV2)?.hint=SCMUtils.getLabelText(R.string.Common_Place_Select)
        this.view?.findViewById<CustomEditText>(R.id.employerNameET2)?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        this.view?.findViewById<CustomEditText>(R.id.workPhoneNameET2)?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        this.view?.findViewById<CustomEditText>(R.id.workPhoneExtensionNameET2)?.hint=SCMUtils.getLabelText(R.string.Common_Optional)
        // The previous service address is capped at 400 characters.
        setFilters(
            previousServiceAddressET,
            InputFilter.LengthFilter(400)
        )
    }

    /**--------------------------step3-------------------------------**/
    // Looks up the step 3 views under the given root (all stay null when it is null),
    // then sets their hints and limits the previous address length.
    private fun step3InitializeViews(view: View?) {
        // The co-applicant views are found under the given root.
        rbYesSte3Btn = view?.findViewById(R.id.rbYesSte3Btn)
        rbNoSte3Btn = view?.findViewById(R.id.rbNoSte3Btn)
        yesStep3LL = view?.findViewById(R.id.yesStep3LL)

        //applicant details
        applicantRelationshipLL = view?.findViewById(R.id.applicantRelationshipLL)
        applicantRelationshipTV = view?.findViewById(R.id.applicantRelationshipTV)
        firstNameServiceStep3ET = view?.findViewById(R.id.firstNameServiceStep3ET)
        middleNameServiceStep3ET = view?.findViewById(R.id.middleNameServiceStep3ET)
        lastNameServiceStep3ET = view?.findViewById(R.id.lastNameServiceStep3ET)
        emailAddressServiceStep3ET = view?.findViewById(R.id.emailAddressServiceStep3ET)
        phoneNumberServiceStep3ET = view?.findViewById(R.id.phoneNumberServiceStep3ET)
        primaryPhoneTypeServiceStep3LL =
            view?.findViewById(R.id.primaryPhoneTypeServiceStep3LL)
        primaryPhoneTypeServiceStep3TV =
            view?.findViewById(R.id.primaryPhoneTypeServiceStep3TV)
        altPhoneNumberServiceStep3ET = view?.findViewById(R.id.altPhoneNumberServiceStep3ET)

        altPhoneTypeServiceStep3LL = view?.findViewById(R.id.altPhoneTypeServiceStep3LL)
        altPhoneTypeServiceStep3TV = view?.findViewById(R.id.altPhoneTypeServiceStep3TV)


        rbYesMHServiceStep3Btn = view?.findViewById(R.id.rbYesMHServiceStep3Btn)
        rbNoMHServiceStep3Btn = view?.findViewById(R.id.rbNoMHServiceStep3Btn)

        previousServiceAddressServiceStep3LL =
            view?.findViewById(R.id.previousServiceAddressServiceStep3LL)
        previousServiceAddressServiceStep3ET =
            view?.findViewById(R.id.previousServiceAddressServiceStep3ET)
        birthDateServiceStep3TV = view?.findViewById(R.id.birthDateServiceStep3TV)
        birthDateCalendarServiceStep3Icon =
            view?.findViewById(R.id.birthDateCalendarServiceStep3Icon)
        empStatusServiceStep3LL = view?.findViewById(R.id.empStatusServiceStep3LL)
        empStatusServiceStep3TV = view?.findViewById(R.id.empStatusServiceStep3TV)
        employerStatusServiceStep3LL =
            view?.findViewById(R.id.employerStatusServiceStep3LL)
        employerServiceStep3ET = view?.findViewById(R.id.employerServiceStep3ET)
        workPhoneServiceStep3ET = view?.findViewById(R.id.workPhoneServiceStep3ET)
        workPhoneExtServiceStep3ET = view?.findViewById(R.id.workPhoneExtServiceStep3ET)

        // Hints mirror the checks in validateStep3Fields.
        applicantRelationshipTV?.hint = SCMUtils.getLabelText(R.string.Common_Place_Select)
        firstNameServiceStep3ET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        middleNameServiceStep3ET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        lastNameServiceStep3ET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        emailAddressServiceStep3ET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        phoneNumberServiceStep3ET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        primaryPhoneTypeServiceStep3TV?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        altPhoneNumberServiceStep3ET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        altPhoneTypeServiceStep3TV?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        altPhoneTypeServiceStep3TV?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        previousServiceAddressServiceStep3ET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        birthDateServiceStep3TV?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        empStatusServiceStep3TV?.hint = SCMUtils.getLabelText(R.string.Common_Place_Select)
        employerServiceStep3ET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        workPhoneServiceStep3ET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        workPhoneExtServiceStep3ET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)

        // The same 400-character cap as the step 2 previous address.
        setFilters(previousServiceAddressServiceStep3ET, InputFilter.LengthFilter(400))


    }


    /**
     * Finds the step 4 views, hides the ownership sections until Own or Rent is picked, and
     * attaches the Canadian postal formatters.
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

        // Both ownership sections start hidden, so validation and the payload skip them until a
        // radio is tapped.
        newOwnerNameStart4LL?.setVisibility(View.GONE)
        ownStart4LL?.setVisibility(View.GONE)
        rentStart4LL?.setVisibility(View.GONE)

        // The staying question is always shown.
        confirmAddressStayLL?.setVisibility(View.VISIBLE)

        movingToTV?.setText(SCMUtils.getLabelText(R.string.ML_Service_lbl_MovingTo))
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
        // Each postal field gets its own formatter instance.
        postalCodeTextWatcherRent4 = postalCodeRentStart4ET?.let { PostalCodeTextWatcher(it) }
        postalCodeTextWatcherStart4 = postalCodeStart4ET?.let { PostalCodeTextWatcher(it) }
        // Attached here once, unlike the step 5 formatter, which changes with the country.
        postalCodeRentStart4ET?.addTextChangedListener(postalCodeTextWatcherRent4)
        postalCodeStart4ET?.addTextChangedListener(postalCodeTextWatcherStart4)

    }

    /**
     * Finds the step 5 views. Both postal formatters are created but not attached;
     * addOrRemoveTextWatcherStep5 attaches one when a country is chosen.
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
        // Canadian formatter.
        postalCodeTextWatcher4 = postalCode4ET?.let { PostalCodeTextWatcher(it) }
        // US formatter.
        usPostalCodeTextWatcherMail = postalCode4ET?.let { USPostalCodeTextWatcher(it) }
    }

    /**
     * Finds the step 6 views and makes the two payment texts into links.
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

        // Comments are optional.
        additionalInfoET?.setHint(SCMUtils.getLabelText(R.string.Common_Optional))

        // The EPP label inside the text becomes a link to EPP_URL.
        val spanText = SCMUtils.getLabelText(R.string.ML_Service_lbl_EPP)
        val text1 =
            SCMUtils.getLabelText(R.string.ML_Service_lbl_PayOptions1) + " " + spanText + " " +
                    SCMUtils.getLabelText(R.string.ML_Service_lbl_ToPayElectricityInstal)
        // setTextURLWithSpan turns the EPP label inside the text into a link to EPP_URL.
        payOptions1TV?.text =
            setTextURLWithSpan(text1, spanText, ServiceTrackingConstant.EPP_URL)
        // The movement method lets the link receive taps.
        payOptions1TV?.setMovementMethod(LinkMovementMethod.getInstance())

        val spanText2 = SCMUtils.getLabelText(R.string.ML_Service_lbl_PAPP)
        val text2 =
            SCMUtils.getLabelText(R.string.ML_Service_lbl_PayOptions4) + " " + spanText2 + " " +
                    SCMUtils.getLabelText(R.string.ML_Service_lbl_PayOptions5)
        payOptions4TV?.text =
            setTextURLWithSpan(text2, spanText2, ServiceTrackingConstant.PAPP_URL)
        payOptions4TV?.setMovementMethod(LinkMovementMethod.getInstance())

    }


    /**
     * Finds the review-screen views. Their text is filled by fillStep7Fields and their edit icons
     * are wired in setOnClickListener.
     */
    private fun step7InitializeViews(rootView: View?) {

        //personal info
        personalInfoIcon = rootView?.findViewById(R.id.personalInfoIcon)
        emailAddressTV = rootView?.findViewById(R.id.emailAddressTV)
        emailAddressTVLabel = rootView?.findViewById(R.id.emailAddressTVLabel)
        nameTV = rootView?.findViewById(R.id.nameTV)
        phoneNumberTV = rootView?.findViewById(R.id.phoneNumberTV)
        coApplicantEditIcon = rootView?.findViewById(R.id.coApplicantEditIcon)
        coApplicantNoLL = rootView?.findViewById(R.id.coapplicant_no_ll)
        coApplicantYesLL= rootView?.findViewById(R.id.coapplicant_yes_ll)
        coApplicantRelation = rootView?.findViewById(R.id.relationTV)
        coApplicantName = rootView?.findViewById(R.id.coappNameTV)
        coApplicantEmail = rootView?.findViewById(R.id.coappEmailTV)
        coApplicantPhone = rootView?.findViewById(R.id.coappPhoneTV)

        //start service location
        movingToIcon = rootView?.findViewById(R.id.movingToIcon)
        serviceStartDateTV = rootView?.findViewById(R.id.serviceStartDateTV)
        streetAddressTV = rootView?.findViewById(R.id.streetAddressTV)
        unitTV = rootView?.findViewById(R.id.unitTV)
        cityTV = rootView?.findViewById(R.id.cityTV)
        stateTV = rootView?.findViewById(R.id.stateTV)
        postalCodeTV = rootView?.findViewById(R.id.postalCodeTV)

        //mailing address
        mailingAddressIcon = rootView?.findViewById(R.id.mailingAddressIcon)
        streetAddressMATV = rootView?.findViewById(R.id.streetAddressMATV)
        unitMATV = rootView?.findViewById(R.id.unitMATV)
        cityMATV = rootView?.findViewById(R.id.cityMATV)
        stateMATV = rootView?.findViewById(R.id.stateMATV)
        postalCodeMATV = rootView?.findViewById(R.id.postalCodeMATV)
        countryMATV = rootView?.findViewById(R.id.countryMATV)
    }

    /**
     * Gathers every page into one map and sends it under the START_SERVICE code. An error while
     * building or sending is printed and the dialog is hidden.
     */
    private fun submitStartServiceRequest() {
        try {
            val hashMap = HashMap<String, Any?>()
            // The login state and language go alongside the pages, with the language from
            // preferences before login and from the account after.
            if (isPreLogin) {
                hashMap["IsPreLogin"] = true
                hashMap["Lang"] = sharedpref?.loadPreferences(Constant.LANGUAGE_CODE)
            } else {
                hashMap["IsPreLogin"] = false
                hashMap["Lang"] = loginDataEntity?.languageCode
            }
            // Fixed move type.
            hashMap["MoveTypeId"] = "START"
            // Each page map is wrapped into a JSONObject.
            hashMap["PageData1"] = JSONObject(getPage1Json())
            hashMap["PageData2"] = JSONObject(getPage2Json())
            hashMap["PageData3"] = JSONObject(getPage3Json())
            // Keys are offset from the builder names: page 4's data goes under PageData5, page 5's
            // under PageData6 and page 6's under PageData7. No PageData4 is sent.
            hashMap["PageData5"] = JSONObject(getPage4Json())
            hashMap["PageData6"] = JSONObject(getPage5Json())
            hashMap["PageData7"] = JSONObject(getPage6Json())
            // Sent through submitStopService with the start-service code.
            serviceTrackingManager?.submitStopService(ServiceTrackingConstant.START_SERVICE, hashMap)
            // The dialog is shown after sending.
            SCMProgressDialog.showProgressDialog(activity)
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }

    }

    /**
     * The Yes/No answer must be picked first. Then the email must be present and valid after
     * trimming, and each failure shows its own alert.
     */
    private fun validateStep1Fields(): Boolean {
        // The check needs both radio buttons to exist.
        if (!rbYesBtn!!.isChecked && !rbNoBtn!!.isChecked) {
            activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.ML_lbl_msg_alreadyregistered)) }
            return false
        }
        val emailAddr = emailAddressStep1ET?.text?.toString()
        if (emailAddr.isNullOrBlank()) {
            activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.Login_BlankUserID)) }
            return false
        } else {
            // Only the trimmed copy is validated.
            val validEmailAddr = emailAddr.trim()
            if (!isEmailValid(validEmailAddr)) {
                activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.ConnectMe_ValidEmailID)) }
                return false
            }

        }

        return true
    }


    /**
     * Counts every missing required field while keeping the last field's message. More than one
     * miss gives the generic all-blank alert and exactly one gives that field's own message. The
     * format checks after that run only when nothing is missing, each returning at the first
     * failure.
     */
    private fun validateStep2Fields(): Boolean {
        // Get The Error Count
        var allEmptyCheck = 0
        // Holds the message of the last missing field found.
        var message = ""
        // Check whether the customer has had an account before
        if (isPreLogin && !rbYes2Btn!!.isChecked && !rbNo2Btn!!.isChecked) {
            message = SCMUtils.getErrorMessage(R.string.ML_Service_txt_HaveYouEverHadAManitobaHydroAccountBefore)
            allEmptyCheck = allEmptyCheck + 1
        }
        // The extra account-holder fields are checked only while that block is visible.
        if (noLL != null && noLL!!.visibility == View.VISIBLE) {
            if (firstNameLL != null && firstNameLL!!.visibility == View.VISIBLE && firstNameET?.text?.toString()
                    .isNullOrBlank()
            ) {
                message = SCMUtils.getErrorMessage(R.string.Common_First_Name)
                allEmptyCheck = allEmptyCheck + 1
            }
            if (lastNameLL != null && lastNameLL!!.visibility == View.VISIBLE && lastNameET?.text?.toString()
                    .isNullOrBlank()
            ) {
                message = SCMUtils.getErrorMessage(R.string.Reg_LName)
                allEmptyCheck = allEmptyCheck + 1
            }
            if (isPreLogin && emailAddressStartServiceET?.text?.toString()
                    .isNullOrBlank()
            ) {
                message = SCMUtils.getLabelText(R.string.Login_BlankUserID)
                allEmptyCheck = allEmptyCheck + 1
            }
            if (isPreLogin && phoneNumberStartServiceET?.text?.toString()
                    .isNullOrBlank()
            ) {
                message = getValidationMessage(
                    SCMUtils.getLabelText(R.string.ML_MakeOTP_txt_PhoneNo), 1
                )
                allEmptyCheck = allEmptyCheck + 1
            }
        }
        // Customer Details
        if (isPreLogin && customerFirstNameET?.text?.toString()
                .isNullOrBlank()
        ) {
            // Before login the typed customer names are required.
            message = SCMUtils.getErrorMessage(R.string.Common_First_Name)
            allEmptyCheck = allEmptyCheck + 1
        }
        if (isPreLogin && customerLastNameET?.text?.toString()
                .isNullOrBlank()
        ) {
            message = SCMUtils.getErrorMessage(R.string.Reg_LName)
            allEmptyCheck = allEmptyCheck + 1
        }
        if (isPreLogin && customerEmailAddressET?.text?.toString()
                .isNullOrBlank()
        ) {
            message = SCMUtils.getLabelText(R.string.Login_BlankUserID)
            allEmptyCheck = allEmptyCheck + 1
        }
        if (isPreLogin && customerPhoneNumberET?.text?.toString()
                .isNullOrBlank()
        ) {
            message = getValidationMessage(SCMUtils.getLabelText(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone), 1)
            allEmptyCheck = allEmptyCheck + 1
        }
        if (isPreLogin && primaryPhoneTypeTV?.text?.toString()
                .isNullOrBlank()
        ) {
            message = SCMUtils.getErrorMessage(R.string.MY_ACCOUNT_LOGIN_TYPE)
            allEmptyCheck = allEmptyCheck + 1
        }
        // The alternate phone type is required only when an alternate number is given.
        if (isPreLogin && !altPhoneNumberET?.text?.toString().isNullOrBlank()) {
            if (altPhoneTypeTV?.text?.toString().isNullOrBlank()) {
                message = SCMUtils.getErrorMessage(R.string.ML_Service_txt_PhoneType)
                allEmptyCheck = allEmptyCheck + 1
            }
        }

        // Check the current or past accounts question
        if (isPreLogin && !rbYesMHBtn!!.isChecked && !rbNoMHBtn!!.isChecked) {
            // The previous-account question must be answered before login.
            message = SCMUtils.getLabelText(R.string.ML_lbl_mlkey_mob7)
            allEmptyCheck = allEmptyCheck + 1
        }
        // The previous address is required whenever its row is visible.
        if (previousServiceAddressLL != null && previousServiceAddressLL!!.visibility == View.VISIBLE) {
            if (previousServiceAddressET?.text?.toString()
                    .isNullOrBlank()
            ) {
                message = getValidationMessage(SCMUtils.getLabelText(R.string.ML_Service_txt_PreviousServiceAddress), 1)
                allEmptyCheck = allEmptyCheck + 1
            }
        }
        // The employment status must be chosen before login.
        if (isPreLogin && empStatusTV?.text?.toString()
                .isNullOrBlank()
        ) {
            message = SCMUtils.getErrorMessage(R.string.ML_lbl_Employment_status)
            allEmptyCheck = allEmptyCheck + 1
        }
        // The employer and work phone are required only when the status label equals Employed,
        // even though the row is also shown for the fourth choice.
        if (employerStatusLL != null && employerStatusLL!!.visibility == View.VISIBLE) {
            if (empStatusTV?.text?.toString()?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!!) {
                if (employerET?.text?.toString()
                        .isNullOrBlank()
                ) {
                    message = getValidationMessage(SCMUtils.getLabelText(R.string.ML_lowincomeReg_Empolyer), 1)
                    allEmptyCheck = allEmptyCheck + 1
                }
            }
            if (empStatusTV?.text?.toString()?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!!) {
                if (workPhoneET?.text?.toString()
                        .isNullOrBlank()
                ) {
                    message = SCMUtils.getErrorMessage(R.string.ML_lbl_WorkPhone)
                    allEmptyCheck = allEmptyCheck + 1
                }
            }
        }

        // After login, one of the name radios must be picked whenever that row is visible.
        if (requireView().findViewById<LinearLayout>(R.id.othername_rg_ll).visibility == View.VISIBLE) {
            if (!requireView().findViewById<CustomRadioButton>(R.id.rbYesNameBtn)?.isChecked!!
                && !requireView().findViewById<CustomRadioButton>(R.id.rbNoNameBtn)?.isChecked!!
            ) {
                message = SCMUtils.getLabelText(R.string.ML_lbl_morethaneoneName_error_mob)
                allEmptyCheck = allEmptyCheck + 1
            }
        }
        // Name row 1 needs an employment status when the name section is visible.
        if (requireView().findViewById<View>(R.id.name_layout).visibility == View.VISIBLE) {
            if (requireView().findViewById<CustomTextView>(
                    R.id.empStatusNameTV1
                )?.text?.toString().isNullOrBlank()
            ) {
                message = SCMUtils.getErrorMessage(R.string.ML_lbl_Employment_status)
                allEmptyCheck = allEmptyCheck + 1
            }
        }
        // Name row 2 needs one when its row is visible.
        if (requireView().findViewById<LinearLayout>(R.id.name2layout).visibility == View.VISIBLE) {
            if (requireView().findViewById<CustomTextView>(
                    R.id.empStatusNameTV2
                )?.text?.toString().isNullOrBlank()
            ) {
                message = SCMUtils.getErrorMessage(R.string.ML_lbl_Employment_status)
                allEmptyCheck = allEmptyCheck + 1
            }
        }

        // Name row 1's employer and work phone follow the same Employed rule.
        if (requireView().findViewById<LinearLayout>(R.id.employerStatusNameLL1).visibility == View.VISIBLE) {

            if (requireView().findViewById<CustomTextView>(R.id.empStatusNameTV1).text?.toString()
                    ?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!!
            ) {
                if (requireView().findViewById<CustomEditText>(
                        R.id.employerNameET1
                    ).text?.toString().isNullOrBlank()
                ) {
                    message = getValidationMessage(SCMUtils.getLabelText(R.string.ML_lowincomeReg_Empolyer), 1)
                    allEmptyCheck = allEmptyCheck + 1
                }
            }
            if (requireView().findViewById<CustomTextView>(R.id.empStatusNameTV1).text?.toString()
                    ?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!!
            ) {
                if (requireView().findViewById<CustomEditText>(
                        R.id.workPhoneNameET1
                    ).text?.toString().isNullOrBlank()
                ) {
                    message = SCMUtils.getErrorMessage(R.string.ML_lbl_WorkPhone)
                    allEmptyCheck = allEmptyCheck + 1
                }
            }

        }
        // Name row 2 follows the same rule.
        if (requireView().findViewById<LinearLayout>(R.id.employerStatusNameLL2).visibility == View.VISIBLE) {

            if (requireView().findViewById<CustomTextView>(R.id.empStatusNameTV2).text?.toString()
                    ?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!!
            ) {
                if (requireView().findViewById<CustomEditText>(
                        R.id.employerNameET2
                    ).text?.toString().isNullOrBlank()
                ) {
                    message = getValidationMessage(SCMUtils.getLabelText(R.string.ML_lowincomeReg_Empolyer), 1)
                    allEmptyCheck = allEmptyCheck + 1
                }
            }
            if (requireView().findViewById<CustomTextView>(R.id.empStatusNameTV2).text?.toString()
                    ?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!!
            ) {
                if (requireView().findViewById<CustomEditText>(
                        R.id.workPhoneNameET2
                    ).text?.toString().isNullOrBlank()
                ) {
                    message = SCMUtils.getErrorMessage(R.string.ML_lbl_WorkPhone)
                    allEmptyCheck = allEmptyCheck + 1
                }
            }

        }

        // Check all field is blank or not
        if (allEmptyCheck > 1) {
            // Two or more misses give one generic message instead of listing each field.
            activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.Common_All_Blank_Message)) }
            return false
        }
        // Check all mandatory field is blank or not
        else if (allEmptyCheck == 1) {
            // Exactly one miss shows that field's own message.
            activity?.let { Constant.showAlert(it, message) }
            return false
        } else if (noLL != null && noLL!!.visibility == View.VISIBLE && (isPreLogin && !isValidPhone(
                phoneNumberStartServiceET?.text?.toString()?.trim()!!
            ) || Constant.isAllZero(phoneNumberStartServiceET?.text?.toString()!!))
        ) {
            // Check valid mobile number
            activity?.let {
                // The phone is rejected as not valid or all zeros.
                Constant.showAlert(it, getValidationMessage(SCMUtils.getLabelText(R.string.ML_MakeOTP_txt_PhoneNo), 2))
            }
            return false
        } else if (noLL != null && noLL!!.visibility == View.VISIBLE && (isPreLogin && !isEmailValid(
                emailAddressStartServiceET?.text?.toString()?.trim()!!
            ))
        ) {
            // Check valid email or not
            activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.ConnectMe_ValidEmailID)) }
            // The extra holder's email must be valid after trimming.
            return false
        } else if (isPreLogin && !isEmailValid(customerEmailAddressET?.text?.toString()?.trim()!!)) {
            // Check valid email or not
            activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.ConnectMe_ValidEmailID)) }
            // The customer email must be valid after trimming before login.
            return false
        } else if (isPreLogin && !isValidPhone(customerPhoneNumberET?.text?.toString()?.trim()!!) || Constant.isAllZero(
                customerPhoneNumberET?.text?.toString()!!
            )
        ) {
            // Check valid mobile number
            activity?.let {
                Constant.showAlert(
                    it, getValidationMessage(
                        SCMUtils.getLabelText(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone), 2
                    )
                )
            }
            // Invalid primary phone.
            return false
        } else if (isPreLogin && (!altPhoneNumberET?.text?.toString().isNullOrBlank()) && (!isValidPhone(
                altPhoneNumberET?.text?.toString()?.trim()!!
            ) || Constant.isAllZero(altPhoneNumberET?.text?.toString()!!))
        ) {
            // Check valid mobile number
            activity?.let {
                Constant.showAlert(
                    it, getValidationMessage(SCMUtils.getLabelText(R.string.ML_Service_txt_AlternatePhone), 2)
                )
            }
            // The alternate phone is checked only when it is given.
            return false
        } else if (employerStatusLL != null && employerStatusLL!!.visibility == View.VISIBLE && empStatusTV?.text?.toString()
                ?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!! && (!isValidPhone(
                workPhoneET?.text?.toString()?.trim()!!
            ) || Constant.isAllZero(workPhoneET?.text?.toString()!!))
        ) {
            // Check valid work phone number
            activity?.let { Constant.showAlert(it, SCMUtils.getErrorMessage(R.string.ML_Service_txt_WorkPhone)) }
            // The work phone must be valid when the status is Employed.
            return false
        } else if (requireView().findViewById<LinearLayout>(R.id.employerStatusNameLL1) != null && requireView().findViewById<LinearLayout>(
                R.id.employerStatusNameLL1
            ).visibility == View.VISIBLE && requireView().findViewById<CustomTextView>(R.id.empStatusNameTV1)?.text?.toString()
                ?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!! && (!isValidPhone(
                requireView().findViewById<CustomEditText>(R.id.workPhoneNameET1)?.text?.toString()?.trim()!!
            ) || Constant.isAllZero(requireView().findViewById<CustomEditText>(R.id.workPhoneNameET1)?.text?.toString()!!))
        ) {
            // Check valid work phone number
            activity?.let { Constant.showAlert(it, SCMUtils.getErrorMessage(R.string.ML_Service_txt_WorkPhone)) }
            // The same check for name row 1.
            return false
        } else if (requireView().findViewById<LinearLayout>(R.id.employerStatusNameLL2) != null && requireView().findViewById<LinearLayout>(
                R.id.employerStatusNameLL2
            ).visibility == View.VISIBLE && requireView().findViewById<CustomTextView>(R.id.empStatusNameTV2)?.text?.toString()
                ?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!! && (!isValidPhone(
                requireView().findViewById<CustomEditText>(R.id.workPhoneNameET2)?.text?.toString()?.trim()!!
            ) || Constant.isAllZero(requireView().findViewById<CustomEditText>(R.id.workPhoneNameET2)?.text?.toString()!!))
        ) {
            // Check valid work phone number
            activity?.let { Constant.showAlert(it, SCMUtils.getErrorMessage(R.string.ML_Service_txt_WorkPhone)) }
            // The same check for name row 2.
            return false
        } else {
            // Every check passed.
            return true
        }
    }


    /**
     * Validates step 3 in two passes: first the missing-field count, then the formats of email and
     * phones, and the formats only when nothing is missing.
     */
    private fun validateStep3Fields(): Boolean {
        var count = 0
        var message: String = ""
        // The co-applicant question must be answered, and both radios must exist.
        if (!rbYesSte3Btn?.isChecked!! && !rbNoSte3Btn?.isChecked!!) {
            count++
            message = SCMUtils.getErrorMessage(R.string.ML_Service_txt_CoApp_Other)

        }
        // All other checks apply only while the co-applicant block is visible.
        if (yesStep3LL != null && yesStep3LL?.visibility == View.VISIBLE) {
            var value: String?
            value = applicantRelationshipTV?.text?.toString()
            if (value == null || value.isBlank()) {
                message = SCMUtils.getErrorMessage(R.string.Service_Move_In_Relationship)
                count++
            }
            value = firstNameServiceStep3ET?.text?.toString()
            if (value == null || value.isBlank()) {
                count++
                message = SCMUtils.getErrorMessage(R.string.Common_First_Name)

            }
            value = lastNameServiceStep3ET?.text?.toString()
            if (value == null || value.isBlank()) {
                count++
                message = SCMUtils.getErrorMessage(R.string.Reg_LName)

            }

            value = emailAddressServiceStep3ET?.text?.toString()
            if (value == null || value.isBlank()) {
                count++
                message = SCMUtils.getLabelText(R.string.Login_BlankUserID)

            }

            value = phoneNumberServiceStep3ET?.text?.toString()
            if (value == null || value.isBlank()) {
                count++
                message = getValidationMessage(SCMUtils.getLabelText(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone), 1)

            }
            value = primaryPhoneTypeServiceStep3TV?.text?.toString()
            if (value == null || value.isBlank()) {
                count++
                message = SCMUtils.getErrorMessage(R.string.MY_ACCOUNT_LOGIN_TYPE)


            }

            // The alternate phone type is only required when an alternate phone is given
            value = altPhoneNumberServiceStep3ET?.text?.toString()
            // The alternate phone type is required only when an alternate number is given.
            if (!(value == null || value.isBlank())) {
                value = altPhoneTypeServiceStep3TV?.text?.toString()
                if (value == null || value.isBlank()) {
                    count++
                    message = SCMUtils.getErrorMessage(R.string.ML_Service_txt_PhoneType)


                }
            }

            // The co-applicant's previous-account question must be answered.
            if (!rbYesMHServiceStep3Btn?.isChecked!! && !rbNoMHServiceStep3Btn?.isChecked!!) {
                count++
                message = SCMUtils.getErrorMessage(R.string.ML_lbl_CoApp_HadAcctBefore)

            }



            // Their previous address is required while its row is visible.
            if (previousServiceAddressServiceStep3LL != null && previousServiceAddressServiceStep3LL?.visibility == View.VISIBLE)
            {
                value = previousServiceAddressServiceStep3ET?.text?.toString()
                if (value == null || value.isBlank()) {
                    count++
                    message = getValidationMessage(SCMUtils.getLabelText(R.string.ML_Service_txt_PreviousServiceAddress), 1)

                }
            }

            // Their employment status is required.
            value = empStatusServiceStep3TV?.text?.toString()
            if (value == null || value.isBlank()) {
                count++
                message = SCMUtils.getErrorMessage(R.string.ML_lbl_Employment_status)

            }
            // Employer and work phone are required only for the Employed label.
            if (employerStatusServiceStep3LL != null && employerStatusServiceStep3LL?.visibility == View.VISIBLE) {
                if (empStatusServiceStep3TV?.text?.toString()
                        ?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!!
                ) {
                    value = employerServiceStep3ET?.text?.toString()
                    if (value == null || value.isBlank()) {
                        count++
                        message = getValidationMessage(SCMUtils.getLabelText(R.string.ML_lowincomeReg_Empolyer), 1)

                    }
                }
                if (empStatusServiceStep3TV?.text?.toString()
                        ?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!!
                ) {
                    value = workPhoneServiceStep3ET?.text?.toString()
                    if (value == null || value.isBlank()) {
                        count++
                        message = SCMUtils.getErrorMessage(R.string.ML_lbl_WorkPhone)

                    }
                }
            }
        }

        // Several missing fields get one generic message, a single one its own message
        if (count > 1) {
            // Several misses give the generic message.
            activity?.let {
                message = SCMUtils.getLabelText(R.string.Common_All_Blank_Message)
                Constant.showAlert(it, message)
            }
            return false
        }

        if (count == 1)
        {
            activity?.let {
                Constant.showAlert(it, message)
            }
            return false
        }


        // The format checks run in order (email, primary phone, alternate phone, work phone), and
        // the first failure returns.
        if (yesStep3LL != null && yesStep3LL?.visibility == View.VISIBLE) {
            var value: String? = emailAddressServiceStep3ET?.text?.toString()
            value = value?.trim()
            // The email is checked after trimming.
            if (!isEmailValid(value!!)) {
                activity?.let {
                    Constant.showAlert(
                        it,
                        SCMUtils.getLabelText(R.string.ConnectMe_ValidEmailID)
                    )
                }
                return false
            }

            value = phoneNumberServiceStep3ET?.text?.toString()
            value = value?.trim()
            // Primary phone must be valid and not all zeros.
            if (!isValidPhone(value!!) || Constant.isAllZero(phoneNumberServiceStep3ET?.text?.toString()!!)) {
                activity?.let {
                    Constant.showAlert(
                        it,
                        getValidationMessage(
                            SCMUtils.getLabelText(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone),
                            2
                        )
                    )
                }
                return false
            }

            value = altPhoneNumberServiceStep3ET?.text?.toString()
            // The alternate phone is checked only when it is given.
            if (!(value == null || value.isBlank())) {
                value = altPhoneNumberServiceStep3ET?.text?.toString()
                value = value?.trim()
                if (!isValidPhone(value!!) || Constant.isAllZero(altPhoneNumberServiceStep3ET?.text?.toString()!!)) {
                    activity?.let {
                        Constant.showAlert(it, getValidationMessage(SCMUtils.getLabelText(R.string.ML_Service_txt_AlternatePhone), 2))
                    }
                    return false
                }
            }

            // The work phone is checked only for the Employed label.
            if (employerStatusServiceStep3LL != null && employerStatusServiceStep3LL?.visibility == View.VISIBLE) {
                if (empStatusServiceStep3TV?.text?.toString()
                        ?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!!
                ) {
                    var phoneNumber: String? = workPhoneServiceStep3ET?.text?.toString()

                    phoneNumber = phoneNumber?.trim()
                    if (!isValidPhone(phoneNumber!!) || Constant.isAllZero(workPhoneServiceStep3ET?.text?.toString()!!)) {
                        activity?.let {
                            Constant.showAlert(it, SCMUtils.getErrorMessage(R.string.ML_Service_txt_WorkPhone))
                        }
                        return false
                    }
                }
            }
        }
        return true
    }


    /**
     * Validates step 4: first the missing-field count over the address, the answers and the
     * visible ownership section, then the postal code, and then the phone of the visible section.
     */
    private fun validateStep4Fields(): Boolean {
        var errorCount = 0
        var errorMessage = ""
        // The staying question must be answered.
        if (!rbYesStart4Btn!!.isChecked && !rbNoStart4Btn!!.isChecked) {
            errorCount++
            errorMessage = SCMUtils.getErrorMessage(R.string.ML_Service_lbl_ConfirmAddressStay)
        }
        if (streetAddressStart4ET?.text?.toString().isNullOrBlank()) {
            errorCount++
            errorMessage = SCMUtils.getErrorMessage(R.string.Service_Move_In_StreetAddress)
        }
        if (cityTownMunicipalityStart4ET?.text?.toString().isNullOrBlank()) {
            errorCount++
            errorMessage = SCMUtils.getErrorMessage(R.string.ML_SrvcRqust_txtbx_City)
        }
        if (provinceStateStart4TV?.text?.toString().isNullOrBlank()) {
            errorCount++
            errorMessage = SCMUtils.getErrorMessage(R.string.ML_EnterState_9)
        }
        if (postalCodeStart4ET?.text?.toString().isNullOrBlank()) {
            errorCount++
            errorMessage = SCMUtils.getErrorMessage(R.string.ML_SrvcRqust_P_ZipCode)
        }
        // Own or Rent must be chosen.
        if (!rbOwnStart4Btn!!.isChecked && !rbRentStart4Btn!!.isChecked) {
            errorCount++
            errorMessage = SCMUtils.getErrorMessage(R.string.ML_Service_txt_ServicesCancel)
        }
        // The own section requires the possession date, the lawyer name and the lawyer phone.
        if (ownStart4LL?.visibility == View.VISIBLE) {
            if (legalPossessionStart4TV?.text?.toString().isNullOrBlank()) {
                errorCount++
                errorMessage =
                    getValidationMessage(SCMUtils.getLabelText(R.string.ML_Service_txt_PossDate), 1)
            }
            if (lawyerNameStart4ET?.text?.toString().isNullOrBlank()) {
                errorCount++
                errorMessage =
                    getValidationMessage(SCMUtils.getLabelText(R.string.ML_Service_txt_LawyerName), 1)
            }
            if (lawyerPhoneStart4ET?.text?.toString().isNullOrBlank()) {
                errorCount++
                errorMessage =
                    getValidationMessage(SCMUtils.getLabelText(R.string.ML_Service_txt_LawyerPhone), 1)
            }
        }
        // The rent section requires the keys date, the landlord name and the landlord phone.
        if (rentStart4LL?.visibility == View.VISIBLE) {
            if (dateKeysReceivedTV?.text?.toString().isNullOrBlank()) {
                errorCount++
                errorMessage =
                    getValidationMessage(SCMUtils.getLabelText(R.string.ML_Service_txt_DateKeyRec), 1)
            }
            if (landLordNameStart4ET?.text?.toString().isNullOrBlank()) {
                errorCount++
                errorMessage =
                    getValidationMessage(SCMUtils.getLabelText(R.string.ML_Service_txt_LandlordName), 1)
            }
            if (landLordPhoneStart4ET?.text?.toString().isNullOrBlank()) {
                errorCount++
                errorMessage =
                    getValidationMessage(SCMUtils.getLabelText(R.string.ML_Service_txt_LandlordPhone), 1)
            }
        }
        // Several missing fields get one generic message, a single one gets its own message
        if (errorCount > 1) {
            // Several misses give the generic message.
            activity?.let { context->
                Constant.showAlert(
                    context,
                    SCMUtils.getLabelText(R.string.Common_All_Blank_Message)
                )
            }
            return false
        }
        if (errorCount == 1) {
            activity?.let { context->
                Constant.showAlert(context, errorMessage)
            }
            return false
        }

        // The postal code is always validated as Canadian, whatever the address.
        var hasFieldsError = postalCodeStart4ET?.text?.toString()?.trim()?.let {
            !isValidPostalCode("CANADA", it)
        }!!
        // A code that passes the format check is still rejected when it is all zeros.
        if (!hasFieldsError) {
            hasFieldsError = Constant.isAllZero(postalCodeStart4ET?.text?.toString()!!)
        }
        if (hasFieldsError) {
            // The alert text is read from the field's tag, which must be set before this runs.
            activity?.let { context->
                Constant.showAlert(context, postalCodeStart4ET?.tag?.toString()!!)
            }
            return false
        }

        // The lawyer phone must be valid when the own section is visible.
        if (ownStart4LL?.visibility == View.VISIBLE) {
            if (!isValidPhone(lawyerPhoneStart4ET?.text?.toString()?.trim()!!) ||
                Constant.isAllZero(lawyerPhoneStart4ET?.text?.toString()!!)
            ) {
                activity?.let { context->
                    Constant.showAlert(
                        context,
                        getValidationMessage(
                            SCMUtils.getLabelText(R.string.ML_Service_txt_LawyerPhone), 2
                        )
                    )
                }
                return false
            }
        }
        // The landlord phone must be valid when the rent section is visible.
        if (rentStart4LL?.visibility == View.VISIBLE) {
            if (!isValidPhone(landLordPhoneStart4ET?.text?.toString()?.trim()!!) ||
                Constant.isAllZero(landLordPhoneStart4ET?.text?.toString()!!)
            ) {
                activity?.let { context->
                    Constant.showAlert(
                        context,
                        getValidationMessage(
                            SCMUtils.getLabelText(R.string.ML_Service_txt_LandlordPhone),
                            2
                        )
                    )
                }
                return false
            }
        }

        return true
    }

    /**
     * Validates the step 5 mailing address only while its separate section is visible. When the
     * same-as-moving box is checked, the step passes.
     */
    private fun validateStep5Fields(): Boolean {
        var errorCount = 0
        var errorMessage = ""
        // The street, city, province and postal code are required.
        if (sameMovingAddressLL?.visibility == View.VISIBLE) {
            if (streetAddress4ETStep5?.text?.toString().isNullOrBlank()) {
                errorCount++
                errorMessage = SCMUtils.getErrorMessage(R.string.Service_Move_In_StreetAddress)
            }
            if (cityTownMunicipality4ET?.text?.toString().isNullOrBlank()) {
                errorCount++
                errorMessage = SCMUtils.getErrorMessage(R.string.ML_SrvcRqust_txtbx_City)
            }
            if (provinceState4TV?.text?.toString().isNullOrBlank()) {
                errorCount++
                errorMessage = SCMUtils.getErrorMessage(R.string.ML_EnterState_9)
            }
            if (postalCode4ET?.text?.toString().isNullOrBlank()) {
                errorCount++
                errorMessage = SCMUtils.getErrorMessage(R.string.ML_SrvcRqust_P_ZipCode)
            }
        }
        // Several misses give the generic message, and one miss gives that field's message.
        if (errorCount > 1) {
            activity?.let { context->
                Constant.showAlert(
                    context,
                    SCMUtils.getLabelText(R.string.Common_All_Blank_Message)
                )
            }
            return false
        }
        if (errorCount == 1) {
            activity?.let { context->
                Constant.showAlert(context, errorMessage)
            }
            return false
        }
        // The postal format follows the country text chosen on this step.
        if (sameMovingAddressLL?.visibility == View.VISIBLE) {
            var hasFieldsError = postalCode4ET?.text?.toString()?.trim()?.let {
                // The country name is passed to isValidPostalCode as displayed.
                !isValidPostalCode(country4TV?.text?.toString(), it)
            }!!
            if (!hasFieldsError) {
                hasFieldsError = Constant.isAllZero(postalCode4ET?.text?.toString()!!)
            }
            if (hasFieldsError) {
                activity?.let { context->
                    Constant.showAlert(context, postalCode4ET?.tag?.toString()!!)
                }
                return false
            }
        }
        return true
    }

    /**
     * The account's full name, or null when no account row was loaded.
     */
    fun getFullName(): String? {
        return loginDataEntity?.name
    }

    /**
     * Moves the caret to the end of the field's text, and does nothing for a null field.
     */
    fun setCursorAtEnd(editText: CustomEditText?) {
        editText?.text?.toString()
            ?.let { editText.setSelection(it.length) }
    }

    /**
     * Inflates the step layout. The views are found later, in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.start_service_steps_layout, container, false) as ViewGroup
    }

    /**
     * Both Yes/No questions of step 6 must be answered. Messages are appended, but two misses give
     * the generic message instead, so only a single message is ever shown.
     */
    private fun validateStep6Fields(): Boolean {
        var message = ""
        var count = 0
        // Both radios must exist.
        if (rbYes6Btn!!.isChecked.not() && rbNo6Btn!!.isChecked.not()) {
            message += SCMUtils.getLabelText(R.string.ML_lbl_error_eppvalue_mob1)
            count += 1
        }
        if (rb2Yes6Btn!!.isChecked.not() && rb2No6Btn!!.isChecked.not()) {
            message += SCMUtils.getLabelText(R.string.ML_lbl_error_Paapvalue_mob1)
            count += 1
        }

        // Two misses give the generic message.
        if (count > 1) {
            activity?.let {
                Constant.showAlert(
                    it,
                    SCMUtils.getLabelText(R.string.Common_All_Blank_Message)
                )
            }
            return false
        } else if (count == 1) {
            activity?.let {
                Constant.showAlert(
                    it,
                    message
                )
            }
            return false
        }
        return true
    }

    /**
     * Order matters: the views must be found before the click listeners and the searches are
     * wired, and the province request needs the manager created in initializeViews.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Default variables are set before anything reads them.
        setDefaultVariables()


        initializeViews(view)
        // findAlltexts is given the whole view tree after the views are found.
        globalvariables?.findAlltexts(view as ViewGroup)
        setOnClickListener()
        // The step 4 province list is requested once with "2".
        loadState("2")
        // The address search watchers are added last, after the fields exist.
        addressSearchStep4Listener()
        addressSearchStep5Listener()
    }

    /**
     * Shows a message dialog whose text can hold two link spans. The OK label and the title come
     * from the database for the saved language, with "OK" and "Message" used when they are empty.
     */
    fun showAlert(context: Context, message: String,spanText:String,spanText2:String) {
        val builder = AlertDialog.Builder(context)
        // Language code from shared preferences.
        val languageCode = SharedprefStorage.getInstance(context).loadPreferences(Constant.LANGUAGE_CODE)
        var okButtonLabel =
            context.let {
                ScmDBHelper.getInstance(context)
                    .getControlText(
                        context.getString(R.string.Common_OK),
                        languageCode
                    )
            }
        var title: String? = ScmDBHelper.getInstance(context)
            .getControlText(
                context.getString(R.string.Common_Message),
                languageCode)

        // Default used when the label is null or empty.
        if (okButtonLabel.isNullOrEmpty()) {
            okButtonLabel="OK"
        }
        if (title.isNullOrEmpty()) {
            title = "Message"
        }

        // The span builder is reused for the dialog text.
        val alertText = setTextWithSpan(message,spanText,spanText2)
        // Linkify adds web, email and phone links on top of the two spans.
        if (alertText != null) {
            Linkify.addLinks(alertText, Linkify.ALL)
        }
        // setMessage is called twice, and the second call with the linked text replaces the plain
        // one.
        builder.setCustomTitle(Constant.customTitle(context, title))
            .setMessage(setTextWithSpan(message,spanText,spanText2)!!.toString())
            .setCancelable(true).setMessage(alertText)
            .setPositiveButton(
                okButtonLabel
            ) { dialog: DialogInterface?, id: Int ->
                dialog?.dismiss()
            }
        val alert: AlertDialog = builder.create()
        // The message view exists only after show, so it is looked up below.
        alert.show()
        // The cast assumes the dialog's standard message view.
        val textView = alert.findViewById<View>(android.R.id.message) as TextView
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.thermostat_text_size_regular)
        )
        // Text size and centering are set after showing.
        textView.gravity = Gravity.CENTER_HORIZONTAL
        // The movement method lets the spans and Linkify links receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()

    }

    /**
     * Puts LoginClickableSpanAlt over the first match of spanStart and LoginSupportClickableSpan
     * over the first match of spanEnd. A text that is not found gives -1 and setSpan throws, so if
     * spanStart is missing neither span is set and the plain builder is returned.
     */
    fun setTextWithSpan(alertMessage: String?,spanStart:String?,spanEnd:String?): SpannableStringBuilder? {
        // The builder is returned even if setting a span fails.
        val spannable=SpannableStringBuilder(alertMessage)

        try {

            val startPositionStart:Int?
            val startPositionEnd:Int?
            val endPositionStart:Int?
            val endPositionEnd:Int?

            startPositionStart = spanStart?.let { alertMessage?.let { it1 ->
                it1.indexOf(
                    it
                )
            } }
            // The end of the first span is its start plus the length of spanStart.
            startPositionEnd = spanStart?.length?.let { startPositionStart?.plus(it)}
            endPositionStart = spanEnd?.let { alertMessage?.let { it1 ->
                it1.indexOf(
                    it
                )
            } }
            // The same arithmetic for the second span.
            endPositionEnd = spanEnd?.length?.let { endPositionStart?.plus(it)}

            // The first match opens the login screen. The second match opens the login support
            // screen.
            val myClickableSpan: ClickableSpan = LoginClickableSpanAlt(this)

            // The second span opens login support.
            val myClickableSpan2: ClickableSpan = LoginSupportClickableSpan(this)

            // Both positions must exist before the span is set.
            if (startPositionStart != null && startPositionEnd != null) {
                spannable.setSpan(
                    myClickableSpan,
                    startPositionStart,
                    startPositionEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The second span is set only when both of its positions were found.
            if (endPositionStart != null && endPositionEnd != null) {
                spannable.setSpan(
                    myClickableSpan2,
                    endPositionStart,
                    endPositionEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The result is never null, even though the return type allows it.
        return spannable
    }

}
