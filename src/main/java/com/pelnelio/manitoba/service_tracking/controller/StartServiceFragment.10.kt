package com.pelnelio.manitoba.service_tracking.controller

import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.service_tracking.model.data.LoadCountry
import com.pelnelio.manitoba.service_tracking.model.data.LoadState
import com.pelnelio.manitoba.service_tracking.model.data.NameListDataSet
import com.pelnelio.manitoba.utilities.CustomButton
import com.pelnelio.manitoba.utilities.CustomCheckBox
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.DatePickerDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * Fragment for a multi-step start-service form. Its steps are children of startServiceViewFlipper.
 * Every view reference is nullable, and each stays null until something assigns it, so most calls
 * below go through ?. and do nothing while unset.
 */
class StartServiceFragment : BaseFragment() {
    private var infoProvidedByTV: CustomTextView? = null
    private var forgotPwdTV: CustomTextView? = null
    private var mailingAddressIcon: TextAwesome? = null
    private var loginLinkTV: CustomTextView? = null
    private var resetPwdTV: CustomTextView? = null
    private var stateList: ArrayList<LoadState>? = null
    private var stateListStep5: ArrayList<LoadState>? = null
    private var personalInfoIcon: TextAwesome? = null
    private var coApplicantEditIcon: TextAwesome? = null
    private var movingToIcon: TextAwesome? = null
    private var loginToYourDetailsLL: LinearLayout? = null
    private var sameMovingAddressLL: LinearLayout? = null
    private var legalPossessionStart4CalendarIcon: TextAwesome? = null
    private var dateKeysReceivedCalendarIcon: TextAwesome? = null
    private var birthDateCalendarServiceStep3Icon: TextAwesome? = null
    private var birthDateCalendarIcon: TextAwesome? = null
    private var emailAddressStep1LL: LinearLayout? = null
    private var empStatusServiceStep3LL: LinearLayout? = null
    private var primaryPhoneTypeServiceStep3LL: LinearLayout? = null
    private var previousServiceAddressServiceStep3LL: LinearLayout? = null
    private var previousServiceAddressLL: LinearLayout? = null
    private var layout: LinearLayout? = null
    private var rbYesMHBtn: CustomRadioButton? = null
    private var rbNoMHBtn: CustomRadioButton? = null
    private var rbYesBtn: CustomRadioButton? = null
    private var rbNoBtn: CustomRadioButton? = null
    private var rbYes2Btn: CustomRadioButton? = null
    private var rbNo2Btn: CustomRadioButton? = null
    private var sameMovingAddressCB: CustomCheckBox? = null
    private var rb2Yes6Btn: CustomRadioButton? = null
    private var rb2No6Btn: CustomRadioButton? = null
    private var rbYes6Btn: CustomRadioButton? = null
    private var rbNo6Btn: CustomRadioButton? = null
    private var altPhoneTypeServiceStep3LL: LinearLayout? = null
    private var primaryPhoneTypeLL: LinearLayout? = null
    private var altPhoneTypeLL: LinearLayout? = null
    private var empStatusLL: LinearLayout? = null
    private var startServiceViewFlipper: ViewFlipper? = null
    private var startServiceNextButton: CustomButton? = null
    private var yesStep3LL: LinearLayout? = null
    private var rbYesSte3Btn: CustomRadioButton? = null
    private var rbNoSte3Btn: CustomRadioButton? = null
    private var startServiceBackButton: CustomButton? = null
    private var startServiceSubmitButton: CustomButton? = null
    private var primaryPhoneTypeTVArrow: TextView? = null
    private var altPhoneTypeArrow: TextView? = null
    private var noLL: LinearLayout? = null
    private var empStatusTVArrow: TextView? = null
    private var empStatusTV: CustomTextView? = null
    private var empStatusServiceStep3TV: CustomTextView? = null
    private var dateKeysReceivedTV: CustomTextView? = null
    private var legalPossessionStart4TV: CustomTextView? = null
    private var rbYesMHServiceStep3Btn: CustomRadioButton? = null
    private var rbNoMHServiceStep3Btn: CustomRadioButton? = null
    private var startServiceStep2FormLL: LinearLayout? = null
    private var startServiceStep3FormLL: LinearLayout? = null
    private var startServiceStep4FormLL: LinearLayout? = null
    private var startServiceStep5FormLL: LinearLayout? = null
    private var rbOwnStart4Btn: CustomRadioButton? = null
    private var rbRentStart4Btn: CustomRadioButton? = null
    private var rbYesStart4Btn: CustomRadioButton? = null
    private var rbNoStart4Btn: CustomRadioButton? = null
    private var provinceStateStart4LL: LinearLayout? = null
    private var provinceStateRentStart4LL: LinearLayout? = null
    private var provinceState4LL: LinearLayout? = null
    private var ownStart4LL: LinearLayout? = null
    private var rentStart4LL: LinearLayout? = null
    private var country4LL: LinearLayout? = null
    private var countryList: ArrayList<LoadCountry>? = null
    private var provinceStateStart4TV: CustomTextView? = null
    private var provinceStateRentStart4TV: CustomTextView? = null
    private var provinceState4TV: CustomTextView? = null
    private var nameListDataSet: NameListDataSet? = null
    private var applicantRelationshipLL: LinearLayout? = null

