/*
 * Collects an employment status change request in a form, checks it, sends it through
 * ServiceTrackingManager and then shows a success panel inside the same screen. onCreateView
 * inflates the layout. onViewCreated binds the views, fills in labels, length limits and prefilled
 * values, then wires the click listeners. The status picker dialog writes a label into
 * empStatusTV, and showHideEmployeeStatusLayout turns that label into empStatusCode, which is
 * later sent as IncomeCode. A request is sent only when validateFields passes, and the reply comes
 * back through utilityResponse, which hides the progress dialog and shows either the success panel
 * or an alert.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.CommonValidation
import com.pelnelio.manitoba.application.constants.MessageConstants
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.login.controller.Login_ScreenNew
import com.pelnelio.manitoba.login.controller.Registration_Screen
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.service_tracking.model.manager.ServiceTrackingManager
import com.pelnelio.manitoba.service_tracking.model.parser.ServiceTrackingParser
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomButton
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.CustomTextViewForHeader
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.PhoneNumberAddHyphenFilter
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.room.db.ScmDBHelper
import account.CustomerProfile
import org.json.JSONException

/**
 * Every view reference is nullable and stays null until initializeViews runs from onViewCreated,
 * so the helpers reach views through safe calls.
 */
class EmploymentStatusChangeFragment : BaseFragment() {

    // region declarations.
    private var layout: LinearLayout? = null
    /**
     * Built in initializeViews with utilityResponse as its listener, so the result of
     * submitEmpStatusChange arrives in that object.
     */
    private var serviceTrackingManager: ServiceTrackingManager? = null
    private var firstNameET: CustomEditText? = null
    private var lastNameET: CustomEditText? = null
    private var phoneNumberEmpStatusChangeET: CustomEditText? = null
    private var emailAddressEmpStatusChangeET: CustomEditText? = null
    private var customerNameEmpStatusChangeET: CustomEditText? = null
    /**
     * Tapping this icon shows an alert with an explanatory label; it is one of the four views
     * sharing the click listener.
     */
    private var customerNameEmpStatusChangeInfo: TextAwesome? = null
    private var mhAccountNumberET: CustomEditText? = null
    private var affectedNameET: CustomEditText? = null
    private var empStatusIcon: TextAwesome? = null
    /**
     * Its text is the only record of the chosen status. getSelectedEmploymentStatus,
     * showHideEmployeeStatusLayout and validateFields all compare it with the localized labels.
     */
    var empStatusTV: CustomTextView? = null
    private var employerET: CustomEditText? = null
    private var workPhoneET: CustomEditText? = null
    private var workPhoneExtensionET: CustomEditText? = null
    private var additionalInfoET: CustomEditText? = null
    private var empStatusChangeSubmitBtn: CustomButton? = null
    private var moduleNameTv: CustomTextViewForHeader? = null
    private var toSubmitYourChangeEmpStatusTV: CustomTextView? = null
    /**
     * Shown for Employed and for the fourth option, and hidden for Pension and Social Assistance,
     * by showHideEmployeeStatusLayout.
     */
    private var employerStatusLL: LinearLayout? = null
    /**
     * Stays empty until showHideEmployeeStatusLayout matches a known label. Whatever value it
     * holds at submit time is sent as IncomeCode.
     */
    private var empStatusCode = ""
    private var employmentFullLayout: LinearLayout? = null
    /**
     * True when the stored user id is empty. It decides ActionSource 9 or 8, where the language
     * code comes from, whether name and account are prefilled and locked, and whether the menu
     * button comes back after success.
     */
    private var isPreLogin = false
    private var btnSuccessOk: CustomButton? = null
    /**
     * Looked up by the stored utility account number. When logged in it supplies the prefilled
     * name and account and the language code. Its fields are read with safe calls, so a missing
     * profile leaves those values null.
     */
    private var loginDataEntity: CustomerProfile? = null

