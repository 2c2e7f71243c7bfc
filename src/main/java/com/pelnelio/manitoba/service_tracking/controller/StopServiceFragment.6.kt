package com.pelnelio.manitoba.service_tracking.controller

import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomButton
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.PhoneNumberAddHyphenFilter

/**
 * Form for stopping service. Every view field starts null and is only reached through safe calls,
 * so a view that was never bound is skipped rather than failing.
 */
class StopServiceFragment : BaseFragment() {

    private var additionalInfoET: CustomEditText? = null
    private var arrowStep3TV1: TextView? = null
    private var arrowStep3TV2: TextView? = null
    private var arrowStep4TV1: TextView? = null
    private var arrowStep4TV2: TextView? = null
    private var cityTownMunicipality4ET: CustomEditText? = null
    private var cityTownMunicipalityET: CustomEditText? = null
    private var cityTownMunicipalityRentET: CustomEditText? = null
    private var country4LL: LinearLayout? = null
    private var dateKeysReturnedCalendarIcon: TextAwesome? = null
    private var emailAddressStopServiceET: CustomEditText? = null
    private var firstNameET: CustomEditText? = null
    private var landLordNameET: CustomEditText? = null
    private var landLordPhoneET: CustomEditText? = null
    private var lastNameET: CustomEditText? = null
    private var lawyerNameET: CustomEditText? = null
    private var lawyerPhoneET: CustomEditText? = null
    private var legalPossessionCalendarIcon: TextAwesome? = null
    private var mailingAddressIcon: TextAwesome? = null
    private var mhAccountNumberET: CustomEditText? = null
    private var movingFromIcon: TextAwesome? = null
    private var newOwnerNameET: CustomEditText? = null
    private var personalInfoIcon: TextAwesome? = null
    private var phoneNumberStopServiceET: CustomEditText? = null
    private var postalCode4ET: CustomEditText? = null
    private var postalCodeET: CustomEditText? = null
    private var postalCodeRentET: CustomEditText? = null
    private var provinceState4LL: LinearLayout? = null
    private var provinceStateLL: LinearLayout? = null
    private var provinceStateRentLL: LinearLayout? = null
    private var rbNoBtn: CustomRadioButton? = null
    private var rbOwnBtn: CustomRadioButton? = null
    private var rbRentBtn: CustomRadioButton? = null
    private var rbYesBtn: CustomRadioButton? = null
    private var stopServiceBackButton: CustomButton? = null
    private var stopServiceNextButton: CustomButton? = null
    private var stopServiceSubmitButton: CustomButton? = null
    private var street2Address4ET: CustomEditText? = null
    private var street2AddressET: CustomEditText? = null
    private var streetAddress4ET: CustomEditText? = null
    private var streetAddressET: CustomEditText? = null
    private var streetAddressRentET: CustomEditText? = null
    private var unit4ET: CustomEditText? = null
    private var unitET: CustomEditText? = null
    private var unitRentET: CustomEditText? = null

