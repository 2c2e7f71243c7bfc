package com.pelnelio.manitoba.service_tracking.controller

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.CommonValidation
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.SCMUtils

/**
 * Stop-service form. Step 3 covers the account, the service address and the rent or own details;
 * step 4 covers the forwarding address. Each step's validator shows at most one alert and returns
 * false on the first failing stage.
 */
class StopServiceFragment : BaseFragment() {
    var isPreLogin = false
    private var mhAccountNumberET: CustomEditText? = null
    private var streetAddressET: CustomEditText? = null
    private var cityTownMunicipalityET: CustomEditText? = null
    var provinceStateTV: CustomTextView? = null
    var postalCodeET: CustomEditText? = null
    private var rbRentBtn: CustomRadioButton? = null
    private var rbOwnBtn: CustomRadioButton? = null
    private var ownLL: LinearLayout? = null
    private var lawyerNameET: CustomEditText? = null
    private var lawyerPhoneET: CustomEditText? = null
    var streetAddress4ET: CustomEditText? = null
    var cityTownMunicipality4ET: CustomEditText? = null
    var country4TV: CustomTextView? = null
    var provinceState4TV: CustomTextView? = null
    var postalCode4ET: CustomEditText? = null
    private var legalPossessionTV: CustomTextView? = null
    private var landLordNameET: CustomEditText? = null
    private var landLordPhoneET: CustomEditText? = null
    private var dateKeysReturnedTV: CustomTextView? = null


