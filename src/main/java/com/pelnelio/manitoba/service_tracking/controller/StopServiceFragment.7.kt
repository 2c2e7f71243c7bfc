package com.pelnelio.manitoba.service_tracking.controller

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.widget.NestedScrollView
import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.kotlin.DateConverter
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.CustomButton
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.DatePickerDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import com.shuhart.stepview.StepView
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Five-step stop-service form held in a ViewFlipper; the StepView, the progress label and the
 * Back/Next/Submit buttons are kept in step with whichever child is displayed.
 */
class StopServiceFragment : BaseFragment() {

    private var stopServiceProgressTV: CustomTextView? = null
    private var mainScrollViewSteps: NestedScrollView? = null
    private var stopServiceViewFlipper: ViewFlipper? = null
    private var stopServiceStep1FormLL: LinearLayout? = null
    private var stopServiceStep2FormLL: LinearLayout? = null
    private var stopServiceStep3FormLL: LinearLayout? = null
    private var stopServiceStep4FormLL: LinearLayout? = null
    private var stopServiceStep5FormLL: LinearLayout? = null
    private var stopServiceBackButton: CustomButton? = null
    private var stopServiceNextButton: CustomButton? = null
    private var stopServiceSubmitButton: CustomButton? = null

    private var personalInfoIcon: TextAwesome? = null
    private var movingFromIcon: TextAwesome? = null
    private var mailingAddressIcon: TextAwesome? = null
    private var stopServiceStepProgress: StepView? = null

    private var rbYesBtn: CustomRadioButton? = null
    private var rbNoBtn: CustomRadioButton? = null
    private var rbOwnBtn: CustomRadioButton? = null
    private var rbRentBtn: CustomRadioButton? = null
    private var ownLL: LinearLayout? = null

    private var country4LL: LinearLayout? = null
    private var arrowStep4TV2: TextView? = null
    private var arrowStep4TV1: TextView? = null

    private var layout: LinearLayout? = null
    private var provinceStateLL: LinearLayout? = null

    private var provinceStateRentLL: LinearLayout? = null

    private var provinceState4LL: LinearLayout? = null
    private var loginDetailsLL: LinearLayout? = null
    private var loginLinkTV: CustomTextView? = null
    private var forgotPwdTV: CustomTextView? = null
    private var resetPwdTV: CustomTextView? = null

    private var legalPossessionCalendarIcon: TextAwesome? = null
    private var legalPossessionTV: CustomTextView? = null
    private var dateKeysReturnedCalendarIcon: TextAwesome? = null
    private var dateKeysReturnedTV: CustomTextView? = null

