package com.pelnelio.manitoba.service_tracking.controller

import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.service_tracking.model.manager.ServiceTrackingManager
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomProgressBar
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.PostalCodeTextWatcher
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.USPostalCodeTextWatcher
import account.CustomerProfile
import java.util.HashMap
import org.json.JSONObject

class StopServiceFragment : BaseFragment() {

    /**
     * Read by the view setup, validation and submit methods, so it must be set before they run.
     */
    var isPreLogin = false

    private var arrowStep4TV2: TextView? = null
    private var country4LL: LinearLayout? = null
    private var arrowStep4TV1: TextView? = null

    private var pbSearchGoogle4Address: CustomProgressBar? = null
    var addressSearch4LV: ListView? = null

    var streetAddress4ET: CustomEditText? = null
    var street2Address4ET: CustomEditText? = null
    var cityTownMunicipality4ET: CustomEditText? = null
    private var unit4ET: CustomEditText? = null

    private var provinceState4LL: LinearLayout? = null

    private var additionalInfoLL: LinearLayout? = null


    var provinceState4TV: CustomTextView? = null
    var country4TV: CustomTextView? = null
    var postalCode4ET: CustomEditText? = null
    private var additionalInfoET: CustomEditText? = null

    private var payOptions7TV: CustomTextView? = null

    var serviceTrackingManager: ServiceTrackingManager? = null

    private var rbYesBtn: CustomRadioButton? = null
    private var rbNoBtn: CustomRadioButton? = null

    private var postalCodeTextWatcher4: PostalCodeTextWatcher? = null
    private var usPostalCodeTextWatcherMail: USPostalCodeTextWatcher? = null


    /* step5 views */
    var personalInfoIcon: TextAwesome? = null
    private var nameTVLabel: CustomTextView? = null
    private var nameTV: CustomTextView? = null
    private var personalInfoHeadTV: CustomTextView? = null
    var emailAddressTV: CustomTextView? = null
    private var phoneNumberTV: CustomTextView? = null

    private var movingFromIcon: TextAwesome? = null
    private var serviceEndDateTV: CustomTextView? = null
    private var streetAddressTV: CustomTextView? = null
    private var unitTV: CustomTextView? = null
    private var cityTV: CustomTextView? = null
    private var stateTV: CustomTextView? = null
    private var postalCodeTV: CustomTextView? = null

    private var mailingAddressIcon: TextAwesome? = null
    private var streetAddressMATV: CustomTextView? = null
    private var unitMATV: CustomTextView? = null
    private var cityMATV: CustomTextView? = null
    private var stateMATV: CustomTextView? = null
    private var postalCodeMATV: CustomTextView? = null
    private var countryMATV: CustomTextView? = null
    private var firstNameLL: LinearLayout? = null
    private var lastNameLL: LinearLayout? = null

