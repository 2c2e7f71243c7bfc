/*
 * Walks the user through reporting a power outage on one ViewFlipper. A signed-out user names the
 * property by phone, account or meter number, and a lookup returns one or more service addresses.
 * The user then describes the outage and may ask for a callback before the report is sent. A
 * signed-in user opens straight on the outage-details page and submits with the stored profile.
 * actionOnNext and actionOnBack move between pages by testing the displayed child, then call
 * setStepProgress to relabel the header and buttons. Both server calls answer through
 * utilityResponse, and the identity type chosen lives only in the text of propertyAffectedHeadTV,
 * which validation, lookup and prefill all compare against labels.
 */
package com.pelnelio.manitoba.service_tracking.controller

import account.CustomerProfile
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.manitoba.Outage.model.data.Datum
import com.pelnelio.manitoba.Outage.model.data.OutageData
import com.pelnelio.manitoba.Outage.model.data.ReportOutage
import com.pelnelio.manitoba.Outage.model.manager.OutageManager
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.CommonValidation
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.login.controller.Login_ScreenNew
import com.pelnelio.manitoba.login.controller.Registration_Screen
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.service_tracking.model.parser.ServiceTrackingParser
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomButton
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.CustomTextViewForHeader
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.PhoneNumberAddHyphenFilter
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.room.db.ScmDBHelper
import com.shuhart.stepview.StepView
import org.json.JSONException
import java.util.ArrayList

/**
 * Also receives row taps from ReportOutagePropertiesAdapter, which only fill the address views
 * through onPropertyClickFromAdapter.
 */
class ReportAnOutageFragment : BaseFragment(), ReportOutagePropertiesAdapter.OnPropertyClickAdapter {

    /**
     * True when no user id is saved in shared preferences. It is set once in onViewCreated and
     * decides the start page and which buttons the details page shows. It also decides whether the
     * lookup or the stored profile supplies the account number sent in the report.
     */
    private var isPreLogin: Boolean = false
    /**
     * Created once in step1InitializeViews. setSelectedIdentityText adds and removes this same
     * watcher object on propertyAffectedET, so hyphen formatting is switched off when account or
     * meter is chosen.
     */
    private var phoneTextWatcher: TextWatcher? = null
    /**
     * Profile row matched by the saved utility account number. It is read only on the signed-in
     * path: for the profile block on the details page, and for the account number and user id sent
     * with the report.
     */
    private var loginDataEntity: CustomerProfile? = null
    /**
     * Holds every form page plus the success layout. The displayed child is the only record of the
     * current step, and every navigation and progress method compares it with indexOfChild of a
     * page field.
     */
    private var reportOutageViewFlipper: ViewFlipper? = null
    private var reportOutageBottomLL: LinearLayout? = null
    private var backNextBtnLL: LinearLayout? = null
    private var reportOutageStep0FormLL: LinearLayout? = null
    private var reportOutageStep1FormLL: LinearLayout? = null
    private var reportOutageStep2FormLL: LinearLayout? = null
    private var reportOutageStep3FormLL: LinearLayout? = null
    private var reportOutageStep4FormLL: LinearLayout? = null
    /**
     * Success page that showSuccessAlert flips to after the server confirms the report.
     */
    private var layout: LinearLayout? = null
    private var reportOutageProgressLL: LinearLayout? = null  // reportOutageProgressLL
    private var reportOutageProgressTV: CustomTextView? = null  // reportOutageProgressTV
    /**
     * Set to five steps in initializeViews. setStepProgress moves it to indexes 0 through 4, one
     * for each form page from reportOutageStep0FormLL to reportOutageStep4FormLL.
     */
    private var reportOutageStepProgress: StepView? = null
    private var mainScrollViewSteps: NestedScrollView? = null  // mainScrollViewSteps

    private var reportOutageBackButton: CustomButton? = null
    private var reportOutageNextButton: CustomButton? = null
    private var reportOutageSubmitButton: CustomButton? = null
    /**
     * Shown only on the success page. Its click handler is attached in showSuccessAlert, not in
     * setOnClickListener.
     */
    private var btnSuccessOk: CustomButton? = null
    
    /**
     * Title view found in the host activity, not in this fragment's layout.
     */
    private var moduleNameTv: CustomTextViewForHeader? = null

    // step 1 fields
    private var toSubmitYourChangeTV: CustomTextView? = null
    private var propertyAffectedHeadTV: CustomTextView? = null
    /**
     * Identity entry field. After a lookup its tag is false when a single address came back and
     * true when several did. actionOnBack reads the tag to decide whether Back from the address
     * page skips the list.
     */
    private var propertyAffectedET: CustomEditText? = null
    private var rbPhoneNumber: CustomRadioButton? = null
    private var rbAccNumber: CustomRadioButton? = null
    private var rbMeterNumber: CustomRadioButton? = null
    // step 2 fields
    private var propertyAffected2HeadTV: CustomTextView? = null
    private var propertyAffected2TV: CustomTextView? = null
    private var propertiesRV: RecyclerView? = null
    /**
     * Rebuilt by setPropertiesAdapter on each lookup that returns more than one address.
     */
    private var reportOutagePropertiesAdapter: ReportOutagePropertiesAdapter? = null
    // step 3 fields
    private var cityTownTV: CustomTextView? = null
    private var postalCodeTV: CustomTextView? = null
    private var houseBuildingTV: CustomTextView? = null
    private var unitTV: CustomTextView? = null
    // step 4 fields
    private var rbYesOutageButton: CustomRadioButton? = null
    private var rbNoOutageButton: CustomRadioButton? = null
    private var yesSelectedLL: LinearLayout? = null
    private var selectTypeOutageIcon: TextAwesome? = null
    /**
     * Holds the chosen outage type label, or stays blank. getSelectedOutageType and getPowerStatus
     * map this text back to an index and to a status code.
     */
    var selectTypeOutageTV: CustomTextView? = null
    private var detailsET: CustomEditText? = null
    private var detailsInfoIcon: TextAwesome? = null
    private var customerNameET: CustomEditText? = null
    private var phoneNumberET: CustomEditText? = null
    private var selectReasonTypeOutageIcon: TextAwesome? = null
    /**
     * Holds the chosen reason label. It is blank when none is chosen, and it is cleared when an
     * outage type that needs no reason is picked.
     */
    var selectReasonTypeOutageTV: CustomTextView? = null
    var detailsLL: LinearLayout? = null
    /**
     * Row with the reason picker. It is visible only while the first or second outage type is
     * selected.
     */
    var selectReasonTypeOutageMainLL: LinearLayout? = null

    // step 4 login fields
    private var postLoginLL: LinearLayout? = null
    /**
     * These profile views sit in postLoginLL. fillStep4Fields fills them and shows the block only
     * for a signed-in user.
     */
    private var mhAccountNumberTV: CustomTextView? = null
    private var mhCustomerNameTV: CustomTextView? = null
    private var serviceAddressTV: CustomTextView? = null

    // step 5 fields
    private var rbYesOutage2Button: CustomRadioButton? = null
    private var rbNoOutage2Button: CustomRadioButton? = null
    /**
     * Callback phone row. Its visibility follows the Yes and No callback buttons.
     */
    private var phoneNumberStep5LL: LinearLayout? = null
    private var phoneNumberStep5ET: CustomEditText? = null
    private var callbackNoteTV: TextView? = null

    // manager
    private var outageManager: OutageManager? = null

    /**
     * One report object built across the whole flow. id, uuid and, before sign-in, accountNumber
     * come from the lookup; reportOutage fills the remaining fields just before sending. It is
     * never reset, so a second lookup overwrites the earlier values.
     */
    private val reportOutage = ReportOutage()

