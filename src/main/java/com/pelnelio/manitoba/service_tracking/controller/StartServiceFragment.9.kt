package com.pelnelio.manitoba.service_tracking.controller

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.CustomButton
import com.pelnelio.manitoba.utilities.CustomCheckBox
import com.pelnelio.manitoba.utilities.CustomRadioButton

/**
 * Hosts a multi-step start-service form in one fragment. Every view field is nullable because a
 * field may be left unset, and only the views that are set get the shared click listener.
 */
class StartServiceFragment : BaseFragment() {

    /*main linear layout declarations*/
    private var coApplicantEditIcon: TextAwesome? = null
    private var personalInfoIcon: TextAwesome? = null
    private var mailingAddressIcon: TextAwesome? = null
    private var movingToIcon: TextAwesome? = null
    private var primaryPhoneTypeLL: LinearLayout? = null
    private var primaryPhoneTypeTVArrow: TextView? = null
    private var altPhoneTypeLL: LinearLayout? = null
    private var altPhoneTypeArrow: TextView? = null
    private var primaryPhoneTypeServiceStep3LL: LinearLayout? = null
    private var altPhoneTypeServiceStep3LL: LinearLayout? = null
    private var empStatusLL: LinearLayout? = null
    private var empStatusServiceStep3LL: LinearLayout? = null
    private var empStatusTVArrow: TextView? = null
    private var applicantRelationshipLL: LinearLayout? = null
    private var provinceState4LL: LinearLayout? = null
    private var country4LL: LinearLayout? = null
    private var provinceStateStart4LL: LinearLayout? = null
    private var provinceStateRentStart4LL: LinearLayout? = null

    /*main button declarations*/
    private var startServiceBackButton: CustomButton? = null
    private var startServiceNextButton: CustomButton? = null
    private var startServiceSubmitButton: CustomButton? = null

    /*main checkbox declarations*/
    private var sameMovingAddressCB: CustomCheckBox? = null

    /*main radiobutton declarations*/
    private var rbYesBtn: CustomRadioButton? = null
    private var rbNoBtn: CustomRadioButton? = null
    private var rbYesMHBtn: CustomRadioButton? = null
    private var rbNoMHBtn: CustomRadioButton? = null
    private var rbYes2Btn: CustomRadioButton? = null
    private var rbNo2Btn: CustomRadioButton? = null
    private var rbYesSte3Btn: CustomRadioButton? = null
    private var rbNoSte3Btn: CustomRadioButton? = null
    private var rbYesMHServiceStep3Btn: CustomRadioButton? = null
    private var rbNoMHServiceStep3Btn: CustomRadioButton? = null
    private var rbYesStart4Btn: CustomRadioButton? = null
    private var rbNoStart4Btn: CustomRadioButton? = null
    private var rbOwnStart4Btn: CustomRadioButton? = null
    private var rbRentStart4Btn: CustomRadioButton? = null
    private var rbYes6Btn: CustomRadioButton? = null
    private var rbNo6Btn: CustomRadioButton? = null
    private var rb2Yes6Btn: CustomRadioButton? = null
    private var rb2No6Btn: CustomRadioButton? = null

    /*main textview declaration*/
    private var birthDateCalendarIcon: TextAwesome? = null
    private var birthDateCalendarServiceStep3Icon: TextAwesome? = null
    private var legalPossessionStart4CalendarIcon: TextAwesome? = null
    private var dateKeysReceivedCalendarIcon: TextAwesome? = null

