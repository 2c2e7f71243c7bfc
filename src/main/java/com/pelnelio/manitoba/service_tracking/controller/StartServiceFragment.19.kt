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

/**
 * Validates two form steps; each validator shows at most one alert and returns false at the first
 * stage that fails.
 */
class StartServiceFragment : BaseFragment() {

    private var streetAddressStart4ET: CustomEditText? = null
    private var rbNoStart4Btn: CustomRadioButton? = null
    private var cityTownMunicipalityStart4ET: CustomEditText? = null
    private var postalCodeStart4ET: CustomEditText? = null
    private var rbYesStart4Btn: CustomRadioButton? = null
    var provinceStateStart4TV: CustomTextView? = null
    private var sameMovingAddressLL: LinearLayout? = null
    private var ownStart4LL: LinearLayout? = null
    private var rentStart4LL: LinearLayout? = null
    private var rbOwnStart4Btn: CustomRadioButton? = null
    private var rbRentStart4Btn: CustomRadioButton? = null
    private var legalPossessionStart4TV: CustomTextView? = null
    private var lawyerNameStart4ET: CustomEditText? = null
    private var lawyerPhoneStart4ET: CustomEditText? = null
    private var dateKeysReceivedTV: CustomTextView? = null
    private var landLordNameStart4ET: CustomEditText? = null
    private var landLordPhoneStart4ET: CustomEditText? = null
    var streetAddress4ETStep5: CustomEditText? = null
    var provinceState4TV: CustomTextView? = null
    var cityTownMunicipality4ET: CustomEditText? = null
    var postalCode4ET: CustomEditText? = null
    var country4TV: CustomTextView? = null


    /**
     * Runs in stages: required fields, then postal code format, then phone format. A later stage
     * runs only if every earlier one passed, so a blank field never reaches a format check. The
     * two radio groups use !!, so their views must be bound before this is called.
     */
    private fun validateStep4Fields(): Boolean {
        var errorCount = 0
        // Each failing check overwrites this, so only the last failure's message survives; it is
        // shown only when exactly one check fails.
        var errorMessage = ""
        if (!rbYesStart4Btn!!.isChecked && !rbNoStart4Btn!!.isChecked) {
            errorCount++
            errorMessage = SCMUtils.getErrorMessage(R.string.ML_Service_lbl_ConfirmAddressStay)
        }
        if (streetAddressStart4ET?.text?.toString().isNullOrBlank()) {
            errorCount++
            errorMessage = SCMUtils.getErrorMessage(R.string.Service_Move_In_StreetAddress)
        }
        if (cityTownMunicipalityStart4ET?.text?.toString().isNullOrBlank()) {
            errorCount++
            errorMessage = SCMUtils.getErrorMessage(R.string.ML_SrvcRqust_txtbx_City)
        }
        if (provinceStateStart4TV?.text?.toString().isNullOrBlank()) {
            errorCount++
            errorMessage = SCMUtils.getErrorMessage(R.string.ML_EnterState_9)
        }
        if (postalCodeStart4ET?.text?.toString().isNullOrBlank()) {
            errorCount++
            errorMessage = SCMUtils.getErrorMessage(R.string.ML_SrvcRqust_P_ZipCode)
        }
        if (!rbOwnStart4Btn!!.isChecked && !rbRentStart4Btn!!.isChecked) {
            errorCount++
            errorMessage = SCMUtils.getErrorMessage(R.string.ML_Service_txt_ServicesCancel)
        }
        // Owner and renter fields are required only while their section is shown; a hidden section
        // adds no errors.
        if (ownStart4LL?.visibility == View.VISIBLE) {
            if (legalPossessionStart4TV?.text?.toString().isNullOrBlank()) {
                errorCount++
                errorMessage =
                    getValidationMessage(SCMUtils.getLabelText(R.string.ML_Service_txt_PossDate), 1)
            }
            if (lawyerNameStart4ET?.text?.toString().isNullOrBlank()) {
                errorCount++
                errorMessage =
                    getValidationMessage(SCMUtils.getLabelText(R.string.ML_Service_txt_LawyerName), 1)
            }
            if (lawyerPhoneStart4ET?.text?.toString().isNullOrBlank()) {
                errorCount++
                errorMessage =
                    getValidationMessage(SCMUtils.getLabelText(R.string.ML_Service_txt_LawyerPhone), 1)
            }
        }
        if (rentStart4LL?.visibility == View.VISIBLE) {
            if (dateKeysReceivedTV?.text?.toString().isNullOrBlank()) {
                errorCount++
                errorMessage =
                    getValidationMessage(SCMUtils.getLabelText(R.string.ML_Service_txt_DateKeyRec), 1)
            }
            if (landLordNameStart4ET?.text?.toString().isNullOrBlank()) {
                errorCount++
                errorMessage =
                    getValidationMessage(SCMUtils.getLabelText(R.string.ML_Service_txt_LandlordName), 1)
            }
            if (landLordPhoneStart4ET?.text?.toString().isNullOrBlank()) {
                errorCount++
                errorMessage =
                    getValidationMessage(SCMUtils.getLabelText(R.string.ML_Service_txt_LandlordPhone), 1)
            }
        }
        // Several missing fields get one generic message, a single one gets its own message
        if (errorCount > 1) {
            // Without an attached activity no alert appears, but validation still fails.
            activity?.let { context->
                Constant.showAlert(
                    context,
                    SCMUtils.getLabelText(R.string.Common_All_Blank_Message)
                )
            }
            return false
        }
        // Example: only the city blank gives errorCount 1 and the city message; street and city
        // both blank gives 2 and the generic message.
        if (errorCount == 1) {
            activity?.let { context->
                Constant.showAlert(context, errorMessage)
            }
            return false
        }

        // Reaching here means the postal code field is bound and non-blank, so the !! cannot
        // throw. The format is always checked against "CANADA", unlike step 5.
        var hasFieldsError = postalCodeStart4ET?.text?.toString()?.trim()?.let {
            !isValidPostalCode("CANADA", it)
        }!!
        if (!hasFieldsError) {
            // Zeros are checked only once the format passes; either failure shows the same alert,
            // whose text is taken from the field's tag.
            hasFieldsError = Constant.isAllZero(postalCodeStart4ET?.text?.toString()!!)
        }
        if (hasFieldsError) {
            activity?.let { context->
                Constant.showAlert(context, postalCodeStart4ET?.tag?.toString()!!)
            }
            return false
        }

        if (ownStart4LL?.visibility == View.VISIBLE) {
            // The blank check above already passed for this field, so !! holds here; an all-zero
            // number fails even when its format is accepted.
            if (!isValidPhone(lawyerPhoneStart4ET?.text?.toString()?.trim()!!) ||
                Constant.isAllZero(lawyerPhoneStart4ET?.text?.toString()!!)
            ) {
                activity?.let { context->
                    Constant.showAlert(
                        context,
                        getValidationMessage(
                            SCMUtils.getLabelText(R.string.ML_Service_txt_LawyerPhone), 2
                        )
                    )
                }
                return false
            }
        }
        if (rentStart4LL?.visibility == View.VISIBLE) {
            // Same rule as the lawyer phone, applied to the landlord phone.
            if (!isValidPhone(landLordPhoneStart4ET?.text?.toString()?.trim()!!) ||
                Constant.isAllZero(landLordPhoneStart4ET?.text?.toString()!!)
            ) {
                activity?.let { context->
                    Constant.showAlert(
                        context,
                        getValidationMessage(
                            SCMUtils.getLabelText(R.string.ML_Service_txt_LandlordPhone),
                            2
                        )
                    )
                }
                return false
            }
        }

        return true
    }

