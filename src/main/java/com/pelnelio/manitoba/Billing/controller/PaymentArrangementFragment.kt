/*
 * Runs a customer's payment arrangement as a three-step flow inside one ViewFlipper, followed by a
 * success dialog. The eligibility call fills step 1 with the current arrangement. Step 2 lets the
 * user pick an arrangement type and enter either one amount and date or a custom list of payments.
 * Step 3 shows the schedule the server returns, and submitting it needs the terms checkbox. Every
 * request goes through BillingManager with a string tag, and utilityResponse routes each reply by
 * that same tag to the next step. The steps share paymentArrangementDataSet, allSchedule,
 * selectedSchedule, addPaymentList and isCancelAndUpadte, so a step only works after the earlier
 * steps have set those fields.
 */
package com.pelnelio.manitoba.Billing.controller

import account.CustomerProfile
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.Billing.model.data.paymentArrangement.PaymentArrangementDataSet
import com.pelnelio.manitoba.Billing.model.data.paymentArrangement.PaymentArrangementDetail
import com.pelnelio.manitoba.Billing.model.data.paymentArrangement.PaymentArrangementPayTable
import com.pelnelio.manitoba.Billing.model.data.paymentArrangement.PaymentArrangementSchedule
import com.pelnelio.manitoba.Billing.model.data.paymentArrangement.PaymentArrangementScheduleDataSet
import com.pelnelio.manitoba.Billing.model.manager.BillingManager
import com.pelnelio.manitoba.Billing.model.parser.BillingParser
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.Usage.controller.DatePickerFragment
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.constants.MessageConstants
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomTextViewForHeader
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.room.db.ScmDBHelper

import java.lang.reflect.Type
import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements PaymentArrangementInterface so the custom-payment adapter can call back into
 * deletePaymentIntoList. The same instance is also handed to the schedule adapter in step 3. All
 * of the fragment's state lives in the nullable fields below, and these are filled in
 * onViewCreated before any request is sent.
 */