    /**
     * A single listener serves every clickable view and dispatches on the view id.
     */
    private fun setOnClickListener() {
        val onClickListener = View.OnClickListener { view ->
            when (view?.id) {
                // Choosing Yes hides all three navigation buttons and shows the login links, so
                // the user cannot move on from this step.
                R.id.rbYesBtn -> {
                    loginLinkTV?.visibility = View.VISIBLE
                    forgotPwdTV?.visibility = View.VISIBLE
                    resetPwdTV?.visibility = View.VISIBLE
                    stopServiceBackButton?.visibility = View.GONE
                    stopServiceNextButton?.visibility = View.GONE
                    stopServiceSubmitButton?.visibility = View.GONE
                    // Both checks are set by hand so that exactly one of the pair stays checked.
                    rbYesBtn?.isChecked = true
                    rbNoBtn?.isChecked = false
                    loginDetailsLL?.visibility = View.VISIBLE
                }
                // Choosing No hides the login links and leaves only Submit visible.
                R.id.rbNoBtn -> {
                    loginLinkTV?.visibility = View.GONE
                    forgotPwdTV?.visibility = View.GONE
                    resetPwdTV?.visibility = View.GONE
                    stopServiceBackButton?.visibility = View.GONE
                    stopServiceNextButton?.visibility = View.GONE
                    stopServiceSubmitButton?.visibility = View.VISIBLE
                    rbYesBtn?.isChecked = false
                    rbNoBtn?.isChecked = true
                    loginDetailsLL?.visibility = View.GONE
                }
                R.id.rbOwnBtn -> {
                    ownLL?.visibility = View.VISIBLE
                    // rentLL has no field here, so it is looked up from the root view on each
                    // click.
                    view.rootView?.findViewById<LinearLayout>(R.id.rentLL)?.visibility = View.GONE
                    rbOwnBtn?.isChecked = true
                    rbRentBtn?.isChecked = false
                }
                R.id.rbRentBtn -> {
                    ownLL?.visibility = View.GONE
                    view.rootView?.findViewById<LinearLayout>(R.id.rentLL)?.visibility = View.VISIBLE
                    rbOwnBtn?.isChecked = false
                    rbRentBtn?.isChecked = true
                }
                R.id.stopServiceBackButton -> actionOnBack()
                R.id.stopServiceNextButton -> actionOnNext()
                // Submit goes through the same path as Next.
                R.id.stopServiceSubmitButton -> actionOnNext()
                // The step icons jump straight to their step. The !! throws if the flipper is
                // null, and setStepProgress must follow so the indicator and buttons match the new
                // step.
                R.id.personalInfoIcon -> {
                    stopServiceViewFlipper?.displayedChild =
                        stopServiceViewFlipper?.indexOfChild(stopServiceStep2FormLL)!!
                    setStepProgress()
                }
                R.id.movingFromIcon -> {
                    stopServiceViewFlipper?.displayedChild =
                        stopServiceViewFlipper?.indexOfChild(stopServiceStep3FormLL)!!
                    setStepProgress()
                }
                R.id.mailingAddressIcon -> {
                    stopServiceViewFlipper?.displayedChild =
                        stopServiceViewFlipper?.indexOfChild(stopServiceStep4FormLL)!!
                    setStepProgress()
                }
                R.id.arrowStep4TV2, R.id.country4LL -> {
                    selectCountryAlertDialog(getCountryList(), true, 0) { }
                }
                // Own and rent province fields share the step-3 list but pass different indexes, 1
                // and 2, to the shared dialog.
                2131296429, R.id.provinceStateLL -> {
                    selectCountryAlertDialog(getStateListStep3(), false, 1) { }
                }
                2131296430, R.id.provinceStateRentLL -> {
                    selectCountryAlertDialog(getStateListStep3(), false, 2) { }
                }
                R.id.arrowStep4TV1, R.id.provinceState4LL -> {
                    selectCountryAlertDialog(getStateListStep4(), false, 3) { }
                }
                R.id.legalPossessionCalendarIcon -> {
                    val calendar = Calendar.getInstance()
                    // An empty field leaves the calendar at today. Otherwise the text must match
                    // Utils.getCurrentDateFormat(), or parse throws.
                    if (!legalPossessionTV?.text?.isEmpty()!!) {
                        val format = SimpleDateFormat(Utils.getCurrentDateFormat())
                        calendar.time = format.parse(legalPossessionTV?.text?.toString())
                    }
                    val day = calendar.get(Calendar.DAY_OF_MONTH)
                    val month = calendar.get(Calendar.MONTH)
                    val year = calendar.get(Calendar.YEAR)
                    val datePickerDialog = DatePickerDialog(
                        activity,
                        { _, selectedYear, selectedMonth, selectedDay ->
                            // The picker's month is zero-based
                            val date = "${selectedMonth + 1}/$selectedDay/$selectedYear"
                            legalPossessionTV?.text = DateConverter.convertToCurrentFormat(date)
                        },
                        year,
                        month,
                        day
                    )
                    datePickerDialog.show()
                    // The limits are applied after show() and take the same calendar the picker
                    // opened on, which is the field's date or today.
                    SCMUtils.setMaxMinSate(datePickerDialog, calendar, 2, 6, -12)
                }
                R.id.dateKeysReturnedCalendarIcon -> {
                    val calendar = Calendar.getInstance()
                    // Same flow as the legal-possession picker, including the format the field
                    // text must be in for parse.
                    if (!dateKeysReturnedTV?.text.isNullOrEmpty()) {
                        val format = SimpleDateFormat(Utils.getCurrentDateFormat())
                        calendar.time = format.parse(dateKeysReturnedTV?.text?.toString())
                    }
                    val day = calendar.get(Calendar.DAY_OF_MONTH)
                    val month = calendar.get(Calendar.MONTH)
                    val year = calendar.get(Calendar.YEAR)
                    val datePickerDialog = DatePickerDialog(
                        activity,
                        { _, selectedYear, selectedMonth, selectedDay ->
                            // The picker's month is zero-based
                            val date = "${selectedMonth + 1}/$selectedDay/$selectedYear"
                            dateKeysReturnedTV?.text = DateConverter.convertToCurrentFormat(date)
                        },
                        year,
                        month,
                        day
                    )
                    datePickerDialog.show()
                    SCMUtils.setMaxMinSate(datePickerDialog, calendar, 2, 6, -12)
                }
            }
        }

        // Every id handled in the when must be registered here, or its branch never runs.
        rbYesBtn?.setOnClickListener(onClickListener)
        rbNoBtn?.setOnClickListener(onClickListener)
        rbOwnBtn?.setOnClickListener(onClickListener)
        rbRentBtn?.setOnClickListener(onClickListener)
        stopServiceBackButton?.setOnClickListener(onClickListener)
        stopServiceNextButton?.setOnClickListener(onClickListener)
        stopServiceSubmitButton?.setOnClickListener(onClickListener)
        personalInfoIcon?.setOnClickListener(onClickListener)
        movingFromIcon?.setOnClickListener(onClickListener)
        mailingAddressIcon?.setOnClickListener(onClickListener)
        arrowStep4TV2?.setOnClickListener(onClickListener)
        country4LL?.setOnClickListener(onClickListener)
        provinceStateLL?.setOnClickListener(onClickListener)
        provinceStateRentLL?.setOnClickListener(onClickListener)
        arrowStep4TV1?.setOnClickListener(onClickListener)
        provinceState4LL?.setOnClickListener(onClickListener)
        legalPossessionCalendarIcon?.setOnClickListener(onClickListener)
        dateKeysReturnedCalendarIcon?.setOnClickListener(onClickListener)
    }