    /**
     * Single click dispatcher for the whole form, keyed on the clicked view's id. A null view
     * gives a null id, which matches no branch, so nothing happens.
     */
    private fun setOnClickListener(view: View?) {
        when (view?.id) {
            // Each yes/no pair below sets both buttons explicitly, so exactly one stays checked
            // however the buttons are grouped in the layout. Choosing "no" here shows noLL and
            // infoProvidedByTV, and "yes" hides both.
            R.id.rbNo2Btn -> {
                rbYes2Btn?.setChecked(false)
                rbNo2Btn?.setChecked(true)
                noLL?.setVisibility(View.VISIBLE)
                infoProvidedByTV?.setVisibility(View.VISIBLE)
            }
            R.id.rbYes2Btn -> {
                rbYes2Btn?.setChecked(true)
                rbNo2Btn?.setChecked(false)
                noLL?.setVisibility(View.GONE)
                infoProvidedByTV?.setVisibility(View.GONE)
            }
            R.id.rbNoSte3Btn -> {
                rbYesSte3Btn?.setChecked(false)
                rbNoSte3Btn?.setChecked(true)
                yesStep3LL?.setVisibility(View.GONE)
            }
            R.id.rbYesSte3Btn -> {
                rbYesSte3Btn?.setChecked(true)
                rbNoSte3Btn?.setChecked(false)
                yesStep3LL?.setVisibility(View.VISIBLE)
            }
            R.id.rbYesMHServiceStep3Btn -> {
                rbYesMHServiceStep3Btn?.setChecked(true)
                rbNoMHServiceStep3Btn?.setChecked(false)
                previousServiceAddressServiceStep3LL?.setVisibility(View.VISIBLE)
            }
            R.id.rbNoMHServiceStep3Btn -> {
                rbYesMHServiceStep3Btn?.setChecked(false)
                rbNoMHServiceStep3Btn?.setChecked(true)
                previousServiceAddressServiceStep3LL?.setVisibility(View.GONE)
            }
            // With "yes", all three navigation buttons are hidden, so the only way forward from
            // here is the login link. The "no" branch below differs in that it shows only the
            // submit button and the email field.
            R.id.rbYesBtn -> {
                loginLinkTV?.setVisibility(View.VISIBLE)
                forgotPwdTV?.setVisibility(View.VISIBLE)
                resetPwdTV?.setVisibility(View.VISIBLE)
                resetPwdTV?.setText(SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text4))
                emailAddressStep1LL?.setVisibility(View.GONE)
                loginToYourDetailsLL?.setVisibility(View.VISIBLE)
                startServiceBackButton?.setVisibility(View.GONE)
                startServiceNextButton?.setVisibility(View.GONE)
                startServiceSubmitButton?.setVisibility(View.GONE)
                rbYesBtn?.setChecked(true)
                rbNoBtn?.setChecked(false)
            }
            R.id.rbNoBtn -> {
                loginLinkTV?.setVisibility(View.GONE)
                forgotPwdTV?.setVisibility(View.GONE)
                resetPwdTV?.setVisibility(View.VISIBLE)
                // Both branches reuse resetPwdTV with different label text, so the text must be
                // set on every switch, not just the visibility.
                resetPwdTV?.setText(SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text))
                emailAddressStep1LL?.setVisibility(View.VISIBLE)
                loginToYourDetailsLL?.setVisibility(View.GONE)
                startServiceBackButton?.setVisibility(View.GONE)
                startServiceNextButton?.setVisibility(View.GONE)
                startServiceSubmitButton?.setVisibility(View.VISIBLE)
                rbYesBtn?.setChecked(false)
                rbNoBtn?.setChecked(true)
            }
            // Back, Next and Submit are all handled here. Next and Submit both call actionOnNext,
            // so any difference between them has to live in actionOnNext.
            R.id.startServiceBackButton -> actionOnBack()
            // The raw integers in this and later branches share a branch with R.id constants. They
            // match only when a view's id equals that exact value.
            2131296402, R.id.applicantRelationshipLL -> {
                val relationShipArray: ArrayList<String> = ArrayList<String>()
                relationShipArray.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                relationShipArray.add(SCMUtils.getLabelText(R.string.ML_Service_txt_CoApplicants_Relative))
                relationShipArray.add(SCMUtils.getLabelText(R.string.ML_DropDown_Relationship_Roommate))
                relationShipArray.add(SCMUtils.getLabelText(R.string.ML_DropDown_Relationship_Spouse))
                relationShipArray.add(SCMUtils.getLabelText(R.string.ML_Service_txt_CoApplicants_Unknown))
                // The order of labels in this list fixes the index passed to the callback, which
                // does nothing with it here.
                selectRelationshipAlertDialog(relationShipArray, 3, { arrayIndex: Int -> })
            }
            R.id.empStatusLL -> {
                val empStatusScreen1: ArrayList<String> = ArrayList<String>()
                empStatusScreen1.add(SCMUtils.getLabelText(R.string.ML_emptype_Employed))
                empStatusScreen1.add(SCMUtils.getLabelText(R.string.ML_emptype_Pension))
                empStatusScreen1.add(SCMUtils.getLabelText(R.string.ML_emptype_SocialAssistance))
                empStatusScreen1.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                // The !! requires empStatusTV to be set, otherwise the click throws
                // NullPointerException. The arrow branch below opens the same list for the same
                // field, so keep the two lists identical.
                selectEmploymentStatusAlertDialog(empStatusScreen1, empStatusTV!!, { arrayIndex: Int -> })
            }
            R.id.empStatusTVArrow -> {
                val empStatusScreen1: ArrayList<String> = ArrayList<String>()
                empStatusScreen1.add(SCMUtils.getLabelText(R.string.ML_emptype_Employed))
                empStatusScreen1.add(SCMUtils.getLabelText(R.string.ML_emptype_Pension))
                empStatusScreen1.add(SCMUtils.getLabelText(R.string.ML_emptype_SocialAssistance))
                empStatusScreen1.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                selectEmploymentStatusAlertDialog(empStatusScreen1, empStatusTV!!, { arrayIndex: Int -> })
            }
            R.id.empStatusServiceStep3LL -> {
                val empStatusScreen3: ArrayList<String> = ArrayList<String>()
                empStatusScreen3.add(SCMUtils.getLabelText(R.string.ML_emptype_Employed))
                empStatusScreen3.add(SCMUtils.getLabelText(R.string.ML_emptype_Pension))
                empStatusScreen3.add(SCMUtils.getLabelText(R.string.ML_emptype_SocialAssistance))
                empStatusScreen3.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                // Same list as the first screen, but the result targets empStatusServiceStep3TV.
                // The arrow branch must stay in step with this one.
                selectEmploymentStatusAlertDialog(empStatusScreen3,
                    empStatusServiceStep3TV!!,
                    { arrayIndex: Int -> })
            }
            R.id.empStatusServiceStep3Arrow -> {
                val empStatusScreen3: ArrayList<String> = ArrayList<String>()
                empStatusScreen3.add(SCMUtils.getLabelText(R.string.ML_emptype_Employed))
                empStatusScreen3.add(SCMUtils.getLabelText(R.string.ML_emptype_Pension))
                empStatusScreen3.add(SCMUtils.getLabelText(R.string.ML_emptype_SocialAssistance))
                empStatusScreen3.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                selectEmploymentStatusAlertDialog(empStatusScreen3,
                    empStatusServiceStep3TV!!,
                    { arrayIndex: Int -> })
            }
            R.id.altPhoneTypeLL, R.id.altPhoneTypeArrow -> {
                val phoneTypeItems: ArrayList<String> = ArrayList<String>()
                phoneTypeItems.add(SCMUtils.getLabelText(R.string.ML_Landline))
                phoneTypeItems.add(SCMUtils.getLabelText(R.string.ML_Mobile))
                phoneTypeItems.add(SCMUtils.getLabelText(R.string.ML_Work))
                phoneTypeItems.add(SCMUtils.getLabelText(R.string.Reg_CustomerType_Commercial))
                phoneTypeItems.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                // All four phone-type pickers share one five-item list. Only the number passed to
                // the dialog differs between them.
                selectPhoneTypeAlertDialog(phoneTypeItems, 2, { arrayIndex: Int -> })
            }
            R.id.primaryPhoneTypeLL, R.id.primaryPhoneTypeTVArrow -> {
                val phoneTypeItems: ArrayList<String> = ArrayList<String>()
                phoneTypeItems.add(SCMUtils.getLabelText(R.string.ML_Landline))
                phoneTypeItems.add(SCMUtils.getLabelText(R.string.ML_Mobile))
                phoneTypeItems.add(SCMUtils.getLabelText(R.string.ML_Work))
                phoneTypeItems.add(SCMUtils.getLabelText(R.string.Reg_CustomerType_Commercial))
                phoneTypeItems.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                selectPhoneTypeAlertDialog(phoneTypeItems, 1, { arrayIndex: Int -> })
            }
            R.id.altPhoneTypeServiceStep3LL, R.id.serviceAltPhoneTypeStep3TVArrow -> {
                val phoneTypeItemsS3: ArrayList<String> = ArrayList<String>()
                phoneTypeItemsS3.add(SCMUtils.getLabelText(R.string.ML_Landline))
                phoneTypeItemsS3.add(SCMUtils.getLabelText(R.string.ML_Mobile))
                phoneTypeItemsS3.add(SCMUtils.getLabelText(R.string.ML_Work))
                phoneTypeItemsS3.add(SCMUtils.getLabelText(R.string.Reg_CustomerType_Commercial))
                phoneTypeItemsS3.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                selectPhoneTypeAlertDialog(phoneTypeItemsS3, 4, { arrayIndex: Int -> })
            }
            R.id.primaryPhoneTypeServiceStep3LL, R.id.servicePrimaryPhoneTypeStep3TVArrow -> {
                val phoneTypeItemsS3: ArrayList<String> = ArrayList<String>()
                phoneTypeItemsS3.add(SCMUtils.getLabelText(R.string.ML_Landline))
                phoneTypeItemsS3.add(SCMUtils.getLabelText(R.string.ML_Mobile))
                phoneTypeItemsS3.add(SCMUtils.getLabelText(R.string.ML_Work))
                phoneTypeItemsS3.add(SCMUtils.getLabelText(R.string.Reg_CustomerType_Commercial))
                phoneTypeItemsS3.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                selectPhoneTypeAlertDialog(phoneTypeItemsS3, 3, { arrayIndex: Int -> })
            }
            R.id.startServiceNextButton -> actionOnNext()
            R.id.startServiceSubmitButton -> actionOnNext()
            R.id.rbYesMHBtn -> {
                rbYesMHBtn?.setChecked(true)
                rbNoMHBtn?.setChecked(false)
                previousServiceAddressLL?.setVisibility(View.VISIBLE)
            }
            R.id.rbNoMHBtn -> {
                rbYesMHBtn?.setChecked(false)
                rbNoMHBtn?.setChecked(true)
                previousServiceAddressLL?.setVisibility(View.GONE)
            }
            // Date of birth opens on today's date. The maximum is one second before now, so today
            // stays selectable but no future date can be picked. Example: if now is
            // 1,700,000,000,000 ms, the limit is 1,699,999,999,000 ms. The listener ignores the
            // picked date.
            R.id.birthDateCalendarServiceStep3Icon -> {
                val today: Calendar? = Calendar.getInstance()
                // Calendar.getInstance never returns null, so these !! never throw, and MONTH is
                // zero-based, as DatePickerDialog expects.
                var day: Int = today?.get(Calendar.DAY_OF_MONTH)!!
                var month: Int = today?.get(Calendar.MONTH)!!
                var year: Int = today?.get(Calendar.YEAR)!!
                val dateDialog: DatePickerDialog =
                    DatePickerDialog(activity, { _, _, _, _ -> }, year, month, day)
                dateDialog.getDatePicker()?.setMaxDate(System.currentTimeMillis() - 1000)
                dateDialog.show()
            }
            R.id.birthDateCalendarIcon -> {
                val today: Calendar? = Calendar.getInstance()
                var day: Int = today?.get(Calendar.DAY_OF_MONTH)!!
                var month: Int = today?.get(Calendar.MONTH)!!
                var year: Int = today?.get(Calendar.YEAR)!!
                val dateDialog: DatePickerDialog =
                    DatePickerDialog(activity, { _, _, _, _ -> }, year, month, day)
                dateDialog.getDatePicker()?.setMaxDate(System.currentTimeMillis() - 1000)
                dateDialog.show()
            }
            R.id.dateKeysReceivedCalendarIcon -> {
                val cal: Calendar = Calendar.getInstance()
                // True when the field is empty. getText()!! throws if the view is unset.
                val isText: Boolean? = dateKeysReceivedTV?.getText()!!.length == 0
                if (!isText?.equals(true)!!) {
                    // A non-empty field must hold text in the current date format, or parse throws
                    // ParseException. Parsing it makes the dialog open on the date already shown,
                    // and an empty field opens on today.
                    val sdf: SimpleDateFormat = SimpleDateFormat(Utils.getCurrentDateFormat())
                    cal.setTime(sdf.parse(dateKeysReceivedTV?.getText()?.toString()))
                }
                val day: Int = cal.get(Calendar.DAY_OF_MONTH)
                val month: Int = cal.get(Calendar.MONTH)
                val year: Int = cal.get(Calendar.YEAR)
                val dateDialog: DatePickerDialog =
                    DatePickerDialog(activity, { _, pYear: Int, pMonth: Int, pDay: Int ->
                        val selected: Calendar = Calendar.getInstance()
                        // The picker reports a zero-based month, matching Calendar.set. The time
                        // of day stays at the moment the callback runs, but only the date is
                        // formatted back.
                        selected.set(pYear, pMonth, pDay)
                        // Writes the date back in the same format that is parsed above, so
                        // reopening the dialog round-trips the value.
                        dateKeysReceivedTV?.setText(SimpleDateFormat(Utils.getCurrentDateFormat()).format(selected.time))
                    }, year, month, day)
                dateDialog.show()
                // The range limits are applied after show(), on the dialog that is already
                // showing. cal is the opening date, so the limits are computed from that date.
                SCMUtils.setMaxMinSate(dateDialog, cal, 2, 6, -12)
            }
            // Same flow as the keys-received date, for legalPossessionStart4TV: parse the existing
            // text if any, open the dialog on it, then write the picked date back.
            R.id.legalPossessionStart4CalendarIcon -> {
                val cal: Calendar = Calendar.getInstance()
                val isText: Boolean? = legalPossessionStart4TV?.getText()!!.length == 0
                if (!isText?.equals(true)!!) {
                    val sdf: SimpleDateFormat = SimpleDateFormat(Utils.getCurrentDateFormat())
                    cal.setTime(sdf.parse(legalPossessionStart4TV?.getText()?.toString()))
                }
                val day: Int = cal.get(Calendar.DAY_OF_MONTH)
                val month: Int = cal.get(Calendar.MONTH)
                val year: Int = cal.get(Calendar.YEAR)
                val dateDialog: DatePickerDialog =
                    DatePickerDialog(activity, { _, pYear: Int, pMonth: Int, pDay: Int ->
                        val selected: Calendar = Calendar.getInstance()
                        selected.set(pYear, pMonth, pDay)
                        legalPossessionStart4TV?.setText(SimpleDateFormat(Utils.getCurrentDateFormat()).format(selected.time))
                    }, year, month, day)
                dateDialog.show()
                SCMUtils.setMaxMinSate(dateDialog, cal, 2, 6, -12)
            }
            // Rent and own swap which detail section is visible as well as the check state.
            R.id.rbRentStart4Btn -> {
                ownStart4LL?.setVisibility(View.GONE)
                rentStart4LL?.setVisibility(View.VISIBLE)
                rbOwnStart4Btn?.setChecked(false)
                rbRentStart4Btn?.setChecked(true)
            }
            R.id.rbOwnStart4Btn -> {
                ownStart4LL?.setVisibility(View.VISIBLE)
                rentStart4LL?.setVisibility(View.GONE)
                rbOwnStart4Btn?.setChecked(true)
                rbRentStart4Btn?.setChecked(false)
            }
            R.id.rbNoStart4Btn -> {
                rbYesStart4Btn?.setChecked(false)
                rbNoStart4Btn?.setChecked(true)
            }
            R.id.rbYesStart4Btn -> {
                rbYesStart4Btn?.setChecked(true)
                rbNoStart4Btn?.setChecked(false)
            }
            // The LL and TV branches open the same list into provinceState4TV. The !! throws if
            // that view is unset.
            R.id.provinceState4LL -> {
                val stateListStep5: ArrayList<String> = getStateListStep5()
                selectCountryAlertDialog(stateListStep5, provinceState4TV!!,
                    false, 5,
                    { arrayIndex: Int -> })
            }
            R.id.provinceState4TV -> {
                val stateListStep5: ArrayList<String> = getStateListStep5()
                selectCountryAlertDialog(stateListStep5, provinceState4TV!!,
                    false, 5,
                    { arrayIndex: Int -> })
            }
            // The country list also writes into provinceState4TV, with true in place of false for
            // the third argument.
            R.id.country4LL -> {
                val countryList: ArrayList<String> = getCountryList()
                selectCountryAlertDialog(countryList, provinceState4TV!!,
                    true, 5,
                    { arrayIndex: Int -> })
            }
            R.id.country4TV -> {
                val countryList: ArrayList<String> = getCountryList()
                selectCountryAlertDialog(countryList, provinceState4TV!!,
                    true, 5,
                    { arrayIndex: Int -> })
            }
            // The payOptions views are looked up on each click. The cast-then-!! throws if the
            // fragment has no view or the id is absent from it.
            R.id.rbYes6Btn -> {
                rbYes6Btn?.setChecked(true)
                rbNo6Btn?.setChecked(false)
                (this.view?.findViewById<View?>(R.id.payOptions2TV) as CustomTextView?)!!.setVisibility(View.VISIBLE)
                (this.view?.findViewById<View?>(R.id.payOptions3TV) as CustomTextView?)!!.setVisibility(View.VISIBLE)
            }
            R.id.rbNo6Btn -> {
                rbYes6Btn?.setChecked(false)
                rbNo6Btn?.setChecked(true)
                (this.view?.findViewById<View?>(R.id.payOptions2TV) as CustomTextView?)!!.setVisibility(View.GONE)
                (this.view?.findViewById<View?>(R.id.payOptions3TV) as CustomTextView?)!!.setVisibility(View.GONE)
            }
            R.id.rb2Yes6Btn -> {
                rb2Yes6Btn?.setChecked(true)
                rb2No6Btn?.setChecked(false)
            }
            R.id.rb2No6Btn -> {
                rb2Yes6Btn?.setChecked(false)
                rb2No6Btn?.setChecked(true)
            }
            // Reads the check state after the click. Checked hides sameMovingAddressLL, and
            // unchecked shows it.
            R.id.sameMovingAddressCB -> if (sameMovingAddressCB?.isChecked()!!) {
                sameMovingAddressLL?.setVisibility(View.GONE)
            } else {
                sameMovingAddressLL?.setVisibility(View.VISIBLE)
            }
            // Shows both name rows with numbered labels first, then adjusts them from
            // nameListDataSet.
            R.id.layoutGoRBYes -> {
                (this.view?.findViewById<View?>(R.id.rbYesNameBtn) as CustomRadioButton?)?.setChecked(true)
                (this.view?.findViewById<View?>(R.id.rbNoNameBtn) as CustomRadioButton?)?.setChecked(false)
                val multipleNamesLayout: LinearLayout? = this.view?.findViewById(R.id.multipleNameLL)
                multipleNamesLayout?.setVisibility(View.VISIBLE)
                // The !! here throws if name_layout is absent.
                this.view?.findViewById<View?>(R.id.name_layout)!!.setVisibility(View.VISIBLE)
                (this.view?.findViewById<View?>(R.id.name2layout) as LinearLayout?)!!.setVisibility(View.VISIBLE)
                (this.view?.findViewById<View?>(R.id.name_counter1) as CustomTextView?)!!
                    .setText(String.format("%s %s", SCMUtils.getLabelText(R.string.invite_user_name), " 1"))
                (this.view?.findViewById<View?>(R.id.name_counter2) as CustomTextView?)!!
                    .setText(String.format("%s %s", SCMUtils.getLabelText(R.string.invite_user_name), " 2"))
                (this.view?.findViewById<View?>(R.id.nameET2) as CustomEditText?)
                    ?.setHint(SCMUtils.getLabelText(R.string.Common_Optional))
                // Only one or two stored names are prefilled. With one name, the second row is
                // hidden again. With zero names, three or more, or a null list, the fields keep
                // their current text and both rows stay visible.
                if (nameListDataSet?.names != null && nameListDataSet?.names
                        ?.size == 1
                ) {
                    (this.view?.findViewById<View?>(R.id.nameET1) as CustomEditText?)!!
                        .setText(nameListDataSet?.names?.get(0))
                    (this.view?.findViewById<View?>(R.id.name2layout) as LinearLayout?)?.setVisibility(View.GONE)
                } else if (nameListDataSet?.names != null && nameListDataSet?.names
                        ?.size == 2
                ) {
                    (this.view?.findViewById<View?>(R.id.nameET1) as CustomEditText?)!!
                        .setText(nameListDataSet?.names?.get(0))
                    (this.view?.findViewById<View?>(R.id.nameET2) as CustomEditText?)!!
                        .setText(nameListDataSet?.names?.get(1))
                    (this.view?.findViewById<View?>(R.id.name2layout) as LinearLayout?)?.setVisibility(View.VISIBLE)
                }
            }
            // Shows a single unnumbered name row filled with fullName, and hides the second row.
            R.id.layoutGoRBNo -> {
                (this.view?.findViewById<View?>(R.id.rbYesNameBtn) as CustomRadioButton?)?.setChecked(false)
                (this.view?.findViewById<View?>(R.id.rbNoNameBtn) as CustomRadioButton?)?.setChecked(true)
                val multipleNamesLayout2: LinearLayout? = this.view?.findViewById(R.id.multipleNameLL)
                multipleNamesLayout2?.setVisibility(View.VISIBLE)
                this.view?.findViewById<View?>(R.id.name_layout)!!.setVisibility(View.VISIBLE)
                (this.view?.findViewById<View?>(R.id.name2layout) as LinearLayout?)!!.setVisibility(View.GONE)
                (this.view?.findViewById<View?>(R.id.name_counter1) as CustomTextView?)!!
                    .setText(SCMUtils.getLabelText(R.string.invite_user_name))
                (this.view?.findViewById<View?>(R.id.nameET1) as CustomEditText?)!!.setText(fullName)
            }
            // Each of these two pickers writes to its own name row's employment field, looked up
            // at click time. The !! throws if that field is absent.
            2131297114, 2131297110 -> {
                val empStatusName1: ArrayList<String> = ArrayList<String>()
                empStatusName1.add(SCMUtils.getLabelText(R.string.ML_emptype_Employed))
                empStatusName1.add(SCMUtils.getLabelText(R.string.ML_emptype_Pension))
                empStatusName1.add(SCMUtils.getLabelText(R.string.ML_emptype_SocialAssistance))
                empStatusName1.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                selectEmploymentStatusAlertDialog(empStatusName1,
                    (this.view?.findViewById<View?>(R.id.empStatusNameTV1) as CustomTextView?)!!,
                    { arrayIndex: Int -> })
            }
            2131297115, 2131297111 -> {
                val empStatusName2: ArrayList<String> = ArrayList<String>()
                empStatusName2.add(SCMUtils.getLabelText(R.string.ML_emptype_Employed))
                empStatusName2.add(SCMUtils.getLabelText(R.string.ML_emptype_Pension))
                empStatusName2.add(SCMUtils.getLabelText(R.string.ML_emptype_SocialAssistance))
                empStatusName2.add(SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount))
                selectEmploymentStatusAlertDialog(empStatusName2,
                    (this.view?.findViewById<View?>(R.id.empStatusNameTV2) as CustomTextView?)!!,
                    { arrayIndex: Int -> })
            }
            // Same date-of-birth dialog as above: it opens on today, future dates are blocked, and
            // the choice is ignored.
            2131296499 -> {
                val today: Calendar? = Calendar.getInstance()
                var day: Int = today?.get(Calendar.DAY_OF_MONTH)!!
                var month: Int = today?.get(Calendar.MONTH)!!
                var year: Int = today?.get(Calendar.YEAR)!!
                val dateDialog: DatePickerDialog =
                    DatePickerDialog(activity, { _, _, _, _ -> }, year, month, day)
                dateDialog.getDatePicker()?.setMaxDate(System.currentTimeMillis() - 1000)
                dateDialog.show()
            }
            2131296500 -> {
                val today: Calendar? = Calendar.getInstance()
                var day: Int = today?.get(Calendar.DAY_OF_MONTH)!!
                var month: Int = today?.get(Calendar.MONTH)!!
                var year: Int = today?.get(Calendar.YEAR)!!
                val dateDialog: DatePickerDialog =
                    DatePickerDialog(activity, { _, _, _, _ -> }, year, month, day)
                dateDialog.getDatePicker()?.setMaxDate(System.currentTimeMillis() - 1000)
                dateDialog.show()
            }
            R.id.coApplicantEditIcon -> {
                // indexOfChild returns -1 if the step layout is not a child. The !! only guards a
                // null flipper. setStepProgress runs after the child changes, so the progress
                // indicator reflects the new step.
                startServiceViewFlipper?.displayedChild = startServiceViewFlipper?.indexOfChild(startServiceStep3FormLL)!!
                setStepProgress()
            }
            R.id.personalInfoIcon -> {
                // The edit icons jump straight to a step, bypassing the Next and Back handling in
                // actionOnNext and actionOnBack.
                startServiceViewFlipper?.displayedChild = startServiceViewFlipper?.indexOfChild(startServiceStep2FormLL)!!
                setStepProgress()
            }
            R.id.movingToIcon -> {
                startServiceViewFlipper?.displayedChild = startServiceViewFlipper?.indexOfChild(startServiceStep4FormLL)!!
                setStepProgress()
            }
            R.id.mailingAddressIcon -> {
                startServiceViewFlipper?.displayedChild = startServiceViewFlipper?.indexOfChild(startServiceStep5FormLL)!!
                setStepProgress()
            }
            // The own and rent province pickers share one state list but write to different
            // fields, with 0 where the step-five picker passes 5.
            2131296427, R.id.provinceStateStart4LL -> {
                val stateList: ArrayList<String> = getStateList()
                selectCountryAlertDialog(stateList, provinceStateStart4TV!!,
                    false, 0,
                    { arrayIndex: Int -> })
            }
            2131296428, R.id.provinceStateRentStart4LL -> {
                val stateList: ArrayList<String> = getStateList()
                selectCountryAlertDialog(stateList, provinceStateRentStart4TV!!,
                    false, 0,
                    { arrayIndex: Int -> })
            }
        }
    }

}
