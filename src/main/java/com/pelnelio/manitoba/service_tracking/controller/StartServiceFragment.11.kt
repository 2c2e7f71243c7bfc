package com.pelnelio.manitoba.service_tracking.controller

import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ViewFlipper
import androidx.core.widget.NestedScrollView
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomButton
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomProgressBar
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.PhoneNumberAddHyphenFilter
import com.pelnelio.manitoba.utilities.SCMUtils
import com.shuhart.stepview.StepView

/**
 * A multi-step start-service form held in a ViewFlipper. isPreLogin adds a leading step and
 * decides the numbering shown in startServiceProgressTV.
 */
class StartServiceFragment : BaseFragment() {
    var startServiceStepProgress: StepView? = null
    var startServiceBackButton: CustomButton? = null
    var startServiceSubmitButton: CustomButton? = null
    var startServiceNextButton: CustomButton? = null
    var startServiceViewFlipper: ViewFlipper? = null
    var startServiceProgressTV: CustomTextView? = null
    var startServiceStep1FormLL: LinearLayout? = null
    var startServiceStep2FormLL: LinearLayout? = null
    var startServiceStep3FormLL: LinearLayout? = null
    var startServiceStep4FormLL: LinearLayout? = null
    var startServiceStep5FormLL: LinearLayout? = null
    var startServiceStep6FormLL: LinearLayout? = null
    var startServiceStep7FormLL: LinearLayout? = null
    var emailAddressStep1ET: CustomEditText? = null
    var isPreLogin: Boolean = false
    private var startServiceActivity: StartServiceActivity? = null

    var customerEmailAddressET: CustomEditText? = null
    private var birthDateTV: CustomTextView? = null
    private var mainScrollViewSteps: NestedScrollView? = null
    private var pbSearchGoogle4Address: CustomProgressBar? = null
    private var pbSearchGoogleAddressStart4: CustomProgressBar? = null

    var birthDateServiceStep3TV: CustomTextView? = null

    var dateKeysReceivedTV: CustomTextView? = null
    var legalPossessionStart4TV: CustomTextView? = null

    private fun onBirthDatePicked(view: StartServiceFragment, datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based, so monthOfYear 0 becomes "1". The parts are not
        // zero-padded, so day 5 gives "1/5/" followed by the year.
        val date = (monthOfYear + 1).toString() + "/" + dayOfMonth + "/" + year
        view.birthDateTV?.text = BaseActivity.formatText(date)
    }

    private fun onBirthDateStep3Picked(view: StartServiceFragment, datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val date = (monthOfYear + 1).toString() + "/" + dayOfMonth + "/" + year
        view.birthDateServiceStep3TV?.text = BaseActivity.formatText(date)
    }

    private fun onLegalPossessionPicked(view: StartServiceFragment, datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val date = (monthOfYear + 1).toString() + "/" + dayOfMonth + "/" + year
        view.legalPossessionStart4TV?.text = BaseActivity.formatText(date)
    }

    private fun onDateKeysReceivedPicked(view: StartServiceFragment, datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val date = (monthOfYear + 1).toString() + "/" + dayOfMonth + "/" + year
        view.dateKeysReceivedTV?.text = BaseActivity.formatText(date)
    }

    private fun onBirthDateName1Picked(view: StartServiceFragment, datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val date = (monthOfYear + 1).toString() + "/" + dayOfMonth + "/" + year
        // No field holds these views, so each pick looks them up again in the fragment's root
        // view. Nothing changes if the view is already gone.
        view.view?.findViewById<CustomTextView>(R.id.birthDateNameTV1)?.text = BaseActivity.formatText(date)
    }

    private fun onBirthDateName2Picked(view: StartServiceFragment, datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val date = (monthOfYear + 1).toString() + "/" + dayOfMonth + "/" + year
        view.view?.findViewById<CustomTextView>(R.id.birthDateNameTV2)?.text = BaseActivity.formatText(date)
    }

