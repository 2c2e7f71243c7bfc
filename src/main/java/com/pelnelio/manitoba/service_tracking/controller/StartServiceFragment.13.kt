package com.pelnelio.manitoba.service_tracking.controller

import android.text.InputFilter
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.SCMUtils

/**
 * Holds the start-service form fields; they stay null until step2InitializeViews binds them from a
 * layout.
 */
class StartServiceFragment : BaseFragment() {

    /**
     * Must be set before step2InitializeViews runs; it decides whether the contact fields get
     * hints or the phone type rows are disabled.
     */
    internal var isPreLogin = false

    internal var empStatusTV: CustomTextView? = null
    internal var altPhoneTypeTV: CustomTextView? = null
    private var primaryPhoneTypeTV: CustomTextView? = null

    private var rbYes2Btn: CustomRadioButton? = null
    private var rbNo2Btn: CustomRadioButton? = null
    private var rbYesMHBtn: CustomRadioButton? = null
    private var rbNoMHBtn: CustomRadioButton? = null
    private var empStatusTVArrow: TextView? = null
    private var altPhoneTypeArrow: TextView? = null
    private var primaryPhoneTypeTVArrow: TextView? = null

    private var empStatusLL: LinearLayout? = null
    private var altPhoneTypeLL: LinearLayout? = null
    private var noLL: LinearLayout? = null
    private var primaryPhoneTypeLL: LinearLayout? = null
    internal var employerStatusLL: LinearLayout? = null
    private var firstNameLL: LinearLayout? = null
    private var lastNameLL: LinearLayout? = null

    private var customerFirstNameLL: LinearLayout? = null
    private var customerMiddleNameLL: LinearLayout? = null
    private var customerLastNameLL: LinearLayout? = null

    private var customerNameLL: LinearLayout? = null
    private var preLoginInfoLL: LinearLayout? = null
    private var previousServiceAddressLL: LinearLayout? = null
    private var customerPreLoginHeading: LinearLayout? = null
    private var customerNameTV: CustomTextView? = null
    private var customerInfoTV: CustomTextView? = null
    private var infoProvidedByTV: CustomTextView? = null
    private var altPhoneNumberET: CustomEditText? = null
    private var customerPhoneNumberET: CustomEditText? = null
    private var customerEmailAddressET: CustomEditText? = null

    private var birthDateTV: CustomTextView? = null
    private var birthDateCalendarIcon: TextAwesome? = null
    private var previousServiceAddressET: CustomEditText? = null

    private var employerET: CustomEditText? = null
    private var workPhoneET: CustomEditText? = null
    private var workPhoneExtensionET: CustomEditText? = null
    private var firstNameET: CustomEditText? = null
    private var lastNameET: CustomEditText? = null

    private var emailAddressStartServiceET: CustomEditText? = null
    private var phoneNumberStartServiceET: CustomEditText? = null
    private var customerFirstNameET: CustomEditText? = null
    private var customerMiddleNameET: CustomEditText? = null
    private var customerLastNameET: CustomEditText? = null

    /**
     * A null view leaves every field below null, and each later hint assignment is then skipped by
     * its safe call. Each call rebinds all fields, so calling it again with another view replaces
     * the earlier references.
     */
    private fun step2InitializeViews(view: View?) {

        rbYes2Btn = view?.findViewById(R.id.rbYes2Btn)
        rbNo2Btn = view?.findViewById(R.id.rbNo2Btn)
        customerNameLL = view?.findViewById(R.id.customerNameLL)
        customerNameTV = view?.findViewById(R.id.customerNameTV)
        infoProvidedByTV = view?.findViewById(R.id.infoProvidedByTV)
        preLoginInfoLL = view?.findViewById(R.id.preLoginInfoLL)
        customerPreLoginHeading = view?.findViewById(R.id.customerPreLoginHeading)
        customerInfoTV = view?.findViewById(R.id.customerInfoTV)
        noLL = view?.findViewById(R.id.noLL)
        firstNameLL = view?.findViewById(R.id.firstNameLL)
        firstNameET = view?.findViewById(R.id.firstNameET)
        lastNameLL = view?.findViewById(R.id.lastNameLL)
        lastNameET = view?.findViewById(R.id.lastNameET)
        emailAddressStartServiceET = view?.findViewById(R.id.emailAddressStartServiceET)
        phoneNumberStartServiceET = view?.findViewById(R.id.phoneNumberStartServiceET)
        customerFirstNameLL = view?.findViewById(R.id.customerFirstNameLL)
        customerFirstNameET = view?.findViewById(R.id.customerFirstNameET)
        customerMiddleNameLL = view?.findViewById(R.id.customerMiddleNameLL)
        customerMiddleNameET = view?.findViewById(R.id.customerMiddleNameET)
        customerLastNameLL = view?.findViewById(R.id.customerLastNameLL)
        customerLastNameET = view?.findViewById(R.id.customerLastNameET)
        customerEmailAddressET = view?.findViewById(R.id.customerEmailAddressET)
        customerPhoneNumberET = view?.findViewById(R.id.customerPhoneNumberET)
        primaryPhoneTypeLL = view?.findViewById(R.id.primaryPhoneTypeLL)
        primaryPhoneTypeTVArrow = view?.findViewById(R.id.primaryPhoneTypeTVArrow)
        primaryPhoneTypeTV = view?.findViewById(R.id.primaryPhoneTypeTV)
        altPhoneNumberET = view?.findViewById(R.id.altPhoneNumberET)
        altPhoneTypeLL = view?.findViewById(R.id.altPhoneTypeLL)
        altPhoneTypeArrow = view?.findViewById(R.id.altPhoneTypeArrow)
        altPhoneTypeTV = view?.findViewById(R.id.altPhoneTypeTV)
        rbYesMHBtn = view?.findViewById(R.id.rbYesMHBtn)
        rbNoMHBtn = view?.findViewById(R.id.rbNoMHBtn)
        previousServiceAddressLL = view?.findViewById(R.id.previousServiceAddressLL)
        previousServiceAddressET = view?.findViewById(R.id.previousServiceAddressET)
        birthDateTV = view?.findViewById(R.id.birthDateTV)
        birthDateCalendarIcon = view?.findViewById(R.id.birthDateCalendarIcon)
        empStatusLL = view?.findViewById(R.id.empStatusLL)
        empStatusTVArrow = view?.findViewById(R.id.empStatusTVArrow)
        empStatusTV = view?.findViewById(R.id.empStatusTV)
        employerStatusLL = view?.findViewById(R.id.employerStatusLL)
        employerET = view?.findViewById(R.id.employerET)
        workPhoneET = view?.findViewById(R.id.workPhoneET)
        workPhoneExtensionET = view?.findViewById(R.id.workPhoneExtensionET)


        // Hints mark each field as mandatory, optional or select-from-list; only the middle name
        // is optional among the name fields.
        customerNameTV?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        firstNameET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        lastNameET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        emailAddressStartServiceET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        phoneNumberStartServiceET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)

