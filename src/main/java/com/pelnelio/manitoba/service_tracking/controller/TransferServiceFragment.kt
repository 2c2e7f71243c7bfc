/*
 * Runs the transfer wizard as seven step forms inside one ViewFlipper, with the stepForms list
 * giving each form its step index. The Back, Next and Submit buttons call actionOnBack and
 * actionOnNext, which check the fields of the shown step before flipping; setStepProgress then
 * updates the stepper, title and buttons, shifting the shown step number down by one when the user
 * is signed in. Server calls go through ServiceTrackingManager, and the replies arrive in
 * utilityResponse, which calls back into the internal and public members here to fill lists,
 * prefill fields or show the success page. The final step packs the entered values into six JSON
 * pages and submits them.
 */
package com.pelnelio.manitoba.service_tracking.controller

import account.CustomerProfile
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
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
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomProgressBar
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.PostalCodeTextWatcher
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.manitoba.utilities.USPostalCodeTextWatcher
import com.pelnelio.room.db.ScmDBHelper
import com.shuhart.stepview.StepView
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Transfer service: the customer moves from one service address to another. The steps are the
 * e-mail check (before sign-in only), customer information, co-applicant, the address moving
 * from, the address moving to, the mailing address and the review. Built like the start and stop
 * service wizards; the transfer helpers beside it (TransferUtilityResponseListener, the address
 * search handlers, listeners and spans) hold the bodies of its callbacks.
 */
class TransferServiceFragment : BaseFragment(), AddressSearchOwner {

    private var serviceTrackingManager: ServiceTrackingManager? = null
    /**
     * Created with the fragment itself so replies can call back into it; it receives replies only
     * after initializeViews hands it to the manager.
     */
    private val utilityResponse: OnAPIResponseListener = TransferUtilityResponseListener(this)
    private var loginDataEntity: CustomerProfile? = null
    /**
     * True when no user id is stored; it sets the step count, the first step shown, where Back
     * stops, and where the language code and user id for requests come from.
     */
    internal var isPreLogin: Boolean = false

    internal var transferServiceViewFlipper: ViewFlipper? = null
    private var transferServiceStepProgress: StepView? = null
    private var transferServiceProgressTV: CustomTextView? = null
    private var mainScrollViewSteps: NestedScrollView? = null
    private var transferServiceBackButton: CustomButton? = null
    private var transferServiceNextButton: CustomButton? = null
    private var transferServiceSubmitButton: CustomButton? = null
    private var btnSuccessOk: CustomButton? = null
    private var layout: LinearLayout? = null
    /**
     * The seven step forms in wizard order; currentStep finds the shown form's position here, so
     * this order must match the flipper's child order for showNext, showPrevious and the per-step
     * checks to agree.
     */
    private val stepForms = ArrayList<LinearLayout?>()

    // step 1
    private var rbYesBtn: CustomRadioButton? = null
    private var rbNoBtn: CustomRadioButton? = null
    private var loginLinkTV: CustomTextView? = null
    private var forgotPwdTV: CustomTextView? = null
    private var emailAddressStep1ET: CustomEditText? = null

    // step 2
    private var customerInfoTV: CustomTextView? = null
    private var customerNameTV: CustomTextView? = null
    private var firstNameET: CustomEditText? = null
    private var lastNameET: CustomEditText? = null
    private var phoneNumberET: CustomEditText? = null
    private var altPhoneNumberET: CustomEditText? = null
    private var emailAddressET: CustomEditText? = null
    internal var altPhoneTypeTV: CustomTextView? = null
    internal var empStatusTV: CustomTextView? = null
    internal var employerStatusLL: LinearLayout? = null

    // step 3
    private var rbYesSte3Btn: CustomRadioButton? = null
    private var rbNoSte3Btn: CustomRadioButton? = null
    private var yesStep3LL: LinearLayout? = null
    private var firstNameServiceStep3ET: CustomEditText? = null
    private var lastNameServiceStep3ET: CustomEditText? = null
    private var phoneNumberServiceStep3ET: CustomEditText? = null
    private var emailAddressServiceStep3ET: CustomEditText? = null
    internal var applicantRelationshipTV: CustomTextView? = null
    internal var primaryPhoneTypeServiceStep3TV: CustomTextView? = null
    internal var altPhoneTypeServiceStep3TV: CustomTextView? = null
    internal var empStatusServiceStep3TV: CustomTextView? = null
    internal var employerStatusServiceStep3LL: LinearLayout? = null

    // step 4: moving from
    private var streetAddressET: CustomEditText? = null
    private var cityTownMunicipalityET: CustomEditText? = null
    internal var postalCodeET: CustomEditText? = null
    internal var provinceStateTV: CustomTextView? = null
    internal var provinceStateRentTV: CustomTextView? = null
    private var stopDateTV: CustomTextView? = null
    internal var addressSearchLV: ListView? = null
    private var pbSearchGoogleAddress: CustomProgressBar? = null
    /**
     * Filled by the reply to the moving-from search; list-row positions are looked up in it when a
     * row is picked.
     */
    internal var addressList4: List<Address>? = null
    private var textWatcher4: TextWatcher? = null

    // step 5: moving to
    private var streetAddress5ET: CustomEditText? = null
    private var cityTownMunicipality5ET: CustomEditText? = null
    private var postalCode5ET: CustomEditText? = null
    internal var provinceState5TV: CustomTextView? = null
    internal var provinceStateRent5TV: CustomTextView? = null
    private var startDateTV: CustomTextView? = null
    internal var addressSearch5LV: ListView? = null
    private var pbSearchGoogleAddress5: CustomProgressBar? = null
    internal var addressList5: List<Address>? = null
    private var textWatcher5: TextWatcher? = null

    // step 6: mailing address
    internal var streetAddress4ET: CustomEditText? = null
    internal var street2Address4ET: CustomEditText? = null
    internal var cityTownMunicipality4ET: CustomEditText? = null
    internal var postalCode4ET: CustomEditText? = null
    internal var provinceState4TV: CustomTextView? = null
    internal var country4TV: CustomTextView? = null
    internal var addressSearch4LV: ListView? = null
    private var pbSearchGoogle4Address: CustomProgressBar? = null
    private var postalCodeTextWatcher4: PostalCodeTextWatcher? = null
    private var usPostalCodeTextWatcherMail: USPostalCodeTextWatcher? = null

    // step 7
    private var reviewTV: CustomTextView? = null

