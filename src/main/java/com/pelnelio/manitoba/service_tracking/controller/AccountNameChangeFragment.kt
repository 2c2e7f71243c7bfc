/*
 * Lets a customer ask for the name on a utility account to be changed, and posts the request to
 * the server. onViewCreated calls initializeViews, which finds the views, works out whether a user
 * is logged in, loads the stored account record and builds a ServiceTrackingManager that reports
 * back to utilityResponse. When a user is logged in, the account name and number are filled in and
 * locked. Tapping submit runs validateFields and then submitAccNameChangeRqst, which shows a
 * progress dialog. Every callback of utilityResponse hides that dialog, and a success response
 * calls showSuccessAlert, which swaps the form's submit button for a thank-you panel.
 */
package com.pelnelio.manitoba.service_tracking.controller

import account.CustomerProfile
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
import androidx.fragment.app.FragmentManager
import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.CommonValidation
import com.pelnelio.manitoba.application.constants.MessageConstants
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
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
import org.json.JSONException

class AccountNameChangeFragment : BaseFragment() {
    private var toSubmitYourChangeAccNameTV: CustomTextView? = null
    private var firstNameET: CustomEditText? = null
    private var lastNameET: CustomEditText? = null
    private var phoneNumberAccNameChangeET: CustomEditText? = null
    private var emailAddressMailAccChangeET: CustomEditText? = null
    private var customerNameAccNameChangeET: CustomEditText? = null
    private var customerNameAccNameChangeInfo: TextAwesome? = null
    private var mhAccountNumberET: CustomEditText? = null
    private var updateFirstNameET: CustomEditText? = null
    private var updateLastNameET: CustomEditText? = null
    private var updateMiddleNameET: CustomEditText? = null
    private var reasonForChangeET: CustomEditText? = null
    private var additionalInfoET: CustomEditText? = null
    private var accNameChangeSubmitBtn: CustomButton? = null
    private var btnSuccessOk: CustomButton? = null
    private var moduleNameTv: CustomTextViewForHeader? = null
    private var layout: LinearLayout? = null
    private var loginDataEntity: CustomerProfile? = null
    private var serviceTrackingManager: ServiceTrackingManager? = null
    /**
     * True when no user id is stored. It decides whether the name and account fields are prefilled
     * and locked, which ActionSource and language code are sent, and whether the menu button comes
     * back after success.
     */
    private var isPreLogin = false

    // The customer code is the first seven characters of the account number.
    private val customerCode: String
        get() = if ((mhAccountNumberET!!.text?.length ?: 0) > 7) {
            // For example, "123456789" gives "1234567". A field of seven characters or fewer gives
            // an empty string, and that empty string is passed on to submitAccNameChange.
            mhAccountNumberET!!.text.toString().substring(0, 7)
        } else ""