    /**
     * Blank checks run first and only count. `message` keeps the text of the last blank field
     * found, but it is shown only when exactly one field is blank. Format checks run only once
     * nothing is blank, so a blank field always wins over a bad format.
     */
    private fun validateStep3Fields(): Boolean {
        var validationCount = 0
        var message = ""
        // Account number and service address are required only before login. After login these
        // fields are not checked for blanks or postal format.
        if (isPreLogin) {
            if (mhAccountNumberET?.text?.toString().isNullOrBlank()) {
                validationCount++
                message = SCMUtils.getErrorMessage(R.string.ML_MYACCOUNT_Lbl_CustomerAccount)
            }
        }
        if (isPreLogin) {
            if (streetAddressET?.text?.toString().isNullOrBlank()) {
                validationCount++
                message = SCMUtils.getErrorMessage(R.string.Service_Move_In_StreetAddress)
            }
        }
        if (isPreLogin) {
            if (cityTownMunicipalityET?.text?.toString().isNullOrBlank()) {
                validationCount++
                message = SCMUtils.getErrorMessage(R.string.ML_SrvcRqust_txtbx_City)
            }
        }
        if (isPreLogin) {
            if (provinceStateTV?.text?.toString().isNullOrBlank()) {
                validationCount++
                message = SCMUtils.getErrorMessage(R.string.ML_EnterState_9)
            }
        }
        if (isPreLogin) {
            if (postalCodeET?.text?.toString().isNullOrBlank()) {
                validationCount++
                message = SCMUtils.getErrorMessage(R.string.ML_SrvcRqust_P_ZipCode)
            }
        }
        // Counts as missing only when both buttons exist and neither is checked. If a button is
        // null, this check is skipped.
        if (rbOwnBtn != null && !rbOwnBtn!!.isChecked) {
            if (rbRentBtn != null && !rbRentBtn!!.isChecked) {
                validationCount++
                message = SCMUtils.getErrorMessage(R.string.ML_Service_txt_ServicesCancel)
            }

        }
        // Owner details are required only while the owner section is visible. When it is hidden,
        // its fields are ignored even if filled.
        ownLL?.let {
            if (it.visibility == View.VISIBLE) {
                if (legalPossessionTV?.text?.toString().isNullOrBlank()) {
                    validationCount++
                    message = getValidationMessage(
                        SCMUtils.getLabelText(
                            R.string.ML_Service_txt_PossDate
                        ), 1
                    )
                }
                if (lawyerNameET?.text?.toString().isNullOrBlank()) {
                    validationCount++
                    message = getValidationMessage(
                        SCMUtils.getLabelText(
                            R.string.ML_Service_txt_LawyerName
                        ), 1
                    )
                }
                if (lawyerPhoneET?.text?.toString().isNullOrBlank()) {
                    validationCount++
                    message = getValidationMessage(
                        SCMUtils.getLabelText(
                            R.string.ML_Service_txt_LawyerPhone
                        ), 1
                    )
                }
            }
        }
        // Looked up from the current view on each call. If the view is gone, `rentLL` is null and
        // all rent checks are skipped.
        val rentLL: LinearLayout? = view?.findViewById(R.id.rentLL)
        if (rentLL != null) {
            if (rentLL.visibility == View.VISIBLE) {
                if (dateKeysReturnedTV?.text?.toString().isNullOrBlank()) {
                    validationCount++
                    message = getValidationMessage(
                        SCMUtils.getLabelText(
                            R.string.ML_Service_txt_DateKeyRec
                        ), 1
                    )
                }
                if (landLordNameET?.text?.toString().isNullOrBlank()) {
                    validationCount++
                    message = getValidationMessage(
                        SCMUtils.getLabelText(
                            R.string.ML_Service_txt_LandlordName
                        ), 1
                    )
                }
                if (landLordPhoneET?.text?.toString().isNullOrBlank()) {
                    validationCount++
                    message = getValidationMessage(
                        SCMUtils.getLabelText(
                            R.string.ML_Service_txt_LandlordPhone
                        ), 1
                    )
                }
            }
        }

        // Several blank fields get one generic message, a single one gets its own
        if (validationCount > 1) {
            activity?.let {
                val str = SCMUtils.getLabelText(R.string.Common_All_Blank_Message)
                Constant.showAlert(it, str)
            }
            return false
        } else if (validationCount == 1) {
            activity?.let { Constant.showAlert(it, message) }

            return false
        }

        // A true result from `accountValidation` ends validation with false. It runs whether or
        // not the user is logged in.
        if (CommonValidation.accountValidation(
                activity,
                languageCode,
                dbNew,
                mhAccountNumberET
            )
        ) {
            return false
        }
        if (isPreLogin) {
            // Pre-login postal codes are always checked against a fixed country. A code that
            // passes the format check but is all zeros is still rejected. `postalCodeET` text
            // cannot be null here, because a null field was counted as blank and returned above.
            if (!isValidPostalCode(
                    "CANADA",
                    postalCodeET?.text?.toString()?.trim()!!) || Constant.isAllZero(
                    postalCodeET?.text?.toString()!!
                )
            ) {
                // The postal error text is read from the field's tag, not from a string resource.
                activity?.let {
                    Constant.showAlert(it, postalCodeET?.tag?.toString()!!)
                }
                return false
            }
        }
        ownLL?.let {
            if (it.visibility == View.VISIBLE) {
                // The blank check above guarantees non-null text here. The field must also not be
                // all zeros.
                if (!isValidPhone(lawyerPhoneET?.text?.toString()
                        ?.trim()!!) || Constant.isAllZero(lawyerPhoneET?.text?.toString()!!)
                ) {
                    activity?.let {
                        Constant.showAlert(
                            it, getValidationMessage(
                                SCMUtils.getLabelText(R.string.ML_Service_txt_LawyerPhone), 2
                            )
                        )
                    }
                    return false
                }
            }
        }
        if (rentLL != null) {
            if (rentLL.visibility == View.VISIBLE) {
                if (!isValidPhone(landLordPhoneET?.text?.toString()
                        ?.trim()!!) || Constant.isAllZero(landLordPhoneET?.text?.toString()!!)
                ) {
                    activity?.let {
                        Constant.showAlert(
                            it, getValidationMessage(
                                SCMUtils.getLabelText(R.string.ML_Service_txt_LandlordPhone), 2
                            )
                        )
                    }

                    return false
                }
            }
        }
        return true
    }

