package com.pelnelio.manitoba.service_tracking.controller

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomButton
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.SCMUtils
import com.shuhart.stepview.StepView

class StartServiceFragment : BaseFragment() {
    var startServiceViewFlipper: ViewFlipper? = null

    private var layout: LinearLayout? = null
    private var startServiceStepProgress: StepView? = null
    private var startServiceTagLine: CustomTextView? = null
    private var startServiceNextButton: CustomButton? = null
    private var startServiceBackButton: CustomButton? = null
    private var startServiceSubmitButton: CustomButton? = null
    private var btnSuccessOk: CustomButton? = null

    /**
     * Selects the step flow: true starts at the login step and shifts every progress index up by
     * one.
     */
    var isPreLogin = false
    private var forgotPwdTV: CustomTextView? = null
    private var resetPwdTV: CustomTextView? = null
    private var loginLinkTV: CustomTextView? = null

    /*Step 2*/
    private var preLoginInfoLL: LinearLayout? = null
    private var customerNameLL: LinearLayout? = null
    private var customerPreLoginHeading: LinearLayout? = null
    private var customerInfoTV: CustomTextView? = null

    private var emailAddressStep1LL: LinearLayout? = null
    private var emailAddressStep1ET: CustomEditText? = null
    private var customerPhoneNumberET: CustomEditText? = null
    private var customerFirstNameLL: LinearLayout? = null
    private var customerLastNameLL: LinearLayout? = null
    private var customerMiddleNameLL: LinearLayout? = null
    private var customerEmailAddressET: CustomEditText? = null

    private var primaryPhoneTypeTVArrow: TextView? = null
    private var altPhoneTypeArrow: TextView? = null

    /*Step3 SelfAttestation*/
    private var startServiceStep3FormLL: LinearLayout? = null

    /*Step4 EmployeeInfo*/
    private var startServiceStep4FormLL: LinearLayout? = null

    /*Step5 Billing*/
    private var startServiceStep5FormLL: LinearLayout? = null
    private var payOptions7TV: TextView? = null

    /*Step6 Documents*/
    private var startServiceStep6FormLL: LinearLayout? = null

    /*Step7  summary*/
    private var startServiceStep7FormLL: LinearLayout? = null


    /*Step1 LoginToYourDetails*/
    private var startServiceStep1FormLL: LinearLayout? = null
    private var loginToYourDetailsLL: LinearLayout? = null
    private var rbYesBtn: CustomRadioButton? = null
    private var rbNoBtn: CustomRadioButton? = null

    /*Step2 CustomerInformation*/
    private var startServiceStep2FormLL: LinearLayout? = null

    /**
     * The visible button is the Submit button relabeled "Next", and both Back and the real Next
     * button are hidden. Callers that wire click handlers must attach the next-step action to the
     * Submit button.
     */
    private fun showOnlyNextButton() {
        startServiceBackButton?.visibility = View.GONE
        startServiceNextButton?.visibility = View.GONE
        startServiceSubmitButton?.visibility = View.VISIBLE
        startServiceSubmitButton?.text = SCMUtils.getLabelText(R.string.Common_Next)
    }

    /**
     * Mirror of showOnlyNextButton: here the Next button carries the Submit label and the Submit
     * button is hidden.
     */
    private fun showBackSubmitButton() {
        startServiceBackButton?.visibility = View.VISIBLE
        startServiceNextButton?.visibility = View.VISIBLE
        startServiceNextButton?.text = SCMUtils.getLabelText(R.string.Common_Submit)
        startServiceSubmitButton?.visibility = View.GONE
    }