    /**
     * Fills every view field and then sets up state. Later steps depend on earlier ones, so the
     * order of these calls matters.
     */
    private fun initializeViews(v: View?) {
        // The header view belongs to the activity's layout, not this fragment's, so it is looked
        // up through the activity.
        moduleNameTv = activity?.findViewById<View>(R.id.moduleNameTv) as CustomTextViewForHeader?
        toSubmitYourChangeAccNameTV = v?.findViewById(R.id.toSubmitYourChangeAccNameTV)
        firstNameET = v?.findViewById(R.id.firstNameET)
        lastNameET = v?.findViewById(R.id.lastNameET)
        phoneNumberAccNameChangeET = v?.findViewById(R.id.phoneNumberAccNameChangeET)
        emailAddressMailAccChangeET = v?.findViewById(R.id.emailAddressMailAccChangeET)
        customerNameAccNameChangeET = v?.findViewById(R.id.customerNameAccNameChangeET)
        customerNameAccNameChangeInfo = v?.findViewById(R.id.customerNameAccNameChangeInfo)
        mhAccountNumberET = v?.findViewById(R.id.mhAccountNumberET)
        updateFirstNameET = v?.findViewById(R.id.updateFirstNameET)
        updateLastNameET = v?.findViewById(R.id.updateLastNameET)
        updateMiddleNameET = v?.findViewById(R.id.updateMiddleNameET)
        reasonForChangeET = v?.findViewById(R.id.reasonForChangeET)
        additionalInfoET = v?.findViewById(R.id.additionalInfoET)
        accNameChangeSubmitBtn = v?.findViewById(R.id.accNameChangeSubmitBtn)
        btnSuccessOk = v?.findViewById(R.id.btnSuccessOk)
        layout = v?.findViewById(R.id.layout)
        // sharedpref is inherited and dereferenced with !!, so this throws if it is null.
        val prefs = sharedpref!!
        isPreLogin =
            SCMUtils.isEmptyString(prefs.loadPreferences(Constant.USERID))
        // The stored account record is found by the utility account number saved in preferences.
        // setFieldValues uses it to prefill fields, and a logged-in submit takes its language code
        // from it.
        loginDataEntity =
            ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                .getAccountByUtilityAccountNumber(
                    SharedprefStorage.getInstance(
                        activity?.applicationContext!!).loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER)
                )
        // utilityResponse is declared further down, but property initializers run when the
        // fragment is constructed, so it is already set by the time this runs.
        serviceTrackingManager = ServiceTrackingManager(
            ServiceTrackingParser(),
            utilityResponse
        )
        moduleNameTv?.text = SCMUtils.getLabelText(R.string.ML_ServiceType_ChangeName)
        // setFieldValues reads isPreLogin and loginDataEntity, so it must run after both are
        // assigned above.
        setFieldValues()
        setMinMaxLength()
    }


    private fun setFieldValues() {
        firstNameET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        lastNameET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        phoneNumberAccNameChangeET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        emailAddressMailAccChangeET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        customerNameAccNameChangeET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        mhAccountNumberET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        updateFirstNameET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        updateLastNameET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        updateMiddleNameET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        reasonForChangeET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        additionalInfoET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        // Logged in: the name on the bill and the account number come from the stored record, and
        // the fields are disabled so that exactly these values are submitted. Pre-login: both
        // fields stay editable for the user to fill in.
        if (!isPreLogin) {
            customerNameAccNameChangeET?.setText(
                loginDataEntity?.name
            )
            mhAccountNumberET?.setText(
                loginDataEntity
                    ?.decryptedUtilityAccountNumber
            )
            SCMUtils.enableView(customerNameAccNameChangeET, false)
            SCMUtils.enableView(mhAccountNumberET, false)
        } else {
            SCMUtils.enableView(customerNameAccNameChangeET, true)
            SCMUtils.enableView(mhAccountNumberET, true)
        }
        val serviceinfo =
            SCMUtils.getLabelText(R.string.ML_Service_info_new1) + " " + SCMUtils.getLabelText(
                R.string.ML_Service_info_new2
            ) + " " + SCMUtils.getLabelText(R.string.ML_Service_info_new3)

        // Only the middle label becomes a link. setTextWithSpan finds it by its first match in the
        // joined text.
        val clickablePart =
            SCMUtils.getLabelText(R.string.ML_Service_info_new2)

        toSubmitYourChangeAccNameTV?.visibility = View.VISIBLE
        toSubmitYourChangeAccNameTV?.text = setTextWithSpan(serviceinfo, clickablePart)
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        toSubmitYourChangeAccNameTV?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The fixed length caps come from ServiceTrackingConstant. The phone and account fields take
     * their maximum length and control type from DBNew at runtime, and use fixed fallbacks if that
     * lookup throws.
     */
    private fun setMinMaxLength() {
        setFilters(firstNameET, InputFilter.LengthFilter(ServiceTrackingConstant.FIRST_NAME_MAX_LIMIT))
        setFilters(lastNameET, InputFilter.LengthFilter(ServiceTrackingConstant.LAST_NAME_MAX_LIMIT))
        setFilters(emailAddressMailAccChangeET, InputFilter.LengthFilter(ServiceTrackingConstant.EMAIL_MAX_LIMIT))
        setFilters(customerNameAccNameChangeET, InputFilter.LengthFilter(ServiceTrackingConstant.CUSTOMER_NAME_MAX_LIMIT))
        setFilters(updateFirstNameET, InputFilter.LengthFilter(ServiceTrackingConstant.FIRST_NAME_MAX_LIMIT))
        setFilters(updateMiddleNameET, InputFilter.LengthFilter(ServiceTrackingConstant.MIDDLE_NAME_MAX_LIMIT))
        setFilters(updateLastNameET, InputFilter.LengthFilter(ServiceTrackingConstant.LAST_NAME_MAX_LIMIT))
        setFilters(reasonForChangeET, InputFilter.LengthFilter(ServiceTrackingConstant.REASON_FOR_CHANGE_MAX_LIMIT))
        setFilters(additionalInfoET, InputFilter.LengthFilter(ServiceTrackingConstant.COMMENT_MAX_LIMIT))
        try {
            // If DBNew or getMaxLength gives null, no limit is set here, but the numeric input
            // type is still applied. A null control type throws at !! and sends control to the
            // catch block.
            phoneNumberAccNameChangeET?.let { phoneField ->
                DBNew?.getMaxLength("Phone")?.let { maxLength ->
                    // Room for the two hyphens added while typing
                    val phoneLength = maxLength.toInt() + 2
                    // For example, a stored maximum of 10 allows 12 characters, such as
                    // 204-555-0100.
                    Constant.setMaxLength(
                        phoneField, phoneLength,
                        DBNew?.getControlType("Phone")?.toInt()!!,
                        "Phone"
                    )
                }
            }
            phoneNumberAccNameChangeET?.inputType = InputType.TYPE_CLASS_NUMBER
        } catch (e: Exception) {
            e.printStackTrace()
            // Fallback when the lookup throws: a fixed length of 12 and control type 2.
            phoneNumberAccNameChangeET?.let { Constant.setMaxLength(it, 12, 2, "Phone") }
            phoneNumberAccNameChangeET?.inputType = InputType.TYPE_CLASS_NUMBER
        }
        // The hyphen filter is attached whichever branch above ran. submitAccNameChangeRqst
        // removes the hyphens again before sending.
        phoneNumberAccNameChangeET?.let {
            it.addTextChangedListener(
                PhoneNumberAddHyphenFilter(
                    3,
                    6, it, activity, null)
            )
        }
        // Any exception raised here falls back to a length of 14.
        try {
            // Same pattern as the phone field, but the stored length is used without any extra
            // room.
            mhAccountNumberET?.let { accountField ->
                DBNew?.getMaxLength("Account")?.let { maxLength ->
                    Constant.setMaxLength(
                        accountField,
                        maxLength.toInt(),
                        DBNew?.getControlType("Account")?.toInt()!!,
                        "Account"
                    )
                }
            }
            mhAccountNumberET?.inputType = InputType.TYPE_CLASS_NUMBER
        } catch (e: Exception) {
            e.printStackTrace()
            mhAccountNumberET?.let { Constant.setMaxLength(it, 14, 2, "Account") }
            mhAccountNumberET?.inputType = InputType.TYPE_CLASS_NUMBER
        }
    }

    /**
     * A single listener serves both views and chooses its action by view id.
     */
    private fun setOnClickListener() {
        val clickListener = View.OnClickListener {
            when (it.getId()) {
                // The request is sent only after every check in validateFields passes.
                R.id.accNameChangeSubmitBtn -> if (validateFields()) {
                    submitAccNameChangeRqst()
                }

                R.id.customerNameAccNameChangeInfo ->
                {
                    // The alert is shown only when the fragment is attached and the label lookup
                    // returns text.
                    activity?.let { fragmentActivity ->
                        SCMUtils.getLabelText(R.string.ML_Service_lbl_manitoba_bill)?.let { label ->
                            Constant.showAlert(fragmentActivity, label)
                        }
                    }
                }
            }
        }
        accNameChangeSubmitBtn?.setOnClickListener(clickListener)
        customerNameAccNameChangeInfo?.setOnClickListener(clickListener)
    }

    /**
     * Returns the full text, with clickablePart turned into a link when it can be found. A null
     * clickablePart gives the text without a link.
     */
    private fun setTextWithSpan(fullText: String, clickablePart: String?): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(fullText)

        try {
            if (clickablePart != null) {
                // If clickablePart does not occur in fullText, indexOf returns -1 and setSpan
                // throws. The catch below then returns the text without a link.
                val startIndex = fullText.indexOf(clickablePart)
                val endIndex = startIndex + clickablePart.length
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The link first pops this fragment off the back stack and then asks the
                        // host to start the transfer flow. The host must be a
                        // ServiceRequestActivity, or the cast throws.
                        val fm: FragmentManager? = fragmentManager
                        fm?.popBackStack()
                        (activity as ServiceRequestActivity).onTransferServiceClicked()
                    }
                }
                spannableStringBuilder.setSpan(
                    clickableSpan,
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableStringBuilder
    }

    /**
     * Turns the form into a confirmation: it shows the success panel and OK button, and hides the
     * submit button and the activity's back and menu controls.
     */
    private fun showSuccessAlert() {
        // The back and menu views belong to the activity's layout, so they are found through the
        // activity.
        var tvBack: TextView? = activity?.findViewById<View>(R.id.tvBack) as TextView
        var btnModernThemePopMenu: TextView? =
            activity?.findViewById<View>(R.id.btnModernThemePopMenu) as TextView
        btnSuccessOk?.visibility = View.VISIBLE
        layout?.visibility = View.VISIBLE
        accNameChangeSubmitBtn?.visibility = View.GONE
        tvBack?.visibility = View.GONE
        btnModernThemePopMenu?.visibility = View.GONE
        val successTitleTV: CustomTextView? = layout?.findViewById(R.id.successTitleTV)
        val step5SuccessMsgTV: CustomTextView? = layout?.findViewById(R.id.step5SuccessMsgTV)
        val step5SuccessMsgTV2: CustomTextView? =
            layout?.findViewById(R.id.step5SuccessMsgTV2)
        successTitleTV?.text = SCMUtils.getLabelText(R.string.
            service_thank_you)
        step5SuccessMsgTV?.text = SCMUtils.getLabelText(R.string.ML_commonservice_SuccessMsg)
        step5SuccessMsgTV?.visibility = View.VISIBLE
        step5SuccessMsgTV2?.visibility = View.INVISIBLE
        btnSuccessOk?.text = SCMUtils.getLabelText(R.string.Common_OK)
        // OK always restores the back control, restores the menu only for a logged-in user, and
        // then leaves through the host's back handling.
        btnSuccessOk?.setOnClickListener {
            if (!isPreLogin) {
                btnModernThemePopMenu?.visibility = View.VISIBLE
            }
            tvBack?.visibility = View.VISIBLE
            (activity as ServiceRequestActivity).onBackPressed()
        }
    }

    /**
     * Collects the trimmed form values under the keys the request uses, and hands them to the
     * manager together with the customer code and a language code.
     */
    private fun submitAccNameChangeRqst() {
        try {
            val nameChangeParams =
                HashMap<String, Any>()
            // Each !! throws if a view or its text is null. The catch below then hides the dialog,
            // and no request is sent.
            nameChangeParams["AccountNumber"] = mhAccountNumberET?.text?.toString()?.trim()!!
            nameChangeParams["ProvidedByFirstName"] = firstNameET?.text?.toString()?.trim()!!
            nameChangeParams["ProvidedByLastName"] = lastNameET?.text?.toString()?.trim()!!
            nameChangeParams["ProvidedByEmail"] = emailAddressMailAccChangeET?.text?.toString()?.trim()!!
            // Hyphens added while typing are removed, so "204-555-0100" is sent as "2045550100".
            nameChangeParams["ProvidedByPhoneNumber"] =
                phoneNumberAccNameChangeET?.text?.toString()?.trim()?.replace("-", "")!!
            nameChangeParams["NameOnBill"] = customerNameAccNameChangeET?.text?.toString()?.trim()!!
            nameChangeParams["FirstName"] = updateFirstNameET?.text?.toString()?.trim()!!
            nameChangeParams["MiddleName"] = updateMiddleNameET?.text?.toString()?.trim()!!
            nameChangeParams["LastName"] = updateLastNameET?.text?.toString()?.trim()!!
            nameChangeParams["NameChangeReason"] = reasonForChangeET?.text?.toString()?.trim()!!
            nameChangeParams["Comments"] = additionalInfoET?.text?.toString()?.trim()!!

            // Pre-login sends ActionSource "9" and takes the language from preferences. A
            // logged-in user sends "8" and the language from the stored account record.
            if (isPreLogin) {
                nameChangeParams["ActionSource"] = "9"
                if (serviceTrackingManager != null)
                    serviceTrackingManager!!.submitAccNameChange(
                        ServiceTrackingConstant.ACC_NAME_CHANGE,
                        nameChangeParams,
                        customerCode,
                        sharedpref?.loadPreferences(Constant.LANGUAGE_CODE)
                    )
            } else {
                nameChangeParams["ActionSource"] = "8"
                if (serviceTrackingManager != null)
                    serviceTrackingManager!!.submitAccNameChange(
                        ServiceTrackingConstant.ACC_NAME_CHANGE,
                        nameChangeParams,
                        customerCode,
                        loginDataEntity?.languageCode
                    )
            }
            // The dialog is shown after the request is issued, and each utilityResponse callback
            // hides it again.
            SCMProgressDialog.showProgressDialog(activity!!)
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Returns true only when every required field is filled, the phone and email are valid, and
     * the account check passes. On any failure it shows a single alert and returns false.
     */
    private fun validateFields(): Boolean {
        // count holds the number of blank required fields, and message keeps the message of the
        // last blank field found. Middle name and additional info are optional and are not
        // checked.
        var count = 0
        var message = ""
        if (firstNameET?.text?.toString().isNullOrBlank()) {
            count++
            message = SCMUtils.getErrorMessage(R.string.Common_First_Name)
        }
        if (lastNameET?.text?.toString().isNullOrBlank()) {
            count++
            message = SCMUtils.getErrorMessage(R.string.Reg_LName)
        }
        if (phoneNumberAccNameChangeET?.text?.toString().isNullOrBlank()) {
            count++
            message = SCMUtils.getLabelText(R.string.ML_lbl_EnterPhoneNumber)
        }
        if (emailAddressMailAccChangeET?.text?.toString().isNullOrBlank()) {
            count++
            message = SCMUtils.getLabelText(R.string.Login_BlankUserID)
        }
        if (customerNameAccNameChangeET?.text?.toString().isNullOrBlank()) {
            count++
            message = SCMUtils.getErrorMessage(R.string.ContactUs_CustomerName)
        }
        if (mhAccountNumberET?.text?.toString().isNullOrBlank()) {
            count++
            message = SCMUtils.getErrorMessage(R.string.ML_MYACCOUNT_Lbl_CustomerAccount)
        }
        if (updateFirstNameET?.text?.toString().isNullOrBlank()) {
            count++
            message = SCMUtils.getErrorMessage(R.string.ML_Service_lbl_updated_FName)
        }
        if (updateLastNameET?.text?.toString().isNullOrBlank()) {
            count++
            message = SCMUtils.getErrorMessage(R.string.ML_Service_lbl_updated_LName)
        }
        if (reasonForChangeET?.text?.toString().isNullOrBlank()) {
            count++
            message = SCMUtils.getLabelText(R.string.ConnectMe_PleaseEnter) + " " + SCMUtils.getLabelText(
                R.string.ML_Service_lbl_ReasonForChange)
        }
        // For example, a blank first name and a blank last name give count 2 and the generic
        // all-blank message. A blank reason alone gives count 1 and a "please enter" message
        // followed by the reason label.
        if (count > 1) {
            activity?.let {
                Constant.showAlert(
                    it,
                    SCMUtils
                        .getLabelText(R.string.Common_All_Blank_Message)
                )
            }
            return false
        } else if (count == 1) {
            activity?.let { Constant.showAlert(it, message) }
            return false
        } else if (!isValidPhone(phoneNumberAccNameChangeET?.text?.toString()?.trim()!!) || Constant.isAllZero(phoneNumberAccNameChangeET?.text?.toString()!!)
        ) {
            activity?.let {
                Constant.showAlert(
                    it,
                    SCMUtils.getLabelText(R.string.OTP_PhoneValid)
                )
            }
            return false
        } else if (!isEmailValid(emailAddressMailAccChangeET?.text?.toString()?.trim()!!)) {
            activity?.let {
                Constant.showAlert(
                    it,
                    SCMUtils.getLabelText(R.string.ConnectMe_ValidEmailID)
                )
            }
            return false
        }
        // The result is negated: accountValidation returning true blocks the submission. It checks
        // the account field using DBNew and languageCode.
        return !CommonValidation.accountValidation(
            activity, languageCode, DBNew,
            mhAccountNumberET
        )
    }

    /**
     * setDefaultVariables runs before initializeViews, which reads the inherited sharedpref and
     * DBNew. Click listeners are attached last, once all views are found.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDefaultVariables()
        initializeViews(view)
        globalvariables?.findAlltexts(view as ViewGroup?)
        setOnClickListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Listener handed to the ServiceTrackingManager. Every callback hides the progress dialog;
     * only onAPIResponse and onInternalServerError show anything further.
     */
    private val utilityResponse: OnAPIResponseListener = object :
        OnAPIResponseListener {
        // Callbacks with a null apiName are ignored, and the dialog stays up.
        override fun onAPIResponse(appData: AppData?, apiName: String?) {
            if (apiName != null) {
                // Only responses for this API are handled here.
                if (apiName == ServiceTrackingConstant.ACC_NAME_CHANGE) {
                    SCMProgressDialog.hideProgressDialog()
                    // Only a succeeded response with a data value of "1" counts as success. Anything
                    // else shows the server's message, or the error text of a failed response.
                    if (appData?.isSucceeded() == true && appData?.data != null && appData?.data?.toString().equals("1")) {
                        showSuccessAlert()
                    } else {
                        activity?.let { Constant.showAlert(it, appData?.message ?: appData?.errorMessage ?: "") }
                    }
                }
            }
        }

        override fun onInternalServerError(
            message: String?,
            apiName: String?,
            errorCode: Int,
            statusMessage: String?
        ) {
            SCMProgressDialog.hideProgressDialog()
            // The match ignores case. A no-network message gets the network alert, and any other
            // gets a message looked up by errorCode.
            if (message.equals(MessageConstants.NO_NETWORK_MESSAGE, true)) {
                (activity as BaseActivity?)!!.networkAlertMessage(activity!!)
            } else {
                (activity as BaseActivity).getErrorMessage(errorCode)
            }
        }

        // Parsing and request-format failures only hide the dialog. No alert is shown, and the
        // form stays editable so the user can submit again.
        override fun onAPIParsingException(e: JSONException?, apiName: String?) {
            SCMProgressDialog.hideProgressDialog()
        }

        override fun onRequestFormatException(message: String?, apiName: String?) {
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * The layout is inflated without attaching it to container. The fragment manager attaches the
     * returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.submit_account_name_change,
            container,
            false
        ) as ViewGroup
    }
}