    /**
     * The address fields are checked only while sameMovingAddressLL is shown; when it is hidden
     * this always returns true.
     */
    private fun validateStep5Fields(): Boolean {
        var errorCount = 0
        var errorMessage = ""
        if (sameMovingAddressLL?.visibility == View.VISIBLE) {
            if (streetAddress4ETStep5?.text?.toString().isNullOrBlank()) {
                errorCount++
                errorMessage = SCMUtils.getErrorMessage(R.string.Service_Move_In_StreetAddress)
            }
            if (cityTownMunicipality4ET?.text?.toString().isNullOrBlank()) {
                errorCount++
                errorMessage = SCMUtils.getErrorMessage(R.string.ML_SrvcRqust_txtbx_City)
            }
            if (provinceState4TV?.text?.toString().isNullOrBlank()) {
                errorCount++
                errorMessage = SCMUtils.getErrorMessage(R.string.ML_EnterState_9)
            }
            if (postalCode4ET?.text?.toString().isNullOrBlank()) {
                errorCount++
                errorMessage = SCMUtils.getErrorMessage(R.string.ML_SrvcRqust_P_ZipCode)
            }
        }
        if (errorCount > 1) {
            activity?.let { context->
                Constant.showAlert(
                    context,
                    SCMUtils.getLabelText(R.string.Common_All_Blank_Message)
                )
            }
            return false
        }
        if (errorCount == 1) {
            activity?.let { context->
                Constant.showAlert(context, errorMessage)
            }
            return false
        }
        if (sameMovingAddressLL?.visibility == View.VISIBLE) {
            var hasFieldsError = postalCode4ET?.text?.toString()?.trim()?.let {
                // The country comes from country4TV, so the accepted format follows the selected
                // country rather than a fixed one.
                !isValidPostalCode(country4TV?.text?.toString(), it)
            }!!
            if (!hasFieldsError) {
                hasFieldsError = Constant.isAllZero(postalCode4ET?.text?.toString()!!)
            }
            if (hasFieldsError) {
                activity?.let { context->
                    Constant.showAlert(context, postalCode4ET?.tag?.toString()!!)
                }
                return false
            }
        }
        return true
    }
}
