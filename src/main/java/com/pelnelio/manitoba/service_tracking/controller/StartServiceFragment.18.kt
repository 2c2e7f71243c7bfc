package com.pelnelio.manitoba.service_tracking.controller

import android.view.View
import android.widget.LinearLayout
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.SCMUtils

class StartServiceFragment : BaseFragment() {

    private var rbYesSte3Btn: CustomRadioButton? = null
    private var rbNoSte3Btn: CustomRadioButton? = null

    private var yesStep3LL: LinearLayout? = null

    private var applicantRelationshipTV: CustomTextView? = null
    private var previousServiceAddressServiceStep3LL:LinearLayout? = null

    private var firstNameServiceStep3ET: CustomEditText? = null
    private var lastNameServiceStep3ET: CustomEditText? = null
    private var emailAddressServiceStep3ET: CustomEditText? = null
    private var phoneNumberServiceStep3ET: CustomEditText? = null
    private var altPhoneNumberServiceStep3ET: CustomEditText? = null

    private var primaryPhoneTypeServiceStep3TV: CustomTextView? = null
    private var altPhoneTypeServiceStep3TV: CustomTextView? = null

    private var previousServiceAddressServiceStep3ET: CustomEditText? = null

    private var rbYesMHServiceStep3Btn: CustomRadioButton? = null
    private var rbNoMHServiceStep3Btn: CustomRadioButton? = null

    private var empStatusServiceStep3TV: CustomTextView? = null
    private var employerServiceStep3ET: CustomEditText? = null
    private var workPhoneServiceStep3ET: CustomEditText? = null

    private var employerStatusServiceStep3LL: LinearLayout? = null