        customerFirstNameET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        customerMiddleNameET?.hint=SCMUtils.getLabelText(R.string.Common_Optional)
        customerLastNameET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        // Only in pre-login do the contact email, phone and phone type fields get hints. Otherwise
        // they keep whatever hint the layout gives them.
        if(isPreLogin){
            customerEmailAddressET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
            customerPhoneNumberET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
            primaryPhoneTypeTV?.hint=SCMUtils.getLabelText(R.string.Common_Place_Select)
            altPhoneNumberET?.hint=SCMUtils.getLabelText(R.string.Common_Optional)
            altPhoneTypeTV?.hint=SCMUtils.getLabelText(R.string.Common_Place_Select)
        }
        else{
            // Disabling a LinearLayout stops its own click handling but does not disable its child
            // views, so the arrow and text inside stay enabled.
            primaryPhoneTypeLL?.isEnabled=false
            altPhoneTypeLL?.isEnabled=false

        }
        // These hints are set in both branches, whatever isPreLogin is.
        previousServiceAddressET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        birthDateTV?.hint=SCMUtils.getLabelText(R.string.Common_Optional)
        empStatusTV?.hint=SCMUtils.getLabelText(R.string.Common_Place_Select)
        employerET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        workPhoneET?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        workPhoneExtensionET?.hint=SCMUtils.getLabelText(R.string.Common_Optional)

        // These rows are looked up in the fragment's own root view, not in the given view
        this.view?.findViewById<CustomTextView>(R.id.birthDateNameTV1)?.hint=SCMUtils.getLabelText(R.string.Common_Optional)
        // Fragment.view is null until onCreateView has returned, so if this runs earlier these
        // five hints and the five below are silently skipped.
        this.view?.findViewById<CustomTextView>(R.id.empStatusNameTV1)?.hint=SCMUtils.getLabelText(R.string.Common_Place_Select)
        this.view?.findViewById<CustomEditText>(R.id.employerNameET1)?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        this.view?.findViewById<CustomEditText>(R.id.workPhoneNameET1)?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        this.view?.findViewById<CustomEditText>(R.id.workPhoneExtensionNameET1)?.hint=SCMUtils.getLabelText(R.string.Common_Optional)

        // The rows suffixed 2 get the same hints as those suffixed 1; any id missing from the
        // layout yields null and is skipped.
        this.view?.findViewById<CustomTextView>(R.id.birthDateNameTV2)?.hint=SCMUtils.getLabelText(R.string.Common_Optional)
        this.view?.findViewById<CustomTextView>(R.id.empStatusNameTV2)?.hint=SCMUtils.getLabelText(R.string.Common_Place_Select)
        this.view?.findViewById<CustomEditText>(R.id.employerNameET2)?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        this.view?.findViewById<CustomEditText>(R.id.workPhoneNameET2)?.hint=SCMUtils.getLabelText(R.string.Common_Mandatory)
        this.view?.findViewById<CustomEditText>(R.id.workPhoneExtensionNameET2)?.hint=SCMUtils.getLabelText(R.string.Common_Optional)
        // Caps the previous service address at 400 characters; longer pasted text is cut to that
        // length by the filter.
        setFilters(
            previousServiceAddressET,
            InputFilter.LengthFilter(400)
        )
    }

}