    /**
     * Must be called after every change to displayedChild. It maps the shown child back to its
     * step by indexOfChild, so if a view is not in the flipper, no branch matches and only the
     * scroll runs.
     */
    private fun setStepProgress() {
        val displayedChild = stopServiceViewFlipper?.displayedChild
        if (displayedChild == stopServiceViewFlipper?.indexOfChild(
                stopServiceStep1FormLL
            )
        ) {
            // The StepView position is zero-based, so step 1 is 0.
            stopServiceStepProgress?.go(
                0,
                true
            )

            stopServiceProgressTV?.text = String.format(
                "%s %s",
                SCMUtils.getLabelText(R.string.step1),
                SCMUtils.getLabelText(R.string.ML_Service_lbl_MHCustomer1)
            )

            showOnlyNextButton()
        } else if (displayedChild == stopServiceViewFlipper?.indexOfChild(
                stopServiceStep2FormLL
            )
        ) {
            showHideStep2()
        } else if (displayedChild == stopServiceViewFlipper?.indexOfChild(
                stopServiceStep3FormLL
            )
        ) {
            showHideStep3()

            showBackNextButton()
        } else if (displayedChild == stopServiceViewFlipper?.indexOfChild(
                stopServiceStep4FormLL
            )
        ) {
            showHideStep4()

            showBackNextButton()
        } else if (displayedChild == stopServiceViewFlipper?.indexOfChild(
                stopServiceStep5FormLL
            )
        ) {
            stopServiceProgressTV?.text = String.format(
                "%s %s",
                SCMUtils.getLabelText(R.string.step5),
                SCMUtils.getLabelText(R.string.ML_Service_lbl_ReviewConfirm)
            )

            showHideStep5()

            showBackSubmitButton()
        }

        // The scroll is posted with a delay so it runs after the newly shown step has been laid
        // out; otherwise the view could keep the old scroll offset.
        mainScrollViewSteps?.postDelayed({
            mainScrollViewSteps?.fullScroll(View.FOCUS_UP)
        }, 200)
    }


    /**
     * If subString is not in text, indexOf gives -1 and setSpan throws. The catch then returns the
     * plain text with no span, so callers always get a builder back.
     */
    private fun setTextWithSpan(text: String?, subString: String?): SpannableStringBuilder {
        val sb = SpannableStringBuilder(text)

        try {
            val startTextIndex = if (subString != null && text != null) text.indexOf(subString) else null

            // subString!! cannot fail here, because startTextIndex is non-null only when subString
            // was non-null.
            val endTextIndex = if (startTextIndex != null) startTextIndex + subString!!.length else null

            val myClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                }
            }

            if (startTextIndex != null && endTextIndex != null) {
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the clickable
                // range.
                sb.setSpan(myClickableSpan, startTextIndex, endTextIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return sb
    }

    /**
     * Sets two spans on one builder. A missing substring makes indexOf return -1 and setSpan
     * throw. If the first substring is missing, the second span is skipped as well, and the catch
     * returns sb with neither span.
     */
    private fun setTextWithStep1Span(text: String?, subString: String?, subString2: String?): SpannableStringBuilder {
        val sb = SpannableStringBuilder(text)

        try {
            val startTextIndex = if (subString != null && text != null) text.indexOf(subString) else null
            val startTextIndex2 = if (subString2 != null && text != null) text.indexOf(subString2) else null
            val endTextIndex = if (startTextIndex != null) startTextIndex + subString!!.length else null
            val endTextIndex2 =
                if (subString2 != null && startTextIndex2 != null) startTextIndex2 + subString2.length else null
            val myClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                }
            }
            val myClickableSpan2 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                }
            }

            if (startTextIndex != null && endTextIndex != null) {
                sb.setSpan(myClickableSpan, startTextIndex, endTextIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            if (startTextIndex2 != null && endTextIndex2 != null) {
                sb.setSpan(myClickableSpan2, startTextIndex2, endTextIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return sb
    }

}