    // endregion
    private val utilityResponse: OnAPIResponseListener = object : OnAPIResponseListener {
        override fun onAPIResponse(response: AppData?, apiName: String?) {

            // A null apiName ignores the whole response, and only EMP_STATUS_CHANGE is handled.
            if (apiName != null) {
                if (response!!.isSucceeded && apiName == ServiceTrackingConstant.EMP_STATUS_CHANGE) {

                    SCMProgressDialog.hideProgressDialog()
                    // Success needs the data's string form to be exactly "1". For example, data 1
                    // shows the panel, while "0" or true shows response.message as an alert.
                    if (response.data != null && response.data?.toString().equals("1")) {
                        showSuccessAlert()
                    } else {
                        activity?.let { Constant.showAlert(it, response.message!!) }
                    }
                } else if (apiName == ServiceTrackingConstant.EMP_STATUS_CHANGE) {
                    SCMProgressDialog.hideProgressDialog()
                    activity?.let { Constant.showAlert(it, response.message ?: response.errorMessage ?: "") }
                }
            }
        }

        // Always hides the progress dialog. The no-network message gets the network alert, and
        // other errors are mapped from errorCode.
        override fun onInternalServerError(error: String?, apiName: String?, errorCode: Int, statusMessage: String?) {

            SCMProgressDialog.hideProgressDialog()
            // The compare ignores case. A null error never equals the constant, so it goes to the
            // errorCode branch.
            if (error.equals(MessageConstants.NO_NETWORK_MESSAGE, ignoreCase = true)) {
                (activity as BaseActivity?)!!.networkAlertMessage(activity!!)
            } else {
                (activity as BaseActivity).getErrorMessage(errorCode)
            }
        }

        // Parsing and format failures only close the dialog and show the user no message.
        override fun onAPIParsingException(exception: JSONException?, serviceName: String?) {
            SCMProgressDialog.hideProgressDialog()
        }

        override fun onRequestFormatException(message: String?, apiName: String?) {
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Makes the first occurrence of linkText1 inside finalString tappable. For example,
     * finalString "A B C" with linkText1 "B" gives index 2 and end 3, so the span covers [2,3).
     */
    private fun setTextWithSpan(finalString: String?, linkText1: String?): SpannableStringBuilder {
        // Initialize a new spannablestring builder instance
        val ssBuilder = SpannableStringBuilder(finalString)

        try {
            var index1: Int? = null

            if (linkText1 != null && finalString != null) {
                // If linkText1 is absent, indexOf gives -1 and setSpan rejects the negative start.
                // The catch then returns the text without a link.
                index1 = finalString.indexOf(linkText1)
            }

            var endIndex1: Int? = null

            if (index1 != null) {
                endIndex1 = index1 + linkText1!!.length
            }

            val clickableSpan1: ClickableSpan = object : ClickableSpan() {

                override fun onClick(widget: View) {
                    // Pops this fragment first, then casts the host to ServiceRequestActivity. Any
                    // other host type throws a ClassCastException at the cast.
                    fragmentManager?.popBackStack()
                    (activity as ServiceRequestActivity).onTransferServiceClicked()
                }
            }

            if (index1 != null && endIndex1 != null)
                ssBuilder.setSpan(
                        clickableSpan1,  // Span to add
                        index1,  // Start of the span (inclusive)
                        endIndex1,  // End of the span (exclusive)
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                ) // Do not extend the span when text add later
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ssBuilder
    }

    /**
     * Shows a single-choice list with the current status checked; -1 from
     * getSelectedEmploymentStatus means no row is checked. A tap closes the dialog and passes the
     * row index to the callback. If that throws, the callback is called again with -1, which
     * callers ignore.
     */
    private fun selectEmploymentStatusAlertDialog(listOfItems: ArrayList<String>, selectedEmpStatus: (Int) -> Unit) {
        try {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(SCMUtils.getLabelText(resources.getString(R.string.ConnectMe_Select)))
            builder.setSingleChoiceItems(listOfItems.toTypedArray(), getSelectedEmploymentStatus()) { dialogInterface: DialogInterface, position: Int ->
                try {
                    dialogInterface.cancel()
                    selectedEmpStatus(position)
                } catch (e: Exception) {
                    e.printStackTrace()
                    selectedEmpStatus(-1) // -1 in case of error.
                }
            }
            val alert = builder.create()
            alert.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the first 7 characters of the account number only when it is longer than 7. For
     * example, "12345678901" gives "1234567", while an account of exactly 7 characters gives "".
     */
    private fun getCustomerCode(): String {
        return if (mhAccountNumberET?.text?.length!! > 7) {
            mhAccountNumberET?.text?.toString()?.substring(0, 7)!!
        } else {
            ""
        }
    }

    /**
     * Turns the shown label back into a row index. The order 0 to 3 must match the order of the
     * lists built in setOnClickListener, or the dialog checks the wrong row. For example, the
     * Pension label gives 1.
     */
    private fun getSelectedEmploymentStatus(): Int {
        when (empStatusTV?.text?.toString()) {
            SCMUtils.getLabelText(R.string.ML_emptype_Employed) -> {
                return 0
            }
            SCMUtils.getLabelText(R.string.ML_emptype_Pension) -> {
                return 1
            }
            SCMUtils.getLabelText(R.string.ML_emptype_SocialAssistance) -> {
                return 2
            }
            SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount) -> {
                return 3
            }
        }
        return -1
    }

    // region initializeViews method
    private fun initializeViews(view: View?) {
        // header.
        moduleNameTv = activity?.findViewById(R.id.moduleNameTVId)
        //declarations and assignments
        toSubmitYourChangeEmpStatusTV = view?.findViewById(R.id.toSubmitYourChangeEmpStatusTV)
        firstNameET = view?.findViewById(R.id.firstNameET)
        lastNameET = view?.findViewById(R.id.lastNameET)

        phoneNumberEmpStatusChangeET = view?.findViewById(R.id.phoneNumberEmpStatusChangeET)
        emailAddressEmpStatusChangeET = view?.findViewById(R.id.emailAddressEmpStatusChangeET)
        customerNameEmpStatusChangeET = view?.findViewById(R.id.customerNameEmpStatusChangeET)
        customerNameEmpStatusChangeInfo = view?.findViewById(R.id.customerNameEmpStatusChangeInfo)
        mhAccountNumberET = view?.findViewById(R.id.mhAccountNumberET)
        affectedNameET = view?.findViewById(R.id.affectedNameET)
        empStatusIcon = view?.findViewById(R.id.empStatusIcon)
        empStatusTV = view?.findViewById(R.id.empStatusTV)
        employmentFullLayout = view?.findViewById(R.id.employmentFullLayout)
        employerStatusLL = view?.findViewById(R.id.employerStatusLL)
        employerET = view?.findViewById(R.id.employerET)
        workPhoneET = view?.findViewById(R.id.workPhoneET)
        workPhoneExtensionET = view?.findViewById(R.id.workPhoneExtensionET)
        additionalInfoET = view?.findViewById(R.id.additionalInfoET)
        empStatusChangeSubmitBtn = view?.findViewById(R.id.empStatusChangeSubmitBtn)
        btnSuccessOk = view?.findViewById(R.id.btnSuccessOk)
        layout = view?.findViewById(R.id.layout)

        // Login state is read once here. Every later branch on isPreLogin uses this value.
        isPreLogin = SCMUtils.isEmptyString(sharedpref!!.loadPreferences(Constant.USERID))
        loginDataEntity = ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext).getAccountByUtilityAccountNumber(SharedprefStorage.getInstance(activity?.applicationContext!!).loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER))
        // The manager must exist before any submit, because submitEmpStatusChangeRqst calls it
        // through a safe call and silently skips the request if it is null.
        serviceTrackingManager = ServiceTrackingManager(ServiceTrackingParser(), utilityResponse)

        moduleNameTv?.text = SCMUtils.getLabelText(R.string.ML_ServiceType_ChangeEmpStatus)

        // Runs last because it reads isPreLogin and loginDataEntity, which are set just above.
        setFieldValues()
    }
    // endregion

    // region setFieldValues method
    private fun setFieldValues() {
        // TextView with link text simple.

        val mainText: String = SCMUtils.getLabelText(R.string.ML_Service_info_new1) + " " + SCMUtils.getLabelText(R.string.ML_Service_info_new2) + " " + SCMUtils.getLabelText(R.string.ML_Service_info_new3)
        // The link is the middle label. mainText joins the three labels with spaces, so indexOf
        // finds it, unless the first label already contains the same text, in which case that
        // earlier copy becomes the link.
        val clickableText1 = SCMUtils.getLabelText(R.string.ML_Service_info_new2)

        toSubmitYourChangeEmpStatusTV?.visibility = View.VISIBLE
        toSubmitYourChangeEmpStatusTV?.text = setTextWithSpan(mainText, clickableText1)

        // Without LinkMovementMethod the ClickableSpan never gets taps.
        toSubmitYourChangeEmpStatusTV?.movementMethod = LinkMovementMethod.getInstance()

        // Hints only mark fields as mandatory or optional. validateFields enforces the mandatory
        // ones on its own, and the work phone, extension and additional info are optional there
        // too.
        firstNameET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        lastNameET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        phoneNumberEmpStatusChangeET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        emailAddressEmpStatusChangeET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        customerNameEmpStatusChangeET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        mhAccountNumberET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        affectedNameET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        empStatusTV?.hint = SCMUtils.getLabelText(R.string.Common_Place_Select)
        employerET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        workPhoneET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        workPhoneExtensionET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        additionalInfoET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)


        // Phone no condition.
        try {
            val phoneET = phoneNumberEmpStatusChangeET
            if (phoneET != null) {
                val dbHelper = DBNew
                if (dbHelper != null) {
                    // Adds 2 to the stored phone length. For example, a stored 10 gives 12, the
                    // same as the fallback below, leaving room for two extra characters.
                    val maxLength = dbHelper.getMaxLength("Phone")
                    if (maxLength != null)
                        // A null control type throws at !!, which the catch turns into the
                        // fallback of length 12 with control type 2.
                        Constant.setMaxLength(phoneET, maxLength.toInt() + 2, DBNew?.getControlType("Phone")?.toInt()!!, "Phone")
                }
            }
            phoneNumberEmpStatusChangeET?.inputType = InputType.TYPE_CLASS_NUMBER
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            phoneNumberEmpStatusChangeET?.let { Constant.setMaxLength(it, 12, 2, "Phone") }
            phoneNumberEmpStatusChangeET?.inputType = InputType.TYPE_CLASS_NUMBER
        }
        // The hyphen filter is attached outside the try, so it is added on both the normal and the
        // fallback path.
        phoneNumberEmpStatusChangeET?.let { it.addTextChangedListener(PhoneNumberAddHyphenFilter(3, 6, it, activity, null)) }

        // workPhoneET condition.
        try {
            val workET = workPhoneET
            if (workET != null) {
                val dbHelper = DBNew
                if (dbHelper != null) {
                    val maxLength = dbHelper.getMaxLength("Phone")
                    if (maxLength != null)
                        // Same rule as the customer phone: the stored Phone length plus 2, with
                        // the same fallback.
                        Constant.setMaxLength(workET, maxLength.toInt() + 2, DBNew?.getControlType("Phone")?.toInt()!!, "Phone")
                }
            }
            workPhoneET?.inputType = InputType.TYPE_CLASS_NUMBER
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            workPhoneET?.let { Constant.setMaxLength(it, 12, 2, "Phone") }
            workPhoneET?.inputType = InputType.TYPE_CLASS_NUMBER
        }
        workPhoneET?.let { it.addTextChangedListener(PhoneNumberAddHyphenFilter(3, 6, it, activity, null)) }

        // Account no condition.
        try {
            // Unlike the phone blocks, this catch only handles NumberFormatException, so only that
            // exception falls back to a length of 14.
            val accountET = mhAccountNumberET
            if (accountET != null) {
                val dbHelper = DBNew
                if (dbHelper != null) {
                    val maxLength = dbHelper.getMaxLength("Account")
                    if (maxLength != null)
                        // The account uses the stored length as is, with no extra characters
                        // added.
                        Constant.setMaxLength(accountET, maxLength.toInt(), DBNew?.getControlType("Account")?.toInt()!!, "Account")
                }
            }
            mhAccountNumberET?.inputType = InputType.TYPE_CLASS_NUMBER
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            mhAccountNumberET?.let { Constant.setMaxLength(it, 14, 2, "Account") }
            mhAccountNumberET?.inputType = InputType.TYPE_CLASS_NUMBER
        }

        // When logged in, name and account come from the profile and are locked, so the request
        // uses the profile's account. Before login both stay editable and empty.
        if (!isPreLogin) {
            customerNameEmpStatusChangeET?.setText(loginDataEntity?.name)
            mhAccountNumberET?.setText(loginDataEntity?.decryptedUtilityAccountNumber)
            SCMUtils.enableView(customerNameEmpStatusChangeET, false)
            SCMUtils.enableView(mhAccountNumberET, false)
        } else {
            SCMUtils.enableView(customerNameEmpStatusChangeET, true)
            SCMUtils.enableView(mhAccountNumberET, true)
        }

        // Length filters are applied after the phone and account setup above.
        setMinMaxLength()
    }

    // endregion
    private fun setMinMaxLength() {
        setFilters(firstNameET, InputFilter.LengthFilter(ServiceTrackingConstant.FIRST_NAME_MAX_LIMIT))
        setFilters(lastNameET, InputFilter.LengthFilter(ServiceTrackingConstant.LAST_NAME_MAX_LIMIT))
        setFilters(emailAddressEmpStatusChangeET, InputFilter.LengthFilter(ServiceTrackingConstant.EMAIL_MAX_LIMIT))
        // A fixed limit of 20, where the other fields take their limits from
        // ServiceTrackingConstant.
        setFilters(customerNameEmpStatusChangeET, InputFilter.LengthFilter(20))
        setFilters(affectedNameET, InputFilter.LengthFilter(ServiceTrackingConstant.EFFECTED_EMPLOYEE_NAME_MAX_LIMIT))
        setFilters(employerET, InputFilter.LengthFilter(ServiceTrackingConstant.EMPLOYER_NAME_MAX_LIMIT))
        setFilters(additionalInfoET, InputFilter.LengthFilter(ServiceTrackingConstant.COMMENT_MAX_LIMIT))
        setFilters(workPhoneExtensionET, InputFilter.LengthFilter(ServiceTrackingConstant.EXT_MAX_LIMIT))
    }

    // region setOnClickListener
    private fun setOnClickListener() {

        // One listener serves four views and branches on the view id.
        val onClickListener = View.OnClickListener { view ->
            when (view.id) {
                R.id.empStatusIcon -> {
                    val listOfEmployeeStatus: ArrayList<String> = ArrayList()
                    listOfEmployeeStatus.add(SCMUtils.getLabelText(R.string.ML_emptype_Employed))
                    listOfEmployeeStatus.add(SCMUtils.getLabelText(R.string.ML_emptype_Pension))
                    listOfEmployeeStatus.add(SCMUtils.getLabelText(R.string.ML_emptype_SocialAssistance))
                    listOfEmployeeStatus.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))

                    // A result of -1 is ignored. Any other index writes the label and then updates
                    // empStatusCode and the employer section, in that order, because the update
                    // reads the new text.
                    selectEmploymentStatusAlertDialog(listOfEmployeeStatus) {
                        if (it != -1) {
                            empStatusTV?.text = listOfEmployeeStatus[it]
                            showHideEmployeeStatusLayout()
                        }
                    }
                }

                // A request is sent only when validateFields returns true. It has already shown
                // its own alert when it returns false.
                R.id.empStatusChangeSubmitBtn -> if (validateFields()) submitEmpStatusChangeRqst()

                // The whole row opens the same dialog as the icon, built from a list in the same
                // order.
                R.id.employmentFullLayout -> {
                    val listOfEmployeeStatus: ArrayList<String> = ArrayList()
                    listOfEmployeeStatus.add(SCMUtils.getLabelText(R.string.ML_emptype_Employed))
                    listOfEmployeeStatus.add(SCMUtils.getLabelText(R.string.ML_emptype_Pension))
                    listOfEmployeeStatus.add(SCMUtils.getLabelText(R.string.ML_emptype_SocialAssistance))
                    listOfEmployeeStatus.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))

                    selectEmploymentStatusAlertDialog(listOfEmployeeStatus) {
                        if (it != -1) {
                            empStatusTV?.text = listOfEmployeeStatus[it]
                            showHideEmployeeStatusLayout()
                        }
                    }
                }

