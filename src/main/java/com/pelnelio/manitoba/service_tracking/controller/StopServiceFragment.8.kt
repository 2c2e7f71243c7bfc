package com.pelnelio.manitoba.service_tracking.controller

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.CustomButton
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomProgressBar
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.Utility
import com.shuhart.stepview.StepView

class StopServiceFragment : BaseFragment() {
    private var stopServiceProgressTV: CustomTextView? = null
    private var customerInfoTV: CustomTextView? = null
    private var stopServiceBackButton: CustomButton? = null
    private var stopServiceNextButton: CustomButton? = null
    private var stopServiceSubmitButton: CustomButton? = null
    private var pbSearchGoogleAddress: CustomProgressBar? = null
    private var pbSearchGoogle4Address: CustomProgressBar? = null
    private var stopServiceViewFlipper: ViewFlipper? = null
    private var stopServiceStepProgress: StepView? = null
    private var stopServiceStep1FormLL: LinearLayout? = null
    private var stopServiceStep2FormLL: LinearLayout? = null
    private var stopServiceStep3FormLL: LinearLayout? = null
    private var stopServiceStep4FormLL: LinearLayout? = null
    private var stopServiceBottomLL: LinearLayout? = null
    private var stopServiceProgressLL: LinearLayout? = null
    private var arrowStep3TV1: TextView? = null
    private var customerNameLL: LinearLayout? = null
    private var primaryPhoneTypeLL: LinearLayout? = null
    private var layout: LinearLayout? = null
    private var firstNameLL: LinearLayout? = null
    private var lastNameLL: LinearLayout? = null
    private var preLoginInfoLL: LinearLayout? = null
    private var customerPreLoginHeading: LinearLayout? = null
    private var emailAddressStopServiceET: CustomEditText? = null
    private var phoneNumberStopServiceET: CustomEditText? = null
    private var altPhoneNumberLL: LinearLayout? = null
    private var altPhoneTypeLL: LinearLayout? = null
    private var mhAccountNumberET: CustomEditText? = null
    private var streetAddressET: CustomEditText? = null
    private var cityTownMunicipalityET: CustomEditText? = null
    private var provinceStateLL: LinearLayout? = null
    private var btnSuccessOk: CustomButton? = null
    private var street2AddressET: CustomEditText? = null
    var postalCodeET: CustomEditText? = null
    private var isPreLogin: Boolean = false