    private fun setMinMaxLength() {
        setFilters(firstNameET, InputFilter.LengthFilter(20))
        setFilters(lastNameET, InputFilter.LengthFilter(60))
        setFilters(emailAddressStopServiceET, InputFilter.LengthFilter(255))
        setFilters(streetAddressET, InputFilter.LengthFilter(30))
        setFilters(street2AddressET, InputFilter.LengthFilter(30))
        setFilters(unitET, InputFilter.LengthFilter(6))
        setFilters(cityTownMunicipalityET, InputFilter.LengthFilter(20))
        setFilters(postalCodeET, InputFilter.LengthFilter(7))
        setFilters(lawyerNameET, InputFilter.LengthFilter(75))
        setFilters(newOwnerNameET, InputFilter.LengthFilter(75))
        setFilters(landLordNameET, InputFilter.LengthFilter(75))
        setFilters(streetAddressRentET, InputFilter.LengthFilter(60))
        setFilters(unitRentET, InputFilter.LengthFilter(6))
        setFilters(cityTownMunicipalityRentET, InputFilter.LengthFilter(20))
        setFilters(postalCodeRentET, InputFilter.LengthFilter(7))
        setFilters(streetAddress4ET, InputFilter.LengthFilter(30))
        setFilters(street2Address4ET, InputFilter.LengthFilter(30))
        setFilters(unit4ET, InputFilter.LengthFilter(6))
        setFilters(cityTownMunicipality4ET, InputFilter.LengthFilter(20))
        setFilters(postalCode4ET, InputFilter.LengthFilter(7))
        setFilters(additionalInfoET, InputFilter.LengthFilter(400))

        // Phone fields allow two extra characters for the hyphens
        try {
            // If getDBNew() or the stored "Phone" length is null, no max length is applied here
            // and the fallback below does not run either. Only the numeric input type is set.
            phoneNumberStopServiceET?.let { editText ->
                getDBNew()?.getMaxLength("Phone")?.let { maxLength ->
                    Constant.setMaxLength(
                        editText, maxLength.toInt() + 2,
                        getDBNew()?.getInputType("Phone")?.toInt()!!, "Phone"
                    )
                }
            }
            // Assigned after setMaxLength, so TYPE_CLASS_NUMBER is the last input type set here,
            // whatever type the lookup supplied.
            phoneNumberStopServiceET?.inputType = InputType.TYPE_CLASS_NUMBER
        } catch (e: Exception) {
            e.printStackTrace()
            // 12 allows a 10-digit number plus the two hyphens, for example "204-555-1234", which
            // matches the +2 on the lookup path.
            phoneNumberStopServiceET?.let { Constant.setMaxLength(it, 12, 2, "Phone") }
            phoneNumberStopServiceET?.inputType = InputType.TYPE_CLASS_NUMBER
        }
        // Attached outside the try so the hyphen watcher is added on both the lookup path and the
        // fallback path.
        phoneNumberStopServiceET?.let {
            it.addTextChangedListener(PhoneNumberAddHyphenFilter(3, 6, it, activity, null))
        }

        try {
            landLordPhoneET?.let { editText ->
                getDBNew()?.getMaxLength("Phone")?.let { maxLength ->
                    Constant.setMaxLength(
                        editText, maxLength.toInt() + 2,
                        getDBNew()?.getInputType("Phone")?.toInt()!!, "Phone"
                    )
                }
            }
            landLordPhoneET?.inputType = InputType.TYPE_CLASS_NUMBER
        } catch (e: Exception) {
            e.printStackTrace()
            landLordPhoneET?.let { Constant.setMaxLength(it, 12, 2, "Phone") }
            landLordPhoneET?.inputType = InputType.TYPE_CLASS_NUMBER
        }
        landLordPhoneET?.let {
            it.addTextChangedListener(PhoneNumberAddHyphenFilter(3, 6, it, activity, null))
        }

        // Unlike the phone fields, the account length gets no +2 and no hyphen watcher is
        // attached.
        try {
            mhAccountNumberET?.let { editText ->
                getDBNew()?.getMaxLength("Account")?.let { maxLength ->
                    Constant.setMaxLength(
                        editText, maxLength.toInt(),
                        getDBNew()?.getInputType("Account")?.toInt()!!, "Account"
                    )
                }
            }
            mhAccountNumberET?.inputType = InputType.TYPE_CLASS_NUMBER
        } catch (e: NumberFormatException) {
            // Only a NumberFormatException reaches this fallback. A null input type from !!
            // propagates out of setMaxLength() without setting the number input type.
            e.printStackTrace()
            // The fallback of 14 characters is the full account length. There is no allowance for
            // separators.
            mhAccountNumberET?.let { Constant.setMaxLength(it, 14, 2, "Account") }
            mhAccountNumberET?.inputType = InputType.TYPE_CLASS_NUMBER
        }

        // Same lookup, +2 allowance and fallback as the other phone fields. Keep the three in step
        // when changing one.
        try {
            lawyerPhoneET?.let { editText ->
                getDBNew()?.getMaxLength("Phone")?.let { maxLength ->
                    Constant.setMaxLength(
                        editText, maxLength.toInt() + 2,
                        getDBNew()?.getInputType("Phone")?.toInt()!!, "Phone"
                    )
                }
            }
            lawyerPhoneET?.inputType = InputType.TYPE_CLASS_NUMBER
        } catch (e: Exception) {
            e.printStackTrace()
            lawyerPhoneET?.let { Constant.setMaxLength(it, 12, 2, "Phone") }
            lawyerPhoneET?.inputType = InputType.TYPE_CLASS_NUMBER
        }
        lawyerPhoneET?.let {
            it.addTextChangedListener(PhoneNumberAddHyphenFilter(3, 6, it, activity, null))
        }
    }

    private fun setOnClickListener() {
        // One shared listener sends every click to onViewClicked, which must tell the views apart
        // by the view it receives. A view added to the form needs both a line here and a branch
        // there.
        val listener = View.OnClickListener { view -> onViewClicked(view) }
        rbYesBtn?.setOnClickListener(listener)
        rbNoBtn?.setOnClickListener(listener)
        rbOwnBtn?.setOnClickListener(listener)
        rbRentBtn?.setOnClickListener(listener)
        stopServiceNextButton?.setOnClickListener(listener)
        stopServiceBackButton?.setOnClickListener(listener)
        personalInfoIcon?.setOnClickListener(listener)
        movingFromIcon?.setOnClickListener(listener)
        mailingAddressIcon?.setOnClickListener(listener)
        provinceStateLL?.setOnClickListener(listener)
        provinceStateRentLL?.setOnClickListener(listener)
        arrowStep3TV1?.setOnClickListener(listener)
        arrowStep3TV2?.setOnClickListener(listener)
        provinceState4LL?.setOnClickListener(listener)
        arrowStep4TV1?.setOnClickListener(listener)
        legalPossessionCalendarIcon?.setOnClickListener(listener)
        dateKeysReturnedCalendarIcon?.setOnClickListener(listener)
        stopServiceSubmitButton?.setOnClickListener(listener)
        country4LL?.setOnClickListener(listener)
        arrowStep4TV2?.setOnClickListener(listener)
    }
}