    /**
     * Forwarding-address checks apply in both login states. They use the same blank-count rule as
     * step 3.
     */
    private fun validateStep4Fields(): Boolean {
        var validationCount = 0
        var message = ""
        if (streetAddress4ET?.text?.toString().isNullOrBlank()) {
            validationCount++
            message = SCMUtils.getErrorMessage(R.string.Service_Move_In_StreetAddress)
        }
        if (cityTownMunicipality4ET?.text?.toString().isNullOrBlank()) {
            validationCount++
            message = SCMUtils.getErrorMessage(R.string.ML_SrvcRqust_txtbx_City)
        }
        if (provinceState4TV?.text?.toString().isNullOrBlank()) {
            validationCount++
            message = SCMUtils.getErrorMessage(R.string.ML_EnterState_9)
        }
        if (postalCode4ET?.text?.toString().isNullOrBlank()) {
            validationCount++
            message = SCMUtils.getErrorMessage(R.string.ML_SrvcRqust_P_ZipCode)
        }
        if (validationCount > 1) {
            activity?.let {
                val str = SCMUtils.getLabelText(R.string.Common_All_Blank_Message)
                Constant.showAlert(it, str)
            }
            return false
        } else if (validationCount == 1) {
            activity?.let { Constant.showAlert(it, message) }

            return false
        }
        // Unlike step 3, the postal format follows the country shown in `country4TV`, so the same
        // code can pass for one country and fail for another.
        if (!isValidPostalCode(
                country4TV?.text?.toString(),
                postalCode4ET?.text?.toString()?.trim()!!) || Constant.isAllZero(
                postalCode4ET?.text?.toString()!!
            )
        ) {
            activity?.let {
                Constant.showAlert(it, postalCode4ET?.tag?.toString()!!)
            }

            return false
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setDefaultVariables()
        initializeViews(view)
        setMinMaxLength()
        globalvariables?.let { it.findAlltexts(view as ViewGroup) }
        setOnClickListener()
        initializePhoneType()
        addressSearchStep3Listener()
        addressSearchStep4Listener()
        loadStateStep3("2")
        // Only logged-in users have account details fetched. Pre-login users type the account
        // number and address in step 3 instead.
        if (!isPreLogin)
            getStopServiceAccountDetails()
    }

    /**
     * Makes the first occurrence of each span text clickable and drawn as a link. For example,
     * mainText "Contact support now" with spanText "support" spans 8 to 15. A null mainText or
     * span text leaves that span unset.
     */
    private fun setTextWithSpan(
        mainText: String?,
        spanText: String?,
        spanText2: String?
    ): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(mainText)
        try {
            var startSpan: Int? = null
            var startSpan2: Int? = null
            if (spanText != null && mainText != null)
                startSpan = mainText.indexOf(spanText)
            if (spanText2 != null && mainText != null)
                startSpan2 = mainText.indexOf(spanText2)
            var stopSpan: Int? = null
            var stopSpan2: Int? = null
            if (startSpan != null)
                // The span end is the start plus the span text length, so the span covers exactly
                // the matched text.
                stopSpan = startSpan + spanText!!.length
            if (spanText2 != null && startSpan2 != null)
                stopSpan2 = startSpan2 + spanText2.length
            val myClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The flag is set before navigating to the support screen.
                    isEmailAddress = true
                    SCMUtils.navigateTo(
                        activity, R.id.SCMSupportFragment, null
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.BLUE
                    ds.isUnderlineText = true
                }
            }
            val myClickableSpan2 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.BLUE
                    ds.isUnderlineText = true
                }
            }
            if (startSpan != null && stopSpan != null) {
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the clickable
                // range.
                spannableString.setSpan(
                    myClickableSpan, startSpan, stopSpan,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (startSpan2 != null && stopSpan2 != null) {
                spannableString.setSpan(
                    myClickableSpan2, startSpan2, stopSpan2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }


        } catch (e: Exception) {
            // On any exception, the builder is returned with whatever spans were set before the
            // failure. The caller still gets the plain text.
            e.printStackTrace()
        }
        return spannableString
    }
}
