package com.pelnelio.manitoba.service_tracking.controller

import account.CustomerProfile
import android.view.View
import android.widget.LinearLayout
import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.service_tracking.model.manager.ServiceTrackingManager
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import org.json.JSONObject

class StartServiceFragment : BaseFragment() {

    private var serviceTrackingManager : ServiceTrackingManager?=null
    private var loginDataEntity : CustomerProfile?= null
    var isPreLogin = false

    //start service - Step 1
    private var emailAddressTV: CustomTextView? = null
    private var emailAddressTVLabel: CustomTextView? = null
    private var rbYesBtn: CustomRadioButton? = null
    private var rbNoBtn: CustomRadioButton? = null
    private var emailAddressStep1ET: CustomEditText? = null

    //start service - Step 7
    //personal info
    private var personalInfoIcon: TextAwesome? = null
    private var nameTV: CustomTextView? = null
    private var phoneNumberTV: CustomTextView? = null
    private var coApplicantEditIcon: TextAwesome? = null
    private var coApplicantNoLL: LinearLayout? = null
    private var coApplicantYesLL: LinearLayout? = null

    //start service location
    private var movingToIcon: TextAwesome? = null
    private var serviceStartDateTV: CustomTextView? = null
    private var streetAddressTV: CustomTextView? = null
    private var unitTV: CustomTextView? = null
    private var cityTV: CustomTextView? = null
    private var stateTV: CustomTextView? = null
    private var postalCodeTV: CustomTextView? = null

    //mailing address
    private var mailingAddressIcon: TextAwesome? = null
    private var streetAddressMATV: CustomTextView? = null
    private var unitMATV: CustomTextView? = null
    private var cityMATV: CustomTextView? = null
    private var stateMATV: CustomTextView? = null
    private var postalCodeMATV: CustomTextView? = null
    private var countryMATV: CustomTextView? = null

    //co-applicant fields

    private  var coApplicantRelation: CustomTextView? = null
    private  var coApplicantName: CustomTextView? = null
    private  var coApplicantEmail: CustomTextView? = null
    private  var coApplicantPhone: CustomTextView? = null

    /**
     * Every lookup uses ?., so a null rootView leaves all these fields null instead of throwing.
     */
    private fun step7InitializeViews(rootView: View?) {

        //personal info
        personalInfoIcon = rootView?.findViewById(R.id.personalInfoIcon)
        // emailAddressTV is declared among the Step 1 fields but is bound here with the Step 7
        // views.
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
     * Builds the start-service request from the six page JSON strings. If any page string is not
     * valid JSON, the JSONObject constructor throws and nothing is submitted.
     */
    private fun submitStartServiceRequest() {
        try {
            val hashMap = HashMap<String, Any?>()
            // Before login the language comes from the stored preference; after login it comes
            // from the customer profile, so loginDataEntity is not read before login.
            if (isPreLogin) {
                hashMap["IsPreLogin"] = true
                hashMap["Lang"] = getSharedpref()?.loadPreferences(Constant.LANGUAGE_CODE)
            } else {
                hashMap["IsPreLogin"] = false
                hashMap["Lang"] = loginDataEntity?.languageCode
            }
            hashMap["MoveTypeId"] = "START"
            // The keys skip PageData4: the page 4 to page 6 builders fill PageData5 to PageData7.
            // The server key and the builder number differ from here on.
            hashMap["PageData1"] = JSONObject(getPage1Json())
            hashMap["PageData2"] = JSONObject(getPage2Json())
            hashMap["PageData3"] = JSONObject(getPage3Json())
            hashMap["PageData5"] = JSONObject(getPage4Json())
            hashMap["PageData6"] = JSONObject(getPage5Json())
            hashMap["PageData7"] = JSONObject(getPage6Json())
            serviceTrackingManager?.submitStopService(ServiceTrackingConstant.START_SERVICE, hashMap)
            // The dialog is shown after the submit call returns. The catch hides it, so a failure
            // while building the map leaves no spinner open.
            SCMProgressDialog.showProgressDialog(activity)
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }

    }

    /**
     * Checks run in a fixed order: a radio choice, then a non-blank email, then the email format.
     * Only the first failure shows an alert, and the method returns false.
     */
    private fun validateStep1Fields(): Boolean {
        // The !! throws if the radio buttons were never bound, so the Step 1 views must be set up
        // before this runs.
        if (!rbYesBtn!!.isChecked && !rbNoBtn!!.isChecked) {
            activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.ML_lbl_msg_alreadyregistered)) }
            return false
        }
        val emailAddr = emailAddressStep1ET?.text?.toString()
        if (emailAddr.isNullOrBlank()) {
            activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.Login_BlankUserID)) }
            return false
        } else {
            // Trimming here only affects the format check; the field text itself keeps its spaces.
            val validEmailAddr = emailAddr.trim()
            if (!isEmailValid(validEmailAddr)) {
                activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.ConnectMe_ValidEmailID)) }
                return false
            }

        }

        return true
    }
}