    internal var countryList: ArrayList<LoadCountry>? = null
    /**
     * stateList feeds the moving-from and moving-to province pickers and stateListStep6 feeds the
     * mailing-address picker; separate requests load them, so each can be null until its reply
     * arrives.
     */
    internal var stateList: ArrayList<LoadState>? = null
    internal var stateListStep6: ArrayList<LoadState>? = null
    internal var serviceAccountDetailDataSet: ServiceAccountDetailDataSet? = null
    internal var nameListDataSet: NameListDataSet? = null

    // Index of the country shown in country4TV, otherwise the index of Canada ("CA"), otherwise -1
    internal val selectedCountry: Int
        get() {
            // The return inside forEachIndexed leaves the getter at the first name match. Example:
            // entries with ids "US|…" and "CA|…" and an empty country4TV give index 1. With no CA
            // entry and no match, or a null list, the result is -1, which step 6 turns into a null
            // code and so a Canadian postal check.
            var canada = -1
            countryList?.forEachIndexed { index, loadCountry ->
                if (country4TV?.text?.toString() == loadCountry.stateName) return index
                if (loadCountry.stateId?.substringBefore("|") == "CA") canada = index
            }
            return canada
        }

    /**
     * Null when no signed-in profile was found for the stored utility account number.
     */
    internal val fullName: String?
        get() = loginDataEntity?.getName()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.transfer_service_steps_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initializeViews must run before addressSearchListeners, which attaches watchers to
        // fields it finds, and before loadStateStep3, which needs the manager it creates.
        setDefaultVariables()
        initializeViews(view)
        globalvariables?.findAlltexts(view as ViewGroup)
        setOnClickListener()
        addressSearchListeners()
        // Requests the service-address states at once with the fixed country id "2"; the call is
        // skipped when no language code or user id is available.
        loadStateStep3("2")
    }

    private fun initializeViews(v: View) {
        // An empty stored user id counts as signed out.
        isPreLogin = SCMUtils.isEmptyString(sharedpref?.loadPreferences(Constant.USERID))
        // Looks up the signed-in profile by the stored utility account number; when none matches,
        // loginDataEntity stays null and the request helpers below fall back or return early.
        loginDataEntity = ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
            .getAccountByUtilityAccountNumber(SharedprefStorage.getInstance(requireActivity().applicationContext).loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER))
        serviceTrackingManager = ServiceTrackingManager(ServiceTrackingParser(), utilityResponse)

        transferServiceViewFlipper = v.findViewById(R.id.transferServiceViewFlipper)
        transferServiceStepProgress = v.findViewById(R.id.transferServiceStepProgress)
        transferServiceProgressTV = v.findViewById(R.id.transferServiceProgressTV)
        mainScrollViewSteps = v.findViewById(R.id.mainScrollViewSteps)
        transferServiceBackButton = v.findViewById(R.id.transferServiceBackButton)
        transferServiceNextButton = v.findViewById(R.id.transferServiceNextButton)
        transferServiceSubmitButton = v.findViewById(R.id.transferServiceSubmitButton)
        btnSuccessOk = v.findViewById(R.id.btnSuccessOk)
        layout = v.findViewById(R.id.layout)
        // The id order here sets the step indices 0 to 6 used by actionOnNext and setStepProgress.
        for (id in intArrayOf(R.id.transferServiceStep1FormLL, R.id.transferServiceStep2FormLL, R.id.transferServiceStep3FormLL,
                R.id.transferServiceStep4FormLL, R.id.transferServiceStep5FormLL, R.id.transferServiceStep6FormLL,
                R.id.transferServiceStep7FormLL)) {
            stepForms.add(v.findViewById(id))
        }

        rbYesBtn = v.findViewById(R.id.rbYesBtn)
        rbNoBtn = v.findViewById(R.id.rbNoBtn)
        loginLinkTV = v.findViewById(R.id.loginLinkTV)
        forgotPwdTV = v.findViewById(R.id.forgotPwdTV)
        emailAddressStep1ET = v.findViewById(R.id.emailAddressStep1ET)
        val loginText = SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text1)
        // The link word is embedded in a full sentence, and setSpan later finds it by its text, so
        // the span covers that word only.
        loginLinkTV?.text = setTextWithSpan(SCMUtils.getLabelText(R.string.ML_Service_lbl_please) + " " + loginText + " " +
                SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text2) + ".", loginText)
        val forgotText = SCMUtils.getLabelText(R.string.ML_Service_txt_fgtpassword)
        forgotPwdTV?.text = setTextWithSpan(SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text3) + " " + forgotText + ".", forgotText)
        // A ClickableSpan reacts to taps only when the TextView uses LinkMovementMethod.
        loginLinkTV?.movementMethod = LinkMovementMethod.getInstance()
        forgotPwdTV?.movementMethod = LinkMovementMethod.getInstance()

        customerInfoTV = v.findViewById(R.id.customerInfoTV)
        customerNameTV = v.findViewById(R.id.customerNameTV)
        firstNameET = v.findViewById(R.id.firstNameET)
        lastNameET = v.findViewById(R.id.lastNameET)
        phoneNumberET = v.findViewById(R.id.phoneNumberET)
        altPhoneNumberET = v.findViewById(R.id.altPhoneNumberET)
        emailAddressET = v.findViewById(R.id.emailAddressET)
        altPhoneTypeTV = v.findViewById(R.id.altPhoneTypeTV)
        empStatusTV = v.findViewById(R.id.empStatusTV)
        employerStatusLL = v.findViewById(R.id.employerStatusLL)

        rbYesSte3Btn = v.findViewById(R.id.rbYesSte3Btn)
        rbNoSte3Btn = v.findViewById(R.id.rbNoSte3Btn)
        yesStep3LL = v.findViewById(R.id.yesStep3LL)
        firstNameServiceStep3ET = v.findViewById(R.id.firstNameServiceStep3ET)
        lastNameServiceStep3ET = v.findViewById(R.id.lastNameServiceStep3ET)
        phoneNumberServiceStep3ET = v.findViewById(R.id.phoneNumberServiceStep3ET)
        emailAddressServiceStep3ET = v.findViewById(R.id.emailAddressServiceStep3ET)
        applicantRelationshipTV = v.findViewById(R.id.applicantRelationshipTV)
        primaryPhoneTypeServiceStep3TV = v.findViewById(R.id.primaryPhoneTypeServiceStep3TV)
        altPhoneTypeServiceStep3TV = v.findViewById(R.id.altPhoneTypeServiceStep3TV)
        empStatusServiceStep3TV = v.findViewById(R.id.empStatusServiceStep3TV)
        employerStatusServiceStep3LL = v.findViewById(R.id.employerStatusServiceStep3LL)

        streetAddressET = v.findViewById(R.id.streetAddressET)
        cityTownMunicipalityET = v.findViewById(R.id.cityTownMunicipalityET)
        postalCodeET = v.findViewById(R.id.postalCodeET)
        provinceStateTV = v.findViewById(R.id.provinceStateTV)
        provinceStateRentTV = v.findViewById(R.id.provinceStateRentTV)
        stopDateTV = v.findViewById(R.id.stopDateTV)
        addressSearchLV = v.findViewById(R.id.addressSearchLV)
        pbSearchGoogleAddress = v.findViewById(R.id.pbSearchGoogleAddress)

        streetAddress5ET = v.findViewById(R.id.streetAddress5ET)
        cityTownMunicipality5ET = v.findViewById(R.id.cityTownMunicipality5ET)
        postalCode5ET = v.findViewById(R.id.postalCode5ET)
        provinceState5TV = v.findViewById(R.id.provinceState5TV)
        provinceStateRent5TV = v.findViewById(R.id.provinceStateRent5TV)
        startDateTV = v.findViewById(R.id.startDateTV)
        addressSearch5LV = v.findViewById(R.id.addressSearch5LV)
        pbSearchGoogleAddress5 = v.findViewById(R.id.pbSearchGoogleAddress5)

        streetAddress4ET = v.findViewById(R.id.streetAddress4ET)
        street2Address4ET = v.findViewById(R.id.street2Address4ET)
        cityTownMunicipality4ET = v.findViewById(R.id.cityTownMunicipality4ET)
        postalCode4ET = v.findViewById(R.id.postalCode4ET)
        provinceState4TV = v.findViewById(R.id.provinceState4TV)
        country4TV = v.findViewById(R.id.country4TV)
        addressSearch4LV = v.findViewById(R.id.addressSearch4LV)
        pbSearchGoogle4Address = v.findViewById(R.id.pbSearchGoogle4Address)
        // Both postal watchers are built here but neither is attached; addOrRemoveTextWatcherStep6
        // attaches the one matching the chosen mailing country.
        postalCodeTextWatcher4 = postalCode4ET?.let { PostalCodeTextWatcher(it) }
        usPostalCodeTextWatcherMail = postalCode4ET?.let { USPostalCodeTextWatcher(it) }

        reviewTV = v.findViewById(R.id.reviewTV)

        // Signed-in users get six stepper positions because the e-mail step is skipped.
        transferServiceStepProgress?.setStepsNumber(if (isPreLogin) 7 else 6)
        if (!isPreLogin) {
            // After sign-in the e-mail check is skipped: the wizard opens on the customer step.
            transferServiceViewFlipper?.displayedChild = transferServiceViewFlipper?.indexOfChild(stepForms[1]) ?: 0
        }
        // Runs after the possible jump so the title and buttons match the step actually shown.
        setStepProgress()
    }

    private fun setOnClickListener() {
        val listener = View.OnClickListener { onFormClick(it) }
        for (id in intArrayOf(R.id.rbYesBtn, R.id.rbNoBtn, R.id.rbYesSte3Btn, R.id.rbNoSte3Btn,
                R.id.transferServiceBackButton, R.id.transferServiceNextButton, R.id.transferServiceSubmitButton,
                R.id.primaryPhoneTypeLL, R.id.altPhoneTypeLL, R.id.empStatusLL, R.id.empStatusNameLL1,
                R.id.applicantRelationshipLL, R.id.primaryPhoneTypeServiceStep3LL, R.id.altPhoneTypeServiceStep3LL,
                R.id.empStatusServiceStep3LL, R.id.provinceStateLL, R.id.provinceStateRentLL, R.id.provinceState5LL,
                R.id.provinceStateRent5LL, R.id.provinceState4LL, R.id.country4LL, R.id.stopDateTV, R.id.startDateTV)) {
            // Ids not found in the fragment's view are skipped without error through the ?. calls.
            view?.findViewById<View>(id)?.setOnClickListener(listener)
        }
    }

    private fun onFormClick(view: View?) {
        // The option lists are rebuilt on every click and passed both to the dialog and to its
        // listener, so the listener can map the chosen index back to the same label.
        val phoneTypes = arrayListOf(SCMUtils.getLabelText(R.string.ML_Landline), SCMUtils.getLabelText(R.string.ML_Mobile),
                SCMUtils.getLabelText(R.string.ML_Work), SCMUtils.getLabelText(R.string.Reg_CustomerType_Commercial),
                SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
        // The last employment option uses the same label as the last phone option;
        // showHideEmployeeStatusLayout maps that label to the code "OTH".
        val empStatus = arrayListOf(SCMUtils.getLabelText(R.string.ML_emptype_Employed), SCMUtils.getLabelText(R.string.ML_emptype_Pension),
                SCMUtils.getLabelText(R.string.ML_emptype_SocialAssistance), SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
        when (view?.id) {
            R.id.rbYesBtn, R.id.rbNoBtn -> {
                // The two radio buttons are kept exclusive by hand. Choosing Yes shows the login
                // and forgot-password links and hides both the e-mail field and Next, so the user
                // cannot continue from this step; No reverses that.
                val yes = view.id == R.id.rbYesBtn
                rbYesBtn?.isChecked = yes
                rbNoBtn?.isChecked = !yes
                loginLinkTV?.visibility = if (yes) View.VISIBLE else View.GONE
                forgotPwdTV?.visibility = if (yes) View.VISIBLE else View.GONE
                // Found through rootView because this container has no field of its own.
                view.rootView?.findViewById<View>(R.id.emailAddressStep1LL)?.visibility = if (yes) View.GONE else View.VISIBLE
                transferServiceNextButton?.visibility = if (yes) View.GONE else View.VISIBLE
            }
            R.id.rbYesSte3Btn, R.id.rbNoSte3Btn -> {
                val yes = view.id == R.id.rbYesSte3Btn
                rbYesSte3Btn?.isChecked = yes
                rbNoSte3Btn?.isChecked = !yes
                // Co-applicant fields appear only for Yes, and actionOnNext checks their names
                // only in that case.
                yesStep3LL?.visibility = if (yes) View.VISIBLE else View.GONE
            }
            R.id.transferServiceBackButton -> actionOnBack()
            // Submit shares Next's handler; actionOnNext submits when the review step is shown.
            R.id.transferServiceNextButton, R.id.transferServiceSubmitButton -> actionOnNext()
            R.id.primaryPhoneTypeLL -> selectItemAlertDialog(phoneTypes, PhoneTypeSelectCallback(this, phoneTypes))
            R.id.altPhoneTypeLL -> selectItemAlertDialog(phoneTypes, AltPhoneTypeListener(this, phoneTypes))
            R.id.empStatusLL -> selectItemAlertDialog(empStatus, EmpStatusListener(this, empStatus))
            R.id.empStatusNameLL1 -> selectItemAlertDialog(empStatus, EmpStatusNameTV1Listener(this, empStatus))
            R.id.applicantRelationshipLL -> {
                val relationShipArray = arrayListOf(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount),
                        SCMUtils.getLabelText(R.string.ML_Service_txt_CoApplicants_Relative),
                        SCMUtils.getLabelText(R.string.ML_DropDown_Relationship_Roommate),
                        SCMUtils.getLabelText(R.string.ML_DropDown_Relationship_Spouse),
                        SCMUtils.getLabelText(R.string.ML_Service_txt_CoApplicants_Unknown))
                selectItemAlertDialog(relationShipArray, ApplicantRelationshipListener(this, relationShipArray))
            }
            R.id.primaryPhoneTypeServiceStep3LL -> selectItemAlertDialog(phoneTypes, PrimaryPhoneTypeServiceListener(this, phoneTypes))
            R.id.altPhoneTypeServiceStep3LL -> selectItemAlertDialog(phoneTypes, AltPhoneTypeServiceListener(this, phoneTypes))
            R.id.empStatusServiceStep3LL -> selectItemAlertDialog(empStatus, EmpStatusServiceStep3Listener(this, empStatus))
            // Province pickers for the two service addresses use stateList and the mailing-address
            // picker uses stateListStep6; if a list has not arrived, the dialog opens empty.
            R.id.provinceStateLL -> selectItemAlertDialog(names(stateList), ProvinceStateListener(this))
            R.id.provinceStateRentLL -> selectItemAlertDialog(names(stateList), ProvinceStateRentListener(this))
            R.id.provinceState5LL -> selectItemAlertDialog(names(stateList), ProvinceStateSelectCallback(this))
            R.id.provinceStateRent5LL -> selectItemAlertDialog(names(stateList), ProvinceStateRent5Listener(this))
            R.id.provinceState4LL -> selectItemAlertDialog(names(stateListStep6), ProvinceState4Listener(this))
            // Country choices are the names of countryList entries, skipping null names.
            R.id.country4LL -> selectItemAlertDialog(ArrayList(countryList?.mapNotNull { it.stateName } ?: emptyList()), CountryListener(this))
            R.id.stopDateTV, R.id.startDateTV -> pickDate(view as CustomTextView)
        }
    }

    // As the stop wizard's dates: opens on the field's date (or today), within six months either side of today.
    private fun pickDate(field: CustomTextView) {
        val calendar = Calendar.getInstance()
        // Starts from the field's current text parsed with the app's current date format; text
        // that does not match that format makes parse throw.
        if (!field.text.isNullOrEmpty()) calendar.time = SimpleDateFormat(Utils.getCurrentDateFormat()).parse(field.text.toString())
        // DatePicker months start at 0, so picking the third month writes "3/day/year" before
        // BaseActivity.formatDate reformats it.
        val dialog = DatePickerDialog(requireActivity(), { _, year, month, day ->
            field.text = BaseActivity.formatDate("${month + 1}/$day/$year")
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        dialog.show()
        SCMUtils.setMaxMinSate(dialog, calendar, 2, 6, -12)
    }

    /**
     * A null list gives an empty choice list, and entries with null names are left out.
     */
    private fun names(list: ArrayList<LoadState>?): ArrayList<String> = ArrayList(list?.mapNotNull { it.stateName } ?: emptyList())

    private fun selectItemAlertDialog(list: ArrayList<String>, selected: (Int?) -> Unit) {
        // Opens with nothing preselected (-1); choosing a row cancels the dialog and then passes
        // the row index to the callback.
        AlertDialog.Builder(activity)
            .setTitle(SCMUtils.getLabelText(R.string.ConnectMe_Select))
            .setSingleChoiceItems(list.toTypedArray(), -1) { dialog, which ->
                dialog.cancel()
                selected(which)
            }
            .show()
    }

    /**
     * Maps the flipper's displayed child back to a step index. When the shown child is none of the
     * forms, as after showSuccessAlert, the result is -1, provided every form was found.
     */
    private fun currentStep(): Int = stepForms.indexOf(stepForms.firstOrNull {
        it != null && transferServiceViewFlipper?.displayedChild == transferServiceViewFlipper?.indexOfChild(it)
    })

    private fun actionOnBack() {
        val step = currentStep()
        // Back stops at the first step, and for signed-in users also at step 1, because step 0 was
        // skipped and is never shown to them.
        if (step > 0 && !(step == 1 && !isPreLogin)) {
            transferServiceViewFlipper?.showPrevious()
            setStepProgress()
        }
    }

    private fun actionOnNext() {
        when (currentStep()) {
            // Step 0 does not flip by itself: the e-mail check goes to the server, and its reply,
            // handled in utilityResponse, decides what happens next.
            0 -> if (validateEmail(emailAddressStep1ET)) {
                serviceTrackingManager?.verifyEmailAddress(ServiceTrackingConstant.VERIFY_EMAIL_ADDRESS,
                        emailAddressStep1ET?.text.toString().trim())
                SCMProgressDialog.showProgressDialog(activity)
            }
            // Names are required only before sign-in; phone and e-mail are required in both cases.
            // Example: a signed-in user with a phone and a valid e-mail moves on even with empty
            // name fields.
            1 -> if ((!isPreLogin || validateMandatory(firstNameET, lastNameET)) && validateMandatory(phoneNumberET)
                    && validateEmail(emailAddressET)) moveNext()
            // With No checked, or neither button, the co-applicant step passes without checks.
            2 -> if (rbYesSte3Btn?.isChecked != true || validateMandatory(firstNameServiceStep3ET, lastNameServiceStep3ET)) moveNext()
            // Both service addresses are checked with the Canadian postal pattern, since the
            // country argument is fixed to "CA".
            3 -> if (validateMandatory(streetAddressET, cityTownMunicipalityET, stopDateTV) && validatePostal(postalCodeET, "CA")) moveNext()
            4 -> if (validateMandatory(streetAddress5ET, cityTownMunicipality5ET, startDateTV) && validatePostal(postalCode5ET, "CA")) moveNext()
            5 -> if (validateMandatory(streetAddress4ET, cityTownMunicipality4ET)
                    && validatePostal(postalCode4ET, countryList?.getOrNull(selectedCountry)?.stateId?.substringBefore("|"))) {
                // The review text is built from the current field values just before the review
                // step appears.
                fillReview()
                moveNext()
            }
            // Fields were checked on earlier steps, so the review step only submits.
            6 -> submitTransferServiceRequest()
        }
    }

    private fun moveNext() {
        // Relies on the flipper's children being in the same order as stepForms.
        transferServiceViewFlipper?.showNext()
        setStepProgress()
    }

    private fun validateMandatory(vararg fields: TextView?): Boolean {
        // A missing field counts as blank because its null text fails isNullOrBlank; one alert
        // covers all blank fields, and an empty argument list passes.
        if (fields.any { it?.text.isNullOrBlank() }) {
            activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.Common_All_Blank_Message)) }
            return false
        }
        return true
    }

    private fun validateEmail(field: CustomEditText?): Boolean {
        // Blank text shows the blank-field alert first, so the format alert appears only for
        // non-empty input.
        if (!validateMandatory(field)) return false
        if (!isEmailValid(field?.text.toString().trim())) {
            activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.ConnectMe_ValidEmailID)) }
            return false
        }
        return true
    }

    // Canadian codes are "A1A 1A1", US codes five digits with an optional "-1234".
    private fun validatePostal(field: CustomEditText?, countryCode: String?): Boolean {
        // Examples: "A1B 2C3" and "a1b2c3" pass, while "A1B-2C3" fails; with "US", "12345" and
        // "12345-6789" pass and "1234" fails. Any code other than "US", null included, uses the
        // Canadian pattern. The text is trimmed first, so surrounding spaces do not matter.
        if (!validateMandatory(field)) return false
        val code = field?.text.toString().trim()
        val valid = if (countryCode == "US") code.matches(Regex("\\d{5}(-\\d{4})?"))
        else code.matches(Regex("[A-Za-z]\\d[A-Za-z] ?\\d[A-Za-z]\\d"))
        if (!valid) activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.ML_Msg_ValidPostalCode)) }
        return valid
    }

    internal fun setStepProgress() {
        // The stepper position is the step index when signed out and one less when signed in.
        // Example: a signed-in user on step index 1 sees stepper position 0 and the title "Step 1"
        // with the customer-information label, which is taken from titles by step index, not by
        // the shown number.
        val step = currentStep()
        val shown = if (isPreLogin) step else step - 1
        if (shown >= 0) transferServiceStepProgress?.go(shown, true)
        val titles = intArrayOf(R.string.ML_Service_lbl_MHCustomer1, R.string.ML_Service_txt_CustomerInformation,
                R.string.ML_Service_txt_CoAppTxt, R.string.ML_Service_hdr_MovingFrom, R.string.ML_Service_hdr_MovingTo,
                R.string.Common_Mailing_Address, R.string.ML_Service_lbl_ReviewConfirm)
        if (step >= 0) transferServiceProgressTV?.text = String.format("%s %d: %s",
                SCMUtils.getLabelText(R.string.ML_lbl_stepper_step), shown + 1, SCMUtils.getLabelText(titles[step]))
        when {
            step == 0 -> {
                transferServiceBackButton?.visibility = View.GONE
                transferServiceSubmitButton?.visibility = View.GONE
            }
            step == 6 -> {
                showBackNextButton()
                transferServiceNextButton?.visibility = View.GONE
                transferServiceSubmitButton?.visibility = View.VISIBLE
            }
            else -> showBackNextButton()
        }
        // Applied after the when block, which has just made Back visible, so the signed-in first
        // step hides it again.
        if (step == 1 && !isPreLogin) transferServiceBackButton?.visibility = View.GONE
        // Posted 200 ms after the flip so the form scrolls back to its top once the new step is in
        // place.
        mainScrollViewSteps?.postDelayed({ mainScrollViewSteps?.fullScroll(View.FOCUS_UP) }, 200)
    }

    internal fun showBackNextButton() {
        transferServiceBackButton?.visibility = View.VISIBLE
        transferServiceNextButton?.visibility = View.VISIBLE
        transferServiceNextButton?.text = SCMUtils.getLabelText(R.string.Common_Next)
        transferServiceSubmitButton?.visibility = View.GONE
    }

    fun showHideEmployeeStatusLayout(employeeStatusTV: CustomTextView?, showHideLayout: LinearLayout) {
        val codes = mapOf(R.string.ML_emptype_Employed to "EMP", R.string.ML_emptype_Pension to "PEN",
                R.string.ML_emptype_SocialAssistance to "SAS", R.string.Billing_Utility_PCAmount to "OTH")
        // Matches the displayed text against each option's label; when nothing matches, for
        // example an empty field, the method returns without changing the tag or the layout.
        val code = codes.entries.firstOrNull { SCMUtils.getLabelText(it.key) == employeeStatusTV?.text?.toString() }?.value ?: return
        // The code kept in the tag is what submitTransferServiceRequest sends as EmploymentStatus
        // for empStatusTV.
        employeeStatusTV?.tag = code
        // Employed and other need the employer's details; pension and social assistance do not.
        showHideLayout.visibility = if (code == "EMP" || code == "OTH") View.VISIBLE else View.GONE
    }

    private fun languageCodeForRequest(): String? =
        if (isPreLogin) sharedpref?.loadPreferences(Constant.LANGUAGE_CODE) else loginDataEntity?.languageCode

    /**
     * Requests made before sign-in send the fixed user id "-1"; signed in, a missing profile
     * yields null and callers skip their request.
     */
    private fun userIdForRequest(): String? = if (isPreLogin) "-1" else loginDataEntity?.decryptedUserId

    // States of Canada for the two service addresses (tag LOAD_STATE_STEP3); the country list follows.
    private fun loadStateStep3(countryId: String) {
        // A null language or user id ends the call before any request is sent, so no progress
        // dialog is left showing.
        val lang = languageCodeForRequest() ?: return
        val userId = userIdForRequest() ?: return
        serviceTrackingManager?.getState(ServiceTrackingConstant.LOAD_STATE_STEP3, userId, lang, countryId)
        SCMProgressDialog.showProgressDialog(activity)
    }

    // States of the mailing address country (tag LOAD_STATE).
    fun loadStateStep6(countryId: String) {
        val lang = languageCodeForRequest() ?: return
        val userId = userIdForRequest() ?: return
        // Its reply is told apart from the service-address state list by the LOAD_STATE tag.
        serviceTrackingManager?.getState(ServiceTrackingConstant.LOAD_STATE, userId, lang, countryId)
        SCMProgressDialog.showProgressDialog(activity)
    }

    fun loadCountry() {
        val lang = languageCodeForRequest() ?: return
        val userId = userIdForRequest() ?: return
        // Same early-return rule as the state loaders.
        serviceTrackingManager?.getCountry(ServiceTrackingConstant.LOAD_COUNTRY, userId, lang)
        SCMProgressDialog.showProgressDialog(activity)
    }

    fun getTransferServiceAccountDetails() {
        val hashMap = HashMap<String, Any?>()
        // Unlike the loaders above, this map always sends the profile's values and the raw stored
        // user id, so the keys may carry null when no profile is loaded.
        hashMap["AccountNumber"] = loginDataEntity?.decryptedUtilityAccountNumber
        hashMap["LanguageCode"] = loginDataEntity?.languageCode
        hashMap["UserID"] = sharedpref?.loadPreferences(Constant.USERID)
        // The request is tagged GET_CUSTOMER_INFORMATION_SERVICE, and its reply arrives in
        // utilityResponse.
        serviceTrackingManager?.getStopServiceAccountDetails(ServiceTrackingConstant.GET_CUSTOMER_INFORMATION_SERVICE, hashMap)
        SCMProgressDialog.showProgressDialog(activity)
    }

    fun getNameList() {
        serviceTrackingManager?.getNameList(ServiceTrackingConstant.GET_NAME_LIST, loginDataEntity?.decryptedUtilityAccountNumber)
        SCMProgressDialog.showProgressDialog(activity)
    }

    fun fillFieldsForStep2() {
        // Does nothing until the account details have arrived.
        val account = serviceAccountDetailDataSet ?: return
        customerNameTV?.text = fullName
        // The account's mobile number becomes the primary phone and the home number the alternate;
        // the account address also prefills the moving-from step.
        phoneNumberET?.setText(account.mobilePhone)
        altPhoneNumberET?.setText(account.homePhone)
        emailAddressET?.setText(account.emailID)
        streetAddressET?.setText(account.address1)
        cityTownMunicipalityET?.setText(account.cityName)
        postalCodeET?.setText(account.zipCodeProperty)
        val updateProfile = SCMUtils.getLabelText(R.string.ML_Service_txt_UpdateOnlineProfile)
        val nameChange = SCMUtils.getLabelText(R.string.ML_Service_txt_NameChangeRequestForm)
        // Both link phrases are appended after the heading so setSpan can find and link each of
        // them.
        customerInfoTV?.text = setTextWithStep1Span(SCMUtils.getLabelText(R.string.ML_Service_txt_CustomerInformation) + " " +
                updateProfile + " / " + nameChange, updateProfile, nameChange)
        customerInfoTV?.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun addressSearchListeners() {
        // The same code goes to each watcher and to its handler, and lazy delays building each
        // handler until its first use.
        val searchMessage = 23
        textWatcher4 = AddressSearchStep4TextWatcher(searchMessage, lazy(AddressSearchStep4Handler(searchMessage, this)))
        streetAddressET?.addTextChangedListener(textWatcher4)
        addressSearchLV?.setOnItemClickListener { _, _, position, _ ->
            fillServiceAddress(addressList4?.getOrNull(position), streetAddressET, cityTownMunicipalityET, postalCodeET, provinceStateTV, textWatcher4)
            addressSearchLV?.visibility = View.GONE
        }
        textWatcher5 = AddressSearchStep5TextWatcher(searchMessage, lazy(TransferAddressSearchStep5Handler(searchMessage, this)))
        streetAddress5ET?.addTextChangedListener(textWatcher5)
        addressSearch5LV?.setOnItemClickListener { _, _, position, _ ->
            fillServiceAddress(addressList5?.getOrNull(position), streetAddress5ET, cityTownMunicipality5ET, postalCode5ET, provinceState5TV, textWatcher5)
            addressSearch5LV?.visibility = View.GONE
        }
        // A shared Ref holder lets the step 6 handler replace the prediction list while this click
        // listener reads the latest one.
        val predictions = Ref.ObjectRef<ArrayList<AutocompletePrediction>>()
        predictions.element = ArrayList()
        val textWatcher6 = AddressSearchStep6TextWatcher(searchMessage, lazy(AddressSearchStep6Handler(searchMessage, this, predictions)))
        streetAddress4ET?.addTextChangedListener(textWatcher6)
        addressSearch4LV?.setOnItemClickListener { _, _, position, _ ->
            predictions.element.getOrNull(position)?.let {
                // The watcher is detached before the place details fill the field, so that filling
                // does not start a new search; the callback receives the watcher.
                streetAddress4ET?.removeTextChangedListener(textWatcher6)
                getPlaceDetails(it.placeId, FillAddressFieldsStep6Callback(this, textWatcher6))
                SCMUtils.hideKeyboard(activity)
            }
        }
    }

    private fun fillServiceAddress(address: Address?, street: CustomEditText?, city: CustomEditText?, postal: CustomEditText?,
                                   state: CustomTextView?, watcher: TextWatcher?) {
        address ?: return
        // Detaching the watcher while setting the street text stops the programmatic change from
        // triggering another address search; it is re-attached afterwards and the cursor is moved
        // to the end.
        street?.removeTextChangedListener(watcher)
        street?.setText(address.address1)
        city?.setText(address.cityName)
        postal?.setText(address.zipCode)
        state?.text = address.stateName
        // The state code goes in the tag, which is what submitTransferServiceRequest sends as
        // State; the text only shows the name.
        state?.tag = address.stateCode
        street?.addTextChangedListener(watcher)
        setCursorAtEnd(street)
    }

    override fun getAddressFromSearch(query: String) {
        // Skipped without a request when no language code is available. The GET_ADDRESS tag,
        // versus GET_ADDRESS_STEP5 below, keeps the replies of the two searches apart.
        languageCodeForRequest()?.let {
            serviceTrackingManager?.getAddress(ServiceTrackingConstant.GET_ADDRESS, query, it, isPreLogin)
        }
    }

    fun getAddressFromSearch5(query: String) {
        languageCodeForRequest()?.let {
            serviceTrackingManager?.getAddress(ServiceTrackingConstant.GET_ADDRESS_STEP5, query, it, isPreLogin)
        }
    }

    fun generateAddressSearchList4() {
        // Hides the spinner of the shown step, then lists the street lines of the found addresses,
        // leaving out null ones.
        setVisibilityOfPBSearch(false)
        loadSearchResultInListView(ArrayList(addressList4?.mapNotNull { it.address1 } ?: emptyList()))
    }

    fun generateAddressSearchList5() {
        setVisibilityOfPBSearch(false)
        loadSearchResultInListView(ArrayList(addressList5?.mapNotNull { it.address1 } ?: emptyList()))
    }

    private fun initializeGooglePlaceApi() {
        // Places is initialised once per process, with the debug or the signed key depending on
        // the debugging flag, while a new client is created on every call.
        if (!Places.isInitialized()) {
            activity?.applicationContext?.let {
                Places.initialize(it, if (GlobalAccess.getInstance().debuggingStatus) Constant.MAP_API_KEY_DEBUG else Constant.MAP_API_KEY_SIGNED)
            }
        }
        placesClient = activity?.let { Places.createClient(it) }
    }

    fun getAutoCompleteAddressStep6(query: String, strIsoCode: String,
                                    callback: (addressList: ArrayList<String>, predictionList: ArrayList<AutocompletePrediction>) -> Unit) {
        initializeGooglePlaceApi()
        // Each request gets a new session token and is limited to the given ISO country code.
        val request = FindAutocompletePredictionsRequest.builder().setCountries(strIsoCode)
            .setSessionToken(AutocompleteSessionToken.newInstance()).setQuery(query).build()
        placesClient?.findAutocompletePredictions(request)?.addOnSuccessListener { response ->
            val addressList = ArrayList<String>()
            val predictionList = ArrayList<AutocompletePrediction>()
            for (prediction in response.autocompletePredictions) {
                // addressList and predictionList are filled in the same order, so a row position
                // in the shown list indexes the matching prediction.
                addressList.add(prediction.getFullText(null).toString())
                predictionList.add(prediction)
            }
            callback(addressList, predictionList)
        }?.addOnFailureListener {
            if (it is ApiException) android.util.Log.e("ChangeP", "Place not found: " + it.statusCode)
            // On failure the callback still runs, with two empty lists; if no client could be
            // created, no callback runs at all.
            callback(ArrayList(), ArrayList())
        }
    }

    // Results go to the list of the step shown: moving from, moving to or mailing address.
    fun loadSearchResultInListView(list: ArrayList<String>) {
        val context = activity ?: return
        // The list is picked by step index; any step other than 3 or 4 uses the mailing-address
        // list.
        val listView = when (currentStep()) {
            3 -> addressSearchLV
            4 -> addressSearch5LV
            else -> addressSearch4LV
        }
        // An empty result leaves the list's visibility and old contents as they were.
        if (list.isNotEmpty()) {
            listView?.visibility = View.VISIBLE
            listView?.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, list)
        }
    }

    override fun setVisibilityOfPBSearch(visible: Boolean) {
        // The spinner is chosen by the same step rule as the result list.
        val progress = when (currentStep()) {
            3 -> pbSearchGoogleAddress
            4 -> pbSearchGoogleAddress5
            else -> pbSearchGoogle4Address
        }
        progress?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // Name of the mailing-address state whose id (the part before "|") matches, ignoring case
    fun getSelectedStateText6(stateId: String?): String {
        // Example: "mb" matches an entry whose id starts "MB|" and returns that entry's name; no
        // match or an unloaded list returns "" instead of null.
        return stateListStep6?.firstOrNull { stateId.equals(it.stateId?.substringBefore("|"), ignoreCase = true) }?.stateName ?: ""
    }

    internal fun addOrRemoveTextWatcherStep6(code: String) {
        // Both watchers are removed first so at most one is attached after this call; for a code
        // other than CA or US, none remains.
        postalCode4ET?.removeTextChangedListener(postalCodeTextWatcher4)
        postalCode4ET?.removeTextChangedListener(usPostalCodeTextWatcherMail)
        when (code) {
            "CA" -> postalCode4ET?.addTextChangedListener(postalCodeTextWatcher4)
            "US" -> postalCode4ET?.addTextChangedListener(usPostalCodeTextWatcherMail)
        }
    }

    internal fun setCursorAtEnd(editText: CustomEditText?) {
        // Puts the cursor after the last character; a null field or text does nothing.
        editText?.text?.let { editText.setSelection(it.length) }
    }

    private fun fillReview() {
        // The review lists thirteen values, one per line, in field order and without labels; a
        // missing field contributes an empty line.
        reviewTV?.text = listOf(emailAddressET, phoneNumberET, streetAddressET, cityTownMunicipalityET, postalCodeET, stopDateTV,
                streetAddress5ET, cityTownMunicipality5ET, postalCode5ET, startDateTV, streetAddress4ET, cityTownMunicipality4ET, postalCode4ET)
            .joinToString("\n") { it?.text?.toString() ?: "" }
        val updateProfile = SCMUtils.getLabelText(R.string.ML_Service_txt_UpdateOnlineProfile)
        val nameChange = SCMUtils.getLabelText(R.string.ML_Service_txt_NameChangeRequestForm)
        // The note repeats the profile and name-change links, separated by " / ".
        view?.findViewById<CustomTextView>(R.id.reviewNoteTV)?.let {
            it.text = setTextWithReviewSpan("$updateProfile / $nameChange", updateProfile, nameChange)
            it.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun pageJson(vararg pairs: Pair<String, Any?>): JSONObject {
        val json = JSONObject()
        // JSONObject.put with a null value removes the key, so null is replaced with "" to keep
        // every listed key in the page.
        for ((key, value) in pairs) json.put(key, value ?: "")
        return json
    }

    private fun submitTransferServiceRequest() {
        val hashMap = HashMap<String, Any?>()
        // IsPreLogin and Lang follow the same sign-in rules as the other requests.
        hashMap["IsPreLogin"] = isPreLogin
        hashMap["Lang"] = languageCodeForRequest()
        hashMap["MoveTypeId"] = "TRANSFER"
        // Before sign-in the e-mail comes from the step 0 field; signed in, it comes from the
        // customer step.
        hashMap["PageData1"] = pageJson("EmailAddress" to (if (isPreLogin) emailAddressStep1ET else emailAddressET)?.text?.toString(),
                "AccountNumber" to loginDataEntity?.decryptedUtilityAccountNumber)
        hashMap["PageData2"] = pageJson("FirstName" to firstNameET?.text?.toString(), "LastName" to lastNameET?.text?.toString(),
                "FullName" to fullName, "PrimaryPhone" to phoneNumberET?.text?.toString(), "AltPhone" to altPhoneNumberET?.text?.toString(),
                "AltPhoneType" to altPhoneTypeTV?.text?.toString(), "EmailAddress" to emailAddressET?.text?.toString(),
                "EmploymentStatus" to empStatusTV?.tag)
        hashMap["PageData3"] = pageJson("HasCoApplicant" to (rbYesSte3Btn?.isChecked == true),
                "FirstName" to firstNameServiceStep3ET?.text?.toString(), "LastName" to lastNameServiceStep3ET?.text?.toString(),
                "Phone" to phoneNumberServiceStep3ET?.text?.toString(), "Email" to emailAddressServiceStep3ET?.text?.toString(),
                "Relationship" to applicantRelationshipTV?.text?.toString())
        // States are sent as the values kept in each picker's tag rather than the shown names,
        // while the country in the mailing page is sent as its shown name.
        hashMap["PageData4"] = pageJson("Address1" to streetAddressET?.text?.toString(), "City" to cityTownMunicipalityET?.text?.toString(),
                "State" to provinceStateTV?.tag, "PostalCode" to postalCodeET?.text?.toString(), "StopDate" to stopDateTV?.text?.toString())
        hashMap["PageData5"] = pageJson("Address1" to streetAddress5ET?.text?.toString(), "City" to cityTownMunicipality5ET?.text?.toString(),
                "State" to provinceState5TV?.tag, "PostalCode" to postalCode5ET?.text?.toString(), "StartDate" to startDateTV?.text?.toString())
        hashMap["PageData6"] = pageJson("Address1" to streetAddress4ET?.text?.toString(), "Address2" to street2Address4ET?.text?.toString(),
                "City" to cityTownMunicipality4ET?.text?.toString(), "State" to provinceState4TV?.tag,
                "Country" to country4TV?.text?.toString(), "PostalCode" to postalCode4ET?.text?.toString())
        // The request goes through the stop-service call with the TRANSFER_SERVICE tag, and a
        // progress dialog covers the wait.
        serviceTrackingManager?.submitStopService(ServiceTrackingConstant.TRANSFER_SERVICE, hashMap)
        SCMProgressDialog.showProgressDialog(activity)
    }

    fun showSuccessAlert() {
        // Switches the flipper to the success layout, which is none of the step forms, and then
        // hides the stepper and the bottom buttons.
        transferServiceViewFlipper?.indexOfChild(layout)?.let { transferServiceViewFlipper?.displayedChild = it }
        view?.findViewById<View>(R.id.transferServiceProgressLL)?.visibility = View.GONE
        view?.findViewById<View>(R.id.transferServiceBottomLL)?.visibility = View.GONE
        layout?.findViewById<CustomTextView>(R.id.successTitleTV)?.text = SCMUtils.getLabelText(R.string.service_thank_you)
        layout?.findViewById<CustomTextView>(R.id.step5SuccessMsgTV)?.text = SCMUtils.getLabelText(R.string.ML_Service_txt_ReqReceived)
        btnSuccessOk?.visibility = View.VISIBLE
        // The OK button casts the host to ServiceRequestActivity, so this page must be hosted by
        // that activity.
        btnSuccessOk?.setOnClickListener { (activity as ServiceRequestActivity).onBackPressed() }
    }

    // The login link: login or forgot-password, chosen by the spanned text.
    fun setTextWithSpan(text: String, spanText: String): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(text)
        // One link over the first occurrence of spanText, with the span also given that text.
        setSpan(ssb, text, spanText, MyClickableSpan1(spanText, this))
        return ssb
    }

    // The "e-mail already registered" alert: login and forgot-password links.
    fun setTextWithSpan(text: String, loginText: String, forgotPasswordText: String): SpannableStringBuilder? {
        val ssb = SpannableStringBuilder(text)
        // Two links in one message, each placed by setSpan over the first occurrence of its text.
        setSpan(ssb, text, loginText, MyClickableSpan2(this))
        setSpan(ssb, text, forgotPasswordText, SetTextWithSpanLoginSpan(this))
        return ssb
    }

    // Customer information: update the online profile or request a name change.
    private fun setTextWithStep1Span(text: String, profileText: String, nameChangeText: String): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(text)
        setSpan(ssb, text, profileText, SetTextWithStep1SpanMyAccountSpan(this))
        setSpan(ssb, text, nameChangeText, SetTextWithStep1SpanAccountNameSpan(this))
        return ssb
    }

    // Review note: the same two links as the customer step.
    private fun setTextWithReviewSpan(text: String, profileText: String, nameChangeText: String): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(text)
        setSpan(ssb, text, profileText, SetTextWithSpan2MyAccountSpan(this))
        setSpan(ssb, text, nameChangeText, SetTextWithSpan2AccountNameSpan(this))
        return ssb
    }

    private fun setSpan(ssb: SpannableStringBuilder, text: String, spanText: String, span: ClickableSpan) {
        // Only the first occurrence is linked, and indexOf is case-sensitive: for "Log in to log
        // in" with spanText "log in", the span starts at index 10, not at "Log in". Link text that
        // is missing or empty adds no span.
        val start = text.indexOf(spanText)
        if (start >= 0 && spanText.isNotEmpty()) ssb.setSpan(span, start, start + spanText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun showAlert(context: Context, message: String, spanText: String, spanText2: String) {
        val alert = AlertDialog.Builder(context)
            .setTitle(SCMUtils.getLabelText(R.string.Common_Message))
            .setMessage(setTextWithSpan(message, spanText, spanText2))
            .setPositiveButton(SCMUtils.getLabelText(R.string.Common_OK)) { dialog, _ -> dialog.dismiss() }
            .show()
        // The message view exists only after show(), so link handling is switched on afterwards;
        // without it the links would not respond to taps.
        alert.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
    }
}
