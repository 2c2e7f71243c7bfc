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

    private var noLL: LinearLayout? = null
    private var previousServiceAddressLL: LinearLayout? = null
    var employerStatusLL: LinearLayout? = null
    private var phoneNumberStartServiceET: CustomEditText? = null
    private var emailAddressStartServiceET: CustomEditText? = null
    private var previousServiceAddressET: CustomEditText? = null
    var empStatusTV: CustomTextView? = null
    private var employerET: CustomEditText? = null
    private var workPhoneET: CustomEditText? = null
    private var rbYes2Btn: CustomRadioButton? = null
    private var rbNo2Btn: CustomRadioButton? = null
    private var rbYesMHBtn: CustomRadioButton? = null
    private var rbNoMHBtn: CustomRadioButton? = null
    private var layout: LinearLayout? = null
    private var firstNameLL: LinearLayout? = null
    private var lastNameLL: LinearLayout? = null
    private var firstNameET: CustomEditText? = null
    private var lastNameET: CustomEditText? = null
    private var customerFirstNameET: CustomEditText? = null
    private var customerLastNameET: CustomEditText? = null
    private var customerEmailAddressET: CustomEditText? = null
    private var customerPhoneNumberET: CustomEditText? = null
    private var primaryPhoneTypeTV: CustomTextView? = null
    private var altPhoneNumberET: CustomEditText? = null
    var altPhoneTypeTV: CustomTextView? = null

    var isPreLogin = false


    /**
     * Validates the step-2 form and shows at most one alert. It returns true only when no required
     * field is blank and every format check passes. Checks that depend on visibility only apply to
     * sections that are currently VISIBLE. Most of the remaining checks apply only when isPreLogin
     * is set.
     */
    private fun validateStep2Fields(): Boolean {
        // Get The Error Count
        var allEmptyCheck = 0
        // Holds the message of the most recent blank field found. It is shown only if exactly one
        // field is blank.
        var message = ""
        // Check whether the customer has had an account before
        if (isPreLogin && !rbYes2Btn!!.isChecked && !rbNo2Btn!!.isChecked) {
            message = SCMUtils.getErrorMessage(R.string.ML_Service_txt_HaveYouEverHadAManitobaHydroAccountBefore)
            allEmptyCheck = allEmptyCheck + 1
        }
        // Contact and name fields under noLL are only required while that section is shown.
        if (noLL != null && noLL!!.visibility == View.VISIBLE) {
            // isNullOrBlank treats whitespace-only input as missing, the same as empty input.
            if (firstNameLL != null && firstNameLL!!.visibility == View.VISIBLE && firstNameET?.text?.toString()
                    .isNullOrBlank()
            ) {
                message = SCMUtils.getErrorMessage(R.string.Common_First_Name)
                allEmptyCheck = allEmptyCheck + 1
            }
            if (lastNameLL != null && lastNameLL!!.visibility == View.VISIBLE && lastNameET?.text?.toString()
                    .isNullOrBlank()
            ) {
                message = SCMUtils.getErrorMessage(R.string.Reg_LName)
                allEmptyCheck = allEmptyCheck + 1
            }
            if (isPreLogin && emailAddressStartServiceET?.text?.toString()
                    .isNullOrBlank()
            ) {
                message = SCMUtils.getLabelText(R.string.Login_BlankUserID)
                allEmptyCheck = allEmptyCheck + 1
            }
            if (isPreLogin && phoneNumberStartServiceET?.text?.toString()
                    .isNullOrBlank()
            ) {
                // The second argument is 1 for blank-field messages and 2 for invalid-format
                // messages throughout this method.
                message = getValidationMessage(
                    SCMUtils.getLabelText(R.string.ML_MakeOTP_txt_PhoneNo), 1
                )
                allEmptyCheck = allEmptyCheck + 1
            }
        }
        // Customer Details
        if (isPreLogin && customerFirstNameET?.text?.toString()
                .isNullOrBlank()
        ) {
            message = SCMUtils.getErrorMessage(R.string.Common_First_Name)
            allEmptyCheck = allEmptyCheck + 1
        }
        if (isPreLogin && customerLastNameET?.text?.toString()
                .isNullOrBlank()
        ) {
            message = SCMUtils.getErrorMessage(R.string.Reg_LName)
            allEmptyCheck = allEmptyCheck + 1
        }
        if (isPreLogin && customerEmailAddressET?.text?.toString()
                .isNullOrBlank()
        ) {
            message = SCMUtils.getLabelText(R.string.Login_BlankUserID)
            allEmptyCheck = allEmptyCheck + 1
        }
        if (isPreLogin && customerPhoneNumberET?.text?.toString()
                .isNullOrBlank()
        ) {
            message = getValidationMessage(SCMUtils.getLabelText(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone), 1)
            allEmptyCheck = allEmptyCheck + 1
        }
        if (isPreLogin && primaryPhoneTypeTV?.text?.toString()
                .isNullOrBlank()
        ) {
            message = SCMUtils.getErrorMessage(R.string.MY_ACCOUNT_LOGIN_TYPE)
            allEmptyCheck = allEmptyCheck + 1
        }
        // The alternate phone is optional. Its type becomes required only once a number has been
        // entered.
        if (isPreLogin && !altPhoneNumberET?.text?.toString().isNullOrBlank()) {
            if (altPhoneTypeTV?.text?.toString().isNullOrBlank()) {
                message = SCMUtils.getErrorMessage(R.string.ML_Service_txt_PhoneType)
                allEmptyCheck = allEmptyCheck + 1
            }
        }

        // Check the current or past accounts question
        if (isPreLogin && !rbYesMHBtn!!.isChecked && !rbNoMHBtn!!.isChecked) {
            message = SCMUtils.getLabelText(R.string.ML_lbl_mlkey_mob7)
            allEmptyCheck = allEmptyCheck + 1
        }
        if (previousServiceAddressLL != null && previousServiceAddressLL!!.visibility == View.VISIBLE) {
            if (previousServiceAddressET?.text?.toString()
                    .isNullOrBlank()
            ) {
                message = getValidationMessage(SCMUtils.getLabelText(R.string.ML_Service_txt_PreviousServiceAddress), 1)
                allEmptyCheck = allEmptyCheck + 1
            }
        }
        if (isPreLogin && empStatusTV?.text?.toString()
                .isNullOrBlank()
        ) {
            message = SCMUtils.getErrorMessage(R.string.ML_lbl_Employment_status)
            allEmptyCheck = allEmptyCheck + 1
        }
        if (employerStatusLL != null && employerStatusLL!!.visibility == View.VISIBLE) {
            // Compares the shown status text with the localized Employed label. Employer and work
            // phone are required only when the two match exactly. The !! throws if empStatusTV or
            // its text is null while employerStatusLL is visible.
            if (empStatusTV?.text?.toString()?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!!) {
                if (employerET?.text?.toString()
                        .isNullOrBlank()
                ) {
                    message = getValidationMessage(SCMUtils.getLabelText(R.string.ML_lowincomeReg_Empolyer), 1)
                    allEmptyCheck = allEmptyCheck + 1
                }
            }
            if (empStatusTV?.text?.toString()?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!!) {
                if (workPhoneET?.text?.toString()
                        .isNullOrBlank()
                ) {
                    message = SCMUtils.getErrorMessage(R.string.ML_lbl_WorkPhone)
                    allEmptyCheck = allEmptyCheck + 1
                }
            }
        }

        // These views are looked up from requireView() each time, so this method must run while
        // the fragment's view exists, or requireView() throws IllegalStateException. These checks
        // ignore isPreLogin.
        if (requireView().findViewById<LinearLayout>(R.id.othername_rg_ll).visibility == View.VISIBLE) {
            if (!requireView().findViewById<CustomRadioButton>(R.id.rbYesNameBtn)?.isChecked!!
                && !requireView().findViewById<CustomRadioButton>(R.id.rbNoNameBtn)?.isChecked!!
            ) {
                message = SCMUtils.getLabelText(R.string.ML_lbl_morethaneoneName_error_mob)
                allEmptyCheck = allEmptyCheck + 1
            }
        }
        // Each extra-name block needs its own employment status when its layout is visible. Block
        // 1 uses empStatusNameTV1 and block 2 uses empStatusNameTV2.
        if (requireView().findViewById<View>(R.id.name_layout).visibility == View.VISIBLE) {
            if (requireView().findViewById<CustomTextView>(
                    R.id.empStatusNameTV1
                )?.text?.toString().isNullOrBlank()
            ) {
                message = SCMUtils.getErrorMessage(R.string.ML_lbl_Employment_status)
                allEmptyCheck = allEmptyCheck + 1
            }
        }
        if (requireView().findViewById<LinearLayout>(R.id.name2layout).visibility == View.VISIBLE) {
            if (requireView().findViewById<CustomTextView>(
                    R.id.empStatusNameTV2
                )?.text?.toString().isNullOrBlank()
            ) {
                message = SCMUtils.getErrorMessage(R.string.ML_lbl_Employment_status)
                allEmptyCheck = allEmptyCheck + 1
            }
        }

        // Same employer and work-phone rule as employerStatusLL, applied to the first extra-name
        // block.
        if (requireView().findViewById<LinearLayout>(R.id.employerStatusNameLL1).visibility == View.VISIBLE) {

            if (requireView().findViewById<CustomTextView>(R.id.empStatusNameTV1).text?.toString()
                    ?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!!
            ) {
                if (requireView().findViewById<CustomEditText>(
                        R.id.employerNameET1
                    ).text?.toString().isNullOrBlank()
                ) {
                    message = getValidationMessage(SCMUtils.getLabelText(R.string.ML_lowincomeReg_Empolyer), 1)
                    allEmptyCheck = allEmptyCheck + 1
                }
            }
            if (requireView().findViewById<CustomTextView>(R.id.empStatusNameTV1).text?.toString()
                    ?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!!
            ) {
                if (requireView().findViewById<CustomEditText>(
                        R.id.workPhoneNameET1
                    ).text?.toString().isNullOrBlank()
                ) {
                    message = SCMUtils.getErrorMessage(R.string.ML_lbl_WorkPhone)
                    allEmptyCheck = allEmptyCheck + 1
                }
            }

        }
        // Same employer and work-phone rule, applied to the second extra-name block.
        if (requireView().findViewById<LinearLayout>(R.id.employerStatusNameLL2).visibility == View.VISIBLE) {

            if (requireView().findViewById<CustomTextView>(R.id.empStatusNameTV2).text?.toString()
                    ?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!!
            ) {
                if (requireView().findViewById<CustomEditText>(
                        R.id.employerNameET2
                    ).text?.toString().isNullOrBlank()
                ) {
                    message = getValidationMessage(SCMUtils.getLabelText(R.string.ML_lowincomeReg_Empolyer), 1)
                    allEmptyCheck = allEmptyCheck + 1
                }
            }
            if (requireView().findViewById<CustomTextView>(R.id.empStatusNameTV2).text?.toString()
                    ?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!!
            ) {
                if (requireView().findViewById<CustomEditText>(
                        R.id.workPhoneNameET2
                    ).text?.toString().isNullOrBlank()
                ) {
                    message = SCMUtils.getErrorMessage(R.string.ML_lbl_WorkPhone)
                    allEmptyCheck = allEmptyCheck + 1
                }
            }

        }

        // Check all field is blank or not
        if (allEmptyCheck > 1) {
            // Two or more blank fields get the generic all-blank alert instead of a field-specific
            // one. For example, blank first name plus blank phone gives allEmptyCheck = 2, so the
            // generic alert is shown.
            activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.Common_All_Blank_Message)) }
            return false
        }
        // Check all mandatory field is blank or not
        else if (allEmptyCheck == 1) {
            // With exactly one blank field, message holds that field's text. Each check overwrites
            // message, so it is only meaningful when the count is 1, and the order of the checks
            // does not change which text is shown.
            activity?.let { Constant.showAlert(it, message) }
            return false
        } else if (noLL != null && noLL!!.visibility == View.VISIBLE && (isPreLogin && !isValidPhone(
                phoneNumberStartServiceET?.text?.toString()?.trim()!!
            ) || Constant.isAllZero(phoneNumberStartServiceET?.text?.toString()!!))
        ) {
            // Check valid mobile number
            activity?.let {
                Constant.showAlert(it, getValidationMessage(SCMUtils.getLabelText(R.string.ML_MakeOTP_txt_PhoneNo), 2))
            }
            return false
        } else if (noLL != null && noLL!!.visibility == View.VISIBLE && (isPreLogin && !isEmailValid(
                emailAddressStartServiceET?.text?.toString()?.trim()!!
            ))
        ) {
            // Check valid email or not
            activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.ConnectMe_ValidEmailID)) }
            return false
        } else if (isPreLogin && !isEmailValid(customerEmailAddressET?.text?.toString()?.trim()!!)) {
            // Check valid email or not
            activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.ConnectMe_ValidEmailID)) }
            return false
        } else if (isPreLogin && !isValidPhone(customerPhoneNumberET?.text?.toString()?.trim()!!) || Constant.isAllZero(
                customerPhoneNumberET?.text?.toString()!!
            )
        ) {
            // Check valid mobile number
            activity?.let {
                Constant.showAlert(
                    it, getValidationMessage(
                        SCMUtils.getLabelText(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone), 2
                    )
                )
            }
            return false
        } else if (isPreLogin && (!altPhoneNumberET?.text?.toString().isNullOrBlank()) && (!isValidPhone(
                altPhoneNumberET?.text?.toString()?.trim()!!
            ) || Constant.isAllZero(altPhoneNumberET?.text?.toString()!!))
        ) {
            // Check valid mobile number
            activity?.let {
                Constant.showAlert(
                    it, getValidationMessage(SCMUtils.getLabelText(R.string.ML_Service_txt_AlternatePhone), 2)
                )
            }
            return false
        } else if (employerStatusLL != null && employerStatusLL!!.visibility == View.VISIBLE && empStatusTV?.text?.toString()
                ?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!! && (!isValidPhone(
                workPhoneET?.text?.toString()?.trim()!!
            ) || Constant.isAllZero(workPhoneET?.text?.toString()!!))
        ) {
            // Check valid work phone number
            activity?.let { Constant.showAlert(it, SCMUtils.getErrorMessage(R.string.ML_Service_txt_WorkPhone)) }
            return false
        } else if (requireView().findViewById<LinearLayout>(R.id.employerStatusNameLL1) != null && requireView().findViewById<LinearLayout>(
                R.id.employerStatusNameLL1
            ).visibility == View.VISIBLE && requireView().findViewById<CustomTextView>(R.id.empStatusNameTV1)?.text?.toString()
                ?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!! && (!isValidPhone(
                requireView().findViewById<CustomEditText>(R.id.workPhoneNameET1)?.text?.toString()?.trim()!!
            ) || Constant.isAllZero(requireView().findViewById<CustomEditText>(R.id.workPhoneNameET1)?.text?.toString()!!))
        ) {
            // Check valid work phone number
            activity?.let { Constant.showAlert(it, SCMUtils.getErrorMessage(R.string.ML_Service_txt_WorkPhone)) }
            return false
        } else if (requireView().findViewById<LinearLayout>(R.id.employerStatusNameLL2) != null && requireView().findViewById<LinearLayout>(
                R.id.employerStatusNameLL2
            ).visibility == View.VISIBLE && requireView().findViewById<CustomTextView>(R.id.empStatusNameTV2)?.text?.toString()
                ?.equals(SCMUtils.getLabelText(R.string.ML_emptype_Employed))!! && (!isValidPhone(
                requireView().findViewById<CustomEditText>(R.id.workPhoneNameET2)?.text?.toString()?.trim()!!
            ) || Constant.isAllZero(requireView().findViewById<CustomEditText>(R.id.workPhoneNameET2)?.text?.toString()!!))
        ) {
            // Check valid work phone number
            activity?.let { Constant.showAlert(it, SCMUtils.getErrorMessage(R.string.ML_Service_txt_WorkPhone)) }
            return false
        } else {
            return true
        }
    }

}