    /**
     * Matches the displayed, localized label and stores a short code in the tag. Text matching
     * none of the four labels leaves both the tag and the layout visibility as they were.
     */
    fun showHideEmployeeStatusLayout(employeeStatusTV: CustomTextView?, showHideLayout: LinearLayout?){
        val statusTV = employeeStatusTV?.text?.toString()

        // Only the employed and last branches show the extra layout; pension and social assistance
        // hide it.
        if (statusTV == SCMUtils.getLabelText(R.string.ML_emptype_Employed)) {
            employeeStatusTV?.tag = "EMP"
            showHideLayout?.visibility = View.VISIBLE
        } else if (statusTV == SCMUtils.getLabelText(R.string.ML_emptype_Pension)) {
            employeeStatusTV?.tag = "PEN"
            showHideLayout?.visibility = View.GONE
        } else if (statusTV == SCMUtils.getLabelText(R.string.ML_emptype_SocialAssistance)) {
            employeeStatusTV?.tag = "SAS"
            showHideLayout?.visibility = View.GONE
        } else if (statusTV == SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount)) {
            employeeStatusTV?.tag = "OTH"
            showHideLayout?.visibility = View.VISIBLE
        }

    }

    /**
     * Pre-login unlocks name, phone and email for entry. Post-login hides the name fields, locks
     * phone and email, and shows the account's name block.
     */
    private fun showHideStep2() {
        if (isPreLogin) {
            preLoginInfoLL?.visibility = View.VISIBLE
            customerPreLoginHeading?.visibility = View.GONE
            customerNameLL?.visibility = View.GONE
            view?.findViewById<CustomTextView>(R.id.customer_info_heading)?.visibility = View.VISIBLE
            customerFirstNameLL?.visibility = View.VISIBLE
            customerLastNameLL?.visibility = View.VISIBLE
            customerMiddleNameLL?.visibility = View.VISIBLE

            SCMUtils.enableView(customerPhoneNumberET, true)
            SCMUtils.enableView(customerEmailAddressET, true)

            primaryPhoneTypeTVArrow?.visibility = View.VISIBLE
            altPhoneTypeArrow?.visibility = View.VISIBLE

            view?.findViewById<LinearLayout>(R.id.other_accountholder_ll)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.othername_rg_ll)?.visibility = View.GONE
            view?.findViewById<View>(R.id.name_layout)?.visibility = View.GONE

            // Pre-login adds a login step at index 0, so each later step sits one index higher
            // than post-login. Step 2 is 1 here and 0 below; step 5 is 4 versus 3.
            startServiceStepProgress?.go(1, true)
            showBackNextButton()
        } else {
            preLoginInfoLL?.visibility = View.GONE
            customerPreLoginHeading?.visibility = View.VISIBLE
            customerNameLL?.visibility = View.VISIBLE

            view?.findViewById<CustomTextView>(R.id.customer_info_heading)?.visibility = View.GONE
            customerFirstNameLL?.visibility = View.GONE
            customerLastNameLL?.visibility = View.GONE
            customerMiddleNameLL?.visibility = View.GONE


            startServiceStepProgress?.go(0, true)

            SCMUtils.enableView(customerPhoneNumberET, false)
            SCMUtils.enableView(customerEmailAddressET, false)

            primaryPhoneTypeTVArrow?.visibility = View.GONE
            altPhoneTypeArrow?.visibility = View.GONE

            view?.findViewById<LinearLayout>(R.id.other_accountholder_ll)?.visibility = View.GONE
            // Only clears a non-visible row (GONE or INVISIBLE) to GONE. A row already shown by an
            // earlier choice stays visible.
            if(!(view?.findViewById<LinearLayout>(R.id.othername_rg_ll)?.visibility == View.VISIBLE)) {
                view?.findViewById<LinearLayout>(R.id.othername_rg_ll)?.visibility = View.GONE
            }
            if(!(view?.findViewById<View>(R.id.name_layout)?.visibility == View.VISIBLE)) {
                // Must run while the fragment has a view. When view is null the test above passes
                // and requireView throws.
                requireView().findViewById<View>(R.id.name_layout).visibility = View.GONE
            }

            showOnlyNextButton()
        }


        val step2HeadingTxt = SCMUtils.getLabelText(R.string.ML_Service_hdr_CustInfo)
        val updateOnlineProfileTxt = SCMUtils.getLabelText(R.string.updateOnlineProfile)
        val nameRequestFormText = SCMUtils.getLabelText(R.string.nameChangeRequestForm)
        // The text is set even when the view is hidden pre-login, so it is ready if isPreLogin
        // changes.
        customerInfoTV?.text =
            setTextWithStep1Span(step2HeadingTxt, updateOnlineProfileTxt, nameRequestFormText)
        // Without LinkMovementMethod the clickable spans in the heading would not respond to taps.
        customerInfoTV?.movementMethod = LinkMovementMethod.getInstance()


        if (isPreLogin) {
            customerInfoTV?.visibility = View.GONE
        } else {
            customerInfoTV?.visibility = View.VISIBLE
        }
    }

    private fun showHideStep3() {
        if (isPreLogin) {
            startServiceStepProgress?.go(2, true)
        } else {
            startServiceStepProgress?.go(1, true)
        }
    }

    private fun showHideStep4() {
        if (isPreLogin) {
            startServiceStepProgress?.go(3, true)
        } else {
            startServiceStepProgress?.go(2, true)
        }
    }

    private fun showHideStep5() {
        if (isPreLogin) {
            startServiceStepProgress?.go(4, true)
        } else {
            startServiceStepProgress?.go(3, true)
        }
    }

    private fun showHideStep6() {
        if (isPreLogin) {
            startServiceStepProgress?.go(5, true)
        } else {
            startServiceStepProgress?.go(4, true)
        }

        // The label may hold HTML markup, so it goes through fromHtml.
        payOptions7TV?.let {
            val str7Amts = SCMUtils.getLabelText(R.string.ML_Service_lbl_PayOptions7)
            it.text = Constant.fromHtml(str7Amts)
        }
    }

    private fun showHideStep7() {
        if (isPreLogin) {
            startServiceStepProgress?.go(6, true)
        } else {
            startServiceStepProgress?.go(5, true)
        }
    }

    /**
     * If the form layout is not a child, indexOfChild gives -1, which ViewAnimator wraps to its
     * last child.
     */
    private fun showStepAccordingPrePostLogin() {
        startServiceViewFlipper?.visibility = View.VISIBLE
        if (isPreLogin) {
            startServiceViewFlipper?.indexOfChild(startServiceStep1FormLL)
                ?.let { startServiceViewFlipper?.displayedChild = it }
        } else {
            startServiceViewFlipper?.indexOfChild(startServiceStep2FormLL)
                ?.let { startServiceViewFlipper?.displayedChild = it }
            showHideStep2()
        }
    }


    /**
     * Hides the host activity's back and menu controls while the success page is shown. Both
     * lookups must succeed, or the cast throws.
     */
    fun showSuccessAlert() {
        startServiceViewFlipper?.indexOfChild(layout)
            ?.let { startServiceViewFlipper?.displayedChild = it }
        val tvBack = activity?.findViewById<View>(R.id.ItemMySCM) as TextView
        val btnModernThemePopMenu = activity?.findViewById<View>(R.id.btnModernThemePopMenu) as TextView

        view?.findViewById<LinearLayout>(R.id.startServiceProgressLL)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(R.id.startServiceBottomLL)?.visibility = View.GONE
        btnSuccessOk?.visibility = View.VISIBLE
        tvBack.visibility = View.GONE
        btnModernThemePopMenu.visibility = View.GONE

        val successTitleTV = layout?.findViewById<CustomTextView>(R.id.successTitleTV)
        val successMsgTV = layout?.findViewById<CustomTextView>(R.id.step5SuccessMsgTV)
        val successMsgTV2 = layout?.findViewById<CustomTextView>(R.id.step5SuccessMsgTV2)
        val nextStepsLL = layout?.findViewById<LinearLayout>(R.id.nextStepsLL)

        successTitleTV?.text = SCMUtils.getLabelText(R.string.service_thank_you)
        successMsgTV?.text = SCMUtils.getLabelText(R.string.ML_Service_txt_ReqReceived)
        successMsgTV?.visibility = View.VISIBLE
        successMsgTV2?.visibility = View.GONE
        nextStepsLL?.visibility = View.VISIBLE


        // The menu is restored only post-login; pre-login it stays hidden. The host must be a
        // ServiceRequestActivity.
        btnSuccessOk?.setOnClickListener {
            if(!isPreLogin) {
                btnModernThemePopMenu.visibility = View.VISIBLE
            }
            tvBack.visibility = View.VISIBLE
            (activity as ServiceRequestActivity).onBackPressed()
        }
    }

    private fun step1InitializeViews(view: View?) {
        loginToYourDetailsLL = view?.findViewById(R.id.loginToYourDetailsLL)
        rbYesBtn = view?.findViewById(R.id.rbYesBtn)
        rbNoBtn = view?.findViewById(R.id.rbNoBtn)
        loginLinkTV = view?.findViewById(R.id.loginLinkTV)
        forgotPwdTV = view?.findViewById(R.id.forgotPwdTV)
        resetPwdTV = view?.findViewById(R.id.resetPwdTV)
        emailAddressStep1LL = view?.findViewById(R.id.emailAddressStep1LL)
        emailAddressStep1ET = view?.findViewById(R.id.emailAddressStep1ET)


        val loginLblTxt = SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text1)
        val loginLblTxt1 = SCMUtils.getLabelText(R.string.ML_Service_lbl_please)
        val loginLblTxt2 = SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text2)

        // Built as "<please> <link text> <rest>." The span covers only loginLblTxt, so that word
        // range becomes the link.
        val fullText1 = "$loginLblTxt1 $loginLblTxt $loginLblTxt2."

        loginLinkTV?.text = setTextWithSpan(fullText1, loginLblTxt)

        val fgtPwdLblTxt = SCMUtils.getLabelText(R.string.ML_Service_txt_fgtpassword)
        val fgtPwdLblTxt1 = SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text3)

        // Same pattern as above: "<lead text> <forgot-password text>." with the span on the second
        // part.
        val fullTextF = "$fgtPwdLblTxt1 $fgtPwdLblTxt."

        forgotPwdTV?.text = setTextWithSpan(fullTextF, fgtPwdLblTxt)

        // INVISIBLE rather than GONE keeps the button's space in the bottom bar.
        startServiceNextButton?.visibility = View.INVISIBLE


        emailAddressStep1ET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)

        // The tagline label may contain markup, so it is parsed rather than shown raw.
        startServiceTagLine?.text = Constant.fromHtml(SCMUtils.getLabelText(R.string.ML_ServiceType_StartService_page_tagline))

    }

}