    //region setOnclickListeners
    private fun setOnClickListener() {
        // One listener serves every clickable view and dispatches on view.id. A view reaches a
        // branch only if it is bound to this listener below. Ids with no branch are ignored.
        val onClickListener = View.OnClickListener { view ->
            when (view.id) {

                /*radio button*/
                R.id.rbYesBtn -> onRadioButtonSetSelection(view)

                R.id.rbNoBtn -> onRadioButtonSetSelection(view)

                R.id.rbYesMHBtn -> onRadioButtonSetSelection(view)

                R.id.rbNoMHBtn -> onRadioButtonSetSelection(view)

                R.id.rbYes2Btn -> onRadioButtonSetSelection(view)

                R.id.rbNo2Btn -> onRadioButtonSetSelection(view)

                R.id.rb2Yes6Btn -> onRadioButtonSetSelection(view)

                R.id.rb2No6Btn -> onRadioButtonSetSelection(view)

                R.id.empStatusLL -> onTextViewStatusLLSelection(view)

                R.id.empStatusTVArrow -> onTextViewStatusLLSelection(view)

                R.id.empStatusServiceStep3LL -> onTextViewStatusLLSelection(view)

                R.id.rbYesSte3Btn -> onRadioButtonSetSelection(view)

                R.id.rbNoSte3Btn -> onRadioButtonSetSelection(view)

                // The phone-type layouts and arrows are routed by the handler names as written
                // here, not by whether the id says primary or alt. Check each pair before moving a
                // branch.
                R.id.primaryPhoneTypeServiceStep3LL -> onTextViewPrimaryGenderLLSelection(view)

                R.id.primaryPhoneTypeArrowServiceStep3 -> onTextViewPrimaryGenderLLSelection(view)

                R.id.altPhoneTypeArrowServiceStep3 -> onTextViewPrimaryGenderLLSelection(view)

                R.id.altPhoneTypeServiceStep3LL -> onTextViewAltGenderLLSelection(view)

                // The stored field is passed rather than the clicked view. This branch fires only
                // for a view bound through that field, and it is bound only when the field is
                // non-null.
                R.id.birthDateCalendarServiceStep3Icon -> showCalendar(birthDateCalendarServiceStep3Icon)

                R.id.rbYesMHServiceStep3Btn -> onRadioButtonSetSelection(view)

                R.id.rbNoMHServiceStep3Btn -> onRadioButtonSetSelection(view)

                R.id.applicantRelationshipArrow -> onTextViewStep8Selection(view)

                R.id.applicantRelationshipLL -> onTextViewStep8Selection(view)

                R.id.rbYesStart4Btn -> onRadioButtonSetSelection(view)

                R.id.rbNoStart4Btn -> onRadioButtonSetSelection(view)

                R.id.rbOwnStart4Btn -> onRadioButtonSetSelection(view)

                R.id.rbRentStart4Btn -> onRadioButtonSetSelection(view)

                R.id.arrowStart4TV1 -> onTextViewStep4Selection(view)

                R.id.arrowStart4TV2 -> onTextViewStep4Selection(view)

                R.id.provinceStateStart4LL -> onTextViewStep4Selection(view)

                R.id.provinceStateRentStart4LL -> onTextViewStep4Selection(view)

                // Same as the other calendar branches: the field is non-null whenever this click
                // can arrive.
                R.id.legalPossessionStart4CalendarIcon -> showCalendar(
                    legalPossessionStart4CalendarIcon
                )

                R.id.dateKeysReceivedCalendarIcon -> showCalendar(dateKeysReceivedCalendarIcon)

                R.id.birthDateCalendarIcon -> showCalendar(birthDateCalendarIcon)

                // The checkbox is handled on click, so setting its checked state in code does not
                // run setSameMovingAddressCB.
                R.id.sameMovingAddressCB -> setSameMovingAddressCB(view)

                // Submit, next and back share this listener with the form controls, so step
                // navigation goes through the same dispatch.
                R.id.startServiceSubmitButton -> onClickStartServiceSubmit()

                R.id.startServiceNextButton -> onClickStartServiceNext()

                R.id.startServiceBackButton -> onClickStartServiceBack()

                R.id.altPhoneTypeLL -> onTextViewPrimaryGenderLLSelection(view)

                R.id.altPhoneTypeArrow -> onTextViewPrimaryGenderLLSelection(view)

                R.id.primaryPhoneTypeArrow -> onTextViewAltGenderLLSelection(view)

                R.id.primaryPhoneTypeLL -> onTextViewAltGenderLLSelection(view)

                R.id.arrowStep5Province -> onTextViewStep5Selection(view)

                R.id.arrowStep5Country -> onTextViewStep5Selection(view)

                R.id.provinceState4LL -> onTextViewStep5Selection(view)

                R.id.country4LL -> onTextViewStep5Selection(view)

                R.id.rbYes6Btn -> onRadioButtonSetSelection(view)

                R.id.rbNo6Btn -> onRadioButtonSetSelection(view)

                R.id.personalInfoIcon -> onTextAwesomeStep1Selection(view)

                R.id.coApplicantEditIcon -> onTextAwesomeStep1Selection(view)

                R.id.movingToIcon -> onTextAwesomeStep1Selection(view)

                R.id.mailingAddressIcon -> onTextAwesomeStep1Selection(view)

                R.id.rbYesNameBtn -> onRadioButtonSetSelection(view)

                R.id.rbNoNameBtn -> onRadioButtonSetSelection(view)

                // The second argument picks which of the two name entries the arrow or layout
                // belongs to. The arrow and the layout of one entry must pass the same index.
                R.id.empStatusNameTVArrow1 -> onTextAwesomeStep2Selection(view, 1)

                R.id.empStatusNameLL1 -> onTextAwesomeStep2Selection(view, 1)

                // These calendar icons have no field, so the clicked view itself is passed to
                // showCalendar.
                R.id.birthDateNameCalendarIcon1 -> showCalendar(view)

                R.id.empStatusNameTVArrow2 -> onTextAwesomeStep2Selection(view, 2)

                R.id.empStatusNameLL2 -> onTextAwesomeStep2Selection(view, 2)

                R.id.birthDateNameCalendarIcon2 -> showCalendar(view)
            }
        }
        // Each field is bound only when it is set, so a view left unassigned gets no listener and
        // cannot trigger a branch that expects it.
        if (rbYesBtn != null)
            rbYesBtn!!.setOnClickListener(onClickListener)

        if (rbNoBtn != null)
            rbNoBtn!!.setOnClickListener(onClickListener)

        if (rbYesMHBtn != null)
            rbYesMHBtn!!.setOnClickListener(onClickListener)

        if (rbNoMHBtn != null)
            rbNoMHBtn!!.setOnClickListener(onClickListener)

        if (rbYes2Btn != null)
            rbYes2Btn!!.setOnClickListener(onClickListener)

        if (rbNo2Btn != null)
            rbNo2Btn!!.setOnClickListener(onClickListener)

        if (empStatusLL != null)
            empStatusLL!!.setOnClickListener(onClickListener)

        if (empStatusTVArrow != null)
            empStatusTVArrow!!.setOnClickListener(onClickListener)

        if (empStatusServiceStep3LL != null)
            empStatusServiceStep3LL!!.setOnClickListener(onClickListener)

        if (rbYesSte3Btn != null)
            rbYesSte3Btn!!.setOnClickListener(onClickListener)

        if (rbNoSte3Btn != null)
            rbNoSte3Btn!!.setOnClickListener(onClickListener)

        if (primaryPhoneTypeServiceStep3LL != null)
            primaryPhoneTypeServiceStep3LL!!.setOnClickListener(onClickListener)

        // Views without a field are looked up in the fragment's root view. The root view is null
        // before onCreateView returns and after the view is destroyed, and then nothing is bound.
        view?.findViewById<TextAwesome>(R.id.primaryPhoneTypeArrowServiceStep3)
            ?.setOnClickListener(onClickListener)

        view?.findViewById<TextAwesome>(R.id.altPhoneTypeArrowServiceStep3)
            ?.setOnClickListener(onClickListener)

        if (altPhoneTypeServiceStep3LL != null)
            altPhoneTypeServiceStep3LL!!.setOnClickListener(onClickListener)

        if (birthDateCalendarServiceStep3Icon != null)
            birthDateCalendarServiceStep3Icon!!.setOnClickListener(onClickListener)

        if (rbYesMHServiceStep3Btn != null) {
            rbYesMHServiceStep3Btn!!.setOnClickListener(onClickListener)
        }

        if (rbNoMHServiceStep3Btn != null) {
            rbNoMHServiceStep3Btn!!.setOnClickListener(onClickListener)
        }

        view?.findViewById<TextAwesome>(R.id.applicantRelationshipArrow)
            ?.setOnClickListener(onClickListener)

        if (applicantRelationshipLL != null)
            applicantRelationshipLL!!.setOnClickListener(onClickListener)

        if (rbYesStart4Btn != null)
            rbYesStart4Btn!!.setOnClickListener(onClickListener)

        if (rbNoStart4Btn != null)
            rbNoStart4Btn!!.setOnClickListener(onClickListener)

        if (rbOwnStart4Btn != null)
            rbOwnStart4Btn!!.setOnClickListener(onClickListener)

        if (rbRentStart4Btn != null)
            rbRentStart4Btn!!.setOnClickListener(onClickListener)

        view?.findViewById<TextAwesome>(R.id.arrowStart4TV1)
            ?.setOnClickListener(onClickListener)


        view?.findViewById<TextAwesome>(R.id.arrowStart4TV2)
            ?.setOnClickListener(onClickListener)

        if (provinceStateStart4LL != null)
            provinceStateStart4LL!!.setOnClickListener(onClickListener)

        if (provinceStateRentStart4LL != null)
            provinceStateRentStart4LL!!.setOnClickListener(onClickListener)

        if (legalPossessionStart4CalendarIcon != null)
            legalPossessionStart4CalendarIcon!!.setOnClickListener(onClickListener)

        if (dateKeysReceivedCalendarIcon != null)
            dateKeysReceivedCalendarIcon!!.setOnClickListener(onClickListener)

        if (birthDateCalendarIcon != null)
            birthDateCalendarIcon!!.setOnClickListener(onClickListener)

        if (sameMovingAddressCB != null) {
            sameMovingAddressCB!!.setOnClickListener(onClickListener)
        }

        if (startServiceBackButton != null) {
            startServiceBackButton!!.setOnClickListener(onClickListener)
        }

        if (startServiceNextButton != null) {
            startServiceNextButton!!.setOnClickListener(onClickListener)
        }

        if (startServiceSubmitButton != null) {
            startServiceSubmitButton!!.setOnClickListener(onClickListener)
        }

        if (primaryPhoneTypeLL != null) {
            primaryPhoneTypeLL!!.setOnClickListener(onClickListener)
        }

        if (altPhoneTypeLL != null) {
            altPhoneTypeLL!!.setOnClickListener(onClickListener)
        }

        if (altPhoneTypeArrow != null) {
            altPhoneTypeArrow!!.setOnClickListener(onClickListener)
        }

        // A view holds a single click listener, so setting the same listener again leaves the
        // binding unchanged.
        if (primaryPhoneTypeLL != null) {
            primaryPhoneTypeLL!!.setOnClickListener(onClickListener)
        }

        if (primaryPhoneTypeTVArrow != null) {
            primaryPhoneTypeTVArrow!!.setOnClickListener(onClickListener)
        }

        // If an id is missing from the inflated layout, findViewById returns null and the safe
        // call skips the binding.
        view?.findViewById<TextAwesome>(R.id.arrowStep5Province)
            ?.setOnClickListener(onClickListener)

        view?.findViewById<TextAwesome>(R.id.arrowStep5Country)
            ?.setOnClickListener(onClickListener)

        if (provinceState4LL != null) {
            provinceState4LL!!.setOnClickListener(onClickListener)
        }


        if (country4LL != null) {
            country4LL!!.setOnClickListener(onClickListener)
        }

        if (rbYes6Btn != null) {
            rbYes6Btn!!.setOnClickListener(onClickListener)
        }


        if (rbNo6Btn != null) {
            rbNo6Btn!!.setOnClickListener(onClickListener)
        }

        if (rb2Yes6Btn != null) {
            rb2Yes6Btn!!.setOnClickListener(onClickListener)
        }

        if (rb2No6Btn != null) {
            rb2No6Btn!!.setOnClickListener(onClickListener)
        }

        if (personalInfoIcon != null) {
            personalInfoIcon!!.setOnClickListener(onClickListener)
        }

        if (coApplicantEditIcon != null) {
            coApplicantEditIcon!!.setOnClickListener(onClickListener)
        }

        if (movingToIcon != null) {
            movingToIcon!!.setOnClickListener(onClickListener)
        }

        if (mailingAddressIcon != null) {
            mailingAddressIcon!!.setOnClickListener(onClickListener)
        }

        // The name-step controls are looked up on each call instead of being cached, so calling
        // this method again rebinds them against the current root view.
        view?.findViewById<CustomRadioButton>(R.id.rbYesNameBtn)
            ?.setOnClickListener(onClickListener)
        view?.findViewById<CustomRadioButton>(R.id.rbNoNameBtn)
            ?.setOnClickListener(onClickListener)
        view?.findViewById<TextAwesome>(R.id.empStatusNameTVArrow1)
            ?.setOnClickListener(onClickListener)
        view?.findViewById<LinearLayout>(R.id.empStatusNameLL1)
            ?.setOnClickListener(onClickListener)
        view?.findViewById<TextAwesome>(R.id.birthDateNameCalendarIcon1)
            ?.setOnClickListener(onClickListener)

        view?.findViewById<TextAwesome>(R.id.empStatusNameTVArrow2)
            ?.setOnClickListener(onClickListener)
        view?.findViewById<LinearLayout>(R.id.empStatusNameLL2)
            ?.setOnClickListener(onClickListener)
        view?.findViewById<TextAwesome>(R.id.birthDateNameCalendarIcon2)
            ?.setOnClickListener(onClickListener)
    }
    //endregion

}