class PaymentArrangementFragment : BaseFragment(),
    PaymentArrangementAddPaymentAdapter.PaymentArrangementInterface {

    // Initial Step View Controller
    private var viewFlipper: ViewFlipper? = null
    /**
     * The three step containers are children of viewFlipper. Every step switch and back check
     * finds them with indexOfChild rather than fixed positions.
     */
    private var initialStep1LL: LinearLayout? = null
    private var createStep2LL: LinearLayout? = null
    private var scheduleStep3LL: LinearLayout? = null
    private var troublePaymentArrangement: TextView? = null
    private var paStatusActiveTv: TextView? = null // PA Status
    private var arrangedTotalActiveAmount: TextView? = null // Arranged Total
    private var AmountPaidTotalActiveTV: TextView? = null // Ammount Paid
    private var paRemainingActiveTv: TextView? = null // PA Remaining Balance
    private var paCurrentBalActiveTv: TextView? = null // PA Current Balance
    private var paymentArrActiveRecyclerView: RecyclerView? = null // PA List
    private var btnProceed: Button? = null
    /**
     * This field is assigned in both step-1 and step-2 view setup from the same id. The later
     * lookup in createPaymentArrangementStep2Views is the value that stays, and setOnClickListener
     * uses it.
     */
    private var billingPANeedHelpQues1Arrow: TextView? = null // Trouble
    private var noPaymentArrangement: TextView? = null

    /**
     * activeLayout and requestLayout are always toggled as a pair. Only one of them is visible
     * after step 1 is rendered.
     */
    private var activeLayout: LinearLayout? = null
    private var requestLayout: LinearLayout? = null

    // request Layout
    private var arrangementStatusRequestTV: TextView? = null // Status Request
    private var paInitialRequestTV: TextView? = null // PA Initial Request
    private var paymentArrRequestRecyclerView: RecyclerView? = null // Payment Request List
    private var arrangedTotalRequestAmount: TextView? = null
    private var AmountPaidTotalRequestTV: TextView? = null
    private var billingPANeedHelpQues1Desc: TextView? = null
    private var billingPANeedHelpQues2Desc: TextView? = null
    private var billingPANeedHelpQues2Arrow: TextView? = null
    private var paymentDetailsLayout: LinearLayout? = null

    /**
     * These are rebuilt by showActiveStateData, showCompletedStateData and
     * showAlreadyTakenPaymentArrangement. Each time, activePaymentList is replaced with the
     * server's detail list and a new adapter is attached to the relevant RecyclerView.
     */
    private var activePaymentAdapter: PaymentArrangementActiveAdapter? = null
    private var activePaymentList: ArrayList<PaymentArrangementDetail>? = null

    // Second Step View Controller
    private var selectPATypeLL: LinearLayout? = null
    private var showPaymentArrangementCreateStatus: TextView? = null //  PA Created Status
    private var initAccBalCreatedTV: TextView? = null // Init Account Balance
    private var paSummaryCreatedTV: TextView? = null // Payment Summary
    private var paRemAcctBalCreatedTV: TextView? = null // PA Remaining Account balance
    private var selectPACreatedTypeTV: TextView? = null // Select PA Created Type
    private var etPaymentAmountCreatedTV: TextView? = null // Payment Amount
    private var pADateTV: TextView? = null // PA Date
    private var calenderIcon: TextView? = null // Calender Icon

    // Second Step Custom Layout View Controller
    private var customArrangementStatusTV: TextView? = null // PA Status Custom
    private var customPaRemBalanceTV: TextView? = null // PA Remaining Balance Custom
    private var customPaymentArrDetailsRecyclerView: RecyclerView? = null // PA Custom Item List
    private var paBalCreatedLayout: LinearLayout? = null
    private var amountDateCreatedLayout: LinearLayout? = null
    private var addPaymentArrangementBtn: Button? = null // Add Payment Custom
    private var customDetailsCreatedLayout: LinearLayout? = null
    private var summaryCreatedLayout: LinearLayout? = null
    private var remainingBalCreatedLayout: LinearLayout? = null
    private var addPaymentCreatedBtn: Button? = null // Add Payment Months's Selected Type

    // Third Step View Controller
    private var initAccBalScheduleTV: TextView? = null // Previous Account Balance
    private var scheduleMessage: TextView? = null // Schedule Message
    private var paTypeScheduleTV: TextView? = null // Payment Arrangement Type
    private var scheduleRecyclerViewLayout: LinearLayout? = null
    private var paymentArrScheduleRecyclerView: RecyclerView? = null // Payment Schedule List
    private var termsAndConditionCB: CheckBox? = null // Terms & Condition
    private var btnSubmit: Button? = null // Submit Schedule
    private var btnUpdate: Button? = null

    // Success View Controller
    private var successDetails: TextView? = null
    private var successOkPABtn: Button? = null

    // Other class initialization
    private var addPaymentAdapter: PaymentArrangementAddPaymentAdapter? = null
    private var schedulePaymentAdapter: PaymentArrangementScheduleAdapter? = null
    /**
     * Holds the index of the chosen arrangement type in allSchedule, or -1 when none is chosen. A
     * value of 3 switches step 2 and the schedule request into custom-list mode. For example,
     * picking the fourth entry gives 3, so addPaymentArrangementSchedule sends addPaymentList
     * instead of a single amount and date.
     */
    private var selectedSchedule = -1
    /**
     * Starts as five nulls. showCreatePaymentArrangementStep2 replaces it through
     * initializeScheduleType with one description per pay-table entry, so the dialog and the
     * step-3 label read that array.
     */
    private var allSchedule = arrayOfNulls<String>(5)
    private var paymentArrangementDataSet: PaymentArrangementDataSet? = null
    private var paymentArrangementScheduleDataSet: PaymentArrangementScheduleDataSet? = null
    private var moduleNameTv: CustomTextViewForHeader? = null
    private var billingManager: BillingManager? = null
    private var addPaymentList: ArrayList<PaymentArrangementSchedule>? = null

    /**
     * Set to true only when the active-arrangement view is shown and to false for the completed
     * and not-active views. It is passed to finalPaymentArrangementSchedule on submit.
     */
    private var isCancelAndUpadte: Boolean = false

    private var loginDataEntity: CustomerProfile? = null

    // OnAPIResponseListener Initialization
    private val utilityResponse = object : OnAPIResponseListener {
        // Handles successful replies. The tag passed with each BillingManager call picks the
        // branch, and each branch first dismisses the progress dialog that the matching request
        // showed.
        override fun onAPIResponse(data: AppData?, requestTag: String?) {
            // The success path needs a non-null tag and data.isSucceeded being true. Any other
            // reply goes to the else branch, which shows data's error message in an alert.
            if (requestTag != null && data?.isSucceeded!!) {
                when (requestTag) {
                    "CHECK_PAYMENT_ARRANGEMENT_ELIGIBILITY" -> {
                        SCMProgressDialog.hideProgressDialog()
                        if (data.data != null) {
                            // The value 1 passed as errorCode below marks the success path.
                            // showInitialPaymentArrangementStep1 needs it before it will render
                            // the A or C states.
                            paymentArrangementDataSet = data.data!! as PaymentArrangementDataSet
                            showInitialPaymentArrangementStep1(
                                paymentArrangementDataSet?.arrangements?.status,
                                1,
                                "",
                                ""
                            )
                        }
                    }
                    "ADD_PAYMENT_ARRANGEMENT_SCHEDULE" -> {
                        SCMProgressDialog.hideProgressDialog()
                        if (data.data != null) {
                            // Kept so step 3 can display it and so the submit button can send it
                            // back unchanged to finalPaymentArrangementSchedule.
                            paymentArrangementScheduleDataSet =
                                data.data!! as PaymentArrangementScheduleDataSet
                            showSchedulePaymentArrangementStep3()
                        }
                    }
                    "FINAL_PAYMENT_ARRANGEMENT_SCHEDULED" -> {
                        SCMProgressDialog.hideProgressDialog()
                        if (data.data != null) {
                            // The success dialog appears only when the reply carries data. A
                            // succeeded reply with null data just closes the progress dialog.
                            showSuccessPaymentArrangementFinalStep()
                        }
                    }
                }
            } else {
                // Also reached when requestTag is null, so a failed reply always clears the
                // spinner and shows the server's message.
                SCMProgressDialog.hideProgressDialog()
                Utils.showAlert(activity, data?.errorMessage)
            }
        }

        // Handles server-side errors. A no-network message shows the activity's network alert.
        // Other errors are shown as an alert, except for the eligibility check.
        override fun onInternalServerError(
            message: String,
            requestTag: String,
            errorCode: Int,
            jsonData: String
        ) {
            SCMProgressDialog.hideProgressDialog()
            // The comparison ignores case, so any casing of the no-network constant triggers the
            // network alert instead of the raw message.
            if (message.equals(MessageConstants.NO_NETWORK_MESSAGE, true)) {
                (activity as BaseActivity?)!!.networkAlertMessage(activity!!)
            } else {
                when (requestTag) {
                    "CHECK_PAYMENT_ARRANGEMENT_ELIGIBILITY" -> {
                        // An eligibility error still renders step 1, with status "X", the server's
                        // code and the raw JSON. That lets step 1 read an existing arrangement
                        // from the body's Data object.
                        showInitialPaymentArrangementStep1("X", errorCode, message, jsonData)
                    }
                    else -> {
                        Utils.showAlert(activity, message)
                    }
                }
            }
        }

        // Parsing and request-format failures only clear the progress dialog. The user sees no
        // message and the screen stays as it was.
        override fun onAPIParsingException(e: JSONException?, requestTag: String) {
            SCMProgressDialog.hideProgressDialog()
        }

        override fun onRequestFormatException(message: String, requestTag: String) {
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Initialize and set default fragment layout
     * */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.payment_arrangement_steps_layout, container, false)
        return view as ViewGroup
    }

    /**
     * The order matters. Views must be found before listeners are set, and both must happen before
     * the eligibility request, because its callback writes to these views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDefaultVariables()
        initializeViews(view)
        globalvariables?.findAlltexts(view as ViewGroup)
        setOnClickListener()
        checkPaymentArrangementEligibility()
    }

    /**
     *  Initializing the views
     * */

    private fun initializeViews(view: View?) {
        viewFlipper = view?.findViewById(R.id.viewFlipper)
        initialStep1LL = view?.findViewById(R.id.initialStep1LL)
        createStep2LL = view?.findViewById(R.id.createStep2LL)
        scheduleStep3LL = view?.findViewById(R.id.scheduleStep3LL)
        // The flipper stays hidden until the first eligibility reply, when
        // showInitialPaymentArrangementStep1 makes it visible.
        viewFlipper?.visibility = View.INVISIBLE
        initialPaymentArrangementStep1Views(view)
        createPaymentArrangementStep2Views(view)
        schedulePaymentArrangementStep3Views(view)

        // This one list instance is shared with addPaymentAdapter. Later code clears or edits it
        // in place and never reassigns it, so the adapter keeps seeing the same data.
        addPaymentList = ArrayList()
        customPaymentArrDetailsRecyclerView?.layoutManager = LinearLayoutManager(activity)
        addPaymentAdapter = PaymentArrangementAddPaymentAdapter(context, addPaymentList, this)
        customPaymentArrDetailsRecyclerView?.adapter = addPaymentAdapter

        // Only the layout manager is set here. The active and request lists get their adapters
        // once an arrangement is rendered.
        activePaymentList = ArrayList()
        paymentArrActiveRecyclerView?.layoutManager = LinearLayoutManager(activity)

        paymentArrRequestRecyclerView?.layoutManager = LinearLayoutManager(activity)

        moduleNameTv =
            activity?.findViewById<CustomTextViewForHeader>(R.id.customTextViewForHeader)

        // BillingManager receives utilityResponse, so every reply to the requests made here
        // returns through that listener with the tag passed in the call.
        billingManager = BillingManager(BillingParser(), utilityResponse)

        // The account is found by the utility account number stored in shared preferences. Its
        // decrypted number and language code are sent with the eligibility and schedule requests,
        // and submit sends the whole record.
        loginDataEntity = ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
            .getAccountByUtilityAccountNumber(
                SharedprefStorage.getInstance(activity?.applicationContext!!)
                    .loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER)
            )

        // Sets the activity-level header TextView, which is found through the activity rather than
        // this fragment's view.
        moduleNameTv?.text =
            SCMUtils.getLabelText(R.string.ML_ConnectMe_dropdn_txt_PA) // PA Menu Text
    }

    /**
     *  Initializing the initialPaymentArrangementStep1 Views
     * */

    private fun initialPaymentArrangementStep1Views(view: View?) {
        activeLayout = view?.findViewById(R.id.activeLayout)
        troublePaymentArrangement = view?.findViewById(R.id.troublePaymentArrangement)
        requestLayout = view?.findViewById(R.id.requestLayout)
        paStatusActiveTv = view?.findViewById(R.id.paStatusActiveTv)
        arrangedTotalActiveAmount = view?.findViewById(R.id.arrangedTotalActiveAmount)
        AmountPaidTotalActiveTV = view?.findViewById(R.id.AmountPaidTotalActiveTV)
        paRemainingActiveTv = view?.findViewById(R.id.paRemainingActiveTv)
        paCurrentBalActiveTv = view?.findViewById(R.id.paCurrentBalActiveTv)
        paymentArrActiveRecyclerView = view?.findViewById(R.id.paymentArrActiveRV)
        btnProceed = view?.findViewById(R.id.btnProceed)
        billingPANeedHelpQues1Arrow = view?.findViewById(R.id.billingPANeedHelpQues1Arrow)
        noPaymentArrangement = view?.findViewById(R.id.noPaymentArrangement)

        arrangedTotalRequestAmount = view?.findViewById(R.id.arrangedTotalRequestAmount)
        AmountPaidTotalRequestTV = view?.findViewById(R.id.AmountPaidTotalRequestTV)
        billingPANeedHelpQues1Desc = view?.findViewById(R.id.billingPANeedHelpQues1Desc)
        billingPANeedHelpQues2Arrow = view?.findViewById(R.id.billingPANeedHelpQues2Arrow)
        billingPANeedHelpQues2Desc = view?.findViewById(R.id.billingPANeedHelpQues2Desc)
        paymentDetailsLayout = view?.findViewById(R.id.paymentDetailsLayout)
        arrangementStatusRequestTV = view?.findViewById(R.id.arrangementStatusRequestTV)
        paInitialRequestTV = view?.findViewById(R.id.paInitialRequestTV)
        paymentArrRequestRecyclerView = view?.findViewById(R.id.paymentArrRequestRV)

        // Each label below gets its localized text with a colon appended. The cancel-and-create
        // text is parsed as HTML.
        troublePaymentArrangement?.text = // Trouble Text
            SCMUtils.getLabelText(getString(R.string.ML_Billing_PA_NeedHelp_Text))
        (view?.findViewById<View>(R.id.paStatusActiveLabel) as TextView).text = // PA Status
            "${SCMUtils.getLabelText(getString(R.string.ML_Billing_PA_Status))}:"
        (view?.findViewById<View>(R.id.paRemainingActiveLabel) as TextView).text = // Remaining Balance
            "${SCMUtils.getLabelText(getString(R.string.ML_Billing_PA_RemBalance))}:"
        (view?.findViewById<View>(R.id.paCurrentBalActiveLabel) as TextView).text = // Current Balance
            "${SCMUtils.getLabelText(getString(R.string.ML_Billing_PA_CurrBalance))}:"
        (view?.findViewById<View>(R.id.arrangementStatusRequestLabel) as TextView).text = // Status Request
            "${SCMUtils.getLabelText(getString(R.string.ML_Billing_PA_Status))}:"
        (view?.findViewById<View>(R.id.paInitialRequestLabel) as TextView).text = // Previous Account Balance
            "${SCMUtils.getLabelText(getString(R.string.ML_Billing_PA_InitAccBal))}:"
        (view?.findViewById<View>(R.id.ifYouAreDenied) as TextView).text = // Cancel & Create Text
            Constant.fromHtml(
                SCMUtils.getLabelText(getString(R.string.ML_Billing_PA_CancelAndCreateText))
            )
    }

    /**
     *  Initializing the createPaymentArrangementStep2Views Views
     * */

    private fun createPaymentArrangementStep2Views(view: View?) {
        selectPATypeLL = view?.findViewById(R.id.selectPATypeLL)
        showPaymentArrangementCreateStatus =
            view?.findViewById(R.id.showPaymentArrangementCreateStatus)
        initAccBalCreatedTV = view?.findViewById(R.id.initAccBalCreatedTV)
        paSummaryCreatedTV = view?.findViewById(R.id.paSummaryCreatedTV)
        paRemAcctBalCreatedTV = view?.findViewById(R.id.paRemAcctBalCreatedTV)
        selectPACreatedTypeTV = view?.findViewById(R.id.selectPACreatedTypeTV)
        etPaymentAmountCreatedTV = view?.findViewById(R.id.etPaymentAmountCreatedTV)
        pADateTV = view?.findViewById(R.id.pADateTV)
        calenderIcon = view?.findViewById(R.id.calenderIcon)
        billingPANeedHelpQues1Arrow = view?.findViewById(R.id.billingPANeedHelpQues1Arrow)
        addPaymentArrangementBtn =
            view?.findViewById(R.id.addPaymentArrangementBtn)
        customArrangementStatusTV =
            view?.findViewById(R.id.customArrangementStatusTV)
        customPaRemBalanceTV = view?.findViewById(R.id.customPaRemBalanceTV)
        customPaymentArrDetailsRecyclerView =
            view?.findViewById(R.id.customPaymentArrDetailsRV)
        paBalCreatedLayout =
            view?.findViewById(R.id.paBalCreatedLayout)
        amountDateCreatedLayout =
            view?.findViewById(R.id.amountDateCreatedLayout)
        customDetailsCreatedLayout =
            view?.findViewById(R.id.customDetailsCreatedLayout)
        summaryCreatedLayout =
            view?.findViewById(R.id.summaryCreatedLayout)
        remainingBalCreatedLayout =
            view?.findViewById(R.id.remainingBalCreatedLayout)
        addPaymentCreatedBtn = view?.findViewById(R.id.addPaymentCreatedBtn)

        // Both inputs show the mandatory hint. addPaymentArrangementSchedule and
        // addPaymentIntoList test for empty text, not for the hint.
        etPaymentAmountCreatedTV?.hint = // Manitory Text
            SCMUtils.getLabelText(getString(R.string.Common_Mandatory))
        pADateTV?.hint = // Manitory Text
            SCMUtils.getLabelText(getString(R.string.Common_Mandatory))

        (view?.findViewById<View>(R.id.initAccBalCreatedLabel) as TextView).text = // Init Acc Bal Text
            "${SCMUtils.getLabelText(getString(R.string.ML_Billing_PA_InitAccBal))}:"
        (view?.findViewById<View>(R.id.paSummaryCreatedLabel) as TextView).text = // Summary Text
            "${SCMUtils.getLabelText(getString(R.string.ML_Billing_PA_Summary_Text))}:"
        (view?.findViewById<View>(R.id.paRemAcctBalCreatedLabel) as TextView).text = // PA Remaining Account Balance Text
            "${SCMUtils.getLabelText(getString(R.string.ML_Billing_PA_RemAcctBal_Text))}:"
    }

    /**
     *  Initializing the schedulePaymentArrangementStep3Views Views
     * */

    private fun schedulePaymentArrangementStep3Views(view: View?) {
        initAccBalScheduleTV = view?.findViewById(R.id.initAccBalScheduleTV)
        scheduleMessage = view?.findViewById(R.id.scheduleMessage)
        paTypeScheduleTV = view?.findViewById(R.id.paTypeScheduleTV)
        paymentArrScheduleRecyclerView = view?.findViewById(R.id.paymentArrScheduleRV)
        scheduleRecyclerViewLayout = view?.findViewById(R.id.scheduleRecyclerViewLayout)
        termsAndConditionCB = view?.findViewById(R.id.termsAndConditionCB)
        btnSubmit = view?.findViewById(R.id.btn_submit)

        (view?.findViewById<View>(R.id.initAccBalScheduleLabel) as TextView).text = // Init Acc Bal Text
            "${SCMUtils.getLabelText(getString(R.string.ML_Billing_PA_InitAccBal))}:"
        (view?.findViewById<View>(R.id.paTypeScheduleLabel) as TextView).text = // Payment Arrangement Type Text
            "${SCMUtils.getLabelText(getString(R.string.ML_Billing_PA_Type_Text))}:"
    }

    /**
     *  Set PaymentArrangement Eligibility API
     * */

    private fun checkPaymentArrangementEligibility() {
        // If the call throws before any reply arrives, the catch hides the dialog so the spinner
        // does not stay up. Otherwise the listener hides it.
        try {
            SCMProgressDialog.showProgressDialog(activity)
            billingManager?.getPaymentArrangementEligibility(
                "CHECK_PAYMENT_ARRANGEMENT_ELIGIBILITY",
                loginDataEntity?.decryptedUtilityAccountNumber,
                loginDataEntity?.languageCode
            )
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     *  Request PaymentArrangement Schedule API
     * */

    private fun addPaymentArrangementSchedule() {
        // Builds the schedule request for the chosen type. The button that calls this becomes
        // visible only after a type is picked, so selectedSchedule is 0 or more here.
        try {
            // Custom mode sends the collected list with amount 0 and an empty first date. The list
            // goes as it is, including when it is empty.
            if (selectedSchedule == 3) {
                val scheduleRequest = PaymentArrangementScheduleDataSet()
                scheduleRequest.arrangementType = allSchedule[selectedSchedule]
                scheduleRequest.initialAccountBalance =
                    paymentArrangementDataSet?.initialAccountBalance
                scheduleRequest.paymentAmount = 0.0f
                scheduleRequest.firstPaymentDate = ""
                scheduleRequest.pYARSchedules = addPaymentList
                SCMProgressDialog.showProgressDialog(activity)
                billingManager?.getPaymentArrSchedule(
                    "ADD_PAYMENT_ARRANGEMENT_SCHEDULE",
                    loginDataEntity?.decryptedUtilityAccountNumber,
                    loginDataEntity?.languageCode,
                    scheduleRequest
                )
            } else {
                // When both fields are empty, only the span message is shown. The single-field
                // checks below run only when exactly one field is empty.
                if (etPaymentAmountCreatedTV?.text != null && etPaymentAmountCreatedTV?.text?.toString() == "" && pADateTV?.text != null && pADateTV?.text?.toString() == "") {
                    Utils.showAlert(
                        activity,
                        SCMUtils.getLabelText(getString(R.string.Efficiency_payment_span_msg))
                    ) // Select Payment Span Month Type Text
                    return
                }
                if (etPaymentAmountCreatedTV?.text != null && etPaymentAmountCreatedTV?.text?.toString() == "") {
                    Utils.showAlert(
                        activity,
                        SCMUtils.getLabelText(getString(R.string.Billing_enter_amount))
                    ) // Enter Amount
                    return
                }
                if (pADateTV?.text != null && pADateTV?.text?.toString() == "") {
                    Utils.showAlert(activity, "Please enter Payment Date.") // Enter Payment Date
                    return
                }
                val scheduleRequest = PaymentArrangementScheduleDataSet()
                scheduleRequest.arrangementType = allSchedule[selectedSchedule]
                scheduleRequest.initialAccountBalance =
                    paymentArrangementDataSet?.initialAccountBalance
                // The date string is sent as the date picker wrote it. The amount is parsed
                // straight from the field text.
                scheduleRequest.firstPaymentDate = pADateTV?.text?.toString()
                // Text that does not parse as a number throws here, before the progress dialog
                // shows. The catch below only logs it.
                scheduleRequest.paymentAmount = etPaymentAmountCreatedTV?.text?.toString()
                    ?.toFloat()
                SCMProgressDialog.showProgressDialog(activity)
                billingManager?.getPaymentArrSchedule(
                    "ADD_PAYMENT_ARRANGEMENT_SCHEDULE",
                    loginDataEntity?.decryptedUtilityAccountNumber,
                    loginDataEntity?.languageCode,
                    scheduleRequest
                )
            }
        } catch (e: Exception) {
            // It also hides a progress dialog in case the manager call itself threw after the
            // dialog was shown.
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Sets onClick SetListener
     *
     * */

    private fun setOnClickListener() {
        // One listener routes every click through onClickHandler by view id. The proceed button
        // gets its own listener later, per state.
        val onClickListener = View.OnClickListener { view -> onClickHandler(view) }
        billingPANeedHelpQues1Arrow?.setOnClickListener(onClickListener)
        billingPANeedHelpQues2Arrow?.setOnClickListener(onClickListener)
        selectPATypeLL?.setOnClickListener(onClickListener)
        calenderIcon?.setOnClickListener(onClickListener)
        addPaymentArrangementBtn?.setOnClickListener(onClickListener)
        addPaymentCreatedBtn?.setOnClickListener(onClickListener)
        btnSubmit?.setOnClickListener(onClickListener)
    }

    /**
     * Click Handler
     *
     * */

    private fun onClickHandler(v: View?) {
        // Dispatches on the clicked view's id. A null view or an unknown id matches no branch and
        // does nothing.
        when (v?.id) {
            R.id.billingPANeedHelpQues1Arrow -> {
                // Toggles the first help answer and flips the arrow glyph to match. Any visibility
                // other than GONE counts as open.
                if (billingPANeedHelpQues1Desc?.visibility == View.GONE) {
                    billingPANeedHelpQues1Desc?.visibility = View.VISIBLE
                    billingPANeedHelpQues1Arrow?.setText(R.string.scm_arrow_up_dark)
                } else {
                    billingPANeedHelpQues1Desc?.visibility = View.GONE
                    billingPANeedHelpQues1Arrow?.setText(R.string.scm_arrow_down_dark)
                }
            }
            R.id.billingPANeedHelpQues2Arrow -> {
                if (billingPANeedHelpQues2Desc?.visibility == View.GONE) {
                    billingPANeedHelpQues2Desc?.visibility = View.VISIBLE
                    // The second answer is set again on every expand. LinkMovementMethod makes the
                    // links in the HTML text clickable.
                    billingPANeedHelpQues2Desc?.text =
                        Constant.fromHtml(SCMUtils.getLabelText(R.string.ML_Billing_PA_NeedHelp_Ans2))
                    billingPANeedHelpQues2Desc?.movementMethod = LinkMovementMethod.getInstance()
                    billingPANeedHelpQues2Arrow?.setText(R.string.scm_arrow_up_dark)
                } else {
                    billingPANeedHelpQues2Desc?.visibility = View.GONE
                    billingPANeedHelpQues2Arrow?.setText(R.string.scm_arrow_down_dark)
                }
            }
            R.id.selectPATypeLL -> {
                selectSchedule()
            }
            R.id.calenderIcon -> {
                showCalender()
            }
            R.id.addPaymentArrangementBtn -> {
                SCMUtils.hideKeyboard(activity)
                addPaymentIntoList()
            }
            // Sends the step-2 request. Its reply moves the flow to step 3.
            R.id.addPaymentCreatedBtn -> {
                addPaymentArrangementSchedule()
            }
            R.id.btn_submit -> {
                // Submit needs the terms box to be checked. The sent type is the label text step 3
                // shows, not an index.
                if (termsAndConditionCB?.isChecked!!) {
                    SCMProgressDialog.showProgressDialog(activity)
                    billingManager?.finalPaymentArrangementSchedule(
                        "FINAL_PAYMENT_ARRANGEMENT_SCHEDULED",
                        loginDataEntity,
                        isCancelAndUpadte,
                        paTypeScheduleTV?.text?.toString(),
                        paymentArrangementScheduleDataSet
                    )
                } else {
                    Utils.showAlert(
                        activity,
                        SCMUtils.getLabelText(getString(R.string.ML_Setting_EnterTermsandConditions))
                    ) // Please enter the Terms & Conditions.
                }
            }
        }
    }

    /**
     * Add PaymentIntoList
     *
     * */

    private fun addPaymentIntoList() {
        // A payment is added only when both amount and date are filled. Otherwise nothing happens
        // and no message is shown.
        if (etPaymentAmountCreatedTV?.text != null && etPaymentAmountCreatedTV?.text?.toString() != "") {
            if (pADateTV?.text != null && pADateTV?.text?.toString() != "") {
                val paymentArrangementSchedule = PaymentArrangementSchedule()
                // The amount is stored as the raw text. calculationForCustomLayout strips "$" when
                // it parses it later.
                paymentArrangementSchedule.amount = etPaymentAmountCreatedTV?.text?.toString()
                paymentArrangementSchedule.dateDue = pADateTV?.text?.toString()
                addPaymentList?.add(paymentArrangementSchedule)
                addPaymentAdapter?.notifyDataSetChanged()
                // The fields are cleared so the next entry starts empty, and then the totals are
                // recomputed from the whole list.
                etPaymentAmountCreatedTV?.text = ""
                pADateTV?.text = ""
                calculationForCustomLayout()
            }
        }
    }


    /**
     *  Calculation for customLayout
     * */

    private fun calculationForCustomLayout() {
        // Sums the custom payments and shows the total and what is left of the initial balance.
        // For example, amounts "$100" and "50.5" give 150.5, and an initial balance of 300 leaves
        // 149.5. An empty list gives 0 and the full balance.
        var totalAmount: Float? = 0.0f
        for (i in addPaymentList?.indices!!) {
            totalAmount = addPaymentList?.get(i)?.amount?.replace("$", "")
                ?.toFloat()?.plus(totalAmount!!)
        }
        paSummaryCreatedTV?.text =
            totalAmount?.toString()?.let { BaseFragment.getCreditAmount(it) } // Summary Amount
        // The remaining amount is computed fresh from the list each time, so adding and deleting
        // entries never drift.
        val paRemainingAmount =
            paymentArrangementDataSet?.initialAccountBalance?.toFloat()?.minus(totalAmount!!)
        paRemAcctBalCreatedTV?.text =
            paRemainingAmount?.toString()?.let { BaseFragment.getCreditAmount(it) } // Remaining Account Balance
    }

    /**
     * Removes a payment from the custom list
     *
     * */

 override fun deletePaymentIntoList(position: Int?) {
     // Called by the adapter with the row position. The entry is removed from the shared list, the
     // adapter is refreshed, and both totals are recomputed.
     addPaymentList?.removeAt(position!!)
     addPaymentAdapter?.notifyDataSetChanged()
     calculationForCustomLayout()
    }

    /**
     * Arrangement type selection alert
     *
     * */

    private fun selectSchedule() {
        // Shows the arrangement types as a single-choice dialog. When selectedSchedule is -1, no
        // row is checked.
        try {
            val alertDialog = AlertDialog.Builder(activity)
            alertDialog.setCustomTitle(
                Utils.customTitle(
                    activity,
                    SCMUtils.getLabelText(getString(R.string.ML_Billing_PA_Type_Text))
                )
            )
            alertDialog.setSingleChoiceItems(
                SCMUtils.getSingleChoiceAdapter(
                    activity,
                    allSchedule
                ),
                selectedSchedule
            ) { dialog, which ->
                try {
                    // Applies the choice and closes the dialog. An exception while applying it is
                    // logged and the dialog stays open.
                    arrangedAccordingSpinnerView(which)
                    dialog.cancel()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val mAlert = alertDialog.create()
            mAlert.show()
            // Restyles the dialog's message view after show(). The outer catch logs any failure
            // here, and the dialog stays as shown.
            val textView = mAlert.findViewById<View>(android.R.id.message) as TextView
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context!!.resources.getDimension(R.dimen.thermostat_text_size_regular)
            )
            textView.gravity = Gravity.CENTER_HORIZONTAL
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Updates the create step for the selected arrangement type
     *
     * @param selPos selected arrangement type position
     */

    private fun arrangedAccordingSpinnerView(selPos: Int) {
        // Records the chosen index and reveals the balance, the amount and date inputs and the
        // request button. Indices 0 to 2 hide the custom-list parts and 3 shows them. An index
        // above 3 matches no branch and leaves those parts as they were.
        selectPACreatedTypeTV?.text = allSchedule[selPos]
        selectedSchedule = selPos
        paBalCreatedLayout?.visibility = View.VISIBLE
        amountDateCreatedLayout?.visibility = View.VISIBLE
        addPaymentCreatedBtn?.visibility = View.VISIBLE
        when (selPos) {
            0 -> {
                customDetailsCreatedLayout?.visibility = View.GONE
                summaryCreatedLayout?.visibility = View.GONE
                remainingBalCreatedLayout?.visibility = View.GONE
            }
            1 -> {
                customDetailsCreatedLayout?.visibility = View.GONE
                summaryCreatedLayout?.visibility = View.GONE
                remainingBalCreatedLayout?.visibility = View.GONE
            }
            2 -> {
                customDetailsCreatedLayout?.visibility = View.GONE
                summaryCreatedLayout?.visibility = View.GONE
                remainingBalCreatedLayout?.visibility = View.GONE
            }
            3 -> {
                customDetailsCreatedLayout?.visibility = View.VISIBLE
                summaryCreatedLayout?.visibility = View.VISIBLE
                remainingBalCreatedLayout?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows the date picker for the payment date
     *
     * */

    private fun showCalender() {
        try {
            // The picker writes its chosen date string straight into pADateTV and gets the current
            // text as its starting value. It is shown through the activity's platform
            // fragmentManager.
            val newFragment =
                DatePickerFragment(DatePickerFragment.OnDatePickerSelection { d ->
                    pADateTV?.text = d
                }, true, false, pADateTV?.text?.toString())
            newFragment.show(activity!!.fragmentManager, "datePicker")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Redirecting to back fragment
     *
     * */

    private fun showPreviousFragment() {
        // Returning from this flow starts Billing_Screen and finishes the current activity rather
        // than popping a back stack.
        val intent = Intent(activity, Billing_Screen::class.java)
        startActivity(intent)
        activity?.finish()
    }

    /**
     * Handles back navigation between steps
     *
     * */

    fun onBackPressed() {
        // Leaves the screen only from step 1. From any other child, ViewFlipper.showPrevious moves
        // to the child before the one displayed.
        if (viewFlipper?.displayedChild == viewFlipper?.indexOfChild(initialStep1LL)) {
            showPreviousFragment()
        } else if (viewFlipper?.displayedChild == viewFlipper?.indexOfChild(createStep2LL)) {
            viewFlipper?.showPrevious()
        } else if (viewFlipper?.displayedChild == viewFlipper?.indexOfChild(scheduleStep3LL)) {
            viewFlipper?.showPrevious()
        } else {
            viewFlipper?.showPrevious()
        }
    }

    /**
     * Initialize Schedule Type
     *
     * */

    private fun initializeScheduleType(result: ArrayList<PaymentArrangementPayTable?>) {
        // Resizes allSchedule to the pay table and copies each description. A null entry or
        // description gives a null label. For example, four entries give a four-slot array.
        allSchedule = arrayOfNulls(result.size)
        for (i in result.indices) {
            allSchedule[i] = result?.get(i)?.description
        }
    }

    /**
     * Show InitialPaymentArrangementStep1
     *
     * */

    private fun showInitialPaymentArrangementStep1(
        status: String?,
        errorCode: Int,
        errorMessage: String?,
        jsonData: String?
    ) {
        // Always shows step 1 first. On the success path (errorCode 1), status A renders the
        // active view and C the completed view. Other statuses match no branch. Status "X" comes
        // from the error path. Any exception is only logged, which can leave step 1 partly filled.
        try {
            viewFlipper?.visibility = View.VISIBLE
            viewFlipper?.displayedChild = viewFlipper?.indexOfChild(initialStep1LL)!!
            when {
                status.equals("A") && errorCode == 1 && paymentArrangementDataSet != null -> {
                    showActiveStateData(status, errorCode, errorMessage, jsonData)
                }
                status.equals("C") && errorCode == 1 && paymentArrangementDataSet != null -> {
                    showCompletedStateData(status, errorCode, errorMessage, jsonData)
                }
                status.equals("X") -> {
                    // Gson rebuilds the data set from the error body's Data object. Without that
                    // key the field keeps its earlier value, which is null on the first load.
                    if (jsonData != null && jsonData != "") {
                        val jsonObject = JSONObject(jsonData)
                        if (jsonObject.has("Data")) {
                            val gson = Gson()
                            val paObject: JSONObject? = jsonObject.getJSONObject("Data")
                            val paString = paObject?.toString()
                            if (paString != null && paString.length > 0) {
                                val type: Type =
                                    object : TypeToken<PaymentArrangementDataSet>() {}.type
                                paymentArrangementDataSet =
                                    gson.fromJson<PaymentArrangementDataSet>(paString, type)
                            }
                        }
                    }
                    // Only code 840 with an arrangement whose status is A is shown as active.
                    // Every other error, including a missing data set, goes to showNotActiveData.
                    if (errorCode == 840 && paymentArrangementDataSet != null && paymentArrangementDataSet?.arrangements != null && paymentArrangementDataSet?.arrangements?.status.equals(
                            "A"
                        )
                    ) {
                        // The pay table is replaced with the built-in four types, and the initial
                        // balance is taken from the arrangement's current balance, so step 2 has
                        // both.
                        paymentArrangementDataSet!!.payTable = tempPayTypeList() as List<PaymentArrangementPayTable>
                        paymentArrangementDataSet?.initialAccountBalance =
                            paymentArrangementDataSet?.arrangements?.currentBalance
                        showActiveStateData(status, errorCode, errorMessage, jsonData)
                    } else {
                        showNotActiveData(status, errorCode, errorMessage, jsonData)
                    }
                }
            }
        } catch (ex: Exception) {
            Log.e("Error", ex.toString())
        }
    }

    /**
     * Show PayType List
     *
     * */

    private fun tempPayTypeList(): java.util.ArrayList<PaymentArrangementPayTable?> {
        // Builds the four fixed types in order: weekly, bi-weekly, monthly and custom. That puts
        // custom at index 3, the value that addPaymentArrangementSchedule and
        // arrangedAccordingSpinnerView treat as list mode.
        val paymentArrangementPayTableList = java.util.ArrayList<PaymentArrangementPayTable?>()
        val weekly = PaymentArrangementPayTable()
        weekly.description = SCMUtils.getLabelText(getString(R.string.ML_lbl_PayTable_Weekly))
        paymentArrangementPayTableList.add(weekly)
        val bi_weekly = PaymentArrangementPayTable()
        bi_weekly.description = SCMUtils.getLabelText(getString(R.string.ML_lbl_PayTable_Bi_Weekly))
        paymentArrangementPayTableList.add(bi_weekly)
        val monthly = PaymentArrangementPayTable()
        monthly.description = SCMUtils.getLabelText(getString(R.string.ML_lbl_PayTable_Monthly))
        paymentArrangementPayTableList.add(monthly)
        val custom = PaymentArrangementPayTable()
        custom.description = SCMUtils.getLabelText(getString(R.string.ML_lbl_PayTable_custome))
        paymentArrangementPayTableList.add(custom)
        return paymentArrangementPayTableList
    }

    /**
     * Show NotActive Data
     *
     * */

    private fun showNotActiveData(
        status: String?,
        errorCode: Int,
        errorMessage: String?,
        jsonData: String?
    ) {
        // Fills the request layout when the server returned arrangement details. The visibility
        // lines below run after it, so the no-arrangement text ends up shown and the details
        // hidden.
        paymentArrangementDataSet?.let {
            showAlreadyTakenPaymentArrangement(
                it,
                status
            )
        }
        activeLayout?.visibility = View.GONE
        requestLayout?.visibility = View.VISIBLE
        btnProceed?.text = SCMUtils.getLabelText(getString(R.string.ML_Billing_PA_Req)) // Req
        isCancelAndUpadte = false
        noPaymentArrangement?.visibility = View.VISIBLE
        paymentDetailsLayout?.visibility = View.GONE
        // Replaces any earlier proceed listener. Code 827 opens step 2 only when a pay table
        // exists. Codes 835, 840 and 500 show the non-cancelable error dialog. Any other code
        // shows a plain alert.
        btnProceed?.setOnClickListener {
            when (errorCode) {
                827 -> {
                    if (paymentArrangementDataSet != null && paymentArrangementDataSet?.payTable != null) {
                        showCreatePaymentArrangementStep2()
                    } else {
                        Utils.showAlert(activity, errorMessage)
                    }
                }
                835, 840, 500 -> {
                    if (errorMessage != null) {
                        showErrorDialog(
                            SCMUtils.getLabelText(R.string.Common_Message), // Message Label
                            errorMessage,
                            SCMUtils.getLabelText(R.string.Common_OK) // Ok
                        )
                    }
                }
                else -> {
                    Utils.showAlert(activity, errorMessage)
                }
            }
        }
    }

    /**
     * Show Active State Data
     *
     * */

    private fun showActiveStateData(
        status: String?,
        errorCode: Int,
        errorMessage: String?,
        jsonData: String?
    ) {
        // Shows the current arrangement and turns the proceed button into cancel-and-create, with
        // isCancelAndUpadte set so that submit reports it.
        activeLayout?.visibility = View.VISIBLE
        requestLayout?.visibility = View.GONE
        btnProceed?.text =
            SCMUtils.getLabelText(getString(R.string.ML_Billing_PA_CancelAndCreateNew)) // Cancel & create new
        isCancelAndUpadte = true
        paStatusActiveTv?.text =
            paymentArrangementDataSet?.arrangements?.description // PA Status Text
        paRemainingActiveTv?.text = BaseFragment.getCreditAmount(
            paymentArrangementDataSet?.arrangements?.arrangementBalance.toString()
        ) // Remaining Balance Text
        paCurrentBalActiveTv?.text = BaseFragment.getCreditAmount(
            paymentArrangementDataSet?.arrangements?.currentBalance.toString()
        ) // Current Balance Text
        // A null detail list makes this cast throw. The caller's catch logs it and leaves the
        // totals below unset.
        activePaymentList =
            paymentArrangementDataSet?.arrangements?.detail as ArrayList<PaymentArrangementDetail>
        activePaymentAdapter = PaymentArrangementActiveAdapter(context, activePaymentList, status)
        paymentArrActiveRecyclerView?.adapter = activePaymentAdapter
        arrangedTotalActiveAmount?.text = // Arranged Total
            paymentArrangementDataSet?.arrangements?.totalArrangedAmt?.let {
                BaseFragment.getCreditAmount(
                    it.toString()
                )
            }
        AmountPaidTotalActiveTV?.text = // Payment Amount Total
            paymentArrangementDataSet?.arrangements?.totalAmountPaid?.let {
                BaseFragment.getCreditAmount(
                    it.toString()
                )
            }
        // With code 840 the button only repeats the error message. Otherwise it asks for
        // confirmation before opening step 2.
        btnProceed?.setOnClickListener {
            if (errorCode == 840) {
                if (errorMessage != null) {
                    showErrorDialog(
                        SCMUtils.getLabelText(R.string.Common_Message), // Message Label
                        errorMessage,
                        SCMUtils.getLabelText(R.string.Common_OK) // Ok
                    )
                }
            } else {
                showConfirmationDialog(
                    SCMUtils.getLabelText(R.string.ML_Billing_PA_CancelAndCreatePA), // Cancel & Create PA
                    SCMUtils.getLabelText(R.string.ML_Billing_PA_CancelCreateNewText1) + "\n\n" + // Alert Message1
                            SCMUtils.getLabelText(R.string.ML_Billing_PA_CancelCreateNewText2) ,// Alert Message2
                    SCMUtils.getLabelText(R.string.Common_Cancel), // Cancel
                    SCMUtils.getLabelText(R.string.ML_Continue) // Continue
                )
            }
        }
    }

    /**
     * Show Error Dialog
     *
     * */

    private fun showErrorDialog(title: String, errorMessage: String, positiveName: String) {
        // Shows a single-button dialog that cannot be dismissed by back or outside touch. Each ";"
        // in the message becomes a line break, so "A;B" shows on two lines.
        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setCustomTitle(Utils.customTitle(activity, title))
            .setMessage(errorMessage.replace(";", "\n"))
            .setCancelable(false)
            .setPositiveButton(positiveName) { dialog, _ -> dialog?.dismiss() }
        val alert = alertDialog.create()
        alert.show()
        val textView = alert.findViewById<View>(android.R.id.message) as TextView
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context!!.resources.getDimension(R.dimen.thermostat_text_size_regular)
        )
        textView.gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Show Completed State Data
     *
     * */

    private fun showCompletedStateData(
        status: String?,
        errorCode: Int,
        errorMessage: String?,
        jsonData: String?
    ) {
        // A completed arrangement is shown in the request layout, and proceed goes straight to
        // step 2 without confirmation.
        activeLayout?.visibility = View.GONE
        requestLayout?.visibility = View.VISIBLE
        btnProceed?.text = SCMUtils.getLabelText(getString(R.string.ML_Billing_PA_Req)) // Req
        isCancelAndUpadte = false
        noPaymentArrangement?.visibility = View.GONE
        paymentDetailsLayout?.visibility = View.VISIBLE
        arrangementStatusRequestTV?.text =
            paymentArrangementDataSet?.arrangements?.description // Payment Agreement Completed Text
        paInitialRequestTV?.text = BaseFragment.getCreditAmount(
            paymentArrangementDataSet?.arrangements?.currentBalance.toString()
        ) // PA Initial or Current Balance
        activePaymentList =
            paymentArrangementDataSet?.arrangements?.detail as ArrayList<PaymentArrangementDetail>
        activePaymentAdapter = PaymentArrangementActiveAdapter(context, activePaymentList, status)
        paymentArrRequestRecyclerView?.adapter = activePaymentAdapter
        arrangedTotalRequestAmount?.text = // Arranged Total
            paymentArrangementDataSet?.arrangements?.totalArrangedAmt?.let {
                BaseFragment.getCreditAmount(
                    it.toString()
                )
            }
        AmountPaidTotalRequestTV?.text = // Payment Amount Total
            paymentArrangementDataSet?.arrangements?.totalAmountPaid?.let {
                BaseFragment.getCreditAmount(
                    it.toString()
                )
            }
        btnProceed?.setOnClickListener {
            showCreatePaymentArrangementStep2()
        }
    }

    /**
     * Show AlreadyTaken Payment Arrangement
     *
     * */

    private fun showAlreadyTakenPaymentArrangement(
        result: PaymentArrangementDataSet?,
        status: String?
    ) {
        // Nothing is changed when the result has no detail list. The caller's own visibility
        // settings then decide what shows.
        if (result?.arrangements?.detail != null) {
            noPaymentArrangement?.visibility = View.GONE
            paymentDetailsLayout?.visibility = View.VISIBLE
            arrangementStatusRequestTV?.text =
                result?.arrangements?.description // This Arrangement Text
            paInitialRequestTV?.text = BaseFragment.getCreditAmount(
                result?.arrangements?.currentBalance.toString()
            ) // PA Initial or Current Balance
            activePaymentList =
                result?.arrangements?.detail as ArrayList<PaymentArrangementDetail>
            activePaymentAdapter =
                PaymentArrangementActiveAdapter(context, activePaymentList, status)
            paymentArrRequestRecyclerView?.adapter = activePaymentAdapter
            arrangedTotalRequestAmount?.text = // Arranged Total
                result?.arrangements?.totalArrangedAmt?.let {
                    BaseFragment.getCreditAmount(
                        it.toString()
                    )
                }
            AmountPaidTotalRequestTV?.text = // Payment Amount Total
                result?.arrangements?.totalAmountPaid?.let {
                    BaseFragment.getCreditAmount(
                        it.toString()
                    )
                }
        }
    }

    /**
     * Show Create Payment Arrangement Step2
     *
     * */

    private fun showCreatePaymentArrangementStep2() {
        // Resets step 2 on every entry. The fields are cleared, the type is reset to -1, the
        // custom list is emptied in place, and the type-dependent parts stay hidden until a type
        // is picked.
        viewFlipper?.visibility = View.VISIBLE
        viewFlipper?.displayedChild = viewFlipper?.indexOfChild(createStep2LL)!!
        selectPACreatedTypeTV?.text =
            SCMUtils.getLabelText(getString(R.string.Common_Place_Select)) // Select
        etPaymentAmountCreatedTV?.text = ""
        pADateTV?.text = ""
        selectedSchedule = -1
        addPaymentList?.clear()
        addPaymentAdapter?.notifyDataSetChanged()
        paSummaryCreatedTV?.text = BaseFragment.getCreditAmount("0") // Summary
        customDetailsCreatedLayout?.visibility = View.GONE
        summaryCreatedLayout?.visibility = View.GONE
        remainingBalCreatedLayout?.visibility = View.GONE
        paBalCreatedLayout?.visibility = View.GONE
        amountDateCreatedLayout?.visibility = View.GONE
        addPaymentCreatedBtn?.visibility = View.GONE
        paymentArrangementDataSet?.let {
            initAccBalCreatedTV?.text = // Init Account Balance
                BaseFragment.getCreditAmount(it.initialAccountBalance.toString())
            paRemAcctBalCreatedTV?.text = // Remaining Account Balance
                BaseFragment.getCreditAmount(paymentArrangementDataSet?.initialAccountBalance.toString())

            // allSchedule is rebuilt here from the pay table. The type dialog and the step-3 label
            // depend on this having run.
            initializeScheduleType(paymentArrangementDataSet?.payTable as ArrayList<PaymentArrangementPayTable?>)
            // Status A shows the active text. Any other or null status shows the not-created text.
            if (paymentArrangementDataSet?.arrangements?.status.equals("A")) {
                showPaymentArrangementCreateStatus?.text =
                    SCMUtils.getLabelText(getString(R.string.ML_Billing_PA_Active_Text)) // Active Text
            } else {
                showPaymentArrangementCreateStatus?.text =
                    SCMUtils.getLabelText(getString(R.string.ML_MH_ErrorCode_827)) // PA Not created Text
            }
        }
    }

    /**
     * show Success Payment Arrangement FinalStep
     *
     * */

    private fun showSuccessPaymentArrangementFinalStep() {
        // Shows the success dialog, which cannot be dismissed by back. OK is the only way out, and
        // it returns to Billing_Screen.
        val dialog = Dialog(activity!!, R.style.dialog_fill_width_style)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_epp_success)
        dialog.setCancelable(false)
        val btnOk = dialog.findViewById<View>(R.id.btnOk) as Button
        btnOk.text = SCMUtils.getLabelText(getString(R.string.Common_OK)) //Ok Text
        val successLayout = dialog.findViewById<View>(R.id.successLayout) as LinearLayout
        val successTitleTV = dialog.findViewById<View>(R.id.successTitleTV) as TextView
        val eppSuccessMsgTV = dialog.findViewById<View>(R.id.step5SuccessMsgTV) as TextView
        val eppSuccessMsgTVSecond = dialog.findViewById<View>(R.id.step5SuccessMsgTV2) as TextView

        val tvTitleEpp = dialog.findViewById<View>(R.id.tv_title_billing) as TextView
        tvTitleEpp.text = Constant.fromHtml(
            SCMUtils.getLabelText(
                getString(
                    R.string.ML_Payment_Arrangement_Heading
                )
            )
        )

        successTitleTV.text =
            Constant.fromHtml(SCMUtils.getLabelText(getString(R.string.ML_Billing_PA_Created_Text)))
        eppSuccessMsgTV.text =
            Constant.fromHtml(SCMUtils.getLabelText(getString(R.string.ML_Billing_PA_CreateSuccess_ThanksText)))
        eppSuccessMsgTVSecond.text =
            Constant.fromHtml(SCMUtils.getLabelText(getString(R.string.ML_Billing_PA_CreateSuccess_Content)))
        eppSuccessMsgTV.visibility = View.VISIBLE
        eppSuccessMsgTVSecond.visibility = View.VISIBLE
        successLayout.visibility = View.VISIBLE
        btnOk.setOnClickListener {
            showPreviousFragment() // Redirecting to Previous Screen
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Show Confirmation Dialog
     *
     * */

    private fun showConfirmationDialog(
        title: String?,
        msg: String?,
        negativeName: String?,
        positiveName: String?
    ) {
        // Continue opens step 2 and cancel only closes the dialog. Back cannot dismiss it.
        val builder = AlertDialog.Builder(context)
        builder.setCustomTitle(Utils.customTitle(activity, title))
            .setMessage(msg)
            .setCancelable(false)
            .setNegativeButton(negativeName) { di, _ -> di?.dismiss() }
            .setPositiveButton(positiveName) { di, _ ->
                showCreatePaymentArrangementStep2()
                di?.dismiss()
            }
        val alert = builder.create()
        alert.show()
        val textView = alert.findViewById<View>(android.R.id.message) as TextView
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context!!.resources.getDimension(R.dimen.thermostat_text_size_regular)
        )
        textView.gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Show Payment Arrangement Schedule Step3
     *
     * */

    private fun showSchedulePaymentArrangementStep3() {
        // Shows the server's schedule. selectedSchedule is at least 0 here, because the request
        // that leads to this step is only sent after a type is chosen.
        viewFlipper?.visibility = View.VISIBLE
        viewFlipper?.displayedChild = viewFlipper?.indexOfChild(scheduleStep3LL)!!
        initAccBalScheduleTV?.text =
            paymentArrangementScheduleDataSet?.initialAccountBalance?.let {
                BaseFragment.getCreditAmount(
                    it.toString()
                )
            } // Init Account Balance Text
        paTypeScheduleTV?.text =
            allSchedule[selectedSchedule] // Schedule Type Text
        scheduleMessage?.text =
            paymentArrangementScheduleDataSet?.arrangementInfoText // Schedule Message
        // The list is shown only when the server returned at least one scheduled payment.
        // Otherwise the layout's visibility is left unchanged.
        if (paymentArrangementScheduleDataSet?.pYARSchedules != null && paymentArrangementScheduleDataSet?.pYARSchedules?.size!! > 0) {
            scheduleRecyclerViewLayout?.visibility = View.VISIBLE
            paymentArrScheduleRecyclerView?.layoutManager = LinearLayoutManager(activity)
            schedulePaymentAdapter = PaymentArrangementScheduleAdapter(
                context,
                paymentArrangementScheduleDataSet?.pYARSchedules as ArrayList<PaymentArrangementSchedule>,
                this
            )
            paymentArrScheduleRecyclerView?.adapter = schedulePaymentAdapter
        }
    }

    /**
     * Only delegates to the base class. No view fields are reset here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
