/*
 * Runs the PAPP enroll, update and cancel flow as panels of one ViewFlipper, switching panels
 * mostly by looking up each panel's index with indexOfChild. Account details come either from the
 * first constructor argument or from an account-detail request, and both paths end in fillFields.
 * One shared listener object receives every manager response and routes it by request tag: an
 * accepted bank routing lookup moves to the confirmation panel, and successful create and delete
 * requests move to the success panel. The isFromCancel flag, set by the cancel button, changes the
 * apply panel and turns its main button into a delete confirmation instead of a bank-field check.
 * Views are bound in onViewCreated, before any click or response handler can run, because every
 * handler works through the nullable view fields.
 */
package com.pelnelio.manitoba.Billing.controller.paymenttype

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.ViewFlipper
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.Billing.controller.Billing_Screen
import com.pelnelio.manitoba.Billing.model.manager.BillingManager
import com.pelnelio.manitoba.Billing.model.parser.BillingParser
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.constants.MessageConstants
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import account.CustomerProfile
import com.pelnelio.manitoba.login.model.data.RegistrationDetails
import com.pelnelio.manitoba.login.model.data.ServiceAddress
import com.pelnelio.manitoba.login.model.manager.LoginAccountManager
import com.pelnelio.manitoba.login.model.parser.LoginParser
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomButton
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.CustomTextViewForHeader
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.room.db.ScmDBHelper
import org.json.JSONException

/**
 * The vararg constructor lets the fragment be built with or without prefetched registration
 * details; only the first argument is kept.
 */
class UpdateOrCancelPAPPFragment(vararg registrationDetails: RegistrationDetails) : BaseFragment() {

    /**
     * Panels of pappViewFlipper. Navigation finds them with indexOfChild, so their order in the
     * layout does not matter, except for the showPrevious fallback in onBackPressed, which depends
     * on that order.
     */
    private var updatePAPPFormLL: LinearLayout? = null
    private var applyPAPPFormLL: LinearLayout? = null
    private var pappFailureFormLL: LinearLayout? = null
    private var pappSuccessFormLL: LinearLayout? = null
    private var applyConfirmScreenFormLL: LinearLayout? = null
    private var applyNotEnrolledFormLL: LinearLayout? = null
    private var signatureLL: LinearLayout? = null
    private var pappViewFlipper: ViewFlipper? = null
    private var btnUpdate: CustomButton? = null
    private var btnUpdateCancel: CustomButton? = null
    private var btnDownloadPdf: CustomButton? = null
    private var btnSubmit: CustomButton? = null
    private var btnSuccessOk: CustomButton? = null
    private var btnFailureOk: CustomButton? = null
    private var moduleNameTv: CustomTextViewForHeader? = null
    /**
     * Editable bank inputs on the apply panel. setMinMaxLength caps their length, and
     * validateFields, getBankRouting and createPAPP read them.
     */
    private var etFinancialInstTransitNo: CustomEditText? = null
    private var etFinancialInstitutionsNo: CustomEditText? = null
    private var etFinancialAccNo: CustomEditText? = null
    private var rbYesButton: CustomRadioButton? = null
    private var rbNoButton: CustomRadioButton? = null
    /**
     * Read-only contact and account texts filled by fillFields. etEmail is also sent with the
     * create and delete requests, and etAccountId is sent with delete.
     */
    private var etEmail: CustomTextView? = null
    private var etPhoneNumber: CustomTextView? = null
    private var etServiceAddress: CustomTextView? = null
    private var etAccountId: CustomTextView? = null
    /**
     * Confirmation panel copies of the bank details, set by fillConfirmFields once the routing
     * lookup has been accepted.
     */
    private var tvFinancialName: CustomTextView? = null
    private var tvFinancialInstTransitNo: CustomTextView? = null
    private var tvFinancialInstitutionsNo: CustomTextView? = null
    private var tvFinancialAccNo: CustomTextView? = null
    private var successMsgTV: CustomTextView? = null
    private var successMsg2TV: CustomTextView? = null
    private var failureTitleTV: CustomTextView? = null
    private var failureMsgTV: CustomTextView? = null
    private var financialDetailsLL: LinearLayout? = null
    /**
     * Stored profile loaded in initializeViews from the local database by the saved utility
     * account number. It supplies the account number and language code for requests and fallback
     * contact details.
     */
    private var loginDataEntity: CustomerProfile? = null
    private var mainScrollView: ScrollView? = null
    private var printMsgTV: CustomTextView? = null
    private var scanEmailTV: CustomTextView? = null
    private var noDisclaimerTV: CustomTextView? = null
    private var learnMoreHeadTV: CustomTextView? = null
    private var disclaimerHeadTV: CustomTextView? = null
    private var disclaimerTV: CustomTextView? = null
    /**
     * Both managers are created with utilityResponse, so every request result, error or exception
     * arrives in that one listener.
     */
    private var billingManager: BillingManager? = null
    private var loginAccountManager: LoginAccountManager? = null
    /**
     * Set true by the cancel button and cleared by the success OK button and by the fallback
     * branch of onBackPressed. While true, the apply panel hides the bank fields and its main
     * button opens the cancel confirmation.
     */
    private var isFromCancel = false
    /**
     * Only the first vararg element is kept. With no arguments this is null, and onViewCreated
     * then requests the details from the server instead.
     */
    private var registrationDetails: RegistrationDetails? =
        if (registrationDetails.isEmpty()) null else registrationDetails[0]