    /**
     * The order matters. Views are found first, because the listeners, the manager callbacks and
     * the start-page choice all use the fields set by initializeViews.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDefaultVariables()
        initializeViews(view)
        globalvariables?.findAlltexts(view as ViewGroup?)
        setOnClickListener()
        // The manager is given utilityResponse, so both the lookup and the report come back to
        // this fragment tagged with their request constant.
        outageManager = OutageManager(ServiceTrackingParser(), utilityResponse)
        val scmDBHelper: ScmDBHelper =
            ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
        // Needs an attached activity for the shared preferences; the !! throws if there is none.
        loginDataEntity =
            scmDBHelper.getAccountByUtilityAccountNumber(SharedprefStorage.getInstance(activity?.applicationContext!!).loadPreferences(
                    Constant.UTILITY_ACCOUNT_NUMBER))
        // An empty saved user id means the user is signed out.
        isPreLogin = SCMUtils.isEmptyString(sharedpref!!.loadPreferences(Constant.USERID))
        // Signed out: start on the identity page with only the full-width button, labelled Next.
        // The Back and Next pair stays hidden until a lookup has moved past this page.
        if (isPreLogin) {
            // Prelogin
            reportOutageViewFlipper?.apply {
                displayedChild = indexOfChild(reportOutageStep0FormLL)
            }
            reportOutageProgressLL?.visibility = View.VISIBLE
            reportOutageSubmitButton?.visibility = View.VISIBLE
            reportOutageSubmitButton?.text = SCMUtils.getLabelText(R.string.Common_Next)
            backNextBtnLL?.visibility = View.GONE
            reportOutageProgressTV?.text = String.format("%s %s",
                SCMUtils.getLabelText(R.string.step1),
                SCMUtils.getLabelText(R.string.ML_Reportoutage_Heading_step1))
        } else {
            // Post login
            reportOutageViewFlipper?.apply {
                // Signed in: skip the identity and address pages and open reportOutageStep3FormLL.
                // setStepProgress then shows the single submit button and fills the profile block,
                // and the progress header is hidden after that.
                displayedChild = indexOfChild(reportOutageStep3FormLL)
            }
            setStepProgress()
            reportOutageProgressLL?.visibility = View.GONE
            reportOutageSubmitButton?.visibility = View.VISIBLE
            backNextBtnLL?.visibility = View.GONE
        }
    }

    /**
     * Inflated without attaching to the container; the fragment system adds the returned view
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.report_an_outage_steps_layout,
            container,
            false) as ViewGroup
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /*************************************** All Required Methods ****************************************/
    private val utilityResponse: OnAPIResponseListener = object: OnAPIResponseListener {
        // Dispatches on the request tag. Each tagged branch and each error callback hides the
        // progress dialog that getOutage or reportOutage showed.
        override fun onAPIResponse(data: AppData?, requestTag: String?) {
            requestTag?.apply {
                // Only a successful response reaches the tag switch. A failure shows the server
                // message, then the error message, then an empty string, whichever is first
                // non-null.
                if (data?.isSucceeded!!) {
                    when (this) {
                        ServiceTrackingConstant.GET_OUTAGE -> {
                            SCMProgressDialog.hideProgressDialog()
                            if (data?.data != null) {
                                val outageData = data.data as OutageData
                                // The lookup's id and uuid are kept in the report. Before sign-in
                                // they are sent as they stand; for a signed-in user reportOutage
                                // replaces them.
                                reportOutage.id = outageData.id
                                reportOutage.uuid = outageData.uUId
                                // A null address list counts as zero addresses.
                                if ((outageData.data?.size ?: 0) > 0) {
                                    // Exactly one address: jump straight to the address page and
                                    // fill it, skipping the list. Tag false lets actionOnBack
                                    // return from there straight to the identity page.
                                    if (1 == outageData.data?.size) {
                                        reportOutageViewFlipper?.apply {
                                            displayedChild = indexOfChild(reportOutageStep2FormLL)
                                        }
                                        fillStep3Fields(outageData.data?.get(0))
                                        propertyAffectedET?.tag = false
                                    } else {
                                        // Several addresses: showNext moves from the identity page
                                        // to the following child, which setStepProgress labels
                                        // step 2, and the list is filled. Tag true makes Back from
                                        // the address page return to this list.
                                        reportOutageViewFlipper?.showNext()
                                        fillStep2Fields(outageData)
                                        propertyAffectedET?.tag = true
                                    }
                                    // Both paths prefill the callback phone from the identity
                                    // entry, then relabel the header and buttons for the page now
                                    // shown.
                                    fillStep5Fields()
                                    setStepProgress()
                                } else {
                                    // No address found: the alert text depends on which identity
                                    // label the header shows. A header matching none of the three
                                    // labels shows no alert.
                                    if (propertyAffectedHeadTV?.text?.toString() == SCMUtils.getLabelText(
                                            R.string.ConnectMe_PhoneNumber)) {
                                        activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.ML_InfoText_NoAddress_phone_exceeded)) }
                                    } else if (propertyAffectedHeadTV?.text?.toString() == SCMUtils.getLabelText(
                                            R.string.MyAccount_Profile_ServiceAccount)) {
                                        activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.ML_InfoText_NoAddress_Account)) }
                                    } else if (propertyAffectedHeadTV?.text?.toString() == SCMUtils.getLabelText(
                                            R.string.ML_DynamicForm_DynamicKey_322)) {
                                        activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.ML_InfoText_NoAddress_Meter)) }
                                    }
                                }
                            }
                        }
                        ServiceTrackingConstant.REPORT_OUTAGE -> {
                            SCMProgressDialog.hideProgressDialog()
                            if (data?.data != null) {
                                // Only a payload whose text is exactly 1 counts as success. Any
                                // other payload, or none, falls through to an alert with the
                                // server message.
                                if (data.data?.toString().equals("1")) {
                                    showSuccessAlert()
                                    return
                                }
                            }
                            activity?.let { Constant.showAlert(it, data.message) }
                        }
                    }
                } else {
                    SCMProgressDialog.hideProgressDialog()
                    activity?.let { Constant.showAlert(it, data.message ?: data.errorMessage ?: "") }
                }
            }
        }

        // Every server error maps to the same generic message, whatever the status code or body.
        override fun onInternalServerError(
            message: String,
            requestTag: String,
            statusCode: Int,
            jsonData: String,
        ) {
            SCMProgressDialog.hideProgressDialog()
            activity?.let {
                Constant.showAlert(it,
                    SCMUtils.getLabelText(R.string.ML_Msg_MYAccount_DeleteAccount_GenericError))
            }
        }

        // Parsing and request-format failures only close the spinner and show no alert.
        override fun onAPIParsingException(e: JSONException?, apiName: String?) {
            SCMProgressDialog.hideProgressDialog()
        }

        override fun onRequestFormatException(e: String?, apiName: String?) {
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Replaces the form with the success layout and hides the step header, the bottom buttons, and
     * the host activity's back and menu views. Both activity views are looked up with !!, so the
     * host layout must contain both ids.
     */
    private fun showSuccessAlert() {
        reportOutageViewFlipper?.apply {
            displayedChild = indexOfChild(layout)
        }
        val tvBack = activity?.findViewById<TextView>(R.id.tvBack)!!
        val btnModernThemePopMenu = activity?.findViewById<TextView>(R.id.btnModernThemePopMenu)!!
        reportOutageProgressLL?.visibility = View.GONE
        reportOutageBottomLL?.visibility = View.GONE
        btnSuccessOk?.visibility = View.VISIBLE
        tvBack.visibility = View.GONE
        btnModernThemePopMenu.visibility = View.GONE
        val titleTV: CustomTextView? = layout?.findViewById(R.id.successTitleTV)
        val successMessageTV: CustomTextView? = layout?.findViewById(R.id.step5SuccessMsgTV)
        val successMessageTV2: CustomTextView? = layout?.findViewById(R.id.step5SuccessMsgTV2)
        titleTV?.text = SCMUtils.getLabelText(R.string.service_thank_you)
        successMessageTV?.text = SCMUtils.getLabelText(R.string.successMessage1)
        successMessageTV2?.text = SCMUtils.getLabelText(R.string.successMessage2)
        successMessageTV?.visibility = View.VISIBLE
        successMessageTV2?.visibility = View.VISIBLE
        // OK restores the activity views hidden above (the menu only when signed in), then leaves
        // through ServiceRequestActivity.onBackPressed. The cast throws under any other host
        // activity.
        btnSuccessOk?.setOnClickListener {
            tvBack.visibility = View.VISIBLE
            if (!isPreLogin) {
                btnModernThemePopMenu.visibility = View.VISIBLE
            }
            (activity as ServiceRequestActivity).onBackPressed()
        }
    }

    /**
     * Copies the entered identity into the list page header and lists the returned addresses. A
     * row tap then reaches onPropertyClickFromAdapter.
     */
    private fun fillStep2Fields(outageData: OutageData) {
        propertyAffected2TV?.text = propertyAffectedET?.text?.toString()
        setPropertiesAdapter(outageData)
    }

    /**
     * Puts each address part into its view, or sets the Optional hint when the value is null or
     * blank. A blank value does not clear older text, so the hint only shows if the view was
     * already empty. For example, a city value followed by a blank unit shows the city while the
     * unit view keeps whatever it held; emptyServiceProperty is what empties these views on each
     * identity submit.
     */
    private fun fillStep3Fields(datum: Datum?) {
        if (datum?.city.isNullOrBlank() || datum?.city == null) {
            cityTownTV?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        } else {
            cityTownTV?.text = datum?.city
        }
        if (datum?.postalCode.isNullOrBlank() || datum?.postalCode == null) {
            postalCodeTV?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        } else {
            postalCodeTV?.text = datum?.postalCode
        }
        if (datum?.streetNumber.isNullOrBlank() || datum?.streetNumber == null) {
            houseBuildingTV?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        } else {
            houseBuildingTV?.text = datum?.streetNumber
        }
        if (datum?.unit.isNullOrBlank() || datum?.unit == null) {
            unitTV?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        } else {
            unitTV?.text = datum?.unit
        }
        // Before sign-in, the account number sent with the report comes from the chosen address. A
        // signed-in report takes it from the profile in reportOutage instead.
        if (isPreLogin) {
            reportOutage.accountNumber = datum?.accountNumber
        }
    }

    /**
     * Runs each time setStepProgress shows reportOutageStep3FormLL. Signed in, it shows the
     * profile block and prefills name and phone from the profile, overwriting edits made earlier
     * on this page. Signed out, it hides the block and copies the identity entry into the contact
     * phone only when phone was the identity type; otherwise it clears that field.
     */
    private fun fillStep4Fields() {
        if (!isPreLogin) {
            postLoginLL?.visibility = View.VISIBLE
            mhAccountNumberTV?.text = loginDataEntity?.decryptedUtilityAccountNumber
            mhCustomerNameTV?.text = loginDataEntity?.name
            customerNameET?.setText(loginDataEntity?.name)
            // The decrypted number is formatted by Constant.utilityFormatPhoneNumber before
            // display. A null number passes null to setText, which leaves the field empty.
            phoneNumberET?.setText(loginDataEntity?.decryptedPrimaryContactNumber?.let { Constant.utilityFormatPhoneNumber(it) })
            serviceAddressTV?.text = loginDataEntity?.address
        } else {
            postLoginLL?.visibility = View.GONE
            if (SCMUtils.getLabelText(R.string.ConnectMe_PhoneNumber) == propertyAffectedHeadTV?.text?.toString()) {
                phoneNumberET?.setText(propertyAffectedET?.text)
            } else phoneNumberET?.text?.clear()
        }
    }

    /**
     * Prefills the callback phone with the identity entry when phone is the identity type, and
     * puts the cursor after the last character; for account or meter it clears the field. It runs
     * after each lookup and each time Yes is chosen for a callback, so choosing Yes again replaces
     * an edited callback number.
     */
    private fun fillStep5Fields() {
        if (SCMUtils.getLabelText(R.string.ConnectMe_PhoneNumber) == propertyAffectedHeadTV?.text?.toString()) {
            phoneNumberStep5ET?.setText(propertyAffectedET?.text)
            phoneNumberStep5ET?.text?.let { phoneNumberStep5ET?.setSelection(it.toString().length) }
        } else phoneNumberStep5ET?.text?.clear()
    }

    private fun setPropertiesAdapter(outageData: OutageData?) {
        // The adapter takes an ArrayList, so data must be one or null; any other list type fails
        // the cast.
        reportOutagePropertiesAdapter = ReportOutagePropertiesAdapter(activity,
            outageData?.data as ArrayList<Datum>?,
            this)
        propertiesRV?.adapter = reportOutagePropertiesAdapter
    }

    /**
     * A row tap only fills the address views. The user still presses Next, and actionOnNext
     * requires a city to be shown by then.
     */
    override fun onPropertyClickFromAdapter(datum: Datum?) {
        fillStep3Fields(datum)
    }

    /*************************************** All Required Methods ****************************************/

    private fun initializeViews(view: View?) {
        // Finds the shared views, then lets each step method find and set up its own page. The
        // step methods run before setMinMaxLength, which needs phoneNumberStep5ET from
        // step5InitializeViews.
        moduleNameTv = activity?.findViewById(R.id.moduleNameTv)
        reportOutageViewFlipper = view?.findViewById(R.id.reportOutageViewFlipper)
        reportOutageBottomLL = view?.findViewById(R.id.reportOutageBottomLL)
        backNextBtnLL = view?.findViewById(R.id.backNextBtnLL)
        reportOutageStep0FormLL = view?.findViewById(R.id.reportOutageStep0FormLL)
        reportOutageStep1FormLL = view?.findViewById(R.id.reportOutageStep1FormLL)
        reportOutageStep2FormLL = view?.findViewById(R.id.reportOutageStep2FormLL)
        reportOutageStep3FormLL = view?.findViewById(R.id.reportOutageStep3FormLL)
        reportOutageStep4FormLL = view?.findViewById(R.id.reportOutageStep4FormLL)
        layout = view?.findViewById(R.id.layout)
        reportOutageProgressLL = view?.findViewById(R.id.reportOutageProgressLL)
        reportOutageProgressTV = view?.findViewById(R.id.reportOutageProgressTV)
        reportOutageStepProgress = view?.findViewById(R.id.reportOutageStepProgress)
        mainScrollViewSteps = view?.findViewById(R.id.mainScrollViewSteps)
        reportOutageBackButton = view?.findViewById(R.id.reportOutageBackButton)
        reportOutageNextButton = view?.findViewById(R.id.reportOutageNextButton)
        reportOutageSubmitButton = view?.findViewById(R.id.reportOutageSubmitButton)
        btnSuccessOk = view?.findViewById(R.id.btnSuccessOk)
        step1InitializeViews(view)
        step2InitializeViews(view)
        step3InitializeViews(view)
        step4InitializeViews(view)
        step5InitializeViews(view)
        // Five indicator steps match the five form pages that setStepProgress maps to indexes 0 to
        // 4.
        reportOutageStepProgress?.setStepsNumber(5)
        reportOutageBackButton?.text = SCMUtils.getLabelText(R.string.Common_Cancel)
        reportOutageNextButton?.text = SCMUtils.getLabelText(R.string.Common_Next)
        moduleNameTv?.text = SCMUtils.getLabelText(R.string.ML_ServiceType_ReportOutage)
        setMinMaxLength()
    }

    /**
     * Builds the consent text with the first occurrence of signIn as a sign-in link and of
     * register as a register link. For example, with textToShow "A B C D" and signIn "B", the span
     * covers indexes 2 to 3. A null signIn or register gives no span for it. A label that is not
     * found gives an index of -1, which setSpan rejects; the catch then keeps whatever spans were
     * already set and returns the text.
     */
    private fun setTextWithSpan(
        textToShow: String?,
        signIn: String?,
        register: String?,
    ): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(textToShow)
        var startIndex: Int? = 0
        var endIndex: Int? = null
        var startIndex1: Int? = 0
        var endIndex1: Int? = null
        try {
            // indexOf returns the first match only. With the four labels joined by spaces, the
            // span lands on the second or fourth label unless the same text already occurs earlier
            // in the string.
            startIndex = if (signIn != null && textToShow != null) textToShow.indexOf(signIn, 0) else null
            startIndex1 = if (register != null && textToShow != null) textToShow.indexOf(register, 0) else null
            endIndex = if (startIndex != null) startIndex + signIn!!.length else null
            endIndex1 = if (startIndex1 != null) startIndex1 + register!!.length else null
            // Both links open their screen with FLAG_ACTIVITY_CLEAR_TOP and then finish the host
            // activity, so the report flow is left entirely.
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(Intent(activity, Login_ScreenNew::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    })
                    activity?.finish()
                }
            }
            val clickableSpan1: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(Intent(activity, Registration_Screen::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    })
                    activity?.finish()
                }
            }
            // A span is set only when both its start and end were computed; a null label skips its
            // span.
            startIndex?.let { start ->
                endIndex?.let { end ->
                    spannableStringBuilder.setSpan(clickableSpan,
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            startIndex1?.let { start1 ->
                endIndex1?.let { end1 ->
                    spannableStringBuilder.setSpan(clickableSpan1,
                        start1,
                        end1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableStringBuilder
    }

    /**
     * Sets up the identity page: the consent text with sign-in and register links, the shared
     * phone watcher, and phone as the default identity type. setSelectedIdentityText(0) is what
     * attaches the watcher; creating it alone does not.
     */
    private fun step1InitializeViews(view: View?) {
        toSubmitYourChangeTV = view?.findViewById(R.id.toSubmitYourChangeTV)
        propertyAffectedHeadTV = view?.findViewById(R.id.propertyAffectedHeadTV)
        propertyAffectedET = view?.findViewById(R.id.propertyAffectedET)
        rbPhoneNumber = view?.findViewById(R.id.rbPhoneNumber)
        rbAccNumber = view?.findViewById(R.id.rbAccNumber)
        rbMeterNumber = view?.findViewById(R.id.rbMeterNumber)
        val info_text1: String? = SCMUtils.getLabelText(R.string.ML_Service_info_text1)
        val info_text2: String? = SCMUtils.getLabelText(R.string.ML_Service_info_text2)
        val info_text3: String? = SCMUtils.getLabelText(R.string.ML_Service_info_text3)
        val info_text4: String? = SCMUtils.getLabelText(R.string.ML_Service_info_text4)
        // The consent text joins four labels with single spaces. The second and fourth labels are
        // then looked up again as the link texts.
        val textToShow = "$info_text1 $info_text2 $info_text3 $info_text4"
        val signIn = SCMUtils.getLabelText(R.string.ML_Service_info_text2)
        val register = SCMUtils.getLabelText(R.string.ML_Service_info_text4)
        toSubmitYourChangeTV?.text = setTextWithSpan(textToShow, signIn, register)
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        toSubmitYourChangeTV?.movementMethod = LinkMovementMethod.getInstance()
        propertyAffectedET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        phoneTextWatcher =
            PhoneNumberAddHyphenFilter(3, 6, propertyAffectedET, activity, null)
        // The three identity buttons are kept exclusive by hand here and in the click listener,
        // which each set all three.
        rbPhoneNumber?.isChecked = true
        rbAccNumber?.isChecked = false
        rbMeterNumber?.isChecked = false
        setSelectedIdentityText(0)
    }

    /**
     * The list uses a vertical LinearLayoutManager. Its adapter is only set once a lookup returns
     * several addresses.
     */
    private fun step2InitializeViews(view: View?) {
        propertyAffected2HeadTV = view?.findViewById(R.id.propertyAffected2HeadTV)
        propertyAffected2TV = view?.findViewById(R.id.propertyAffected2TV)
        propertiesRV = view?.findViewById(R.id.propertiesRV)
        propertyAffected2TV?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        propertiesRV?.layoutManager = LinearLayoutManager(activity)
    }

    /**
     * These four views are filled by fillStep3Fields and cleared by emptyServiceProperty.
     */
    private fun step3InitializeViews(view: View?) {
        cityTownTV = view?.findViewById(R.id.cityTownTV)
        postalCodeTV = view?.findViewById(R.id.postalCodeTV)
        houseBuildingTV = view?.findViewById(R.id.houseBuildingTV)
        unitTV = view?.findViewById(R.id.unitTV)
    }

    /**
     * Sets up the outage-details page, including the profile block views, the field hints, and the
     * contact phone's length limit, hyphen formatting and numeric keyboard.
     */
    private fun step4InitializeViews(view: View?) {
        rbYesOutageButton = view?.findViewById(R.id.rbYesOutageButton)
        rbNoOutageButton = view?.findViewById(R.id.rbNoOutageButton)
        yesSelectedLL = view?.findViewById(R.id.yesSelectedLL)
        selectTypeOutageIcon = view?.findViewById(R.id.selectTypeOutageIcon)
        selectTypeOutageTV = view?.findViewById(R.id.selectTypeOutageTV)
        detailsET = view?.findViewById(R.id.detailsET)
        detailsInfoIcon = view?.findViewById(R.id.detailsInfoIcon)
        customerNameET = view?.findViewById(R.id.customerNameET)
        phoneNumberET = view?.findViewById(R.id.phoneNumberET)
        selectReasonTypeOutageMainLL = view?.findViewById(R.id.selectReasonTypeOutageMainLL)
        detailsLL = view?.findViewById(R.id.detailsLL)
        selectReasonTypeOutageIcon = view?.findViewById(R.id.selectReasonTypeOutageIcon)
        selectReasonTypeOutageTV = view?.findViewById(R.id.selectReasonTypeOutageTV)

        postLoginLL = view?.findViewById(R.id.postLoginLL)
        mhAccountNumberTV = view?.findViewById(R.id.mhAccountNumberTV)
        mhCustomerNameTV = view?.findViewById(R.id.mhCustomerNameTV)
        serviceAddressTV = view?.findViewById(R.id.serviceAddressTV)

        customerNameET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        phoneNumberET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        detailsET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        selectTypeOutageTV?.hint = SCMUtils.getLabelText(R.string.Common_Place_Select)
        selectReasonTypeOutageTV?.hint = SCMUtils.getLabelText(R.string.Common_Place_Select)

        // The phone length comes from the DBNew "Phone" settings plus 2, because the text carries
        // hyphens that are stripped before sending. If no stored length is found, no limit is set
        // here but the watcher and input type still are.
        try {
            phoneNumberET?.let {
                val maxLength = DBNew?.getMaxLength("Phone")
                if (maxLength != null) {
                    // toInt throws NumberFormatException on a non-numeric stored length. The catch
                    // then applies length 12 with control type 2 and the same watcher and input
                    // type.
                    val phoneMaxLength = maxLength.toInt() + 2
                    val controlTypesPhone = DBNew?.getControlType("Phone")?.toInt()
                    Constant.setMaxLength(it,
                        phoneMaxLength,
                        controlTypesPhone!!,
                        "Phone")
                }
            }
            phoneNumberET?.addTextChangedListener(PhoneNumberAddHyphenFilter(3,
                6,
                phoneNumberET,
                activity,
                null))
            phoneNumberET?.inputType = EditorInfo.TYPE_CLASS_NUMBER
        } catch (e: NumberFormatException) {
            // Same setup as the try block, with fixed values in place of the stored ones.
            e.printStackTrace()
            phoneNumberET?.let { Constant.setMaxLength(it, 12, 2, "Phone") }
            phoneNumberET?.addTextChangedListener(PhoneNumberAddHyphenFilter(3,
                6,
                phoneNumberET,
                activity,
                null))
            phoneNumberET?.inputType = EditorInfo.TYPE_CLASS_NUMBER
        }
    }

    /**
     * Sets up the callback page. Its phone field gets the same length rules and formatting in
     * setMinMaxLength.
     */
    private fun step5InitializeViews(view: View?) {
        rbYesOutage2Button = view?.findViewById(R.id.rbYesOutage2Button)
        rbNoOutage2Button = view?.findViewById(R.id.rbNoOutage2Button)
        phoneNumberStep5LL = view?.findViewById(R.id.phoneNumberStep5LL)
        phoneNumberStep5ET = view?.findViewById(R.id.phoneNumberStep5ET)
        callbackNoteTV = view?.findViewById(R.id.callbackNoteTV)
        phoneNumberStep5ET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        // The note is two labels joined by a single space.
        callbackNoteTV?.text = SCMUtils.getLabelText(R.string.ML_DynamicForm_DynamicKey_259) +
                " " + SCMUtils.getLabelText(R.string.ML_reportOutage_lbl_request_Callback_note)
    }

    /**
     * One listener serves every clickable view and dispatches on the view id. Views missing from
     * the layout are null and are skipped by the safe calls.
     */
    private fun setOnClickListener() {
        val onClickListener = View.OnClickListener { v: View? ->
            when (v?.id) {
                R.id.reportOutageNextButton -> {
                    actionOnNext()
                }
                R.id.reportOutageBackButton -> {
                    actionOnBack()
                }
                R.id.reportOutageSubmitButton -> {
                    // Before sign-in the full-width button only appears on the identity page. It
                    // starts the lookup through actionOnNext, then clears the address views so
                    // values from an earlier lookup do not carry over. Signed in, the same button
                    // submits the report after validateStep1PostFields.
                    if (isPreLogin) {
                        actionOnNext()
                        emptyServiceProperty()
                    } else if (validateStep1PostFields()) {
                        reportOutage()
                    }
                }
                // Switching identity type resets the label and input rules through
                // setSelectedIdentityText and clears the entry, so a number typed for one type is
                // never checked against another.
                R.id.rbPhoneNumber -> {
                    rbPhoneNumber?.isChecked = true
                    rbAccNumber?.isChecked = false
                    rbMeterNumber?.isChecked = false
                    setSelectedIdentityText(0)
                    propertyAffectedET?.text?.clear()
                }
                R.id.rbAccNumber -> {
                    rbPhoneNumber?.isChecked = false
                    rbAccNumber?.isChecked = true
                    rbMeterNumber?.isChecked = false
                    setSelectedIdentityText(1)
                    propertyAffectedET?.text?.clear()
                }
                R.id.rbMeterNumber -> {
                    rbPhoneNumber?.isChecked = false
                    rbAccNumber?.isChecked = false
                    rbMeterNumber?.isChecked = true
                    setSelectedIdentityText(2)
                    propertyAffectedET?.text?.clear()
                }
                R.id.detailsInfoIcon -> {
                    activity?.let {
                        SCMUtils.getLabelText(R.string.ML_reportOutage_details_ex_text)?.let { message ->
                            Constant.showAlert(it, message)
                        }
                    }
                }
                // Yes reveals the outage type, reason, details and contact fields; No hides them,
                // and validation then only requires one of the two to be checked.
                R.id.rbYesOutageButton -> {
                    rbYesOutageButton?.isChecked = true
                    rbNoOutageButton?.isChecked = false
                    yesSelectedLL?.visibility = View.VISIBLE
                }
                R.id.rbNoOutageButton -> {
                    rbNoOutageButton?.isChecked = true
                    rbYesOutageButton?.isChecked = false
                    yesSelectedLL?.visibility = View.GONE
                }
                // No hides the callback row and clears its number, so reportOutage sends an empty
                // notify phone.
                R.id.rbNoOutage2Button -> {
                    rbNoOutage2Button?.isChecked = true
                    rbYesOutage2Button?.isChecked = false
                    phoneNumberStep5LL?.visibility = View.GONE
                    phoneNumberStep5ET?.text?.clear()
                }
                // Yes shows the row and refills it from the identity entry through
                // fillStep5Fields.
                R.id.rbYesOutage2Button -> {
                    rbYesOutage2Button?.isChecked = true
                    rbNoOutage2Button?.isChecked = false
                    phoneNumberStep5LL?.visibility = View.VISIBLE
                    phoneNumberStep5LL?.requestFocus()
                    fillStep5Fields()
                }
                // The list order must match getSelectedOutageType, which preselects the current
                // choice by index in the dialog. Picking index 0 or 1 shows the reason row.
                // Picking index 2 or 3 hides it and clears the reason, so validation stops asking
                // for one.
                R.id.selectTypeOutageTV, R.id.selectTypeOutageIcon -> {
                    val selectTypeList = ArrayList<String>()
                    selectTypeList.add(SCMUtils.getLabelText(R.string.ML_reportOutage_Outagetype_linedown))
                    selectTypeList.add(SCMUtils.getLabelText(R.string.ML_reportOutage_Outagetype_TreeOnLine))
                    selectTypeList.add(SCMUtils.getLabelText(R.string.ML_reportOutage_Outagetype_Loudbang))
                    selectTypeList.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))

                    // A negative position comes from a failed pick in selectOutageTypeAlertDialog
                    // and changes nothing.
                    selectOutageTypeAlertDialog(selectTypeList, false) { position ->
                        if (position >= 0) {
                            selectTypeOutageTV?.text = selectTypeList[position]
                            // a reason is only asked for the first two outage types
                            if (position == 0 || position == 1) {
                                selectReasonTypeOutageMainLL?.visibility = View.VISIBLE
                            } else {
                                selectReasonTypeOutageMainLL?.visibility = View.GONE
                                selectReasonTypeOutageTV?.text = ""
                            }
                        }
                    }
                }
                // The two reasons must stay in the order getSelectedReasonOutageType uses, so the
                // current reason is preselected.
                R.id.selectReasonTypeOutageTV, R.id.selectReasonTypeOutageIcon -> {
                    val selectTypeList = ArrayList<String>()
                    selectTypeList.add(SCMUtils.getLabelText(R.string.ML_outage_electrocution_option1))
                    selectTypeList.add(SCMUtils.getLabelText(R.string.ML_outage_electrocution_option2))

                    selectOutageTypeAlertDialog(selectTypeList, true) { position ->
                        if (position >= 0) {
                            selectReasonTypeOutageTV?.text = selectTypeList[position]
                        }
                    }
                }
            }
        }
        // The success OK button is not registered here; showSuccessAlert gives it its own handler.
        reportOutageNextButton?.setOnClickListener(onClickListener)
        reportOutageBackButton?.setOnClickListener(onClickListener)
        detailsInfoIcon?.setOnClickListener(onClickListener)
        rbYesOutageButton?.setOnClickListener(onClickListener)
        rbNoOutageButton?.setOnClickListener(onClickListener)
        rbYesOutage2Button?.setOnClickListener(onClickListener)
        rbNoOutage2Button?.setOnClickListener(onClickListener)
        selectTypeOutageIcon?.setOnClickListener(onClickListener)
        selectTypeOutageTV?.setOnClickListener(onClickListener)
        selectReasonTypeOutageIcon?.setOnClickListener(onClickListener)
        selectReasonTypeOutageTV?.setOnClickListener(onClickListener)
        reportOutageSubmitButton?.setOnClickListener(onClickListener)
        rbPhoneNumber?.setOnClickListener(onClickListener)
        rbAccNumber?.setOnClickListener(onClickListener)
        rbMeterNumber?.setOnClickListener(onClickListener)
    }

    /**
     * Caps the contact name at 20 characters and gives the callback phone the same length, hyphen
     * and numeric rules as the contact phone, with the same fallback of 12 and control type 2.
     */
    private fun setMinMaxLength() {
        setFilters(customerNameET, InputFilter.LengthFilter(20))
        try {
            phoneNumberStep5ET?.let {
                val maxLength = DBNew?.getMaxLength("Phone")
                if (maxLength != null) {
                    val phoneMaxLength = maxLength.toInt() + 2
                    val controlTypesPhone = DBNew?.getControlType("Phone")?.toInt()
                    Constant.setMaxLength(it,
                        phoneMaxLength,
                        controlTypesPhone!!,
                        "Phone")
                }
            }
            phoneNumberStep5ET?.addTextChangedListener(PhoneNumberAddHyphenFilter(3,
                6,
                phoneNumberStep5ET,
                activity,
                null))
            phoneNumberStep5ET?.inputType = EditorInfo.TYPE_CLASS_NUMBER
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            phoneNumberStep5ET?.let { Constant.setMaxLength(it, 12, 2, "Phone") }
            phoneNumberStep5ET?.addTextChangedListener(PhoneNumberAddHyphenFilter(3, 6, phoneNumberStep5ET, activity, null))
            phoneNumberStep5ET?.inputType = EditorInfo.TYPE_CLASS_NUMBER
        }
    }

    /**
     * Records the identity type by writing its label into both header views, and sets the entry's
     * length and formatting. Other methods learn the type only by comparing the header text with
     * these labels. Phone allows the stored length plus 2 for hyphens and attaches the watcher;
     * account uses the stored account length with no hyphens; meter uses a fixed 20.
     */
    private fun setSelectedIdentityText(position: Int) {
        when (position) {
            0 -> { // phone number
                propertyAffectedHeadTV?.text = SCMUtils.getLabelText(R.string.ConnectMe_PhoneNumber)
                propertyAffected2HeadTV?.text = SCMUtils.getLabelText(R.string.ConnectMe_PhoneNumber)
                try {
                    propertyAffectedET?.let {
                        val maxLength = DBNew?.getMaxLength("Phone")
                        if (maxLength != null) {
                            // A non-numeric stored length throws here and lands in the catch,
                            // which applies 12 with control type 2.
                            val phoneMaxLength = maxLength.toInt() + 2
                            val controlTypesPhone = DBNew?.getControlType("Phone")?.toInt()
                            Constant.setMaxLength(it,
                                phoneMaxLength,
                                controlTypesPhone!!,
                                "Phone")
                        }
                    }
                    propertyAffectedET?.addTextChangedListener(phoneTextWatcher)
                    propertyAffectedET?.inputType = EditorInfo.TYPE_CLASS_NUMBER
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    propertyAffectedET?.let { Constant.setMaxLength(it, 12, 2, "Phone") }
                    propertyAffectedET?.addTextChangedListener(phoneTextWatcher)
                    propertyAffectedET?.inputType = EditorInfo.TYPE_CLASS_NUMBER
                }
            }
            1 -> { // account #
                propertyAffectedHeadTV?.text = SCMUtils.getLabelText(R.string.MyAccount_Profile_ServiceAccount)
                propertyAffected2HeadTV?.text = SCMUtils.getLabelText(R.string.MyAccount_Profile_ServiceAccount)
                try {
                    val maxLength = DBNew?.getMaxLength("Account")
                    if (maxLength != null) {
                        // Account numbers carry no hyphens, so the stored length is used
                        // unchanged. A non-numeric value falls back to 14 with control type 2.
                        val accountMaxLength = maxLength.toInt()
                        propertyAffectedET?.let {
                            Constant.setMaxLength(it,
                                accountMaxLength,
                                DBNew!!.getControlType("Account").toInt(),
                                "Account")
                        }
                    }
                    propertyAffectedET?.inputType = EditorInfo.TYPE_CLASS_NUMBER
                    // Removing the phone watcher stops hyphens from being inserted into account
                    // numbers.
                    propertyAffectedET?.removeTextChangedListener(phoneTextWatcher)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    propertyAffectedET?.let { Constant.setMaxLength(it, 14, 2, "Account") }
                    propertyAffectedET?.inputType = EditorInfo.TYPE_CLASS_NUMBER
                    propertyAffectedET?.removeTextChangedListener(phoneTextWatcher)
                }
            }
            2 -> { // meter #
                propertyAffectedHeadTV?.text = SCMUtils.getLabelText(R.string.ML_DynamicForm_DynamicKey_322)
                propertyAffected2HeadTV?.text = SCMUtils.getLabelText(R.string.ML_DynamicForm_DynamicKey_322)
                // Meter numbers use a fixed limit of 20 and no hyphen watcher.
                propertyAffectedET?.let { Constant.setMaxLength(it, 20) }
                propertyAffectedET?.inputType = EditorInfo.TYPE_CLASS_NUMBER
                propertyAffectedET?.removeTextChangedListener(phoneTextWatcher)
            }
            // any other position falls back to phone number
            else -> setSelectedIdentityText(0)
        }
    }

    /**
     * Branches on the displayed child. On the identity page a valid entry starts the lookup, and
     * the page changes only when utilityResponse handles the result. On the details page a valid
     * form advances, and on the callback page a valid form sends the report. On the list page an
     * address must be chosen, and any other page simply advances.
     */
    private fun actionOnNext() {
        if (reportOutageViewFlipper?.displayedChild == reportOutageViewFlipper?.indexOfChild(
                reportOutageStep0FormLL)) {
            if (validateStep1Fields()) {
                getOutage()
            }
        } else if (reportOutageViewFlipper?.displayedChild == reportOutageViewFlipper?.indexOfChild(
                reportOutageStep3FormLL)) {
            if (validateStep4Fields()) {
                reportOutageViewFlipper?.showNext()
                setStepProgress()
            }
        } else if (reportOutageViewFlipper?.displayedChild == reportOutageViewFlipper?.indexOfChild(
                reportOutageStep4FormLL)) {
            if (validateStep5Fields()) {
                reportOutage()
            }
        } else if (reportOutageViewFlipper?.displayedChild == reportOutageViewFlipper?.indexOfChild(
                reportOutageStep1FormLL)) {
            // A blank city is taken to mean no address row has been tapped yet, since a tap fills
            // the city through fillStep3Fields.
            if (cityTownTV?.text?.toString().isNullOrBlank()) {
                val msg = SCMUtils.getLabelText(R.string.ML_lbl_selectSAddress)
                activity?.let { Constant.showAlert(it, msg) }
            } else {
                reportOutageViewFlipper?.showNext()
                setStepProgress()
            }
        } else {
            reportOutageViewFlipper?.showNext()
            setStepProgress()
        }
    }

    /**
     * Back from the address page returns to the list, or to the identity page when the lookup
     * found a single address and the list was skipped. Back on the identity page leaves the
     * fragment through the activity and skips setStepProgress.
     */
    private fun actionOnBack() {
        if (reportOutageViewFlipper?.displayedChild == reportOutageViewFlipper?.indexOfChild(
                reportOutageStep2FormLL)) {
            // A null tag (no lookup yet) is not false, so it takes the showPrevious branch.
            if (propertyAffectedET?.tag == false) {
                reportOutageViewFlipper?.apply {
                    displayedChild = indexOfChild(reportOutageStep0FormLL)
                }
            } else reportOutageViewFlipper?.showPrevious()
        } else if (reportOutageViewFlipper?.displayedChild == reportOutageViewFlipper?.indexOfChild(
                reportOutageStep1FormLL)) {
            reportOutageViewFlipper?.showPrevious()
        } else if (reportOutageViewFlipper?.displayedChild == reportOutageViewFlipper?.indexOfChild(
                reportOutageStep0FormLL)) {
            activity?.onBackPressed()
            return
        } else {
            reportOutageViewFlipper?.showPrevious()
        }
        setStepProgress()
    }

    /**
     * Clears the four address views. This is needed because fillStep3Fields only sets a hint for
     * blank values and would otherwise leave text from an earlier address.
     */
    private fun emptyServiceProperty() {
        cityTownTV?.text = ""
        postalCodeTV?.text = ""
        houseBuildingTV?.text = ""
        unitTV?.text = ""
    }

    /**
     * Gives each page its step label, indicator index and button set. The identity page has the
     * single full-width Next button, and the middle pages have Back and Next. The details page has
     * the single submit button when signed in, and the callback page relabels Next as Submit.
     */
    private fun setStepProgress() {
        if (reportOutageViewFlipper?.displayedChild == reportOutageViewFlipper?.indexOfChild(
                reportOutageStep0FormLL)) {
            reportOutageProgressTV?.text = String.format("%s %s",
                SCMUtils.getLabelText(R.string.step1),
                SCMUtils.getLabelText(R.string.ML_Reportoutage_Heading_step1))
            reportOutageStepProgress?.go(0, true)
            backNextBtnLL?.visibility = View.GONE
            reportOutageSubmitButton?.visibility = View.VISIBLE
            reportOutageSubmitButton?.text = SCMUtils.getLabelText(R.string.Common_Next)
        } else if (reportOutageViewFlipper?.displayedChild == reportOutageViewFlipper?.indexOfChild(
                reportOutageStep1FormLL)) {
            reportOutageProgressTV?.text = String.format("%s %s",
                SCMUtils.getLabelText(R.string.step2),
                SCMUtils.getLabelText(R.string.ML_Reportoutage_Heading_step2))
            reportOutageStepProgress?.go(1, true)
            backNextBtnLL?.visibility = View.VISIBLE
            reportOutageSubmitButton?.visibility = View.GONE
            reportOutageBackButton?.text = SCMUtils.getLabelText(R.string.ML_Common_Navigation_back)
            reportOutageNextButton?.text = SCMUtils.getLabelText(R.string.Common_Next)
        } else if (reportOutageViewFlipper?.displayedChild == reportOutageViewFlipper?.indexOfChild(
                reportOutageStep2FormLL)) {
            reportOutageProgressTV?.text = String.format("%s %s",
                SCMUtils.getLabelText(R.string.step3),
                SCMUtils.getLabelText(R.string.ML_Reportoutage_Heading_step3))
            reportOutageStepProgress?.go(2, true)
            backNextBtnLL?.visibility = View.VISIBLE
            reportOutageSubmitButton?.visibility = View.GONE
            reportOutageBackButton?.text = SCMUtils.getLabelText(R.string.ML_Common_Navigation_back)
            reportOutageNextButton?.text = SCMUtils.getLabelText(R.string.Common_Next)
        } else if (reportOutageViewFlipper?.displayedChild == reportOutageViewFlipper?.indexOfChild(
                reportOutageStep3FormLL)) {
            reportOutageProgressTV?.text = String.format("%s %s",
                SCMUtils.getLabelText(R.string.step4),
                SCMUtils.getLabelText(R.string.ML_Reportoutage_Heading_step4))
            reportOutageStepProgress?.go(3, true)
            // Signed in, the details page is the last page, so the single submit button replaces
            // Back and Next.
            if (isPreLogin) {
                backNextBtnLL?.visibility = View.VISIBLE
                reportOutageSubmitButton?.visibility = View.GONE
            } else {
                backNextBtnLL?.visibility = View.GONE
                reportOutageSubmitButton?.visibility = View.VISIBLE
            }
            reportOutageBackButton?.text = SCMUtils.getLabelText(R.string.ML_Common_Navigation_back)
            reportOutageNextButton?.text = SCMUtils.getLabelText(R.string.Common_Next)
            // Refilled on every visit, so the profile and phone prefill are redone whenever this
            // page is shown.
            fillStep4Fields()
        } else if (reportOutageViewFlipper?.displayedChild == reportOutageViewFlipper?.indexOfChild(
                reportOutageStep4FormLL)) {
            reportOutageProgressTV?.text = String.format("%s %s",
                SCMUtils.getLabelText(R.string.step5),
                SCMUtils.getLabelText(R.string.ML_Reportoutage_Heading_step5))
            reportOutageStepProgress?.go(4, true)
            backNextBtnLL?.visibility = View.VISIBLE
            reportOutageSubmitButton?.visibility = View.GONE
            reportOutageBackButton?.text = SCMUtils.getLabelText(R.string.ML_Common_Navigation_back)
            reportOutageNextButton?.text = SCMUtils.getLabelText(R.string.Common_Submit)
        }
        // The scroll to the top is posted with a 200 ms delay, so it runs after the page flip and
        // visibility changes above instead of during them.
        mainScrollViewSteps?.postDelayed({ mainScrollViewSteps?.fullScroll(View.FOCUS_UP) },
            200)
    }

    /** Functionality methods */
    private fun validateStep1Fields(): Boolean {
        // An empty entry gets a message naming the expected identity type. The later format checks
        // assume the entry is non-empty.
        if (propertyAffectedET?.text?.toString().isNullOrBlank()) {
            if (propertyAffectedHeadTV?.text == SCMUtils.getLabelText(R.string.ConnectMe_PhoneNumber)) {
                activity?.let {
                    Constant.showAlert(it,
                        SCMUtils.getLabelText(R.string.ML_lbl_EnterPhoneNumber))
                }
                return false
            } else if (propertyAffectedHeadTV?.text == SCMUtils.getLabelText(R.string.MyAccount_Profile_ServiceAccount)) {
                activity?.let {
                    Constant.showAlert(it,
                        SCMUtils.getErrorMessage(R.string.Reg_ValidAccNo))
                }
                return false
            } else if (propertyAffectedHeadTV?.text == SCMUtils.getLabelText(R.string.ML_DynamicForm_DynamicKey_322)) {
                activity?.let {
                    Constant.showAlert(it,
                        SCMUtils.getErrorMessage(R.string.ML_DynamicForm_DynamicKey_322))
                }
                return false
            }
        }
        // A phone must pass isValidPhone and must not be all zeros. An account must pass
        // CommonValidation.accountValidation, where a true result fails the step. A meter number
        // only must not be all zeros.
        if (propertyAffectedHeadTV?.text == SCMUtils.getLabelText(R.string.ConnectMe_PhoneNumber)) {
            if (!isValidPhone(propertyAffectedET?.text?.toString()?.trim()!!) || Constant.isAllZero(
                    propertyAffectedET?.text?.toString()!!)) {
                activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.OTP_PhoneValid)) }
                return false
            }
        } else if (propertyAffectedHeadTV?.text == SCMUtils.getLabelText(R.string.MyAccount_Profile_ServiceAccount)) {
            if (CommonValidation.accountValidation(activity,
                    languageCode,
                    DBNew,
                    propertyAffectedET)) return false
        } else if (propertyAffectedHeadTV?.text == SCMUtils.getLabelText(R.string.ML_DynamicForm_DynamicKey_322)) {
            // check if value isn't zero
            if (Constant.isAllZero(propertyAffectedET?.text?.toString()!!)) {
                activity?.let {
                    Constant.showAlert(it,
                        SCMUtils.getErrorMessage(R.string.ML_Meter_number))
                }
                return false
            }
        }
        return true
    }

    /**
     * Validates the details page when a signed-in user submits. Either Yes or No must be checked.
     * With Yes, the type, a reason for types 0 and 1, the name and the phone are counted as
     * missing or present. For example, with the type set to the third label, the name filled and
     * the phone blank, the count is 1 and the phone message shows. With the name also blank, the
     * count is 2 and only the generic message shows.
     */
    private fun validateStep1PostFields(): Boolean {
        if (rbYesOutageButton?.isChecked == false && rbNoOutageButton?.isChecked == false) {
            activity?.let {
                Constant.showAlert(it,
                    SCMUtils.getLabelText(R.string.ML_lbl_errorFor_causedthepoweroutage_mob))
            }
            return false
        }
        if (rbYesOutageButton?.isChecked == true) {
            var validationMessage: String = ""
            var validationCount = 0
            if (selectTypeOutageTV?.text?.toString().isNullOrBlank()) {
                validationMessage =
                    SCMUtils.getErrorMessage(R.string.ML_reportOutage_lbl_outagetype)
                validationCount++
            }
            // A blank type maps to -1, so the reason is only required once the first or second
            // type is chosen.
            if (getSelectedOutageType() == 0 || getSelectedOutageType() == 1) {
                // check for select type
                if (selectReasonTypeOutageTV?.text?.equals("")!!) {
                    validationMessage = SCMUtils.getLabelText(R.string.ML_service_request_ErrMsg_PlSelect) + " " + SCMUtils.getLabelText(R.string.ML_MYACCOUNT_lbl_Outage_Details) + "."
                    validationCount++
                }
            }
            if (customerNameET?.text?.toString().isNullOrBlank()) {
                validationMessage = SCMUtils.getErrorMessage(R.string.ContactUs_CustomerName)
                validationCount++
            }
            if (phoneNumberET?.text?.toString().isNullOrBlank()) {
                validationMessage = SCMUtils.getErrorMessage(R.string.ML_lbl_EnterPhoneNumber)
                validationCount++
            }
            if (validationCount == 1) {
                activity?.let { Constant.showAlert(it, validationMessage) }
                return false
            } else if (validationCount > 1) {
                activity?.let {
                    Constant.showAlert(it,
                        SCMUtils.getLabelText(R.string.Common_All_Blank_Message))
                }
                return false
            }
        }
        // A filled contact phone must also pass isValidPhone and must not be all zeros. With No
        // checked, the phone is not checked at all.
        if (rbYesOutageButton?.isChecked!!) {
            if (!phoneNumberET?.text.isNullOrBlank()) {
                if (!isValidPhone(phoneNumberET?.text?.toString()?.trim()!!) || Constant.isAllZero(
                        phoneNumberET?.text?.toString()!!)) {
                    activity?.let {
                        Constant.showAlert(it,
                            SCMUtils.getLabelText(R.string.OTP_PhoneValid))
                    }
                    return false
                }
            }
        }
        return true
    }

    /**
     * Applies the same checks as validateStep1PostFields to the details page when Next is pressed
     * before sign-in.
     */
    private fun validateStep4Fields(): Boolean {
        if (!rbYesOutageButton?.isChecked!! && !rbNoOutageButton?.isChecked!!) {
            activity?.let {
                Constant.showAlert(it,
                    SCMUtils.getLabelText(R.string.ML_lbl_errorFor_causedthepoweroutage_mob))
            }
            return false
        }
        if (rbYesOutageButton?.isChecked == true) {
            var validationMessage: String = ""
            var validationCount = 0
            if (selectTypeOutageTV?.text?.toString().isNullOrBlank()) {
                validationMessage =
                    SCMUtils.getErrorMessage(R.string.ML_reportOutage_lbl_outagetype)
                validationCount++
            }
            if (getSelectedOutageType() == 0 || getSelectedOutageType() == 1) {
                // check for select type
                if (selectReasonTypeOutageTV?.text?.equals("")!!) {
                    validationMessage = SCMUtils.getLabelText(R.string.ML_service_request_ErrMsg_PlSelect) + " " + SCMUtils.getLabelText(R.string.ML_MYACCOUNT_lbl_Outage_Details) + "."
                    validationCount++
                }
            }
            if (customerNameET?.text?.toString().isNullOrBlank()) {
                validationMessage = SCMUtils.getErrorMessage(R.string.ContactUs_CustomerName)
                validationCount++
            }
            if (phoneNumberET?.text?.toString().isNullOrBlank()) {
                validationMessage = SCMUtils.getErrorMessage(R.string.ML_lbl_EnterPhoneNumber)
                validationCount++
            }
            if (validationCount == 1) {
                activity?.let { Constant.showAlert(it, validationMessage) }
                return false
            } else if (validationCount > 1) {
                activity?.let {
                    Constant.showAlert(it,
                        SCMUtils.getLabelText(R.string.Common_All_Blank_Message))
                }
                return false
            }
        }
        if (rbYesOutageButton?.isChecked!!) {
            if (!phoneNumberET?.text.isNullOrBlank()) {
                if (!isValidPhone(phoneNumberET?.text?.toString()?.trim()!!) || Constant.isAllZero(
                        phoneNumberET?.text?.toString()!!)) {
                    activity?.let {
                        Constant.showAlert(it,
                            SCMUtils.getLabelText(R.string.OTP_PhoneValid))
                    }
                    return false
                }
            }
        }
        return true
    }

    /**
     * Validates the callback page. A choice is required, and Yes also needs a non-blank phone that
     * passes isValidPhone and is not all zeros.
     */
    private fun validateStep5Fields(): Boolean {
        if (rbYesOutage2Button?.isChecked == false && rbNoOutage2Button?.isChecked == false) {
            activity?.let {
                Constant.showAlert(it,
                    "Please select value if you like an automated phone call when power has been restored.")
            }
            return false
        }
        if (rbYesOutage2Button?.isChecked!!) {
            if (phoneNumberStep5ET?.text.isNullOrBlank()) {
                activity?.let {
                    Constant.showAlert(it,
                        SCMUtils.getLabelText(R.string.ML_lbl_EnterPhoneNumber))
                }
                return false
            }
        }
        if (rbYesOutage2Button?.isChecked!!) {
            if (!isValidPhone(phoneNumberStep5ET?.text?.toString()?.trim()!!) || Constant.isAllZero(
                    phoneNumberStep5ET?.text?.toString()!!)) {
                activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.OTP_PhoneValid)) }
                return false
            }
        }
        return true
    }

    /**
     * Starts the address lookup with the identity entry stripped of hyphens and the type string
     * from getServiceType. The spinner is shown after the request call and is hidden again by
     * utilityResponse or by the catch.
     */
    private fun getOutage() {
        try {
            outageManager?.apply {
                // The last two arguments are fixed values passed unchanged on every lookup.
                getOutage(ServiceTrackingConstant.GET_OUTAGE,
                    propertyAffectedET?.text?.toString()?.replace("-", ""),
                    getServiceType(),
                    "4",
                    "5")
            }
            SCMProgressDialog.showProgressDialog(activity!!)
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Completes the report from the form and sends it. For a signed-in user, the account number
     * and decrypted user id from the profile replace the lookup values, and uuid is emptied.
     * Hyphens are stripped from both phone numbers before sending.
     */
    private fun reportOutage() {
        if (!isPreLogin) {
            reportOutage.accountNumber = loginDataEntity?.decryptedUtilityAccountNumber
            reportOutage.id = loginDataEntity?.decryptedUserId
            reportOutage.uuid = ""
        }
        reportOutage.outageDetails = detailsET?.text?.toString()
        reportOutage.contactName = customerNameET?.text?.toString()
        reportOutage.contactPhone = phoneNumberET?.text?.toString()?.replace("-", "")
        // notifyRestore is always true. Whether a callback number goes out depends only on the
        // callback Yes button.
        reportOutage.notifyRestore = true
        reportOutage.siteUseComment = ""
        reportOutage.multiSelectedId = ""
        reportOutage.powerStatus = getPowerStatus()
        // Yes sends the trimmed callback number without hyphens; No sends an empty string.
        if (rbYesOutage2Button?.isChecked!!) {
            reportOutage.notifyPhone = phoneNumberStep5ET?.text?.toString()?.trim()?.replace("-", "")!!
        } else reportOutage.notifyPhone = ""

        try {
            outageManager?.reportOutage(ServiceTrackingConstant.REPORT_OUTAGE, reportOutage)
            SCMProgressDialog.showProgressDialog(activity!!)
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Maps the header label to the type string sent with the lookup. An unmatched label, for
     * example an empty header, falls back to phone.
     */
    private fun getServiceType(): String {
        return when (propertyAffectedHeadTV?.text?.toString()) {
            SCMUtils.getLabelText(R.string.ConnectMe_PhoneNumber) -> "phone"
            SCMUtils.getLabelText(R.string.MyAccount_Profile_ServiceAccount) -> "account"
            SCMUtils.getLabelText(R.string.ML_DynamicForm_DynamicKey_322) -> "meter"
            else -> "phone"
        }
    }

    /**
     * Maps the header label to the index order used by setSelectedIdentityText (phone 0, account
     * 1, meter 2). An unmatched label gives 0.
     */
    private fun getSelectedIdentity(): Int {
        return when (propertyAffectedHeadTV?.text?.toString()) {
            SCMUtils.getLabelText(R.string.ConnectMe_PhoneNumber) -> 0
            SCMUtils.getLabelText(R.string.MyAccount_Profile_ServiceAccount) -> 1
            SCMUtils.getLabelText(R.string.ML_DynamicForm_DynamicKey_322) -> 2
            else -> 0
        }
    }

    /**
     * Maps the chosen type label back to its dialog position. No match gives -1, which validation
     * treats as no type chosen and the dialog treats as no preselected item.
     */
    private fun getSelectedOutageType(): Int {
        return when (selectTypeOutageTV?.text?.toString()) {
            SCMUtils.getLabelText(R.string.ML_reportOutage_Outagetype_linedown) -> 0
            SCMUtils.getLabelText(R.string.ML_reportOutage_Outagetype_TreeOnLine) -> 1
            SCMUtils.getLabelText(R.string.ML_reportOutage_Outagetype_Loudbang) -> 2
            SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount) -> 3
            else -> -1
        }
    }

    /**
     * Maps the chosen reason label to its dialog position, or -1 when nothing matches. The reason
     * dialog uses this to preselect.
     */
    internal fun getSelectedReasonOutageType(): Int {
        return when (selectReasonTypeOutageTV?.text?.toString()) {
            SCMUtils.getLabelText(R.string.ML_outage_electrocution_option1) -> 0
            SCMUtils.getLabelText(R.string.ML_outage_electrocution_option2) -> 1
            else -> -1
        }
    }

    /**
     * Maps the chosen type label to the status code sent in the report. For example, the first
     * label gives "19" and the second gives "640". The fourth label and a blank or unmatched type
     * both give "1".
     */
    private fun getPowerStatus(): String {
        return if (selectTypeOutageTV?.text?.toString() == SCMUtils.getLabelText(R.string.ML_reportOutage_Outagetype_linedown)) {
            "19"
        } else if (selectTypeOutageTV?.text?.toString() == SCMUtils.getLabelText(R.string.ML_reportOutage_Outagetype_TreeOnLine)) {
            "640"
        } else if (selectTypeOutageTV?.text?.toString() == SCMUtils.getLabelText(R.string.ML_reportOutage_Outagetype_Loudbang)) {
            "6"
        } else if (selectTypeOutageTV?.text?.toString() == SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount)) {
            "1"
        } else "1"
    }

    /**
     * Shows a single-choice list with the current choice preselected. The preselection comes from
     * getSelectedReasonOutageType when isReason is true, and from getSelectedOutageType otherwise.
     * A pick closes the dialog and passes the position to the callback; a failure passes -1, which
     * the callers ignore. An error while building the dialog is caught, and no dialog shows.
     */
    private fun selectOutageTypeAlertDialog(data: ArrayList<String>, isReason: Boolean, selectedService: ((Int) -> Unit)) {
        try {
            val dialog: AlertDialog
            val dialogBuilder = AlertDialog.Builder(activity)
            // Sized array that toArray fills with the list items for setSingleChoiceItems.
            val items = arrayOfNulls<String>(data.size)
            dialogBuilder.setTitle(SCMUtils.getLabelText(resources.getString(R.string.ConnectMe_Select)))
            if (isReason) {
                dialogBuilder.setSingleChoiceItems(data.toArray(items), getSelectedReasonOutageType()) { dialog1, which ->
                    try {
                        // The dialog is cancelled before the callback runs, so the list closes on
                        // the first tap, with no confirm button.
                        dialog1.cancel()
                        selectedService.invoke(which)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        selectedService.invoke(-1)
                    }
                }
            } else {
                dialogBuilder.setSingleChoiceItems(data.toArray(items), getSelectedOutageType()) { dialog2, which ->
                    try {
                        dialog2.cancel()
                        selectedService.invoke(which)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        selectedService.invoke(-1)
                    }
                }
            }
            dialog = dialogBuilder.create()
            dialog.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Same single-choice dialog for the identity type, preselected from getSelectedIdentity. A
     * pick closes the dialog and passes the position to the callback.
     */
    private fun selectIdentityAlertDialog(data: ArrayList<String>, selectedService: (Int) -> Unit) {
        try {
            val dialog: AlertDialog
            val dialogBuilder = AlertDialog.Builder(activity)
            val items = arrayOfNulls<String>(data.size)
            dialogBuilder.setTitle(SCMUtils.getLabelText(resources.getString(R.string.ConnectMe_Select)))
            dialogBuilder.setSingleChoiceItems(data.toArray(items), getSelectedIdentity()) { dialog1, which ->
                try {
                    dialog1.cancel()
                    selectedService.invoke(which)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failure here falls back to position 0, the phone identity type, instead of
                    // -1.
                    selectedService.invoke(0)
                }
            }
            dialog = dialogBuilder.create()
            dialog.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}
