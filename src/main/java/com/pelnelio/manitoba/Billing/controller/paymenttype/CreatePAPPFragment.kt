/*
 * Runs a multi-screen enrollment flow inside one ViewFlipper. On view creation it loads the
 * account's registration details. An enrolled account is handed to the host Billing_Screen;
 * otherwise the intro screen is shown. The user enters transit, institution and account numbers
 * and picks Yes or No. Yes opens a prefilled PDF form in an external viewer. No looks up the bank
 * routing, shows a confirm screen and then submits. Both managers report to the single
 * utilityResponse listener, which dispatches on request tag. All view references are fields set
 * once in initializeViews, so every other setup step must run after it, as onViewCreated orders
 * them.
 */
package com.pelnelio.manitoba.Billing.controller.paymenttype

import account.CustomerProfile
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
 * Several methods cast activity to Billing_Screen or BaseActivity, so this fragment relies on
 * being hosted by such an activity.
 */
class CreatePAPPFragment : BaseFragment() {
    /**
     * Both managers share this listener. The tag strings passed by getAccountDetails,
     * getBankRouting and createPAPP must match the branches below. Each success branch hides the
     * progress dialog itself, so a successful response with any other tag leaves the dialog
     * showing.
     */
    private val utilityResponse: OnAPIResponseListener = object : OnAPIResponseListener {

        override fun onAPIResponse(response: AppData?, requestTag: String?) {
            // Only a non-null tag with a succeeded response is dispatched. Every other case hides
            // the dialog and shows the response's own error message.
            if (requestTag != null && response?.isSucceeded()!!) {
                when (requestTag) {
                    "ACCOUNT_DETAIL_FOR_REGISTRATION_TAG" -> {
                        SCMProgressDialog.hideProgressDialog()
                        var data = response?.data as? RegistrationDetails
                        if (response?.data != null) {
                            // isUpdateOrApply runs first and decides whether the flow continues
                            // here. The apply-screen fields are filled either way.
                            isUpdateOrApply(response?.data as RegistrationDetails)
                            fillFields(data)
                        }
                    }
                    "GET_BANK_ROUTING" -> {
                        SCMProgressDialog.hideProgressDialog()
                        // The status is read from the first routing entry only.
                        var statusCode =
                            ((response?.data) as BankRouting).listBillingRoutingBankName?.get(0)?.status
                        // Only status 1 advances to the confirm screen. Any other value, including
                        // null, shows the fixed validation alert, and its OK resets the form to
                        // the intro screen.
                        if (statusCode == 1) {
                            pappViewFlipper?.setDisplayedChild(
                                    pappViewFlipper?.indexOfChild(
                                            applyConfirmScreenFormLL
                                    )!!
                            )
                            // The confirm views are filled after switching screens. The values
                            // come from this response and from the current edit fields.
                            fillConfirmFields(response?.data as BankRouting)
                        } else {
                            showFinancialErrorAlert(true, "")
                        }
                    }

                    "CREATE_PAPP" -> {
                        // A successful submit shows the success screen, and setSuccessMessage also
                        // hides the host's back text until onBackPressed restores it.
                        SCMProgressDialog.hideProgressDialog()
                        pappViewFlipper?.setDisplayedChild(
                                pappViewFlipper?.indexOfChild(
                                        pappSuccessFormLL
                                )!!
                        )
                        setSuccessMessage(
                                SCMUtils.getLabelText(R.string.ML_AppReceived),
                                SCMUtils.getLabelText(R.string.ML_ManyEnergy))
                    }
                }
            } else {
                SCMProgressDialog.hideProgressDialog()
                Utils.showAlert(activity, response?.getErrorMessage())
            }
        }

        // Server errors are routed by message and tag. The network-failure text is matched
        // ignoring case and gets the activity's network alert. A routing failure gets the same
        // reset alert as a bad routing status. A submit failure is turned into a message from
        // errorCode by BaseActivity. Everything else shows the raw message.
        override fun onInternalServerError(
                message: String,
                requestTag: String,
                errorCode: Int,
                jsonData: String,
        ) {
            SCMProgressDialog.hideProgressDialog()
            if (message.equals(MessageConstants.NO_NETWORK_MESSAGE, true))
                (activity as BaseActivity).networkAlertMessage(activity!!)
            else if ("GET_BANK_ROUTING" == requestTag)
                showFinancialErrorAlert(true, "")
            else if ("CREATE_PAPP" == requestTag)
                (activity as BaseActivity).getErrorMessage(errorCode)
            else Utils.showAlert(activity, message)
        }

        // Parsing and request-format failures only close the progress dialog; no message reaches
        // the user.
        override fun onAPIParsingException(e: JSONException?, requestTag: String) {
            SCMProgressDialog.hideProgressDialog()
        }

        override fun onRequestFormatException(message: String, requestTag: String) {
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * These views belong to the failure screen, which shows the texts set by setErrorMessage.
     */
    private fun errorScreenInitViews(v: View?) {
        failureTitleTV = v?.findViewById(R.id.failureTitleTV)
        failureMsgTV = v?.findViewById(R.id.failureMsgTV)
        btnFailureOk = v?.findViewById(R.id.btn_failure_ok)
    }

    /**
     * Both messages are parsed as HTML, so the label texts may carry markup.
     */
    private fun setSuccessMessage(Msg1: String, Msg2: String) {
        (activity as Billing_Screen).tv_back?.visibility = View.GONE
        successMsg2TV?.visibility = View.VISIBLE
        successMsgTV?.text = Constant.fromHtml(Msg1)
        successMsg2TV?.text = Constant.fromHtml(Msg2)
    }

    /**
     * The bank name comes from the first routing entry. The three numbers are copied from the edit
     * fields. createPAPP later reads those edit fields again, not these confirm views.
     */
    private fun fillConfirmFields(billingRouting: BankRouting?) {
        tvFinancialName?.text = billingRouting?.listBillingRoutingBankName?.get(0)?.bankName
        tvFinancialAccNo?.text = etFinancialAccNo?.text?.toString()
        tvFinancialInstitutionsNo?.text = etFinancialInstitutionsNo?.text?.toString()
        tvFinancialInstTransitNo?.text = etFinancialInstTransitNo?.text?.toString()
    }

    /**
     * Requests registration details for the account number from loginDataEntity, so
     * initializeViews must have loaded it first. Any exception is only logged, and the dialog is
     * hidden without telling the user.
     */
    private fun getAccountDetails() {
        try {
            loginAccountManager?.getAccountDetailForRegistration(
                    "ACCOUNT_DETAIL_FOR_REGISTRATION_TAG", loginDataEntity?.decryptedUtilityAccountNumber
            )
            SCMProgressDialog.showProgressDialog(activity!!)
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    private fun getBankRouting() {
        try {
            // The routing key is transit number, a hyphen, then institution number. For example,
            // transit 12345 and institution 001 give "12345-001".
            val bankingRouting = "${etFinancialInstTransitNo?.text.toString()}-${etFinancialInstitutionsNo?.text.toString()}"
            billingManager?.getBankingRouting(
                    "GET_BANK_ROUTING",
                    bankingRouting,
                    loginDataEntity?.languageCode
            )
            SCMProgressDialog.showProgressDialog(activity!!)
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    private fun downloadPaPPForm() {
        try {
            // The form address is Constant.BasePdfUrl plus a fixed page name.
            // Utils.createPaPPDownloadUrl adds the language and the current field values.
            val url = Constant.BasePdfUrl + "Outer-recurringpayment.aspx"
            val paPPDownloadUrl = Utils.createPaPPDownloadUrl(
                    url, languageCode,
                    etAccountId?.text?.toString(),
                    etServiceAddress?.text?.toString(),
                    etPhoneNumber?.text?.toString(),
                    etEmail?.text?.toString(),
                    etFinancialInstTransitNo?.text?.toString(),
                    etFinancialInstitutionsNo?.text?.toString(),
                    etFinancialAccNo?.text?.toString()
            )
            // ACTION_VIEW leaves opening the address to another app. Any exception here, such as
            // no app handling the intent, is dropped silently.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(paPPDownloadUrl)))
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Submits the values still in the edit fields, not the ones on the confirm screen. The account
     * number and language come from loginDataEntity.
     */
    private fun createPAPP() {
        try {
            billingManager?.createPAPP(
                    "CREATE_PAPP",
                    loginDataEntity?.decryptedUtilityAccountNumber,
                    loginDataEntity?.languageCode,
                    etFinancialInstTransitNo?.text?.toString(),
                    etFinancialInstitutionsNo?.text?.toString(),
                    etFinancialAccNo?.text?.toString(),
                    etEmail?.text?.toString(),
            )
            SCMProgressDialog.showProgressDialog(activity!!)
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Binds every screen's views, creates the two managers and loads the stored profile.
     * Listeners, texts and requests in onViewCreated all depend on the fields set here.
     */
    private fun initializeViews(v: View?) {
        pappViewFlipper = v?.findViewById(R.id.pappViewFlipper)
        applyNotEnrolledFormLL = v?.findViewById(R.id.applyNotEnrolledFormLL)
        applyPAPPFormLL = v?.findViewById(R.id.applyPappFormLL)
        applyConfirmScreenFormLL = v?.findViewById(R.id.applyConfirmScreenFormLL)
        pappSuccessFormLL = v?.findViewById(R.id.pappSuccessFormLL)
        pappFailureFormLL = v?.findViewById(R.id.pappFailureFormLL)
        financialDetailsLL = v?.findViewById(R.id.financialDetailsLL)
        // The flipper stays invisible until isUpdateOrApply finds the account is not enrolled. An
        // enrolled account therefore never sees these screens.
        pappViewFlipper?.visibility = View.INVISIBLE
        applyNotEnrolledInitViews(v)
        applyScreenInitViews(v)
        confirmScreenInitViews(v)
        successScreenInitViews(v)
        errorScreenInitViews(v)
        // The header label lives in the activity's layout, not this fragment's view, so it is
        // looked up on the activity.
        moduleNameTv = activity?.findViewById(R.id.module_name)

        // Both managers report to utilityResponse, which picks the handling branch by request tag.
        this.billingManager = BillingManager(BillingParser(), utilityResponse)
        this.loginAccountManager = LoginAccountManager(LoginParser(), utilityResponse)

        val dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
        // The profile is fetched from the local database by the account number saved in shared
        // preferences.
        loginDataEntity = dbHelper.getAccountByUtilityAccountNumber(
                SharedprefStorage.getInstance(activity!!.applicationContext)
                        .loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER)
        )
        moduleNameTv?.text = SCMUtils.getLabelText(R.string.ML_BILLING_Headr_RecurringBill)
    }

    private fun applyNotEnrolledInitViews(v: View?) {
        btnApply = v?.findViewById(R.id.btn_apply)
        learnMoreHeadTV = v?.findViewById(R.id.learnMoreHeadTV)
        disclaimerHeadTV = v?.findViewById(R.id.disclaimerHeadTV)
        disclaimerTV = v?.findViewById(R.id.disclaimerTV)
    }

    private fun applyScreenInitViews(v: View?) {
        mainScrollView = v?.findViewById(R.id.mainScrollView)
        etAccountId = v?.findViewById(R.id.et_accountid)
        etServiceAddress = v?.findViewById(R.id.et_service_address)
        etEmail = v?.findViewById(R.id.et_email)
        etPhoneNumber = v?.findViewById(R.id.et_phone_number)
        etFinancialInstTransitNo = v?.findViewById(R.id.et_financialInstTransitNo)
        etFinancialInstitutionsNo = v?.findViewById(R.id.et_financialInstitutionsNo)
        etFinancialAccNo = v?.findViewById(R.id.et_financialAccNo)
        rbYesButton = v?.findViewById(R.id.rbYesButton)
        rbNoButton = v?.findViewById(R.id.rbNoButton)
        printMsgTV = v?.findViewById(R.id.printMsgTV)
        signatureLL = v?.findViewById(R.id.signatureLL)
        scanEmailTV = v?.findViewById(R.id.scanEmailTV)
        noDisclaimerTV = v?.findViewById(R.id.noDisclaimerTV)
        btnDownloadPdf = v?.findViewById(R.id.btn_downloadPdf)
    }

    private fun confirmScreenInitViews(v: View?) {
        tvFinancialName = v?.findViewById(R.id.tv_financialName)
        tvFinancialInstTransitNo = v?.findViewById(R.id.tv_confirmFinancialInstTransitNo)
        tvFinancialInstitutionsNo = v?.findViewById(R.id.tv_confirmFinancialInstitutionsNo)
        tvFinancialAccNo = v?.findViewById(R.id.tv_confirmFinancialAccNo)
        btnCancel = v?.findViewById(R.id.btn_cancel)
        btnSubmit = v?.findViewById(R.id.btn_submit)
    }

    private fun successScreenInitViews(v: View?) {
        successMsgTV = v?.findViewById(R.id.step5SuccessMsgTV)
        successMsg2TV = v?.findViewById(R.id.successMsg2TV)
        btnSuccessOk = v?.findViewById(R.id.btn_success_ok)
    }

    /**
     * One listener serves every button and radio button and branches on the view id. Each view
     * must also be registered at the end of this method to reach it.
     */
    private fun setOnClickListener() {
        val onClickListener = View.OnClickListener { v: View? ->
            when (v?.id) {
                // The three financial fields are validated first. With No checked, the routing
                // lookup and confirm path follow; otherwise the PDF form is downloaded.
                R.id.btn_downloadPdf ->
                        if (validateFields()) {
                            if (rbNoButton?.isChecked!!) {
                                getBankRouting()
                            } else downloadPaPPForm()
                        }

                R.id.btn_submit -> createPAPP()

                // Steps back to the child placed before the current one in the flipper and keeps
                // the entered numbers.
                R.id.btn_cancel -> pappViewFlipper?.showPrevious()

                // The two radio buttons are paired by hand, each unchecking the other. The
                // download button, disclaimer and print message stay hidden until one is picked.
                R.id.rbYesButton -> {
                    rbNoButton?.isChecked = false
                    // With Yes, the button downloads the form and the signature section is shown.
                    btnDownloadPdf?.text = SCMUtils.getLabelText(R.string.downloadPDF)
                    btnDownloadPdf?.visibility = View.VISIBLE
                    signatureLL?.visibility = View.VISIBLE
                    noDisclaimerTV?.visibility = View.VISIBLE
                    setPrintMsgText(true)
                    // Scrolls down so the newly shown button is in view.
                    scrollUpApplyScreen()
                }

                R.id.rbNoButton -> {
                    rbYesButton?.isChecked = false
                    // With No, the same button becomes a continue button and the signature section
                    // is hidden.
                    btnDownloadPdf?.text = SCMUtils.getLabelText(R.string.ML_CONTINUE_BUTTON)
                    btnDownloadPdf?.visibility = View.VISIBLE
                    signatureLL?.visibility = View.GONE
                    noDisclaimerTV?.visibility = View.VISIBLE
                    setPrintMsgText(false)
                    scrollUpApplyScreen()
                }

                R.id.btn_apply -> {
                    loadApplyScreen()
                }

                // The host's back handling runs, which calls this fragment's onBackPressed for the
                // success screen.
                R.id.btn_success_ok -> (activity as Billing_Screen).onBackPressed()

                // Clears the numbers and radio choice, then returns to the intro screen.
                R.id.btn_failure_ok -> {
                    clearFinancialFields(true)
                    pappViewFlipper?.setDisplayedChild(
                            pappViewFlipper?.indexOfChild(
                                    applyNotEnrolledFormLL
                            )!!
                    )
                }
            }
        }
        btnDownloadPdf?.setOnClickListener(onClickListener)
        btnCancel?.setOnClickListener(onClickListener)
        btnSubmit?.setOnClickListener(onClickListener)
        rbYesButton?.setOnClickListener(onClickListener)
        rbNoButton?.setOnClickListener(onClickListener)
        btnApply?.setOnClickListener(onClickListener)
        btnSuccessOk?.setOnClickListener(onClickListener)
        btnFailureOk?.setOnClickListener(onClickListener)
    }

    /**
     * Phone and address come from the first entry of each list in the response. Blank email or
     * phone falls back to the stored profile.
     */
    private fun fillFields(responseObj: RegistrationDetails?) {
        etAccountId?.text = responseObj?.utilityAccountNumber
        etEmail?.text = responseObj?.customer?.customerContactDetails?.emailID
        etPhoneNumber?.text = Utils.formattingPhone(responseObj?.customer?.customerContactDetails?.customerPhoneNumber?.get(0)?.primaryPhoneNumber)
        etServiceAddress?.text = getServiceAddress(responseObj?.customer?.customerAddresses?.get(0)?.serviceAddress?.get(0))
        if (etEmail?.text.isNullOrEmpty()) {
            etEmail?.text = loginDataEntity?.decryptedEmailID
        }
        // A blank phone falls back to the profile's decryptedPrimaryContactNumber, formatted as a phone number.
        if (etPhoneNumber?.text.isNullOrEmpty()) {
            etPhoneNumber?.text = Utils.formattingPhone(loginDataEntity?.decryptedPrimaryContactNumber)
        }
    }

    /**
     * Joins street, city and state with ", " and adds the postal code with "-". For example, "1
     * Main St", "Town", "MB", "A1B" gives "1 Main St, Town, MB-A1B". A null field is skipped, and
     * a null address gives "".
     */
    private fun getServiceAddress(customerAddressObj: ServiceAddress?): String {
        var address = ""
        address = customerAddressObj?.serviceAddress1 ?: ""
        customerAddressObj?.serviceCity?.let {
            // When the street is absent, the first present part starts the string without a
            // leading separator.
            address += if (address.isEmpty()) {
                it
            } else {
                """, $it"""
            }
        }
        customerAddressObj?.serviceState?.let {
            address += if (address.isEmpty()) {
                it
            } else {
                """, $it"""
            }
        }
        customerAddressObj?.serviceZipCode?.let {
            address += if (address.isEmpty()) {
                it
            } else {
                """-$it"""
            }
        }
        return address
    }

    /**
     * Back behaviour depends on the displayed screen.
     */
    fun onBackPressed() {
        val displayedChild = pappViewFlipper?.displayedChild
        if (displayedChild == pappViewFlipper?.indexOfChild(applyNotEnrolledFormLL)) {
            // From the intro screen, a fresh Billing_Screen is started and the current activity
            // finishes.
            startActivity(Intent(activity, Billing_Screen::class.java))
            activity?.finish()
        } else if (displayedChild == pappViewFlipper?.indexOfChild(pappFailureFormLL)) {
            // From the failure screen, the form is fully reset and the apply screen is shown
            // again.
            clearFinancialFields(true)
            pappViewFlipper?.setDisplayedChild(
                    pappViewFlipper?.indexOfChild(
                            applyPAPPFormLL
                    )!!
            )
        } else if (displayedChild == pappViewFlipper?.indexOfChild(pappSuccessFormLL)) {
            (activity as Billing_Screen).tv_back?.visibility = View.VISIBLE
            (activity as Billing_Screen).onPAPPUpdateSelected()
            clearFinancialFields(true)
        } else if (displayedChild == pappViewFlipper?.indexOfChild(applyConfirmScreenFormLL)) {
            // From the confirm screen, only the numbers are cleared. The buttons and messages stay
            // visible for re-entry on the apply screen.
            clearFinancialFields(false)
            pappViewFlipper?.setDisplayedChild(
                    pappViewFlipper?.indexOfChild(
                            applyPAPPFormLL
                    )!!
            )
        } else {
            // Other screens step back one child without clearing anything.
            pappViewFlipper?.showPrevious()
        }
    }

    /**
     * Views are bound first and listeners attached before the account request starts, so the
     * response can drive the bound views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDefaultVariables()
        initializeViews(view)
        setMinMaxLength()
        // globalvariables is applied to the whole inflated view tree once all views exist.
        globalvariables?.findAlltexts(view as ViewGroup)
        setOnClickListener()
        getAccountDetails()
        setErrorMessage()
        setPaymentDetailText()
        setNoDisclaimerText()
        setLearnMoreText()
    }

    private fun scrollUpApplyScreen() {
        // The 200 ms delay lets the layout apply the visibility changes before scrolling to the
        // bottom.
        mainScrollView?.postDelayed({ mainScrollView?.fullScroll(ScrollView.FOCUS_DOWN) }, 200)
    }

    /**
     * showValidationMessage true shows the fixed account-validation message, false shows message. The dialog cannot
     * be cancelled, so only OK closes it, and OK always clears the form and returns to the intro
     * screen.
     */
    private fun showFinancialErrorAlert(showValidationMessage: Boolean, message: String) {
        val builder = AlertDialog.Builder(context)
        val listener = DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
            dialog?.dismiss()
            clearFinancialFields(true)
            pappViewFlipper?.setDisplayedChild(
                    pappViewFlipper?.indexOfChild(
                            applyNotEnrolledFormLL
                    )!!
            )
        }
        if (showValidationMessage) {
            builder.setCustomTitle(Utils.customTitle(activity, SCMUtils.getLabelText(R.string.Common_Message))).setMessage(SCMUtils.getLabelText(R.string.ML_PAPP_MHAccountValidationMessage)).setCancelable(false).setPositiveButton(SCMUtils.getLabelText(R.string.Common_OK), listener)
        } else {
            builder.setCustomTitle(Utils.customTitle(activity, SCMUtils.getLabelText(R.string.Common_Message))).setMessage(message).setCancelable(false).setPositiveButton(SCMUtils.getLabelText(R.string.Common_OK), listener)
        }
        val dialog = builder.create()
        dialog.show()
        // The dialog's message view exists only after show(). getDimension returns pixels, so the
        // size is set in pixel units.
        val textView = dialog.findViewById<TextView>(android.R.id.message)
        textView!!.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context!!.resources.getDimension(R.dimen.thermostat_text_size_regular)
        )
        textView.gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * An enrolled account is passed to Billing_Screen with its details, and the flipper stays
     * hidden. Otherwise the flipper is revealed on the intro screen.
     */
    private fun isUpdateOrApply(responseObject: RegistrationDetails?) {
        if (responseObject?.isPreauthPayment!!) {
            (activity as Billing_Screen).onPAPPUpdateSelected(responseObject)
        } else {
            pappViewFlipper?.visibility = View.VISIBLE
            pappViewFlipper?.setDisplayedChild(
                    pappViewFlipper?.indexOfChild(
                            applyNotEnrolledFormLL
                    )!!
            )
        }
    }

    /**
     * The title joins two labels with a space. The failure message reuses the account-validation
     * text from the alert.
     */
    private fun setErrorMessage() {
        failureTitleTV?.text = String.format(
                "${SCMUtils.getLabelText(R.string.Billing_AutoPay)} ${SCMUtils.getLabelText(R.string.ML_MyAccount_Err_Error)}"
        )
        failureMsgTV?.text = Constant.fromHtml(SCMUtils.getLabelText(R.string.ML_PAPP_MHAccountValidationMessage))
    }

    /**
     * The same disclaimer text fills both the intro screen and the apply screen.
     */
    private fun setNoDisclaimerText() {
        val disclaimertext: String = SCMUtils.getLabelText(R.string.ML_PAPP_DisclaimerInfo)
        noDisclaimerTV?.text = Constant.fromHtml(disclaimertext)
        disclaimerTV?.text = Constant.fromHtml(disclaimertext)
    }

    /**
     * The signed-printout text is parsed as HTML, while the authorization text is set as plain
     * text.
     */
    private fun setPrintMsgText(isSigned: Boolean) {
        try {
            printMsgTV?.visibility = View.VISIBLE
            if (isSigned) printMsgTV?.text = Constant.fromHtml(
                    SCMUtils.getLabelText(R.string.ML_PAPP_SignedPrintout)
            ) else printMsgTV?.text = SCMUtils.getLabelText(R.string.ML_PAPP_DisclaimerPayAuthorize)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * LinkMovementMethod makes links in the HTML text clickable.
     */
    private fun setPaymentDetailText() {
        val PayTorText: String = SCMUtils.getLabelText(R.string.ML_PAPP_PaymentDetailSign_mob)
        scanEmailTV?.text = Constant.fromHtml(PayTorText)
        scanEmailTV?.setMovementMethod(LinkMovementMethod.getInstance())
    }

    /**
     * Callable from outside this class. A false flag does nothing, and a true flag shows message
     * in the resetting alert.
     */
    fun showErrorMessage(flag: Boolean, message: String) {
        if (flag) {
            showFinancialErrorAlert(false, message)
        }
    }

    /**
     * Blank fields are counted first. One blank field shows that field's message, and two or three
     * show the generic all-blank message. Length checks then run. Together with the 5 and 3
     * character limits in setMinMaxLength, they require exactly 5 transit and 3 institution
     * characters. For example, transit "1234" fails with the invalid transit message. The account
     * number only has to be non-blank.
     */
    private fun validateFields(): Boolean {
        var counter = 0
        var message = ""
        if (etFinancialInstTransitNo?.text.isNullOrBlank()) {
            message = SCMUtils.getErrorMessage(R.string.financialInstTransitNo)
            counter++
        }
        if (etFinancialInstitutionsNo?.text.isNullOrBlank()) {
            message = SCMUtils.getErrorMessage(R.string.financialInstitutionsNo)
            counter++
        }
        if (etFinancialAccNo?.text.isNullOrBlank()) {
            message = SCMUtils.getErrorMessage(R.string.financialAccNo)
            counter++
        }
        if (counter == 1) {
            Utils.showAlert(activity!!, message)
            return false
        } else if (counter > 1) {
            Utils.showAlert(activity!!, SCMUtils.getLabelText(R.string.Common_All_Blank_Message))
            return false
        }


        if ((etFinancialInstTransitNo?.text?.length ?: 0) < 5) {
            Utils.showAlert(activity!!, SCMUtils.getLabelText(R.string.invalidFinInsTransitNum))
            return false
        }

        if ((etFinancialInstitutionsNo?.text?.length ?: 0) < 3) {
            Utils.showAlert(activity!!, SCMUtils.getLabelText(R.string.invalidFinInsNum))
            return false
        }
        return true
    }

    /**
     * Always empties the three number fields. shouldClose true also unchecks both radio buttons
     * and hides the download button, disclaimer and print message, as on a fresh apply screen.
     * False keeps those shown.
     */
    private fun clearFinancialFields(shouldClose: Boolean) {
        etFinancialInstTransitNo?.text?.clear()
        etFinancialInstitutionsNo?.text?.clear()
        etFinancialAccNo?.text?.clear()
        if (shouldClose) {
            if (rbYesButton?.isChecked!!) {
                rbYesButton?.isChecked = false
            }
            if (rbNoButton?.isChecked!!) {
                rbNoButton?.isChecked = false
            }
            btnDownloadPdf?.visibility = View.GONE
            noDisclaimerTV?.visibility = View.GONE
            printMsgTV?.visibility = View.GONE
        } else {
            btnDownloadPdf?.visibility = View.VISIBLE
            noDisclaimerTV?.visibility = View.VISIBLE
            printMsgTV?.visibility = View.VISIBLE
        }
    }

    /**
     * Resets the print message to the signed-printout text whenever the apply screen is entered
     * from the intro.
     */
    private fun loadApplyScreen() {
        pappViewFlipper?.setDisplayedChild(
                pappViewFlipper?.indexOfChild(
                        applyPAPPFormLL
                )!!
        )
        printMsgTV?.text = Constant.fromHtml(SCMUtils.getLabelText(R.string.ML_PAPP_SignedPrintout))
    }

    /**
     * Maximum lengths: transit 5, institution 3, account 17. validateFields enforces the minimums
     * for the first two.
     */
    private fun setMinMaxLength() {
        setFilters(
                etFinancialInstTransitNo,
                InputFilter.LengthFilter(5)
        )
        setFilters(
                etFinancialInstitutionsNo,
                InputFilter.LengthFilter(3)
        )
        setFilters(
                etFinancialAccNo,
                InputFilter.LengthFilter(17)
        )
    }

    private fun setLearnMoreText() {
        disclaimerHeadTV?.text = Constant.fromHtml(SCMUtils.getLabelText(R.string.disclaimerPAPP))
        // The same label text is passed both as the full text and as the part turned into a link.
        learnMoreHeadTV?.text = setTextURLWithSpan(
                SCMUtils.getLabelText(getString(R.string.ML_PAPP_lblSignText)),
                SCMUtils.getLabelText(getString(R.string.ML_PAPP_lblSignText)),
                "https://www.utility.example/accounts_and_services/preauthorized_payment_plan/"
        )
        learnMoreHeadTV?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Inflates the layout that holds the flipper and all its screens.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        return inflater?.inflate(
                R.layout.create_papp_steps_layout,
                container,
                false
        ) as ViewGroup
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Profile of the account saved in shared preferences. It supplies the account number, language
     * and fallback email and phone.
     */
    private var loginDataEntity: CustomerProfile? = null
    private var billingManager: BillingManager? = null
    private var loginAccountManager: LoginAccountManager? = null

    private var applyNotEnrolledFormLL: LinearLayout? = null
    private var applyPAPPFormLL: LinearLayout? = null
    private var applyConfirmScreenFormLL: LinearLayout? = null
    private var pappSuccessFormLL: LinearLayout? = null
    private var pappFailureFormLL: LinearLayout? = null
    private var financialDetailsLL: LinearLayout? = null
    private var signatureLL: LinearLayout? = null

    /**
     * Screens are selected by indexOfChild on the layout fields, not by fixed positions, so
     * reordering children in the layout keeps the explicit jumps working.
     */
    private var pappViewFlipper: ViewFlipper? = null

    private var etAccountId: CustomTextView? = null
    private var etServiceAddress: CustomTextView? = null
    private var etEmail: CustomTextView? = null
    private var etPhoneNumber: CustomTextView? = null
    private var tvFinancialName: CustomTextView? = null
    private var tvFinancialInstTransitNo: CustomTextView? = null
    private var tvFinancialInstitutionsNo: CustomTextView? = null
    private var tvFinancialAccNo: CustomTextView? = null

    private var etFinancialInstTransitNo: CustomEditText? = null
    private var etFinancialInstitutionsNo: CustomEditText? = null
    private var etFinancialAccNo: CustomEditText? = null

    private var rbYesButton: CustomRadioButton? = null
    private var rbNoButton: CustomRadioButton? = null

    private var btnApply: CustomButton? = null
    private var btnDownloadPdf: CustomButton? = null
    private var btnCancel: CustomButton? = null
    private var btnSubmit: CustomButton? = null
    private var btnSuccessOk: CustomButton? = null
    private var btnFailureOk: CustomButton? = null
    private var scanEmailTV: CustomTextView? = null

    private var successMsgTV: CustomTextView? = null
    private var successMsg2TV: CustomTextView? = null
    private var disclaimerTV: CustomTextView? = null
    private var noDisclaimerTV: CustomTextView? = null
    private var printMsgTV: CustomTextView? = null

    private var failureMsgTV: CustomTextView? = null
    private var failureTitleTV: CustomTextView? = null
    private var mainScrollView: ScrollView? = null
    private var learnMoreHeadTV: CustomTextView? = null
    private var disclaimerHeadTV: CustomTextView? = null

    private var moduleNameTv: CustomTextViewForHeader? = null
}