    fun setVisibilityOfPBSearch(visible: Boolean) {

        // The spinner is chosen by which form is showing: only the step-3 or step-4 form has one,
        // and on any other page this call does nothing.
        if (stopServiceViewFlipper?.displayedChild == stopServiceViewFlipper?.indexOfChild(stopServiceStep3FormLL)) {
            pbSearchGoogleAddress?.visibility = if (visible) View.VISIBLE else View.GONE
        } else if (stopServiceViewFlipper?.displayedChild == stopServiceViewFlipper?.indexOfChild(
                stopServiceStep4FormLL
            )
        ) {
            pbSearchGoogle4Address?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun showBackNextButton() {
        stopServiceBackButton?.visibility = View.VISIBLE
        stopServiceNextButton?.visibility = View.VISIBLE
        stopServiceNextButton?.text = SCMUtils.getLabelText(R.string.Common_Next)
        stopServiceSubmitButton?.visibility = View.GONE
    }

    /**
     * This keeps the Next button and only relabels it as Submit; the separate Submit button stays
     * hidden.
     */
    private fun showBackSubmitButton() {
        stopServiceBackButton?.visibility = View.VISIBLE
        stopServiceNextButton?.visibility = View.VISIBLE
        stopServiceNextButton?.text = SCMUtils.getLabelText(R.string.Common_Submit)
        stopServiceSubmitButton?.visibility = View.GONE
    }

    private fun showHideStep2() {
        if (isPreLogin) {
            preLoginInfoLL?.visibility = View.VISIBLE
            customerPreLoginHeading?.visibility = View.GONE
            customerInfoTV?.visibility = View.GONE
            customerNameLL?.visibility = View.GONE
            primaryPhoneTypeLL?.visibility = View.GONE
            altPhoneNumberLL?.visibility = View.GONE
            altPhoneTypeLL?.visibility = View.GONE

            firstNameLL?.visibility = View.VISIBLE
            lastNameLL?.visibility = View.VISIBLE

            SCMUtils.enableView(phoneNumberStopServiceET, true)
            SCMUtils.enableView(emailAddressStopServiceET, true)

            // StepView positions are zero-based, so go(1) marks the second dot. Here that is step
            // 2 of 5.
            stopServiceStepProgress?.go(1, true)

            showBackNextButton()

            // The label is the step text followed by the page heading, joined by one space:
            // "<step2> <customer info>".
            stopServiceProgressTV?.text =
                java.lang.String.format(
                    "%s %s", SCMUtils.getLabelText(R.string.step2),
                    SCMUtils.getLabelText(R.string.ML_service_lbl_customer_info)
                )
        } else {
            preLoginInfoLL?.visibility = View.GONE
            customerPreLoginHeading?.visibility = View.VISIBLE
            customerInfoTV?.visibility = View.VISIBLE
            customerNameLL?.visibility = View.VISIBLE
            primaryPhoneTypeLL?.visibility = View.VISIBLE
            altPhoneNumberLL?.visibility = View.VISIBLE
            altPhoneTypeLL?.visibility = View.VISIBLE

            firstNameLL?.visibility = View.GONE
            lastNameLL?.visibility = View.GONE

            // Post-login this form is the first step, so the indicator goes to position 0 and the
            // label reads step 1.
            stopServiceStepProgress?.go(0, true)

            // In post-login the phone and email fields are read-only; pre-login they are enabled
            // for entry.
            SCMUtils.enableView(phoneNumberStopServiceET, false)
            SCMUtils.enableView(emailAddressStopServiceET, false)

            showOnlyNextButton()
            stopServiceProgressTV?.text =
                java.lang.String.format(
                    "%s %s", SCMUtils.getLabelText(R.string.step1),
                    SCMUtils.getLabelText(R.string.ML_service_lbl_customer_info)
                )
        }
    }

    private fun showHideStep3() {
        if (isPreLogin) {
            // The address fields are editable only pre-login, and the step-3 arrow is shown only
            // then.
            SCMUtils.enableView(mhAccountNumberET, true)
            SCMUtils.enableView(streetAddressET, true)
            SCMUtils.enableView(street2AddressET, true)
            SCMUtils.enableView(cityTownMunicipalityET, true)
            SCMUtils.enableView(provinceStateLL, true)
            SCMUtils.enableView(postalCodeET, true)

            stopServiceStepProgress?.go(2, true)
            arrowStep3TV1?.visibility = View.VISIBLE
            stopServiceProgressTV?.text =
                java.lang.String.format(
                    "%s %s", SCMUtils.getLabelText(R.string.step3),
                    SCMUtils.getLabelText(R.string.ML_Service_hdr_MovingFrom)
                )
        } else {
            SCMUtils.enableView(mhAccountNumberET, false)
            SCMUtils.enableView(streetAddressET, false)
            SCMUtils.enableView(street2AddressET, false)
            SCMUtils.enableView(cityTownMunicipalityET, false)
            SCMUtils.enableView(provinceStateLL, false)
            SCMUtils.enableView(postalCodeET, false)

            arrowStep3TV1?.visibility = View.GONE
            stopServiceStepProgress?.go(1, true)
            stopServiceProgressTV?.text =
                java.lang.String.format(
                    "%s %s", SCMUtils.getLabelText(R.string.step2),
                    SCMUtils.getLabelText(R.string.ML_Service_hdr_MovingFrom)
                )
        }
    }

    private fun showHideStep4() {
        if (isPreLogin) {
            stopServiceStepProgress?.go(3, true)
            stopServiceProgressTV?.text =
                java.lang.String.format(
                    "%s %s", SCMUtils.getLabelText(R.string.step4),
                    SCMUtils.getLabelText(R.string.Common_Mailing_Address)
                )
        } else {
            stopServiceStepProgress?.go(2, true)
            stopServiceProgressTV?.text =
                java.lang.String.format(
                    "%s %s", SCMUtils.getLabelText(R.string.step3),
                    SCMUtils.getLabelText(R.string.Common_Mailing_Address)
                )
        }
    }

    private fun showHideStep5() {
        if (isPreLogin) {
            stopServiceStepProgress?.go(4, true)
            stopServiceProgressTV?.text =
                java.lang.String.format(
                    "%s %s", SCMUtils.getLabelText(R.string.step5),
                    SCMUtils.getLabelText(R.string.ML_Service_lbl_ReviewConfirm)
                )
        } else {
            stopServiceStepProgress?.go(3, true)
            stopServiceProgressTV?.text =
                java.lang.String.format(
                    "%s %s", SCMUtils.getLabelText(R.string.step4),
                    SCMUtils.getLabelText(R.string.ML_Service_lbl_ReviewConfirm)
                )
        }
    }

    /**
     * On the first post-login step there is nothing to go back to. Back and Next are hidden, and
     * the Submit button takes the "Next" label.
     */
    private fun showOnlyNextButton() {
        stopServiceBackButton?.visibility = View.GONE
        stopServiceNextButton?.visibility = View.GONE
        stopServiceSubmitButton?.visibility = View.VISIBLE
        stopServiceSubmitButton?.text = SCMUtils.getLabelText(R.string.Common_Next)
    }

    private fun showStepAccordingPrePostLogin() {
        stopServiceViewFlipper?.visibility = View.VISIBLE
        if (isPreLogin) {
            // Pre-login has five steps and post-login four. Post-login skips the step-1 form, so
            // every later step index and "stepN" label is one lower than in the pre-login branch.
            stopServiceStepProgress?.setStepsNumber(5)
            stopServiceViewFlipper?.displayedChild =
                stopServiceViewFlipper?.indexOfChild(stopServiceStep1FormLL)!!
            stopServiceProgressTV?.text =
                java.lang.String.format(
                    "%s %s", SCMUtils.getLabelText(R.string.step1),
                    SCMUtils.getLabelText(R.string.ML_Service_lbl_MHCustomer1)
                )
        } else {
            stopServiceStepProgress?.setStepsNumber(4)
            // Post-login opens directly on the step-2 form, which is then labelled and indexed as
            // the first step.
            stopServiceViewFlipper?.displayedChild =
                stopServiceViewFlipper?.indexOfChild(stopServiceStep2FormLL)!!
            showHideStep2()
        }
    }

    fun showSuccessAlert() {
        stopServiceViewFlipper?.displayedChild = stopServiceViewFlipper?.indexOfChild(layout)!!

        // These casts are non-null, so the hosting activity must contain both views. A null
        // activity or a missing view throws here.
        var tvBack: TextView? = activity?.findViewById<View>(R.id.tvBack) as TextView
        var btnModernThemePopMenu: TextView? =
            activity?.findViewById<View>(R.id.btnModernThemePopMenu) as TextView

        // The progress header and the bottom button bar are hidden, so the OK button is the only
        // way off the success screen.
        stopServiceProgressLL?.visibility = View.GONE
        stopServiceBottomLL?.visibility = View.GONE

        btnSuccessOk?.visibility = View.VISIBLE

        tvBack?.visibility = View.GONE;
        btnModernThemePopMenu?.visibility = View.GONE;

        val successTitleTV = layout?.findViewById<CustomTextView>(R.id.successTitleTV)
        val step5SuccessMsgTV = layout?.findViewById<CustomTextView>(R.id.step5SuccessMsgTV)
        val step5SuccessMsgTV2 = layout?.findViewById<CustomTextView>(R.id.step5SuccessMsgTV2)
        val nextStepsLL = layout?.findViewById<LinearLayout>(R.id.nextStepsLL)
        successTitleTV?.text = SCMUtils.getLabelText(R.string.service_thank_you)
        step5SuccessMsgTV?.text =
            SCMUtils.getLabelText(R.string.ML_Service_txt_ReqReceived)


        // The two labels are joined with ". ", e.g. "A" and "B" give "A. B".
        val note =
            SCMUtils.getLabelText(R.string.ML_Service_txt_SubFinalMetRead) + ". " + SCMUtils.getLabelText(
                R.string.ML_Service_txt_SubFinalReadReq
            )
        // The font is reset to Typeface.DEFAULT before the text is set. It is looked up in the
        // fragment's view, not in layout, unlike the fields above.
        view?.findViewById<CustomTextView>(R.id.noteText1TV)?.typeface =
            Typeface.DEFAULT
        view?.findViewById<CustomTextView>(R.id.noteText1TV)?.text = note

        step5SuccessMsgTV?.visibility = View.VISIBLE
        step5SuccessMsgTV2?.visibility = View.GONE
        nextStepsLL?.visibility = View.VISIBLE

        // Only the first note row is used on this screen; the other three are hidden.
        view?.findViewById<LinearLayout>(R.id.noteText2LL)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(R.id.noteText3LL)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(R.id.noteText4LL)?.visibility = View.GONE

        btnSuccessOk?.setOnClickListener {
            // Restore the toolbar controls hidden while the success screen was shown
            tvBack?.visibility = View.VISIBLE
            btnModernThemePopMenu?.visibility = View.VISIBLE
            // Passes the OK button to Utility.showHideKeyBoard before the fragment is left.
            Utility.showHideKeyBoard(context, btnSuccessOk)
            // Each branch asserts that its dashboard reference is set, so the host matching the
            // device type must be attached. Tablets remove the current fragment; phones call
            // popFragments twice.
            if (Utility.isTablet(requireActivity())) {
                applicationDashBoardPad!!.removeCurrentFragment()
            } else {
                applicationDashboard!!.popFragments()
                applicationDashboard!!.popFragments()
            }
        }
    }
}