                R.id.customerNameEmpStatusChangeInfo -> {
                    activity?.let { fragmentActivity ->
                        val msg = SCMUtils.getLabelText(R.string.ML_Service_lbl_manitoba_bill)
                        // The alert shows only if the label lookup returns non-null.
                        msg?.let { Constant.showAlert(fragmentActivity, it) }
                    }
                }
            }
        }

        empStatusChangeSubmitBtn?.setOnClickListener(onClickListener)
        empStatusIcon?.setOnClickListener(onClickListener)
        employmentFullLayout?.setOnClickListener(onClickListener)
        customerNameEmpStatusChangeInfo?.setOnClickListener(onClickListener)
    }

    // endregion

    // region showHideEmployeeStatusLayout
    internal fun showHideEmployeeStatusLayout() {
        // Maps the label to a code and employer visibility. For example, picking Pension sets
        // "PEN" and hides the employer section. Text matching no label leaves both as they were.
        when (empStatusTV?.text?.toString()) {
            SCMUtils.getLabelText(R.string.ML_emptype_Employed) -> {
                empStatusCode = "EMP"
                employerStatusLL?.visibility = View.VISIBLE
            }
            SCMUtils.getLabelText(R.string.ML_emptype_Pension) -> {
                empStatusCode = "PEN"
                employerStatusLL?.visibility = View.GONE
            }
            SCMUtils.getLabelText(R.string.ML_emptype_SocialAssistance) -> {
                empStatusCode = "SAS"
                employerStatusLL?.visibility = View.GONE
            }
            SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount) -> {
                empStatusCode = "OTH"
                employerStatusLL?.visibility = View.VISIBLE
            }
        }
    }

    // endregion

    private fun showSuccessAlert() {

        // Looks up the header back label and menu button in the host. The cast fails if either id
        // is missing there.
        val tvBack = activity?.findViewById<TextView>(R.id.moduleNameTV) as TextView
        val btnModernThemePopMenu = activity?.findViewById<TextView>(R.id.btnModernThemePopMenu) as TextView

        // Swaps the submit button for the success panel and its OK button. It also hides the
        // header back and menu so the user leaves only through OK.
        btnSuccessOk?.visibility = (View.VISIBLE)
        layout?.visibility = (View.VISIBLE)
        empStatusChangeSubmitBtn?.visibility = (View.GONE)
        tvBack.visibility = (View.GONE)
        btnModernThemePopMenu.visibility = (View.GONE)

        val successTitleTV = layout?.findViewById<CustomTextView>(R.id.successTitleTV)
        val step5SuccessMsgTV = layout?.findViewById<CustomTextView>(R.id.step5SuccessMsgTV)
        val step5SuccessMsgTV2 = layout?.findViewById<CustomTextView>(R.id.step5SuccessMsgTV2)

        successTitleTV?.text = SCMUtils.getLabelText(R.string.service_thank_you)
        step5SuccessMsgTV?.text = SCMUtils.getLabelText(R.string.ML_commonservice_SuccessMsg)
        step5SuccessMsgTV?.visibility = View.VISIBLE
        step5SuccessMsgTV2?.visibility = View.INVISIBLE

        // OK restores the back label, and restores the menu only when logged in, matching what is
        // visible before login. It then hands off to the activity's onBackPressed.
        btnSuccessOk?.setOnClickListener {
            tvBack.visibility = (View.VISIBLE)
            if(!isPreLogin) {
                btnModernThemePopMenu.visibility = (View.VISIBLE)
            }
            (activity as ServiceRequestActivity).onBackPressed()
        }
    }

    // Submit API request.
    private fun submitEmpStatusChangeRqst() {
        // Each value is trimmed text. A field whose text is null fails at !!, and the catch then
        // hides the dialog without sending anything.
        try {
            val empStatusParams = HashMap<String, Any?>()

            empStatusParams["AccountNumber"] = mhAccountNumberET?.text?.toString()?.trim()!!
            if (isPreLogin) {
                // ActionSource is "9" before login and "8" when logged in.
                empStatusParams["ActionSource"] = "9"
            } else {
                empStatusParams["ActionSource"] = "8"
            }
            empStatusParams["ProvidedByFirstName"] = firstNameET?.text?.toString()?.trim()!!
            empStatusParams["ProvidedByLastName"] = lastNameET?.text?.toString()?.trim()!!
            empStatusParams["ProvidedByEmail"] = emailAddressEmpStatusChangeET?.text?.toString()?.trim()!!

            // customer Reg Phone No
            val currentPhoneAndFaxNumber = phoneNumberEmpStatusChangeET?.text?.toString()?.trim()?.replace("-", "")!!
            // Hyphens are removed before sending. For example, "204-555-0100" becomes
            // "2045550100".
            empStatusParams["ProvidedByPhoneNumber"] = currentPhoneAndFaxNumber

            empStatusParams["NameOnBill"] = customerNameEmpStatusChangeET?.text?.toString()?.trim()!!
            // Sent whatever the chosen status is, even when the employer section is hidden.
            empStatusParams["EmployerName"] = employerET?.text?.toString()?.trim()!!
            empStatusParams["Employee"] = affectedNameET?.text?.toString()?.trim()!!

            // phone
            val workPhoneString = workPhoneET?.text?.toString()?.replace("-", "")
            // The work phone is sent even when empty, with its hyphens removed the same way.
            empStatusParams["PhoneWork"] = workPhoneString?.trim()!!

            empStatusParams["PhoneWorkExt"] = workPhoneExtensionET?.text?.toString()?.trim()!!
            empStatusParams["IncomeCode"] = empStatusCode
            empStatusParams["Comments"] = additionalInfoET?.text?.toString()?.trim()!!

            if (isPreLogin) {
                // Before login the language comes from shared preferences; after login it comes
                // from the profile. Both cases send getCustomerCode.
                serviceTrackingManager?.submitEmpStatusChange(ServiceTrackingConstant.EMP_STATUS_CHANGE, empStatusParams, getCustomerCode(),
                        sharedpref?.loadPreferences(Constant.LANGUAGE_CODE))
            } else {
                serviceTrackingManager?.submitEmpStatusChange(ServiceTrackingConstant.EMP_STATUS_CHANGE, empStatusParams, getCustomerCode(),
                        loginDataEntity?.languageCode)
            }

            // The dialog is shown after the request call. The listener paths close it.
            SCMProgressDialog.showProgressDialog(activity!!)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    // region validateFields method
    private fun validateFields(): Boolean {

        // declarations and assignments
        var errMsg = ""
        // Counts blank required fields. errMsg keeps the message of the last blank field found, so
        // check order only matters when exactly one is blank.
        var fourBlankCount = 0

        if (firstNameET?.text?.toString().isNullOrBlank()) {
            errMsg = SCMUtils.getErrorMessage(R.string.Common_First_Name)
            fourBlankCount++
        }
        if (lastNameET?.text?.toString().isNullOrBlank()) {
            errMsg = SCMUtils.getErrorMessage(R.string.Reg_LName)
            fourBlankCount++
        }
        if (phoneNumberEmpStatusChangeET?.text?.toString().isNullOrBlank()) {
            errMsg = SCMUtils.getLabelText(R.string.ML_lbl_EnterPhoneNumber)
            fourBlankCount++
        }
        if (emailAddressEmpStatusChangeET?.text?.toString().isNullOrBlank()) {
            errMsg = SCMUtils.getLabelText(R.string.Login_BlankUserID)
            fourBlankCount++
        }
        if (customerNameEmpStatusChangeET?.text?.toString().isNullOrBlank()) {
            errMsg = SCMUtils.getErrorMessage(R.string.ContactUs_CustomerName)
            fourBlankCount++
        }
        if (mhAccountNumberET?.text?.toString().isNullOrBlank()) {
            errMsg = SCMUtils.getErrorMessage(R.string.ML_MYACCOUNT_Lbl_CustomerAccount)
            fourBlankCount++
        }
        if (affectedNameET?.text?.toString().isNullOrBlank()) {
            errMsg = SCMUtils.getErrorMessage(R.string.ML_Service_lbl_affected_emp_Name)
            fourBlankCount++
        }

        // Empty until a status is picked, because the dialog is the only place this file sets the
        // text.
        if (empStatusTV?.text?.toString().isNullOrBlank()) {
            errMsg = SCMUtils.getErrorMessage(R.string.ML_lbl_Employment_status)
            fourBlankCount++
        }

        // Employer is required only for Employed, not for the fourth option, even though that
        // option also shows the employer section.
        if (empStatusTV?.text?.toString()?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!!
                && employerET?.text?.toString().isNullOrBlank()) {
            errMsg = SCMUtils.getErrorMessage(getString(R.string.ML_lowincomeReg_Empolyer))
            fourBlankCount++
        }

        // For example, a blank first name and a blank email give a count of 2 and the general
        // all-blank message. A blank email alone gives its own message.
        if (fourBlankCount > 1) {
            activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.Common_All_Blank_Message)) }
            return false
        } else if (fourBlankCount == 1) {
            activity?.let { Constant.showAlert(it, errMsg) }
            return false
        }

        when {
            // Format checks then run in order, and the first failure shows its alert. The phone
            // must pass isValidPhone on the trimmed text and must not be all zeros.
            phoneNumberEmpStatusChangeET?.text?.toString()?.trim()?.let { !isValidPhone(it) }!! || (Constant.isAllZero(phoneNumberEmpStatusChangeET?.text?.toString()!!)) -> {
                activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.OTP_PhoneValid)) }
            }
            emailAddressEmpStatusChangeET?.text?.toString()?.trim()?.let { !isEmailValid(it) }!! -> activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.ConnectMe_ValidEmailID)) }
            // The work phone is checked only when the status is Employed and the field is not
            // blank.
            empStatusTV?.text?.toString()?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!! && !workPhoneET?.text?.toString().isNullOrBlank()
                    && (workPhoneET?.text?.toString()?.trim()?.let { !isValidPhone(it) }!! || (Constant.isAllZero(workPhoneET?.text?.toString()!!))) -> {
                activity?.let { Constant.showAlert(it, SCMUtils.getErrorMessage(R.string.ML_Service_txt_WorkPhone)) }
            }
            else -> return !CommonValidation.accountValidation(activity, languageCode, DBNew, mhAccountNumberET)
        }

        // Reached after any alert branch above. The form passes only in the else branch, when
        // accountValidation returns false.
        return false
    }
    // endregion

    // region onViewCreated method
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters: views are bound and filled before findAlltexts walks the view tree,
        // and click listeners are set last.
        super.onViewCreated(view, savedInstanceState)

        setDefaultVariables()
        initializeViews(view)
        globalvariables?.findAlltexts(view as ViewGroup)
        setOnClickListener()
    }
    // endregion

    // region setTextWithSpan
    private fun setTextWithSpan(finalString: String?, linkText1: String?, linkText2: String?): SpannableStringBuilder {
        // Initialize a new spannablestring builder instance
        val ssBuilder = SpannableStringBuilder(finalString)
        try {
            var index1: Int? = null
            var index2: Int? = null

            if (linkText1 != null && finalString != null) {
                index1 = finalString.indexOf(linkText1)
            }

            if (linkText2 != null && finalString != null) {
                index2 = finalString.indexOf(linkText2)
            }

            var endIndex1: Int? = null
            var endIndex2: Int? = null
            if (index1 != null) {
                endIndex1 = index1 + linkText1!!.length
            }

            // endIndex2 is set only when both linkText2 and index2 exist. A missing text gives -1
            // and makes setSpan throw, which the catch absorbs.
            if (linkText2 != null) {
                if (index2 != null) {
                    endIndex2 = index2 + linkText2.length
                }
            }


            val clickableSpan1: ClickableSpan = object : ClickableSpan() {

                override fun onClick(widget: View) {
                    val intent = Intent(activity, Login_ScreenNew::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    activity?.finish()
                }
            }

            val clickableSpan2: ClickableSpan = object : ClickableSpan() {

                override fun onClick(widget: View) {
                    val intent = Intent(activity, Registration_Screen::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    activity?.finish()
                }
            }

            // Each span is set on its own, but they share one try, so a failure on the first skips
            // the second.
            if (index1 != null && endIndex1 != null)
                ssBuilder.setSpan(
                        clickableSpan1,  // Span to add
                        index1,  // Start of the span (inclusive)
                        endIndex1,  // End of the span (exclusive)
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                ) // Do not extend the span when text add later
            if (index2 != null && endIndex2 != null) {
                ssBuilder.setSpan(
                        clickableSpan2,  // Span to add
                        index2,  // Start of the span (inclusive)
                        endIndex2,  // End of the span (exclusive)
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                ) // Do not extend the span when text add later
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ssBuilder
    }
    // endregion

    // region onCreateView method
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false so the fragment manager attaches the view to the container.
        return inflater.inflate(R.layout.submit_employment_status_change, container, false) as ViewGroup
    }
    // endregion

    override fun onDestroyView() {
        // Only calls super. The view fields above keep their references after the view is
        // destroyed.
        super.onDestroyView()
    }

}// Required empty public constructor