    /**
     * Returns true only when every required field on the visible parts of step 3 is filled and the
     * email and phone formats pass. It shows at most one alert and returns false on the first
     * problem found. The radio buttons and the employment status view must be bound first, because
     * their values are read with !!.
     */
    private fun validateStep3Fields(): Boolean {
        var count = 0
        var message: String = ""
        // This yes/no choice is required even when the co-applicant section is hidden. Every other
        // field check depends on that section being visible.
        if (!rbYesSte3Btn?.isChecked!! && !rbNoSte3Btn?.isChecked!!) {
            count++
            message = SCMUtils.getErrorMessage(R.string.ML_Service_txt_CoApp_Other)

        }
        if (yesStep3LL != null && yesStep3LL?.visibility == View.VISIBLE) {
            // Each failing check overwrites message, so only the last failure's text is kept. It
            // is shown only when exactly one field fails.
            var value: String?
            value = applicantRelationshipTV?.text?.toString()
            if (value == null || value.isBlank()) {
                message = SCMUtils.getErrorMessage(R.string.Service_Move_In_Relationship)
                count++
            }
            value = firstNameServiceStep3ET?.text?.toString()
            if (value == null || value.isBlank()) {
                count++
                message = SCMUtils.getErrorMessage(R.string.Common_First_Name)

            }
            value = lastNameServiceStep3ET?.text?.toString()
            if (value == null || value.isBlank()) {
                count++
                message = SCMUtils.getErrorMessage(R.string.Reg_LName)

            }

            value = emailAddressServiceStep3ET?.text?.toString()
            if (value == null || value.isBlank()) {
                count++
                message = SCMUtils.getLabelText(R.string.Login_BlankUserID)

            }

            value = phoneNumberServiceStep3ET?.text?.toString()
            if (value == null || value.isBlank()) {
                count++
                message = getValidationMessage(SCMUtils.getLabelText(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone), 1)

            }
            value = primaryPhoneTypeServiceStep3TV?.text?.toString()
            if (value == null || value.isBlank()) {
                count++
                message = SCMUtils.getErrorMessage(R.string.MY_ACCOUNT_LOGIN_TYPE)


            }

            // The alternate phone type is only required when an alternate phone is given
            value = altPhoneNumberServiceStep3ET?.text?.toString()
            if (!(value == null || value.isBlank())) {
                value = altPhoneTypeServiceStep3TV?.text?.toString()
                if (value == null || value.isBlank()) {
                    count++
                    message = SCMUtils.getErrorMessage(R.string.ML_Service_txt_PhoneType)


                }
            }

            if (!rbYesMHServiceStep3Btn?.isChecked!! && !rbNoMHServiceStep3Btn?.isChecked!!) {
                count++
                message = SCMUtils.getErrorMessage(R.string.ML_lbl_CoApp_HadAcctBefore)

            }



            // The previous address counts only while its own layout is visible inside the
            // co-applicant section.
            if (previousServiceAddressServiceStep3LL != null && previousServiceAddressServiceStep3LL?.visibility == View.VISIBLE)
            {
                value = previousServiceAddressServiceStep3ET?.text?.toString()
                if (value == null || value.isBlank()) {
                    count++
                    message = getValidationMessage(SCMUtils.getLabelText(R.string.ML_Service_txt_PreviousServiceAddress), 1)

                }
            }

            value = empStatusServiceStep3TV?.text?.toString()
            if (value == null || value.isBlank()) {
                count++
                message = SCMUtils.getErrorMessage(R.string.ML_lbl_Employment_status)

            }
            if (employerStatusServiceStep3LL != null && employerStatusServiceStep3LL?.visibility == View.VISIBLE) {
                // This is an exact, case-sensitive match against the localized "Employed" label.
                // Any other status skips the employer and work phone checks.
                if (empStatusServiceStep3TV?.text?.toString()
                        ?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!!
                ) {
                    value = employerServiceStep3ET?.text?.toString()
                    if (value == null || value.isBlank()) {
                        count++
                        message = getValidationMessage(SCMUtils.getLabelText(R.string.ML_lowincomeReg_Empolyer), 1)

                    }
                }
                if (empStatusServiceStep3TV?.text?.toString()
                        ?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!!
                ) {
                    value = workPhoneServiceStep3ET?.text?.toString()
                    if (value == null || value.isBlank()) {
                        count++
                        message = SCMUtils.getErrorMessage(R.string.ML_lbl_WorkPhone)

                    }
                }
            }
        }

        // Several missing fields get one generic message, a single one its own message
        if (count > 1) {
            // If the fragment has no activity, no alert is shown, but validation still fails.
            activity?.let {
                message = SCMUtils.getLabelText(R.string.Common_All_Blank_Message)
                Constant.showAlert(it, message)
            }
            return false
        }

        if (count == 1)
        {
            activity?.let {
                Constant.showAlert(it, message)
            }
            return false
        }


        // The format checks run only after the blank check passes with count 0. So the email and
        // primary phone read below cannot be blank here, and the user always sees blank-field
        // errors before format errors.
        if (yesStep3LL != null && yesStep3LL?.visibility == View.VISIBLE) {
            var value: String? = emailAddressServiceStep3ET?.text?.toString()
            value = value?.trim()
            // Surrounding spaces are trimmed before the email format check.
            if (!isEmailValid(value!!)) {
                activity?.let {
                    Constant.showAlert(
                        it,
                        SCMUtils.getLabelText(R.string.ConnectMe_ValidEmailID)
                    )
                }
                return false
            }

            value = phoneNumberServiceStep3ET?.text?.toString()
            value = value?.trim()
            // A number that passes the format check is still rejected if it is all zeros.
            if (!isValidPhone(value!!) || Constant.isAllZero(phoneNumberServiceStep3ET?.text?.toString()!!)) {
                activity?.let {
                    Constant.showAlert(
                        it,
                        getValidationMessage(
                            SCMUtils.getLabelText(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone),
                            2
                        )
                    )
                }
                return false
            }

            // The alternate phone is optional and is format-checked only when it was entered,
            // matching the phone type rule above.
            value = altPhoneNumberServiceStep3ET?.text?.toString()
            if (!(value == null || value.isBlank())) {
                value = altPhoneNumberServiceStep3ET?.text?.toString()
                value = value?.trim()
                if (!isValidPhone(value!!) || Constant.isAllZero(altPhoneNumberServiceStep3ET?.text?.toString()!!)) {
                    activity?.let {
                        Constant.showAlert(it, getValidationMessage(SCMUtils.getLabelText(R.string.ML_Service_txt_AlternatePhone), 2))
                    }
                    return false
                }
            }

            // These are the same visibility and status conditions as the blank check, so the work
            // phone is format-checked only when it was required.
            if (employerStatusServiceStep3LL != null && employerStatusServiceStep3LL?.visibility == View.VISIBLE) {
                if (empStatusServiceStep3TV?.text?.toString()
                        ?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!!
                ) {
                    var phoneNumber: String? = workPhoneServiceStep3ET?.text?.toString()

                    phoneNumber = phoneNumber?.trim()
                    if (!isValidPhone(phoneNumber!!) || Constant.isAllZero(workPhoneServiceStep3ET?.text?.toString()!!)) {
                        activity?.let {
                            Constant.showAlert(it, SCMUtils.getErrorMessage(R.string.ML_Service_txt_WorkPhone))
                        }
                        return false
                    }
                }
            }
        }
        return true
    }
}
