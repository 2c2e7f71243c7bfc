package com.pelnelio.manitoba.service_tracking.controller

import android.text.InputFilter
import android.view.View
import android.widget.LinearLayout
import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.SCMUtils

/**
 * Fragment for the service form's step 3. Every view field below stays null until
 * step3InitializeViews runs, and stays null afterwards if the root is null or has no view with
 * that id.
 */
class StartServiceFragment : BaseFragment() {
    private var rbYesSte3Btn: CustomRadioButton? = null
    private var rbNoSte3Btn: CustomRadioButton? = null

    //step3
    private var applicantRelationshipLL: LinearLayout? = null
    /**
     * Internal rather than private, so other code in the same module can read or set this
     * selection label directly.
     */
    internal var applicantRelationshipTV: CustomTextView? = null
    private var yesStep3LL: LinearLayout? = null
    private var firstNameServiceStep3ET: CustomEditText? = null
    private var middleNameServiceStep3ET: CustomEditText? = null
    private var lastNameServiceStep3ET: CustomEditText? = null
    private var emailAddressServiceStep3ET: CustomEditText? = null
    private var phoneNumberServiceStep3ET: CustomEditText? = null

    private var primaryPhoneTypeServiceStep3LL: LinearLayout? = null
    internal var primaryPhoneTypeServiceStep3TV: CustomTextView? = null

    private var altPhoneNumberServiceStep3ET: CustomEditText? = null
    private var altPhoneTypeServiceStep3LL: LinearLayout? = null
    internal var altPhoneTypeServiceStep3TV: CustomTextView? = null

    private var rbYesMHServiceStep3Btn: CustomRadioButton? = null
    private var rbNoMHServiceStep3Btn: CustomRadioButton? = null

    private var previousServiceAddressServiceStep3LL: LinearLayout? = null
    private var previousServiceAddressServiceStep3ET: CustomEditText? = null
    private var birthDateServiceStep3TV: CustomTextView? = null
    private var birthDateCalendarServiceStep3Icon: TextAwesome? = null

    private var empStatusServiceStep3LL: LinearLayout? = null

    internal var empStatusServiceStep3TV: CustomTextView? = null
    internal var employerStatusServiceStep3LL: LinearLayout? = null
    private var employerServiceStep3ET: CustomEditText? = null
    private var workPhoneServiceStep3ET: CustomEditText? = null
    private var workPhoneExtServiceStep3ET: CustomEditText? = null


    /**--------------------------step3-------------------------------**/
    // Looks up the step 3 views under the given root (all stay null when it is null),
    // then sets their hints and limits the previous address length.
    private fun step3InitializeViews(view: View?) {
        // The view type is inferred from the field's declared type, so an id whose view has a
        // different class throws ClassCastException here rather than returning null.
        rbYesSte3Btn = view?.findViewById(R.id.rbYesSte3Btn)
        rbNoSte3Btn = view?.findViewById(R.id.rbNoSte3Btn)
        yesStep3LL = view?.findViewById(R.id.yesStep3LL)

        //applicant details
        applicantRelationshipLL = view?.findViewById(R.id.applicantRelationshipLL)
        applicantRelationshipTV = view?.findViewById(R.id.applicantRelationshipTV)
        firstNameServiceStep3ET = view?.findViewById(R.id.firstNameServiceStep3ET)
        middleNameServiceStep3ET = view?.findViewById(R.id.middleNameServiceStep3ET)
        lastNameServiceStep3ET = view?.findViewById(R.id.lastNameServiceStep3ET)
        emailAddressServiceStep3ET = view?.findViewById(R.id.emailAddressServiceStep3ET)
        phoneNumberServiceStep3ET = view?.findViewById(R.id.phoneNumberServiceStep3ET)
        primaryPhoneTypeServiceStep3LL =
            view?.findViewById(R.id.primaryPhoneTypeServiceStep3LL)
        primaryPhoneTypeServiceStep3TV =
            view?.findViewById(R.id.primaryPhoneTypeServiceStep3TV)
        altPhoneNumberServiceStep3ET = view?.findViewById(R.id.altPhoneNumberServiceStep3ET)

        altPhoneTypeServiceStep3LL = view?.findViewById(R.id.altPhoneTypeServiceStep3LL)
        altPhoneTypeServiceStep3TV = view?.findViewById(R.id.altPhoneTypeServiceStep3TV)


        rbYesMHServiceStep3Btn = view?.findViewById(R.id.rbYesMHServiceStep3Btn)
        rbNoMHServiceStep3Btn = view?.findViewById(R.id.rbNoMHServiceStep3Btn)

        previousServiceAddressServiceStep3LL =
            view?.findViewById(R.id.previousServiceAddressServiceStep3LL)
        previousServiceAddressServiceStep3ET =
            view?.findViewById(R.id.previousServiceAddressServiceStep3ET)
        birthDateServiceStep3TV = view?.findViewById(R.id.birthDateServiceStep3TV)
        birthDateCalendarServiceStep3Icon =
            view?.findViewById(R.id.birthDateCalendarServiceStep3Icon)
        empStatusServiceStep3LL = view?.findViewById(R.id.empStatusServiceStep3LL)
        empStatusServiceStep3TV = view?.findViewById(R.id.empStatusServiceStep3TV)
        employerStatusServiceStep3LL =
            view?.findViewById(R.id.employerStatusServiceStep3LL)
        employerServiceStep3ET = view?.findViewById(R.id.employerServiceStep3ET)
        workPhoneServiceStep3ET = view?.findViewById(R.id.workPhoneServiceStep3ET)
        workPhoneExtServiceStep3ET = view?.findViewById(R.id.workPhoneExtServiceStep3ET)

        // Hints go on only after every lookup is done. A view that was not found is skipped by the
        // safe call with no error.
        applicantRelationshipTV?.hint = SCMUtils.getLabelText(R.string.Common_Place_Select)
        // A Common_Mandatory hint marks a required field, and Common_Optional marks one that may
        // be left blank. Drop-down style text views use Common_Place_Select instead.
        firstNameServiceStep3ET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        middleNameServiceStep3ET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        lastNameServiceStep3ET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        emailAddressServiceStep3ET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        phoneNumberServiceStep3ET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        primaryPhoneTypeServiceStep3TV?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        altPhoneNumberServiceStep3ET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        altPhoneTypeServiceStep3TV?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        altPhoneTypeServiceStep3TV?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        previousServiceAddressServiceStep3ET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        birthDateServiceStep3TV?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        empStatusServiceStep3TV?.hint = SCMUtils.getLabelText(R.string.Common_Place_Select)
        employerServiceStep3ET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        workPhoneServiceStep3ET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        workPhoneExtServiceStep3ET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)

        // LengthFilter(400) refuses typing past 400 characters, and pasted text is cut to fit.
        // Text set from code passes through the same filter.
        setFilters(previousServiceAddressServiceStep3ET, InputFilter.LengthFilter(400))


    }
}