    private var loginDataEntity: CustomerProfile? = null
    /**
     * Binds the step 4 address views. Every lookup tolerates a null root view, so any field may
     * stay null and later uses guard for it.
     */
    private fun step4InitializeViews(view: View?) {
        streetAddress4ET =
            view?.findViewById<View?>(R.id.streetAddress4ET) as CustomEditText?
        street2Address4ET = view?.findViewById(R.id.street2Address4ET) as CustomEditText?

        pbSearchGoogle4Address = view?.findViewById(R.id.pbSearchGoogle4Address) as CustomProgressBar?
        addressSearch4LV = view?.findViewById(R.id.addressSearch4LV) as ListView?

        unit4ET = view?.findViewById(R.id.unit4ET) as CustomEditText?

        cityTownMunicipality4ET = view?.findViewById(R.id.cityTownMunicipality4ET) as CustomEditText?

        provinceState4LL = view?.findViewById(R.id.provinceState4LL) as LinearLayout?
        provinceState4TV = view?.findViewById(R.id.provinceState4TV) as CustomTextView?
        arrowStep4TV1 = view?.findViewById(R.id.arrowStep4TV1) as TextView?
        country4LL = view?.findViewById(R.id.country4LL) as LinearLayout?
        arrowStep4TV2 = view?.findViewById(R.id.arrowStep4TV2) as TextView?
        country4TV = view?.findViewById(R.id.country4TV) as CustomTextView?


        postalCode4ET =
            view?.findViewById(R.id.postalCode4ET) as CustomEditText?

        additionalInfoET = view?.findViewById(R.id.additionalInfoET) as CustomEditText?

        additionalInfoLL = view?.findViewById(R.id.additionalInfoLL) as LinearLayout?
        payOptions7TV = view?.findViewById(R.id.payOptions7TV) as CustomTextView?


        if (streetAddress4ET != null) streetAddress4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Mandatory))
        if (street2Address4ET != null) street2Address4ET?.setHint(
            SCMUtils.getLabelText(
                R.string.Common_Optional
            )
        )
        if (unit4ET != null) unit4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Optional))
        if (cityTownMunicipality4ET != null) cityTownMunicipality4ET?.setHint(
            SCMUtils.getLabelText(
                R.string.Common_Mandatory
            )
        )
        if (provinceState4TV != null) provinceState4TV?.setHint(SCMUtils.getLabelText(R.string.Common_Place_Select))
        if (country4TV != null) country4TV?.setHint(SCMUtils.getLabelText(R.string.Common_Mandatory))
        if (postalCode4ET != null) postalCode4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Mandatory))
        if (additionalInfoET != null) additionalInfoET?.setHint(
            SCMUtils.getLabelText(
                R.string.Common_Optional
            )
        )

        // Both postal code watchers are built on the same postal code field. Each is null when
        // that field is missing.
        postalCodeTextWatcher4 = if (postalCode4ET != null) PostalCodeTextWatcher(
            postalCode4ET!!
        ) else null
        usPostalCodeTextWatcherMail = if (postalCode4ET != null) USPostalCodeTextWatcher(
            postalCode4ET!!
        ) else null

        if (payOptions7TV != null) payOptions7TV!!.text =
            SCMUtils.getLabelText(R.string.ML_Service_lbl_PayOptions7_En)


        // The additional info section is hidden before login and shown after login.
        if (isPreLogin) {
            if (additionalInfoLL != null) additionalInfoLL?.visibility = View.GONE
        } else {
            if (additionalInfoLL != null) {
                additionalInfoLL?.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Binds the step 5 summary views. The header and name label wording depends on whether the
     * user is logged in.
     */
    private fun step5InitializeViews(view: View?) {
        personalInfoIcon = view?.findViewById(R.id.personalInfoIcon) as TextAwesome?
        nameTV = view?.findViewById(R.id.nameTV) as CustomTextView?
        nameTVLabel = view?.findViewById(R.id.nameTVLabel) as CustomTextView?
        personalInfoHeadTV = view?.findViewById(R.id.personalInfoHeadTV) as CustomTextView?
        emailAddressTV = view?.findViewById(R.id.emailAddressTV) as CustomTextView?
        phoneNumberTV = view?.findViewById(R.id.phoneNumberTV) as CustomTextView?

        movingFromIcon = view?.findViewById(R.id.movingFromIcon) as TextAwesome?
        serviceEndDateTV = view?.findViewById(R.id.serviceEndDateTV) as CustomTextView?
        streetAddressTV = view?.findViewById(R.id.streetAddressTV) as CustomTextView?
        unitTV = view?.findViewById(R.id.unitTV) as CustomTextView?
        cityTV = view?.findViewById(R.id.cityTV) as CustomTextView?
        stateTV = view?.findViewById(R.id.stateTV) as CustomTextView?
        postalCodeTV = view?.findViewById(R.id.postalCodeTV) as CustomTextView?

        mailingAddressIcon = view?.findViewById(R.id.mailingAddressIcon) as TextAwesome?
        streetAddressMATV = view?.findViewById(R.id.streetAddressMATV) as CustomTextView?
        unitMATV = view?.findViewById(R.id.unitMATV) as CustomTextView?
        cityMATV = view?.findViewById(R.id.cityMATV) as CustomTextView?
        stateMATV = view?.findViewById(R.id.stateMATV) as CustomTextView?
        postalCodeMATV = view?.findViewById(R.id.postalCodeMATV) as CustomTextView?
        countryMATV = view?.findViewById(R.id.countryMATV) as CustomTextView?

        if (isPreLogin) {
            // Before login, the header reads as information provided by the user, and the name
            // label uses the invite user name text.
            if (personalInfoHeadTV != null) personalInfoHeadTV?.text =
                SCMUtils.getLabelText(R.string.ML_Service_lbl_InfProvidedBy)
            if (nameTVLabel != null) nameTVLabel?.text =
                SCMUtils.getLabelText(R.string.invite_user_name)
        } else {
            // After login, the header and name label use customer wording.
            if (personalInfoHeadTV != null) personalInfoHeadTV?.text =
                SCMUtils.getLabelText(R.string.ML_service_lbl_customer_info)
            if (nameTVLabel != null) nameTVLabel?.text =
                SCMUtils.getLabelText(R.string.ContactUs_CustomerName)
        }
    }

    private var lastNameET: CustomEditText? = null
    private var firstNameET: CustomEditText? = null
    private var phoneNumberStopServiceET: CustomEditText? = null
    private var emailAddressStopServiceET: CustomEditText? = null
    /**
     * Builds the stop-service request and hands it to serviceTrackingManager. If any page builder
     * returns text that is not a JSON object, the JSONObject constructor throws and nothing is
     * submitted. The catch then hides the progress dialog.
     */
    private fun submitStopServiceRequest() {
        try {
            val params: HashMap<String, Any?> = HashMap()
            // The language comes from shared preferences before login and from the profile after
            // login. Either source can yield null, and that null is placed in the map as is.
            if (isPreLogin) {
                params["IsPreLogin"] = true
                params["Lang"] = sharedpref?.loadPreferences(Constant.LANGUAGE_CODE)
            } else {
                params["IsPreLogin"] = false
                params["Lang"] = loginDataEntity?.languageCode
            }
            params["MoveTypeId"] = "STOP"

            // Each page payload is parsed into a JSONObject rather than sent as a string, so the
            // manager receives nested objects under the PageData keys.
            params["PageData1"] = JSONObject(getPage1Json())
            params["PageData2"] = JSONObject(getPage2Json())
             params["PageData4"] = JSONObject(getPage4Json())
            params["PageData5"] = JSONObject(getPage5Json())
            params["PageData6"] = JSONObject(getPage6Json())
            params["PageData7"] = JSONObject(getPage7Json())
            if (serviceTrackingManager != null) serviceTrackingManager?.submitStopService(
                ServiceTrackingConstant.STOP_SERVICE,
                params
            )
            // The dialog is shown only after submitStopService returns without throwing. When
            // serviceTrackingManager is null, it is still shown even though no request went out.
            SCMProgressDialog.showProgressDialog(activity)
        } catch (ex: Exception) {
            ex.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Returns false and shows an alert when no yes/no choice has been made.
     */
    private fun validateStep1Fields(): Boolean {
        var isError = false
        // Step 1 fails only when both radio buttons exist and neither is checked. If either view
        // is null, the step passes.
        if (rbYesBtn != null && rbNoBtn != null && !rbYesBtn!!.isChecked && !rbNoBtn!!.isChecked) {
            isError = true
        }
        var alertMessage = ""
        if (isError) {
            isError = true
            alertMessage =
                SCMUtils.getErrorMessage(R.string.ML_Service_lbl_hdr_StopName)
        }
        if (isError) {
            activity?.let {
                Constant.showAlert(
                   it,
                    alertMessage
                )
            }
            return false
        }
        return true
    }

    /**
     * Returns false after showing at most one alert. Required-field checks come first, then email
     * format, then phone format.
     */
    private fun validateStep2Fields(): Boolean {
        var isError: Boolean
        var totalCount = 0
        var alertMessage = ""
        var isError1 = false
        // A name field is required only while its row is visible. If the row view is null or
        // hidden, the name is not checked.
        if (firstNameLL != null && firstNameLL?.visibility == View.VISIBLE) {
            if (firstNameET?.text == null || firstNameET?.text.toString().isBlank()
            ) {
                alertMessage = SCMUtils.getErrorMessage(R.string.Common_First_Name)
                isError1 = true
                totalCount++
            }
        }
        if (lastNameLL != null && lastNameLL?.visibility == View.VISIBLE) {
            if (lastNameET?.text == null || lastNameET?.text.toString().isBlank()
            ) {
                alertMessage = SCMUtils.getErrorMessage(R.string.Reg_LName)
                isError1 = true
                totalCount++
            }
        }

        // Email and phone are required only before login.
        if (isPreLogin) {
            if (emailAddressStopServiceET?.text == null ||
                emailAddressStopServiceET?.text.toString().isBlank()
            ) {
                alertMessage = SCMUtils.getLabelText(R.string.Login_BlankUserID)
                isError1 = true
                totalCount++
            }
        }

        if (isPreLogin) {
            if (phoneNumberStopServiceET?.text == null ||
                phoneNumberStopServiceET?.text.toString().isBlank()
            ) {
                alertMessage = SCMUtils.getLabelText(R.string.ML_lbl_EnterPhoneNumber)
                isError1 = true
                totalCount++
            }
        }

        // When two or more required fields are blank, one generic message replaces the per-field
        // one. For example, blank first name and blank phone give totalCount 2, so the all-blank
        // text is shown. With one blank field, alertMessage holds that field's own message.
        if (totalCount > 1) {
            isError1 = true
            alertMessage = SCMUtils.getLabelText(R.string.Common_All_Blank_Message)
        }
        if (isError1) {
            if (activity != null) {
                activity?.let {
                    Constant.showAlert(
                        it,
                        alertMessage
                    )
                }
            }
            return false
        } else {
            // Format checks run only once every required field is filled. Email is checked before
            // phone, and only the first failure is shown, so the user fixes one field per attempt.
            if (isPreLogin) {
                val email: String = (
                    if (emailAddressStopServiceET?.text != null) emailAddressStopServiceET?.text.toString() else ""
                ).trim().toString()
                if (!isEmailValid(email)) {
                    isError = true
                    alertMessage = SCMUtils.getLabelText(R.string.ConnectMe_ValidEmailID)
                } else isError = false
                if (isError) {
                    if (activity != null) {
                        activity?.let {
                            Constant.showAlert(
                                it,
                                alertMessage
                            )
                        }
                    }
                    return false
                }
            }


            if (isPreLogin) {
                val number: String = (
                    if (phoneNumberStopServiceET?.text != null) phoneNumberStopServiceET?.text.toString() else ""
                ).trim().toString()
                // A number that passes isValidPhone is still rejected when it is all zeros.
                if (!isValidPhone(number) || Constant.isAllZero(
                        if (phoneNumberStopServiceET?.text != null) phoneNumberStopServiceET?.text.toString() else ""
                    )
                ) {
                    isError = true
                    alertMessage = SCMUtils.getLabelText(R.string.OTP_PhoneValid)
                } else isError = false
                if (isError) {
                    if (activity != null) {
                        activity?.let {
                            Constant.showAlert(
                                it,
                                alertMessage
                            )
                        }
                    }
                    return false
                }
            }

            return true
        }
    }

}
