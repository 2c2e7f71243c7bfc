/*
 * Shows a street light outage form, checks it, and sends it to the server as a service request,
 * then swaps in a thank-you panel on success. onViewCreated works out from the stored user id
 * whether the user is signed in and loads the saved account profile. It then binds the views and
 * sets length limits and click handling, and for signed-in users it fills and locks name, email
 * and phone. The submit button runs validateFields, then submitReportStreetLightOutage, which
 * sends fixed request parameters plus a JSON message body built from the fields. The problem-type
 * picker and getSelectedProblemType share one fixed label order, so a row index and its label stay
 * in step.
 */
package com.pelnelio.manitoba.service_tracking.controller

import account.CustomerProfile
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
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
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.login.controller.Login_ScreenNew
import com.pelnelio.manitoba.login.controller.Registration_Screen
import com.pelnelio.manitoba.network.CommonServiceAsyncTaskWebNew
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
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
import org.json.JSONObject
import java.util.Hashtable

class ReportStreetLightOutageFragment : BaseFragment() {

    /**
     * View references stay null until initializeViews binds them during onViewCreated.
     */
    private var phoneNumberET: CustomEditText? = null
    private var customerNameET: CustomEditText? = null
    private var emailAddressET: CustomEditText? = null
    private var cityTownET: CustomEditText? = null
    private var describeProblemET: CustomEditText? = null
    private var problemLocationET: CustomEditText? = null
    private var poleNumberET: CustomEditText? = null
    private var commentsET: CustomEditText? = null
    private var customerNameInfo: TextAwesome? = null
    private var info1: CustomTextView? = null
    private var info2: CustomTextView? = null
    private var toSubmitYourChangeStreetTV: CustomTextView? = null
    private var typeOfProblemTV: CustomTextView? = null
    /**
     * True when no user id is stored. It decides whether the sign-in links show, whether profile
     * fields are filled and locked, and the IsPreLogin value sent with the request.
     */
    private var isPreLogin: Boolean = false
    /**
     * Account looked up by the stored utility account number and used by fillFields. If it is
     * null, setText gets null and those fields stay empty.
     */
    private var loginDataEntity: CustomerProfile? = null
    private var moduleNameTv: CustomTextViewForHeader? = null
    private var typeOfProblemIcon: TextAwesome? = null
    private var reportStreetOutageSubmitButton: CustomButton? = null
    private var btnSuccessOk: CustomButton? = null
    /**
     * Holds the success panel. showSuccessAlert finds the thank-you texts inside it and makes it
     * visible.
     */
    private var layout: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here because the fragment framework adds the returned view itself.
        val root = inflater.inflate(R.layout.report_street_light_outage_layout, container, false) as ViewGroup
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDefaultVariables()
        // An empty stored user id means nobody is signed in. This must be set before
        // initializeViews, which reads it to show or hide the sign-in text.
        isPreLogin = SCMUtils.isEmptyString(sharedpref!!.loadPreferences(Constant.USERID))
        val scmDBHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
        val sharedPref = SharedprefStorage.getInstance(activity?.applicationContext!!)
        // Reads the profile whether or not the user is signed in, but only fillFields uses it, and
        // fillFields runs only for signed-in users.
        loginDataEntity = scmDBHelper.getAccountByUtilityAccountNumber(sharedPref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER))
        initializeViews(view)
        globalvariables?.findAlltexts(view as ViewGroup?)
        // Runs after initializeViews because it applies filters to the bound EditTexts.
        setMinMaxLength()
        setOnClickListener()
        // Pre-login users type their own contact details, so the fields are left editable and
        // empty.
        if (!isPreLogin) {
            fillFields()
        }
    }

    /**
     * Each key is set only when its view exists, so a missing view drops the key instead of
     * sending null. An empty field still sends an empty string.
     */
    private fun createMessageBodyJson(): HashMap<String, Any> {
        val messageBodyIn = HashMap<String, Any>()
        cityTownET?.text?.toString()?.let { messageBodyIn["City"] = it }
        commentsET?.text?.toString()?.let { messageBodyIn["Comments"] = it }
        describeProblemET?.text?.toString()?.let { messageBodyIn["Describe"] = it }
        emailAddressET?.text?.toString()?.let { messageBodyIn["Email"] = it }
        problemLocationET?.text?.toString()?.let { messageBodyIn["Location"] = it }
        customerNameET?.text?.toString()?.let { messageBodyIn["Name"] = it }
        // Hyphens shown in the field are removed before sending, for example "123-456-7890"
        // becomes "1234567890".
        phoneNumberET?.text?.toString()?.replace("-", "")?.let { messageBodyIn["Phone"] = it }
        poleNumberET?.text?.toString()?.let { messageBodyIn["poleNumber"] = it }
        // Sends the visible label text, not the index from getSelectedProblemType.
        typeOfProblemTV?.text?.toString()?.let { messageBodyIn["problemType"] = it }

        return messageBodyIn
    }

    private fun fillFields() {
        customerNameET?.setText(loginDataEntity?.name)
        emailAddressET?.setText(loginDataEntity?.decryptedEmailID)
        // The number is formatted only when the decrypted value is non-null. Otherwise the field
        // is cleared.
        phoneNumberET?.setText(loginDataEntity?.decryptedPrimaryContactNumber?.let { Constant.utilityFormatPhoneNumber(it) })

        // Locks the profile-sourced fields so the request carries the account's own name, email
        // and phone.
        SCMUtils.enableView(customerNameET, false)
        SCMUtils.enableView(emailAddressET, false)
        SCMUtils.enableView(phoneNumberET, false)

    }

    /**
     * Maps the label now in typeOfProblemTV back to its row in the picker by comparing it against
     * the same labels in the same order as the list built in setOnClickListener. Before any
     * choice, or on no match, it returns -1, which setSingleChoiceItems treats as no row checked.
     * Reordering one list without the other would preselect the wrong row.
     */
    private fun getSelectedProblemType(): Int {
        val type = typeOfProblemTV?.text?.toString()
        var id = -1

        if (type == SCMUtils.getLabelText(R.string.typeProblem1))
            id = 0
        else if (type == SCMUtils.getLabelText(R.string.typeProblem2))
            id = 1
        else if (type == SCMUtils.getLabelText(R.string.typeProblem3))
            id = 2
        else if (type == SCMUtils.getLabelText(R.string.typeProblem4))
            id = 3
        else if (type == SCMUtils.getLabelText(R.string.typeProblem5))
            id = 4
        else if (type == SCMUtils.getLabelText(R.string.typeProblem6))
            id = 5
        else if (type == SCMUtils.getLabelText(R.string.typeProblem7))
            id = 6
        else if (type == SCMUtils.getLabelText(R.string.typeProblem8))
            id = 7
        else if (type == SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
            // The ninth picker entry uses a billing label resource. It still maps to index 8
            // because it is ninth in the picker list too.
            id = 8

        return id
    }

    /**
     * Builds only the fixed template fields and the message body. submitReportStreetLightOutage
     * adds IsPreLogin after this returns.
     */
    private fun getServiceParamsForResponseSubmit(): Hashtable<String, Any?> {
        val parameters = Hashtable<String, Any?>()
        parameters["TemplateTypeId"] = 0
        parameters["TopicName"] = "Report a Street light Outage"
        parameters["Subject"] = "Report a Street light Outage"
        parameters["serviceid"] = 31
        val fromEMail = emailAddressET?.text?.toString()?.trim()
        // Trimmed, unlike the Email inside MessageBody, which keeps the raw field text.
        parameters["FromEMail"] = fromEMail
        // The whole form travels as one JSON string parameter rather than as separate request
        // fields.
        parameters["MessageBody"] = JSONObject(createMessageBodyJson()).toString()
        return parameters
    }

    private fun initializeViews(view: View?) {
        // The header title lives in the host activity's layout, so it is looked up there and not
        // in the fragment view.
        moduleNameTv = activity?.findViewById<CustomTextViewForHeader>(R.id.commonTitleTV)
        toSubmitYourChangeStreetTV = view?.findViewById(R.id.toSubmitYourChangeStreetTV)
        info1 = view?.findViewById(R.id.info1)
        info2 = view?.findViewById(R.id.info2)
        customerNameET = view?.findViewById(R.id.customerNameET)
        customerNameInfo = view?.findViewById(R.id.customerNameInfo)
        emailAddressET = view?.findViewById(R.id.emailAddressET)
        phoneNumberET = view?.findViewById(R.id.phoneNumberET)
        typeOfProblemIcon = view?.findViewById(R.id.typeOfProblemIcon)
        typeOfProblemTV = view?.findViewById(R.id.typeOfProblemTV)
        describeProblemET = view?.findViewById(R.id.describeProblemET)
        cityTownET = view?.findViewById(R.id.cityTownET)
        problemLocationET = view?.findViewById(R.id.problemLocationET)
        poleNumberET = view?.findViewById(R.id.poleNumberET)
        commentsET = view?.findViewById(R.id.commentsET)
        reportStreetOutageSubmitButton = view?.findViewById(R.id.reportStreetOutageSubmitButton)
        btnSuccessOk = view?.findViewById(R.id.btnSuccessOk)
        layout = view?.findViewById(R.id.layout)

        moduleNameTv?.text = SCMUtils.getLabelText(R.string.ML_ServiceType_Streetlightoutage)

        // Joins the four info parts with single spaces. The second and fourth parts become links
        // below.
        val toSubmit=StringBuilder()
        toSubmit.append(SCMUtils.getLabelText(R.string.ML_Service_info_text1))
                .append(" ")
                .append(SCMUtils.getLabelText(R.string.ML_Service_info_text2))
                .append(" ")
                .append(SCMUtils.getLabelText(R.string.ML_Service_info_text3))
                .append(" ")
                .append(SCMUtils.getLabelText(R.string.ML_Service_info_text4))

        // setTextWithSpan finds these two parts by their first occurrence in the joined text.
        val signIn = SCMUtils.getLabelText(R.string.ML_Service_info_text2)
        val here = SCMUtils.getLabelText(R.string.ML_Service_info_text4)
        if (isPreLogin) {
            toSubmitYourChangeStreetTV?.visibility = View.VISIBLE
            toSubmitYourChangeStreetTV?.text = setTextWithSpan(toSubmit.toString(), signIn, here)
            // ClickableSpan taps only reach onClick when the TextView uses a link movement method.
            toSubmitYourChangeStreetTV?.movementMethod = LinkMovementMethod.getInstance()
        } else {
            // Signed-in users get no sign-in or register prompt.
            toSubmitYourChangeStreetTV?.visibility = View.GONE
        }

        val info1MsgWithLabel =
                SCMUtils.getLabelText(R.string.ML_streetoutage_info).toString()
        val info2MsgWithLabel =
                SCMUtils.getLabelText(R.string.ML_streetoutage_info1).toString()

        info1?.text = Constant.fromHtml(info1MsgWithLabel)
        info2?.text = Constant.fromHtml(info2MsgWithLabel)

        // The fields hinted as mandatory are the ones validateFields rejects when blank. The
        // problem type, hinted as a selection, is also required.
        customerNameET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        emailAddressET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        phoneNumberET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        typeOfProblemTV?.hint = SCMUtils.getLabelText(R.string.Common_Place_Select)
        describeProblemET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        cityTownET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        problemLocationET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        poleNumberET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        commentsET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
    }

    /**
     * Shows the labels as a single-choice list with the current selection checked, and reports the
     * tapped row index through callback. Any error while building or showing the dialog is only
     * logged, so no callback happens.
     */
    private fun selectProblemTypeAlertDialog(problemTypeArray: ArrayList<String>, callback: (Int) -> Unit) {
        try {
            val builder = AlertDialog.Builder(activity)
            builder.run {
                setTitle(SCMUtils.getLabelText(resources.getString(R.string.ConnectMe_Select)))
                setSingleChoiceItems(problemTypeArray.toArray(arrayOfNulls(problemTypeArray.size)), getSelectedProblemType()) { dialog, which ->
                    try {
                        dialog.cancel()
                        // The dialog closes before the callback runs, so the label update happens
                        // after dismissal.
                        callback(which)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        // -1 tells the caller to keep the current selection.
                        callback(-1)
                    }
                }
            }

            val dialog = builder.create()
            dialog.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun setMinMaxLength() {
        // Caps the customer name at 20 characters. The other limits come from
        // ServiceTrackingConstant.
        setFilters(customerNameET, InputFilter.LengthFilter(20))
        setFilters(emailAddressET, InputFilter.LengthFilter(ServiceTrackingConstant.EMAIL_MAX_LIMIT))
        setFilters(cityTownET, InputFilter.LengthFilter(ServiceTrackingConstant.CITY_MAX_LIMIT))
        setFilters(describeProblemET, InputFilter.LengthFilter(ServiceTrackingConstant.PROBLEM_DESCRIPTION_MAX_LIMIT))
        setFilters(problemLocationET, InputFilter.LengthFilter(ServiceTrackingConstant.PROBLEM_LOCATION_MAX_LIMIT))
        setFilters(commentsET, InputFilter.LengthFilter(ServiceTrackingConstant.COMMENT_MAX_LIMIT))
        if (null != phoneNumberET) {
            // The phone limit comes from DBNew's "Phone" entry. If that is 10, the field allows 12
            // characters. An empty or missing value skips setMaxLength for the phone field.
            val maxLength = DBNew?.getMaxLength("Phone")
            if (!maxLength.isNullOrEmpty()) {
                // two extra characters for the hyphens
                val phoneLength = Integer.parseInt(maxLength) + 2
                val phoneInputType =
                        DBNew?.getControlType("Phone")?.toInt()
                Constant.setMaxLength(phoneNumberET!!, phoneLength, phoneInputType!!, "Phone")

            }
        }
        // Split points 3 and 6 are passed to the hyphen filter. validateFields checks the
        // resulting text, and createMessageBodyJson removes its hyphens.
        phoneNumberET?.addTextChangedListener(PhoneNumberAddHyphenFilter(3, 6, phoneNumberET!!, activity, null))
    }


    /**
     * One listener serves every clickable view and branches on the clicked view's id.
     */
    private fun setOnClickListener() {
        val onClickListener = View.OnClickListener {
            when (it.id) {
                R.id.customerNameInfo -> {
                    //show info tool tip
                    activity?.let { activity ->
                        SCMUtils.getLabelText(R.string.ML_Service_lbl_manitoba_bill)?.let { labelText ->
                            Constant.showAlert(activity, labelText)
                        }
                    }
                }
                // The label and its icon open the same picker.
                R.id.typeOfProblemTV,
                R.id.typeOfProblemIcon -> {
                    // The list is rebuilt on each click in the same order getSelectedProblemType
                    // checks. Its indices are what the dialog returns.
                    val problemTypeArray = ArrayList<String>().apply {
                        add(SCMUtils.getLabelText(R.string.typeProblem1))
                        add(SCMUtils.getLabelText(R.string.typeProblem2))
                        add(SCMUtils.getLabelText(R.string.typeProblem3))
                        add(SCMUtils.getLabelText(R.string.typeProblem4))
                        add(SCMUtils.getLabelText(R.string.typeProblem5))
                        add(SCMUtils.getLabelText(R.string.typeProblem6))
                        add(SCMUtils.getLabelText(R.string.typeProblem7))
                        add(SCMUtils.getLabelText(R.string.typeProblem8))
                        add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                    }
                    // Only a real row index updates the label. -1 from a failed callback leaves it
                    // unchanged.
                    selectProblemTypeAlertDialog(problemTypeArray) { which ->
                        if (which != -1) {
                            typeOfProblemTV?.text = problemTypeArray[which]
                        }
                    }
                }
                // Nothing is sent until every required field is filled and email and phone pass
                // their checks.
                R.id.reportStreetOutageSubmitButton -> {
                    //submit form
                    if (validateFields()) {
                        submitReportStreetLightOutage()
                    }
                }

            }
        }

        with(onClickListener) {
            customerNameInfo?.setOnClickListener(this)
            typeOfProblemTV?.setOnClickListener(this)
            typeOfProblemIcon?.setOnClickListener(this)
            reportStreetOutageSubmitButton?.setOnClickListener(this)

        }

    }

    /**
     * Makes hyperText1 a link to the login screen and hyperText2 a link to registration. Each span
     * runs from the first occurrence of its text to that index plus its length. If a text is
     * missing, indexOf gives -1 and setSpan throws. The catch logs it and returns the builder with
     * whatever spans were already set.
     */
    private fun setTextWithSpan(text: String?,
                                hyperText1: String?, hyperText2: String?): SpannableStringBuilder {
        val spannableBuilder = SpannableStringBuilder(text)
        try {
            val signInIndex: Int? = if (null != hyperText1) text?.indexOf(hyperText1) else null
            val hereIndex: Int? = if (null != hyperText2) text?.indexOf(hyperText2) else null
            val signLastIndex: Int? = if (null != hyperText1) signInIndex?.plus(hyperText1.length) else null
            val hereLastIndex: Int? = if (null != hyperText2) hereIndex?.plus(hyperText2.length) else null

            val clickableSpan1 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(activity, Login_ScreenNew::class.java)
                    // Clears activities above the login screen, then finishes the current activity
                    // so the form is not left behind it.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    activity?.finish()
                }
            }

            val clickableSpan2 = object : ClickableSpan() {

                override fun onClick(widget: View) {
                    val intent = Intent(activity, Registration_Screen::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    activity?.finish()
                }
            }

            // A null hyperText leaves both indices null, so its span is skipped without an
            // exception.
            if (signInIndex != null && signLastIndex != null) {
                spannableBuilder.setSpan(clickableSpan1, signInIndex, signLastIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (hereIndex != null && hereLastIndex != null) {
                spannableBuilder.setSpan(clickableSpan2, hereIndex, hereLastIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return spannableBuilder
    }

    /**
     * Same approach as the three-argument version, but with only the login link.
     */
    private fun setTextWithSpan(text: String?, hyperText1: String?): SpannableStringBuilder {
        val spannableBuilder = SpannableStringBuilder(text)
        try {
            val signInIndex: Int? = if (null != hyperText1) text?.indexOf(hyperText1) else null

            val signLastIndex: Int? = if (null != hyperText1) signInIndex?.plus(hyperText1.length) else null

            val clickableSpan1 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(activity, Login_ScreenNew::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    activity?.finish()
                }
            }


            if (signInIndex != null && signLastIndex != null) {
                spannableBuilder.setSpan(clickableSpan1, signInIndex, signLastIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return spannableBuilder
    }

    /**
     * Switches the form to its success state. It hides the submit button and two header controls
     * from the host activity, fills and shows the thank-you panel, and wires OK to restore the
     * header and go back. It assumes both header views exist in the activity, or the casts throw.
     */
    private fun showSuccessAlert() {
        val right = activity!!.findViewById<View>(R.id.imgRightMenu) as TextView
        val modernMenu = activity!!.findViewById<View>(R.id.btnModernThemePopMenu) as TextView

        val successTitleTV: TextView? = layout?.findViewById(R.id.successTitleTV)
        val step5SuccessMsgTV: TextView? = layout?.findViewById(R.id.step5SuccessMsgTV)
        val step5SuccessMsgTV2: TextView? = layout?.findViewById(R.id.step5SuccessMsgTV2)
        btnSuccessOk?.visibility = View.VISIBLE
        layout?.visibility = View.VISIBLE
        reportStreetOutageSubmitButton?.visibility = View.GONE
        right.visibility = View.GONE
        modernMenu.visibility = View.GONE
        successTitleTV?.text = SCMUtils.getLabelText(R.string.service_thank_you)
        step5SuccessMsgTV?.text = SCMUtils.getLabelText(R.string.ML_streetlight_Successtagline)
        step5SuccessMsgTV2?.text = SCMUtils.getLabelText(R.string.ML_streetlight_SuccessMsg)

        step5SuccessMsgTV?.visibility = View.VISIBLE
        step5SuccessMsgTV2?.visibility = View.VISIBLE
        btnSuccessOk?.text = SCMUtils.getLabelText(R.string.Common_OK)
        // OK restores the right menu every time. The themed menu returns only for signed-in users,
        // then the host activity's back handling closes the form.
        btnSuccessOk?.setOnClickListener {
            right.visibility = View.VISIBLE
            if (!isPreLogin) {
                modernMenu.visibility = View.VISIBLE
            }
            (activity as ServiceRequestActivity).onBackPressed()
        }
    }

    /**
     * Marks the request as pre-login (1) or signed-in (0), then starts the "SubmitServiceRequest"
     * call. The result arrives in the listener callbacks.
     */
    private fun submitReportStreetLightOutage() {
        val parameters = getServiceParamsForResponseSubmit()
        if (isPreLogin) {
            parameters["IsPreLogin"] = 1
        } else {
            parameters["IsPreLogin"] = 0
        }
        CommonServiceAsyncTaskWebNew(context, object : CommonServiceAsyncTaskWebNew.OnServiceReceiveListener<String>() {

            // Hides the progress dialog and shows the generic error text for any service failure.
            override fun onError(errorMessage: String) {
                SCMProgressDialog.hideProgressDialog()
                val activity = activity
                activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.ML_Msg_MYAccount_DeleteAccount_GenericError)) }
            }

            override fun onSuccess(responseString: String) {
                try {
                    // Only a first "Table" row with Status "1" shows the success panel. Any other
                    // status leaves the form on screen with no message. A response without that
                    // shape shows the generic error message.
                    val jsonObject = JSONObject(responseString).getJSONArray("Table").getJSONObject(0)
                    val status = jsonObject.getString("Status")
                    if (status == "1") {
                        showSuccessAlert()
                    }
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                    activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.ML_Msg_MYAccount_DeleteAccount_GenericError)) }
                }
            }
        }, "service", "SubmitServiceRequest", "", parameters, isPreLogin, null)
    }

    /**
     * Counts blank required fields, and message keeps the text for the last blank one found. For
     * example, if name and city are blank, count is 2 and the generic all-blank alert shows. If
     * only city is blank, its own message shows. Format checks run only after every required field
     * is filled.
     */
    private fun validateFields(): Boolean {
        var count = 0
        var message = ""

        if (customerNameET?.text?.toString().isNullOrBlank()) {
            message = SCMUtils.getErrorMessage(R.string.ContactUs_CustomerName)
            count++
        }
        if (emailAddressET?.text?.toString().isNullOrBlank()) {
            message = SCMUtils.getLabelText(R.string.Login_BlankUserID)
            count++
        }

        if (phoneNumberET?.text?.toString().isNullOrBlank()) {
            message = SCMUtils.getLabelText(R.string.ML_lbl_EnterPhoneNumber)
            count++
        }
        if (typeOfProblemTV?.text?.toString().isNullOrBlank()) {
            message = SCMUtils.getErrorMessage(R.string.ML_streetoutage_problemlbl)
            count++
        }
        if (cityTownET?.text?.toString().isNullOrBlank()) {
            message = SCMUtils.getErrorMessage(R.string.ML_SrvcRqust_txtbx_City_town)
            count++
        }
        if (problemLocationET?.text?.toString().isNullOrBlank()) {
            message = SCMUtils.getErrorMessage(R.string.ML_Service_streetoutage_ProblemLocation)
            count++
        }
        // Two or more blanks give one combined alert instead of naming a single field.
        if (count > 1) {
            activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.Common_All_Blank_Message)) }
            return false
        }
        if (count == 1) {
            activity?.let { Constant.showAlert(it, message) }
            return false

        }
        // The non-null assertion relies on the blank check above, which has already rejected a
        // missing email view.
        val email = emailAddressET?.text?.toString()?.trim()

        // Email is checked before phone, so only the first failing check is reported. The phone
        // must pass isValidPhone and must not be all zeros, which Constant.isAllZero checks on the
        // untrimmed text.
        if (!isEmailValid(email!!)) {
            activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.ConnectMe_ValidEmailID)) }
            return false
        } else if (!isValidPhone(phoneNumberET?.text?.toString()?.trim()!!)
                || Constant.isAllZero(phoneNumberET?.text?.toString()!!)) {
            activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.OTP_PhoneValid)) }
            return false
        }


        return true
    }

}