    /**
     * Shared result handler for both managers. Each successful branch hides the progress dialog
     * before it changes panels. A failed or tagless response shows the server's error text
     * instead.
     */
    private val utilityResponse = object : OnAPIResponseListener {
        override fun onAPIResponse(data: AppData?, tag: String?) {
            // The success path needs both a tag and isSucceeded true. A successful tag with no
            // branch below is not acted on.
            if (tag != null && data?.isSucceeded!!) {
                when (tag) {
                    "ACCOUNT_DETAIL_FOR_REGISTRATION_TAG" -> {
                        SCMProgressDialog.hideProgressDialog()
                        if (data.data != null) {
                            // The cast expects the login manager to return RegistrationDetails for
                            // this tag.
                            val accountDetail = data.data as RegistrationDetails
                            // isUpdateOrApply either shows the update panel or hands control to
                            // the host screen. fillFields then fills the contact texts either way.
                            isUpdateOrApply(accountDetail)
                            fillFields(accountDetail)
                        }
                    }
                    "GET_BANK_ROUTING" -> {
                        SCMProgressDialog.hideProgressDialog()
                        // A routing counts as accepted only when the bank-name list exists and its
                        // first entry has status 1. Anything else shows the validation alert,
                        // whose OK returns to the update panel.
                        val billingRouting: BankRouting = data.data as BankRouting
                        val billingRoutingBankNames = billingRouting.listBillingRoutingBankName
                        val routingAccepted =
                            billingRoutingBankNames != null && billingRoutingBankNames[0]?.status == 1
                        if (routingAccepted) {
                            pappViewFlipper?.displayedChild =
                                pappViewFlipper?.indexOfChild(applyConfirmScreenFormLL)!!
                            // fillConfirmFields takes the bank name from the response and copies
                            // the numbers from the edit fields as typed.
                            fillConfirmFields(data.data as BankRouting)
                        } else {
                            showFinancialErrorAlert(true, "")
                        }
                    }
                    "CREATE_PAPP" -> {
                        SCMProgressDialog.hideProgressDialog()
                        // A successful enrollment shows the success panel with the received
                        // message. setSuccessMessage also hides the host's back arrow.
                        pappViewFlipper?.displayedChild =
                            pappViewFlipper?.indexOfChild(pappSuccessFormLL)!!
                        val labelText =
                            SCMUtils.getLabelText(R.string.ML_AppReceived)
                        val labelText1 = SCMUtils.getLabelText(R.string.ML_ManyEnergy)
                        setSuccessMessage(labelText, labelText1)
                    }
                    "DELETE_PAPP" -> {
                        SCMProgressDialog.hideProgressDialog()
                        // A successful delete uses the same success panel; only the first message
                        // differs from the create branch.
                        pappViewFlipper?.displayedChild =
                            pappViewFlipper?.indexOfChild(pappSuccessFormLL)!!
                        val labelText =
                            SCMUtils.getLabelText(R.string.ML_ThankU)
                        val labelText1 = SCMUtils.getLabelText(R.string.ML_ManyEnergy)
                        setSuccessMessage(labelText, labelText1)
                    }
                }
            } else {
                // Covers both a missing tag and a failed response; the alert shows whatever error
                // text the response carries.
                SCMProgressDialog.hideProgressDialog()
                Utils.showAlert(activity, data?.errorMessage)
            }
        }

        // The no-network message is checked first, whatever the tag. A routing failure shows the
        // same validation alert as a rejected routing. Create and delete failures pass errorCode
        // to the host activity, and any other tag shows the raw message.
        override fun onInternalServerError(
            message: String,
            requestTag: String,
            errorCode: Int,
            errorData: String
        ) {
            SCMProgressDialog.hideProgressDialog()
            if (message.equals(MessageConstants.NO_NETWORK_MESSAGE, ignoreCase = true)) {
                (activity as BaseActivity?)!!.networkAlertMessage(activity!!)
            } else when (requestTag) {
                "GET_BANK_ROUTING" -> {
                    showFinancialErrorAlert(true, "")
                }
                "CREATE_PAPP",
                "DELETE_PAPP" -> {
                    (activity as BaseActivity).getErrorMessage(errorCode)
                }
                else -> {
                    Utils.showAlert(activity, message)
                }
            }
        }

        // Parsing and request-format problems only hide the progress dialog. No message is shown
        // and the current panel stays as it is.
        override fun onAPIParsingException(exception: JSONException?, requestTag: String) {
            SCMProgressDialog.hideProgressDialog()
        }

        override fun onRequestFormatException(exception: String, requestTag: String) {
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Back behaviour depends on the visible panel. From the update panel it starts Billing_Screen
     * and finishes the current activity. From the failure or confirmation panel it returns to the
     * apply form. From the success panel it returns to the update panel and restores the host back
     * arrow that setSuccessMessage hid.
     */
    public fun onBackPressed() {
        val displayedChild = pappViewFlipper?.displayedChild
        if (displayedChild == pappViewFlipper?.indexOfChild(updatePAPPFormLL)) {
            startActivity(
                Intent(
                    activity,
                    com.pelnelio.manitoba.Billing.controller.Billing_Screen::class.java
                )
            )
            activity?.finish()
        } else if (displayedChild == pappViewFlipper?.indexOfChild(pappFailureFormLL)) {
            // Passing true also unchecks both radio buttons, so the apply form starts over.
            clearFinancialFields(true)
            pappViewFlipper?.displayedChild =
                pappViewFlipper?.indexOfChild(applyPAPPFormLL)!!
        } else if (displayedChild == pappViewFlipper?.indexOfChild(pappSuccessFormLL)) {
            (activity as com.pelnelio.manitoba.Billing.controller.Billing_Screen).tv_back?.visibility =
                View.VISIBLE
            pappViewFlipper?.displayedChild =
                pappViewFlipper?.indexOfChild(updatePAPPFormLL)!!
            clearFinancialFields(true)
        } else if (displayedChild == pappViewFlipper?.indexOfChild(applyConfirmScreenFormLL)) {
            // Passing false keeps the radio selection but still empties the bank fields and hides
            // the continue button. The user must tap a radio option again to bring the button
            // back.
            clearFinancialFields(false)
            pappViewFlipper?.displayedChild =
                pappViewFlipper?.indexOfChild(applyPAPPFormLL)!!
        } else {
            // Reached from the apply panel or any panel not matched above. showPrevious follows
            // layout order, and leaving cancel mode here is what makes the next apply screen show
            // the bank fields again.
            pappViewFlipper?.showPrevious()
            isFromCancel = false
            clearFinancialFields(true)
        }
    }

    public override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.update_papp_step_layout,
            container,
            false
        ) as ViewGroup
    }