    private fun setPhoneFilter(editTextPhone: EditText?) {
        try {
            editTextPhone?.let {
                getDBNew()?.getMaxLength("Phone")?.let { value ->
                    Constant.setMaxLength(it, value.toInt()+2, getDBNew()?.getInputType("Phone")?.toInt()!!, "Phone")
                }
            }
            // This is set after setMaxLength, so the field ends up numeric whatever input type the
            // lookup supplied.
            editTextPhone?.inputType = InputType.TYPE_CLASS_NUMBER
        } catch (e: Exception) {
            e.printStackTrace()
            // Falls back to a fixed length of 12 whenever any lookup throws.
            editTextPhone?.let {
                Constant.setMaxLength(it, 12, android.text.InputType.TYPE_CLASS_NUMBER, "Phone")
            }
            editTextPhone?.inputType = InputType.TYPE_CLASS_NUMBER
        }
        // This is added on both paths. Each call adds another listener, so call it only once per
        // field.
        editTextPhone?.addTextChangedListener(
            PhoneNumberAddHyphenFilter(
                3,
                6,
                editTextPhone,
                activity,
                null
            )
        );
    }

    internal fun setStepProgress() {
        // If the flipper is null, both the subject and the first branch value are null, so the
        // step 1 branch runs. If a step layout is null or not a child of the flipper, indexOfChild
        // gives -1 and that branch never matches.
        when (startServiceViewFlipper?.displayedChild) {
            startServiceViewFlipper?.indexOfChild(startServiceStep1FormLL) -> {
                startServiceStepProgress?.go(0, true)
                startServiceProgressTV?.text = String.format(
                    "%s %s",
                    SCMUtils.getLabelText(R.string.ML_lbl_stepper_step1),
                    SCMUtils.getLabelText(R.string.ML_Service_lbl_MHCustomer1),
                )
                // The first step has nothing to go back to.
                showOnlyNextButton()
            }
            // Without pre-login there is one step fewer, so every later step label shifts down by
            // one. Step 2 is labelled as step 1 here.
            startServiceViewFlipper?.indexOfChild(startServiceStep2FormLL) -> {
                if (isPreLogin)
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step2),
                        SCMUtils.getLabelText(R.string.ML_Service_txt_CustomerInformation)
                    )
                else
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step1),
                        SCMUtils.getLabelText(R.string.ML_Service_txt_CustomerInformation)
                    )

                showBackNextButton()
                showHideStep2()
                if (isPreLogin) {
                    // Only pre-login copies the step 1 email. In both modes the field is then
                    // disabled, so the email cannot differ from the one already given.
                    customerEmailAddressET?.setText(emailAddressStep1ET?.text)
                }
                SCMUtils.enableView(customerEmailAddressET, false)
            }
            startServiceViewFlipper?.indexOfChild(startServiceStep3FormLL) -> {
                if (isPreLogin)
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step3),
                        SCMUtils.getLabelText(R.string.ML_Service_txt_CoAppTxt)
                    )
                else
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step2),
                        SCMUtils.getLabelText(R.string.ML_Service_txt_CoAppTxt)
                    )
                showHideStep3()
                showBackNextButton()
            }
            startServiceViewFlipper?.indexOfChild(startServiceStep4FormLL) -> {
                if (isPreLogin)
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step4),
                        SCMUtils.getLabelText(R.string.ML_Service_hdr_MovingTo)
                    )
                else
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step3),
                        SCMUtils.getLabelText(R.string.ML_Service_hdr_MovingTo)
                    )
                showHideStep4()
                showBackNextButton()
            }
            startServiceViewFlipper?.indexOfChild(startServiceStep5FormLL) -> {
                if (isPreLogin)
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step5),
                        SCMUtils.getLabelText(R.string.Common_Mailing_Address)
                    )
                else
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step4),
                        SCMUtils.getLabelText(R.string.Common_Mailing_Address)
                    )

                showHideStep5()
                showBackNextButton()
            }
            startServiceViewFlipper?.indexOfChild(startServiceStep6FormLL) -> {
                if (isPreLogin)
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step6),
                        SCMUtils.getLabelText(R.string.ML_Service_hdr_BillPayOptions)
                    )
                else
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step5),
                        SCMUtils.getLabelText(R.string.ML_Service_hdr_BillPayOptions)
                    )
                showHideStep6()
                showBackNextButton()
            }
            startServiceViewFlipper?.indexOfChild(startServiceStep7FormLL) -> {
                if (isPreLogin)
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step7),
                        SCMUtils.getLabelText(R.string.ML_Service_lbl_ReviewConfirm)
                    )
                else
                    startServiceProgressTV?.text = String.format(
                        "%s %s",
                        SCMUtils.getLabelText(R.string.ML_lbl_stepper_step6),
                        SCMUtils.getLabelText(R.string.ML_Service_lbl_ReviewConfirm)
                    )
                showHideStep7()
                // Only the review step offers Submit in place of Next.
                showBackSubmitButton()
            }
        }
        // The step indicator is refreshed 200 ms later on the scroll view's queue rather than now.
        // If mainScrollViewSteps is null, no refresh happens.
        mainScrollViewSteps?.postDelayed({ this@StartServiceFragment.refreshStepProgress(this@StartServiceFragment) }, 200)
    }

    internal fun setTextWithSpan(text: String?, textToBeSpanned: String?): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(text)
        try {
            // Only the first occurrence is spanned. If the phrase is absent, indexOf gives -1 and
            // setSpan throws. The catch then returns the text with no span.
            val clickableStartIndex = textToBeSpanned?.let { text?.indexOf(it) }
            // a start index is only found when textToBeSpanned is not null
            val clickableEndIndex = clickableStartIndex?.plus(textToBeSpanned!!.length)
            val myClickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    initiateCallIntent()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The phone-number link is shown without an underline.
                    ds.isUnderlineText = false
                }
            }
            clickableStartIndex?.let { start ->
                clickableEndIndex?.let { end ->
                    ssb.setSpan(
                        myClickableSpan,
                        start,
                        end,
                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return ssb
    }

    private fun setTextWithStep1Span(
        text: String?,
        textToBeSpanned: String?,
        termConditionText: String?,
    ): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(text)
        try {
            val clickableStartIndex = textToBeSpanned?.let { text?.indexOf(it) }
            val termConditionStartIndex = termConditionText?.let { text?.indexOf(it) }
            // a start index is only found when the matching text is not null
            val clickableEndIndex = clickableStartIndex?.plus(textToBeSpanned!!.length)
            val termConditionEndIndex = termConditionStartIndex?.plus(termConditionText!!.length)
            val myClickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    initiateCallIntent()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }
            val myClickableSpan2: ClickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    // A click can arrive after the fragment is detached, so the call only happens
                    // while it is still added.
                    if (activity != null && isAdded)
                        startServiceActivity?.initiateTermsAndConditions()
                }

                // Unlike the phone span, this keeps the default underline, so the terms link stays
                // visibly marked.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                }
            }
            clickableStartIndex?.let { start ->
                clickableEndIndex?.let { end ->
                    ssb.setSpan(
                        myClickableSpan,
                        start,
                        end,
                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // This runs after the first span. If the first setSpan throws, the terms span is never
            // set either.
            termConditionStartIndex?.let { start ->
                termConditionEndIndex?.let { end ->
                    ssb.setSpan(
                        myClickableSpan2,
                        start,
                        end,
                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return ssb
    }

    internal fun setVisibilityOfPBSearch(visible: Boolean) {
        // Only steps 4 and 5 have an address-search progress bar. On any other step this call does
        // nothing.
        if (startServiceViewFlipper?.displayedChild == startServiceViewFlipper?.indexOfChild(startServiceStep4FormLL))
            pbSearchGoogleAddressStart4?.setVisibility(if (visible) View.VISIBLE else View.GONE)
        else if (startServiceViewFlipper?.displayedChild == startServiceViewFlipper?.indexOfChild(
                startServiceStep5FormLL
            )
        )
            pbSearchGoogle4Address?.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    internal fun showBackNextButton() {
        startServiceBackButton?.visibility = View.VISIBLE
        startServiceNextButton?.visibility = View.VISIBLE
        // The Next label is reset on every step change.
        startServiceNextButton?.text = SCMUtils.getLabelText(R.string.Common_Next)
        startServiceSubmitButton?.visibility = View.GONE
    }
}