    /**
     * Order matters here. initializeViews binds the fields that setMinMaxLength,
     * setOnClickListener and the text setters use, so it must run before them. Details come either
     * from the constructor or from getAccountDetails.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDefaultVariables()
        initializeViews(view)
        setMinMaxLength()
        globalvariables?.findAlltexts(view as ViewGroup)
        setOnClickListener()
        // With prefetched details, fillFields runs directly and isUpdateOrApply is not called, so
        // the flipper stays on whichever panel the layout shows first.
        if (registrationDetails != null) {
            fillFields(registrationDetails!!)
        } else {
            getAccountDetails()
        }
        setErrorMessage()
        setPaymentDetailText()
        setNoDisclaimerText()
        setLearnMoreText()
    }

    private fun setMinMaxLength() {
        // Caps input at 5 characters for transit, 3 for institution and 17 for account.
        // validateFields separately requires the first two to be full length.
        setFilters(etFinancialInstTransitNo, InputFilter.LengthFilter(5))
        setFilters(etFinancialInstitutionsNo, InputFilter.LengthFilter(3))
        setFilters(etFinancialAccNo, InputFilter.LengthFilter(17))
    }

    /**
     * Binds the panels first and then each panel's views. It then creates both managers with the
     * shared listener and loads the stored profile, which requests and fillFields rely on later.
     */
    private fun initializeViews(view: View) {
        pappViewFlipper = view.findViewById(R.id.pappViewFlipper)
        applyNotEnrolledFormLL = view.findViewById(R.id.applyNotEnrolledFormLL)
        updatePAPPFormLL = view.findViewById(R.id.updatePAPPFormLL)
        applyPAPPFormLL = view.findViewById(R.id.applyPappFormLL)
        applyConfirmScreenFormLL = view.findViewById(R.id.applyConfirmScreenFormLL)
        pappSuccessFormLL = view.findViewById(R.id.pappSuccessFormLL)
        pappFailureFormLL = view.findViewById(R.id.pappFailureFormLL)
        financialDetailsLL = view.findViewById(R.id.financialDetailsLL)
        updatePAPPInitViews(view)
        applyScreenInitViews(view)
        confirmScreenInitViews(view)
        successScreenInitViews(view)
        errorScreenInitViews(view)
        // The header title lives in the host activity's layout, so it is looked up there rather
        // than in this fragment's view.
        moduleNameTv =
            activity?.findViewById<View>(R.id.txt_header_title) as CustomTextViewForHeader?
        billingManager =
            BillingManager(
                BillingParser(),
                utilityResponse
            )
        loginAccountManager =
            LoginAccountManager(
                LoginParser(),
                utilityResponse
            )
        // The profile is found by the utility account number saved in shared preferences. If no
        // match is found, loginDataEntity stays null and later requests receive null values from
        // it.
        loginDataEntity =
            ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                .getAccountByUtilityAccountNumber(SharedprefStorage.getInstance(activity?.applicationContext!!).loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER))
        moduleNameTv?.text = SCMUtils.getLabelText(R.string.Billing_AutoPay)
    }

    private fun updatePAPPInitViews(view: View) {
        btnUpdate = view.findViewById(R.id.btn_update)
        btnUpdateCancel = view.findViewById(R.id.btn_update_cancel)
        learnMoreHeadTV = view.findViewById(R.id.learnMoreHeadTV)
        disclaimerHeadTV = view.findViewById(R.id.disclaimerHeadTV)
        disclaimerTV = view.findViewById(R.id.disclaimerTV)
    }

    private fun applyScreenInitViews(view: View?) {
        mainScrollView = view?.findViewById(R.id.mainScrollView)
        etAccountId = view?.findViewById(R.id.et_accountid)
        etServiceAddress = view?.findViewById(R.id.et_service_address)
        etEmail = view?.findViewById(R.id.et_email)
        etPhoneNumber = view?.findViewById(R.id.et_phone_number)
        etFinancialInstTransitNo = view?.findViewById(R.id.et_financialInstTransitNo)
        etFinancialInstitutionsNo = view?.findViewById(R.id.et_financialInstitutionsNo)
        etFinancialAccNo = view?.findViewById(R.id.et_financialAccNo)
        rbYesButton = view?.findViewById(R.id.rbYesButton)
        rbNoButton = view?.findViewById(R.id.rbNoButton)
        printMsgTV = view?.findViewById(R.id.printMsgTV)
        signatureLL = view?.findViewById(R.id.signatureLL)
        scanEmailTV = view?.findViewById(R.id.scanEmailTV)
        noDisclaimerTV = view?.findViewById(R.id.noDisclaimerTV)
        btnDownloadPdf = view?.findViewById(R.id.btn_downloadPdf)
    }

    private fun confirmScreenInitViews(view: View?) {
        tvFinancialName = view?.findViewById(R.id.tv_financialName)
        tvFinancialInstTransitNo = view?.findViewById(R.id.tv_confirmFinancialInstTransitNo)
        tvFinancialInstitutionsNo = view?.findViewById(R.id.tv_confirmFinancialInstitutionsNo)
        tvFinancialAccNo = view?.findViewById(R.id.tv_confirmFinancialAccNo)
        btnSubmit = view?.findViewById(R.id.btn_submit)
    }

    private fun successScreenInitViews(view: View?) {
        successMsgTV = view?.findViewById(R.id.step5SuccessMsgTV)
        successMsg2TV = view?.findViewById(R.id.successMsg2TV)
        btnSuccessOk = view?.findViewById(R.id.btn_success_ok)
    }

    private fun errorScreenInitViews(view: View?) {
        failureTitleTV = view?.findViewById(R.id.failureTitleTV)
        failureMsgTV = view?.findViewById(R.id.failureMsgTV)
        btnFailureOk = view?.findViewById(R.id.btn_failure_ok)
        // The title joins the two labels with a single space, and the message is parsed as HTML.
        failureTitleTV?.text = String.format(
            "%s %s", SCMUtils.getLabelText(R.string.Billing_AutoPay),
            SCMUtils.getLabelText(R.string.ML_MyAccount_Err_Error)
        )
        failureMsgTV?.text =
            Constant.fromHtml(SCMUtils.getLabelText(R.string.ML_PAPP_MHAccountValidationMessage))
    }

    private fun setOnClickListener() {
        // One listener serves every button and both radio buttons, dispatching on the clicked
        // view's id.
        val onClickListener = View.OnClickListener { v ->
            when (v?.id) {
                // Each radio branch unchecks the other button itself. Yes shows the signature area
                // and the download label; No hides the signature and uses the continue label on
                // the same button.
                R.id.rbYesButton -> {
                    rbNoButton?.isChecked = false
                    btnDownloadPdf?.text = SCMUtils.getLabelText(R.string.downloadPDF)
                    btnDownloadPdf?.visibility = View.VISIBLE
                    signatureLL?.visibility = View.VISIBLE
                    noDisclaimerTV?.visibility = View.VISIBLE
                    printMsgTV?.visibility = View.VISIBLE
                    // Moves the apply form to its bottom so the button just shown is in view.
                    scrollUpApplyScreen()
                    setPrintMsgText(true)
                }
                R.id.rbNoButton -> {
                    rbYesButton?.isChecked = false
                    btnDownloadPdf?.text = SCMUtils.getLabelText(R.string.ML_CONTINUE_BUTTON)
                    btnDownloadPdf?.visibility = View.VISIBLE
                    signatureLL?.visibility = View.GONE
                    noDisclaimerTV?.visibility = View.VISIBLE
                    // In cancel mode the No option hides the print message. Otherwise it shows the
                    // authorization disclaimer.
                    printMsgTV?.visibility = if (isFromCancel) View.GONE else View.VISIBLE
                    scrollUpApplyScreen()
                    setPrintMsgText(false)
                }
                // loadApplyScreen reads isFromCancel, so reaching it through update shows the bank
                // fields, and through cancel hides them.
                R.id.btn_apply, R.id.btn_update -> {
                    loadApplyScreen()
                }
                // The same button has three roles. In cancel mode it asks to confirm deletion.
                // Otherwise it starts a routing lookup only when validation passes and No is
                // checked. With Yes checked, validateFields still runs and may alert, but no
                // request is sent.
                R.id.btn_downloadPdf -> {
                    if (isFromCancel) {
                        val labelText = SCMUtils.getLabelText(R.string.Common_Message)
                        val labelText1 =
                            SCMUtils.getLabelText(R.string.ML_PAPP_ConfirmMessage)
                        showCancelAlert(
                            labelText,
                            labelText1,
                            SCMUtils.getLabelText(R.string.Common_Yes),
                            SCMUtils.getLabelText(R.string.Common_No)
                        )
                    } else if (validateFields() && rbNoButton?.isChecked!!) {
                        getBankRouting()
                    }
                }
                R.id.btn_submit -> {
                    createPAPP()
                }
                // The flag is set before loadApplyScreen because that method reads it to hide the
                // bank fields. Clearing then resets the radios and hides the main button.
                R.id.btn_update_cancel -> {
                    isFromCancel = true
                    loadApplyScreen()
                    clearFinancialFields(true)
                }
                // After a cancel, the host's onPAPPSelected is called before its onBackPressed,
                // and the flag is reset first so the next flow starts in update mode.
                R.id.btn_success_ok -> {
                    if (isFromCancel) {
                        isFromCancel = false
                        (activity as com.pelnelio.manitoba.Billing.controller.Billing_Screen).onPAPPSelected()
                    }
                    (activity as com.pelnelio.manitoba.Billing.controller.Billing_Screen).onBackPressed()
                }
                // A failed validation clears everything and returns to the update panel, the same
                // place the financial error alert leads.
                R.id.btn_failure_ok -> {
                    clearFinancialFields(true)
                    pappViewFlipper?.displayedChild =
                        pappViewFlipper?.indexOfChild(updatePAPPFormLL)!!
                }
            }
        }

        btnDownloadPdf?.setOnClickListener(onClickListener)
        btnSubmit?.setOnClickListener(onClickListener)
        rbYesButton?.setOnClickListener(onClickListener)
        rbNoButton?.setOnClickListener(onClickListener)
        btnUpdate?.setOnClickListener(onClickListener)
        btnUpdateCancel?.setOnClickListener(onClickListener)
        btnSuccessOk?.setOnClickListener(onClickListener)
        btnFailureOk?.setOnClickListener(onClickListener)
    }

    /**
     * Shows the apply panel and sets the cheque image and bank-detail section for update or cancel
     * mode. It also resets the print message to the signed-printout text, which a later No tap
     * replaces.
     */
    private fun loadApplyScreen() {
        pappViewFlipper?.displayedChild = pappViewFlipper?.indexOfChild(applyPAPPFormLL)!!
        if (isFromCancel) {
            // The cheque image is looked up in the fragment view on each call rather than kept in
            // a field.
            view?.findViewById<ImageView>(R.id.chequeIV)?.visibility = View.GONE
            financialDetailsLL?.visibility = View.GONE
        } else {
            view?.findViewById<ImageView>(R.id.chequeIV)?.visibility = View.VISIBLE
            financialDetailsLL?.visibility = View.VISIBLE
        }
        printMsgTV?.text = Constant.fromHtml(SCMUtils.getLabelText(R.string.ML_PAPP_SignedPrintout))
    }

    /**
     * Uses the first phone number and the first service address of the first customer address. A
     * null or empty email or phone falls back to the stored profile's decrypted values; for
     * example, a missing email shows the profile's email.
     */
    private fun fillFields(registrationDetails: RegistrationDetails) {
        etAccountId?.text = registrationDetails.utilityAccountNumber
        etEmail?.text = registrationDetails.customer?.customerContactDetails?.emailID
        etPhoneNumber?.text =
            Utils.formattingPhone(registrationDetails.customer?.customerContactDetails?.customerPhoneNumber?.get(0)?.primaryPhoneNumber)
        etServiceAddress?.text =
            getServiceAddress(registrationDetails.customer?.customerAddresses?.get(0)?.serviceAddress?.get(0))
        if (etEmail?.text.isNullOrEmpty()) etEmail?.text = loginDataEntity?.decryptedEmailID
        if (etPhoneNumber?.text.isNullOrEmpty()) etPhoneNumber?.text =
            Utils.formattingPhone(loginDataEntity?.decryptedPrimaryContactNumber)
    }

    /**
     * The bank name comes from the first routing entry. The three numbers are echoed from the edit
     * fields, so the confirmation shows exactly what was typed.
     */
    private fun fillConfirmFields(billingRouting: BankRouting?) {
        tvFinancialName?.text = billingRouting?.listBillingRoutingBankName?.get(0)?.bankName
        tvFinancialAccNo?.text = etFinancialAccNo?.text?.toString()
        tvFinancialInstitutionsNo?.text = etFinancialInstitutionsNo?.text?.toString()
        tvFinancialInstTransitNo?.text = etFinancialInstTransitNo?.text?.toString()
    }

    /**
     * Joins the non-null parts in order, putting commas before city and state and a hyphen before
     * the zip code. For example, address "12 Main St", city "Town", no state and zip "R2C" gives
     * "12 Main St, Town-R2C", and all null gives "".
     */
    private fun getServiceAddress(serviceAddress: ServiceAddress?): String {
        var address = ""
        if (serviceAddress?.serviceAddress1 != null) {
            address += serviceAddress?.serviceAddress1
        }
        if (serviceAddress?.serviceCity != null) {
            // The emptiness check is on the text built so far, so an empty first part makes the
            // next part start without a separator.
            address += if (address.isEmpty()) {
                serviceAddress?.serviceCity
            } else ", " + serviceAddress?.serviceCity
        }

        if (serviceAddress?.serviceState != null) {
            address += if (address.isEmpty()) {
                serviceAddress?.serviceState
            } else ", " + serviceAddress?.serviceState
        }

        if (serviceAddress?.serviceZipCode != null) {
            address += if (address.isEmpty()) {
                serviceAddress?.serviceZipCode
            } else "-" + serviceAddress?.serviceZipCode
        }
        return address
    }

    /**
     * Yes gets the HTML signed-printout text, and No gets the plain authorization disclaimer
     * label. Any exception is only printed, leaving the previous text in place.
     */
    private fun setPrintMsgText(isYes: Boolean) {
        try {
            if (isYes) {
                printMsgTV?.text =
                    Constant.fromHtml(SCMUtils.getLabelText(R.string.ML_PAPP_SignedPrintout))
            } else {
                printMsgTV?.text = SCMUtils.getLabelText(R.string.ML_PAPP_DisclaimerPayAuthorize)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setErrorMessage() {
        failureTitleTV?.text = String.format(
            SCMUtils.getLabelText(R.string.Billing_AutoPay) + " " + SCMUtils.getLabelText(R.string.ML_MyAccount_Err_Error)
        )
        failureMsgTV?.text =
            Constant.fromHtml(SCMUtils.getLabelText(R.string.ML_PAPP_MHAccountValidationMessage))
    }

    /**
     * Hides the host's back arrow while the success panel is up; onBackPressed from that panel
     * makes it visible again. Both messages are parsed as HTML.
     */
    private fun setSuccessMessage(message1: String, message2: String) {
        (activity as com.pelnelio.manitoba.Billing.controller.Billing_Screen).tv_back?.visibility =
            View.GONE
        successMsg2TV?.visibility = View.VISIBLE
        try {
            successMsgTV?.text = Constant.fromHtml(message1)
            successMsg2TV?.text = Constant.fromHtml(message2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * LinkMovementMethod makes the links in the HTML text respond to taps.
     */
    private fun setPaymentDetailText() {
        scanEmailTV?.text =
            Constant.fromHtml(SCMUtils.getLabelText(R.string.ML_PAPP_PaymentDetailSign_mob))
        scanEmailTV?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The apply panel's disclaimer and the update panel's disclaimer show the same HTML label.
     */
    private fun setNoDisclaimerText() {
        noDisclaimerTV?.text = Constant.fromHtml(SCMUtils.getLabelText(R.string.ML_PAPP_DisclaimerInfo))
        disclaimerTV?.text = Constant.fromHtml(SCMUtils.getLabelText(R.string.ML_PAPP_DisclaimerInfo))
    }

    /**
     * The same label is passed as both text arguments of setTextURLWithSpan. The movement method
     * set afterwards is what lets the span react to taps.
     */
    private fun setLearnMoreText() {
        disclaimerHeadTV?.text = Constant.fromHtml(SCMUtils.getLabelText(R.string.disclaimerPAPP))
        learnMoreHeadTV?.text = setTextURLWithSpan(
            SCMUtils.getLabelText(getString(R.string.ML_PAPP_lblSignText)),
            SCMUtils.getLabelText(getString(R.string.ML_PAPP_lblSignText)),
            "https://www.utility.example/accounts_and_services/preauthorized_payment_plan/"
        )
        learnMoreHeadTV?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Always empties the three bank fields and hides the main button, the disclaimer and the print
     * message. isRefresh true also unchecks both radio buttons, while false keeps the user's Yes
     * or No choice.
     */
    private fun clearFinancialFields(isRefresh: Boolean) {
        etFinancialInstTransitNo?.text?.clear()
        etFinancialInstitutionsNo?.text?.clear()
        etFinancialAccNo?.text?.clear()
        if (isRefresh) {
            if (rbYesButton?.isChecked!!) {
                rbYesButton?.isChecked = false
            }
            if (rbNoButton?.isChecked!!) {
                rbNoButton?.isChecked = false
            }
        }
        // With the main button hidden, the user has to tap Yes or No again to continue, because
        // only the radio branches show it.
        btnDownloadPdf?.visibility = View.GONE
        noDisclaimerTV?.visibility = View.GONE
        printMsgTV?.visibility = View.GONE
    }

    /**
     * Both branches are non-cancelable, and their OK buttons clear the fields and return to the
     * update screen. With showValidationMessage true, errorMessage is ignored and the account validation
     * text is shown instead.
     */
    private fun showFinancialErrorAlert(showValidationMessage: Boolean, errorMessage: String) {
        val builder = AlertDialog.Builder(
            context
        )
        if (showValidationMessage) {
            builder.setCustomTitle(Utils.customTitle(activity, SCMUtils.getLabelText(R.string.Common_Message)))
                .setMessage(SCMUtils.getLabelText(R.string.ML_PAPP_MHAccountValidationMessage))
                .setCancelable(false)
                .setPositiveButton(
                    SCMUtils.getLabelText(R.string.Common_OK)
                ) { dialog, _ ->
                    dialog?.dismiss()
                    clearFinancialFields(true)
                    pappViewFlipper?.displayedChild =
                        pappViewFlipper?.indexOfChild(updatePAPPFormLL)!!
                }
        } else {
            builder.setCustomTitle(Utils.customTitle(activity, SCMUtils.getLabelText(R.string.Common_Message)))
                .setMessage(errorMessage)
                .setCancelable(false)
                .setPositiveButton(
                    SCMUtils.getLabelText(R.string.Common_OK)
                ) { dialog, _ ->
                    dialog?.dismiss()
                    clearFinancialFields(true)
                    pappViewFlipper?.displayedChild =
                        pappViewFlipper?.indexOfChild(updatePAPPFormLL)!!
                }
        }
        // The message view is looked up after show(), once the dialog content is in place, then
        // resized from a dimension resource and centered.
        val alertDialog = builder.create()
        alertDialog.show()
        val textView = alertDialog.findViewById<View>(android.R.id.message) as TextView
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context!!.resources.getDimension(R.dimen.thermostat_text_size_regular))
        textView.gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Alerts only when isValidAccount is true. It passes false so the given errorMessage is
     * displayed rather than the validation text.
     */
    fun showErrorMessage(isValidAccount: Boolean, errorMessage: String) {
        if (isValidAccount) {
            showFinancialErrorAlert(false, errorMessage)
        }
    }

    /**
     * The positive button starts cancelPAPP. The negative button only dismisses, leaving
     * isFromCancel set so the apply panel stays in cancel mode.
     */
    private fun showCancelAlert(
        title: String?,
        message: String,
        strPos: String?,
        strNeg: String?
    ) {
        val builder =
            AlertDialog.Builder(
                context
            )
        builder.setCustomTitle(SCMUtils.customTitle(context, title))
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(
                strPos
            ) { dialog, _ ->
                dialog?.dismiss()
                cancelPAPP()
            }
            .setNegativeButton(
                strNeg
            ) { dialog, _ -> dialog?.dismiss() }
        val alertDialog = builder.create()
        alertDialog.show()
        val textView = alertDialog.findViewById<View>(android.R.id.message) as TextView
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context!!.resources.getDimension(R.dimen.thermostat_text_size_regular))
        textView.gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Counts blank fields first. One blank field shows that field's message, and two or three show
     * the generic all-blank message. Then transit must be 5 characters and institution 3; the
     * account number only has to be non-blank. For example, transit "123", institution "001" and
     * account "9" fail with the transit alert.
     */
    private fun validateFields(): Boolean {
        var emptyCount = 0
        var errorMassage = ""
        // isNullOrBlank treats whitespace-only input as empty, but the length checks below count
        // raw characters, spaces included.
        if (etFinancialInstTransitNo?.text.isNullOrBlank()) {
            ++emptyCount
            errorMassage = SCMUtils.getErrorMessage(R.string.financialInstTransitNo)
        }
        if (etFinancialInstitutionsNo?.text.isNullOrBlank()) {
            ++emptyCount
            errorMassage = SCMUtils.getErrorMessage(R.string.financialInstitutionsNo)
        }
        if (etFinancialAccNo?.text.isNullOrBlank()) {
            ++emptyCount
            errorMassage = SCMUtils.getErrorMessage(R.string.financialAccNo)
        }
        if (emptyCount == 1) {
            Utils.showAlert(activity!!, errorMassage)
            return false
        }
        if (emptyCount > 1) {
            Utils.showAlert(activity!!, SCMUtils.getLabelText(R.string.Common_All_Blank_Message))
            return false
        }
        if (etFinancialInstTransitNo?.text?.length!! < 5) {
            Utils.showAlert(activity!!, SCMUtils.getLabelText(R.string.invalidFinInsTransitNum))
            return false
        }
        if (etFinancialInstitutionsNo?.text?.length!! < 3) {
            Utils.showAlert(activity!!, SCMUtils.getLabelText(R.string.invalidFinInsNum))
            return false
        }
        return true
    }

    @Suppress("IfThenToSafeAccess")
    private fun getAccountDetails() {
        try {
            if (loginAccountManager != null) {
                loginAccountManager?.getAccountDetailForRegistration(
                    "ACCOUNT_DETAIL_FOR_REGISTRATION_TAG",
                    loginDataEntity?.decryptedUtilityAccountNumber
                )
            }
            SCMProgressDialog.showProgressDialog(activity!!)
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * For transit "12345" and institution "001", the routing sent is "12345-001", along with the
     * profile's language code.
     */
    private fun getBankRouting() {
        try {
            if (billingManager != null) {
                // Routing number is "<transit number>-<institution number>"
                val routingNo: String =
                    "${etFinancialInstTransitNo?.text?.toString()}-${etFinancialInstitutionsNo?.text?.toString()}"
                billingManager?.getBankingRouting(
                    "GET_BANK_ROUTING",
                    routingNo,
                    loginDataEntity?.languageCode
                )
            }
            // The dialog is shown after the request is issued. The "GET_BANK_ROUTING" branch or
            // the error callbacks hide it.
            SCMProgressDialog.showProgressDialog(activity!!)
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Sends the stored profile's account number, not the displayed etAccountId text, together with
     * the three bank fields as typed and the displayed email.
     */
    private fun createPAPP() {
        try {
            if (billingManager != null) {
                billingManager?.createPAPP(
                    "CREATE_PAPP",
                    loginDataEntity?.decryptedUtilityAccountNumber,
                    loginDataEntity?.languageCode,
                    etFinancialInstTransitNo?.text?.toString(),
                    etFinancialInstitutionsNo?.text?.toString(),
                    etFinancialAccNo?.text?.toString(),
                    etEmail?.text?.toString()
                )
            }
            SCMProgressDialog.showProgressDialog(activity!!)
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    @Suppress("IfThenToSafeAccess")
    private fun cancelPAPP() {
        try {
            if (billingManager != null) {
                billingManager?.deletePAPP(
                    "DELETE_PAPP",
                    etAccountId?.text?.toString(),
                    loginDataEntity?.languageCode,
                    etEmail?.text?.toString()
                )
            }
            SCMProgressDialog.showProgressDialog(activity)
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * A true isPreauthPayment shows the update panel. False hands off to the host's onPAPPSelected
     * without changing panels here.
     */
    private fun isUpdateOrApply(registrationDetails: RegistrationDetails) {
        if(registrationDetails.isPreauthPayment!!) {
            pappViewFlipper?.displayedChild =
                pappViewFlipper?.indexOfChild(updatePAPPFormLL)!!
        } else {
            (activity as com.pelnelio.manitoba.Billing.controller.Billing_Screen).onPAPPSelected()
        }
    }

    /**
     * Scrolls to the bottom (FOCUS_DOWN). The scroll is posted 200 ms later rather than done at
     * once, so it runs after the current click handling, including the visibility changes made
     * just before the call.
     */
    private fun scrollUpApplyScreen() {
        mainScrollView?.postDelayed(
            { mainScrollView?.fullScroll(ScrollView.FOCUS_DOWN) },
            200
        )
    }

}
