package com.pelnelio.manitoba.service_tracking.controller

import account.CustomerProfile
import android.app.AlertDialog
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.service_tracking.model.data.Address
import com.pelnelio.manitoba.service_tracking.model.manager.ServiceTrackingManager
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.PhoneNumberAddHyphenFilter
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import java.util.ArrayList

/**
 * Multi-step start-service form. Field names carry the step they belong to (Step1, Step3, Start4,
 * Step5), and each field's length limit is set in setMinMaxLength.
 */
class StartServiceFragment : BaseFragment() {

    /**
     * Decides where the state lookup gets its language code and user id. When true, it uses the
     * language code from shared preferences and "-1" as the user id; otherwise both come from
     * loginDataEntity.
     */
    var isPreLogin: Boolean = false

    private var firstNameET: CustomEditText? = null;
    private var lastNameET: CustomEditText? = null;
    private var emailAddressStep1ET: CustomEditText? = null;
    private var customerFirstNameET: CustomEditText? = null;
    private var customerMiddleNameET: CustomEditText? = null;
    private var customerLastNameET: CustomEditText? = null;
    private var customerPhoneNumberET: CustomEditText? = null;
    private var customerEmailAddressET: CustomEditText? = null;
    private var emailAddressStartServiceET: CustomEditText? = null;
    private var phoneNumberStartServiceET: CustomEditText? = null;
    private var altPhoneNumberET: CustomEditText? = null;
    private var employerET: CustomEditText? = null;
    private var workPhoneET: CustomEditText? = null;
    private var workPhoneExtensionET: CustomEditText? = null;
    private var streetAddressStart4ET: CustomEditText? = null;
    private var street2AddressStart4ET: CustomEditText? = null;
    private var unitStart4ET: CustomEditText? = null;
    private var cityTownMunicipalityStart4ET: CustomEditText? = null;
    private var postalCodeStart4ET: CustomEditText? = null;
    private var lawyerNameStart4ET: CustomEditText? = null;
    private var lawyerPhoneStart4ET: CustomEditText? = null;
    private var newOwnerNameStart4ET: CustomEditText? = null;
    private var landLordNameStart4ET: CustomEditText? = null;
    private var streetAddressRentStart4ET: CustomEditText? = null;
    private var unitRentStart4ET: CustomEditText? = null;
    private var cityTownMunicipalityRentStart4ET: CustomEditText? = null;
    private var postalCodeRentStart4ET: CustomEditText? = null;
    private var landLordPhoneStart4ET: CustomEditText? = null;
    var addressSearchStart4LV: ListView? = null;
    private var firstNameServiceStep3ET: CustomEditText? = null;
    private var middleNameServiceStep3ET: CustomEditText? = null;
    private var lastNameServiceStep3ET: CustomEditText? = null;
    private var emailAddressServiceStep3ET: CustomEditText? = null;
    private var phoneNumberServiceStep3ET: CustomEditText? = null;
    private var altPhoneNumberServiceStep3ET: CustomEditText? = null;
    private var employerServiceStep3ET: CustomEditText? = null;
    private var workPhoneServiceStep3ET: CustomEditText? = null;
    private var workPhoneExtServiceStep3ET: CustomEditText? = null;
    var streetAddress4ETStep5: CustomEditText? = null;
    var street2Address4ETStep5: CustomEditText? = null;
    private var unit4ET: CustomEditText? = null;
    var cityTownMunicipality4ET: CustomEditText? = null;
    var postalCode4ET: CustomEditText? = null;
    private var additionalInfoET: CustomEditText? = null;

    private var loginDataEntity: CustomerProfile? = null
    /**
     * Holds the Address objects behind the search rows. It is indexed by the same position as
     * addressListStep4, so the two lists must be filled in the same order and with the same
     * length.
     */
    var addressList4: ArrayList<Address>? = ArrayList()
    /**
     * Display strings for the address search list view, parallel to addressList4.
     */
    private var addressListStep4: ArrayList<String>? = ArrayList()


    private var textWatcherStep4: TextWatcher? = null
    private var serviceTrackingManager: ServiceTrackingManager? = null

    /**
     * Requests states with the LOAD_STATE_STEP3 tag, so the response can be told apart from the
     * step 5 request made by loadStateStep5.
     */
    private fun loadState(state: String?) {
        try {
            if (isPreLogin) {
                sharedpref?.loadPreferences(Constant.LANGUAGE_CODE)?.let { languageCode ->
                    serviceTrackingManager?.getState(
                        ServiceTrackingConstant.LOAD_STATE_STEP3,
                        "-1", languageCode,
                        state
                    )
                }
            } else {
                // When logged in, the request is sent only if both languageCode and userIdSecure
                // are non-null.
                loginDataEntity?.languageCode?.let { languageCode ->
                    loginDataEntity?.userIdSecure?.let { userIdSecure ->
                        serviceTrackingManager?.getState(
                            ServiceTrackingConstant.LOAD_STATE_STEP3,
                            userIdSecure,
                            languageCode,
                            state
                        )
                    }
                }
            }
            // Runs after the request call whether or not a request was actually sent. If showing
            // it throws, the catch hides it again.
            SCMProgressDialog.showProgressDialog(requireActivity())
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Same lookup as loadState but tagged LOAD_STATE, so the response goes to the step 5 fields.
     */
    fun loadStateStep5(state: String?) {
        try {
            if (isPreLogin) {
                sharedpref?.loadPreferences(Constant.LANGUAGE_CODE)?.let { languageCode ->
                    serviceTrackingManager?.getState(
                        ServiceTrackingConstant.LOAD_STATE,
                        "-1", languageCode,
                        state
                    )
                }
            } else {
                loginDataEntity?.languageCode?.let { languageCode ->
                    loginDataEntity?.userIdSecure?.let { userIdSecure ->
                        serviceTrackingManager?.getState(
                            ServiceTrackingConstant.LOAD_STATE,
                            userIdSecure,
                            languageCode,
                            state
                        )
                    }
                }
            }
            SCMProgressDialog.showProgressDialog(requireActivity())
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Single-choice picker shared by the country and state fields. The selectedCountry callback
     * receives the chosen index, or -1 if cancelling the dialog or the callback itself throws, so
     * callers must handle -1.
     */
    private fun selectCountryAlertDialog(
        list: ArrayList<String>,
        selectedStateTV: TextView,
        selectCountryBoolean: Boolean,
        step: Int,
        selectedCountry: (Int) -> Unit
    ) {
        try {
            val builder =
                AlertDialog.Builder(activity)
            // The array is sized to the list, so toArray fills it in place and no second array is
            // allocated.
            val listArray = arrayOfNulls<String>(list.size)
            builder.setTitle(
                SCMUtils.getLabelText(
                    resources.getString(
                        R.string.ConnectMe_Select
                    )
                )
            )
            // The preselected row is chosen in order: the country index if selectCountryBoolean is
            // set, then the step 5 state if step is 5, then the state for the other steps.
            if (selectCountryBoolean) {
                builder.setSingleChoiceItems(
                    list.toArray(listArray), getSelectedCountry()
                ) { dialog, which ->
                    try {
                        // The dialog is cancelled before the callback runs. If the callback
                        // throws, it is called a second time with -1.
                        dialog.cancel()
                        selectedCountry.invoke(which)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        selectedCountry.invoke(-1)
                    }
                }
            } else {
                if (step == 5) {
                    builder.setSingleChoiceItems(
                        list.toArray(listArray), getSelectedStateStep5(selectedStateTV)
                    ) { dialog, which ->
                        try {
                            dialog.cancel()
                            selectedCountry.invoke(which)

                        } catch (e: Exception) {
                            e.printStackTrace()
                            selectedCountry.invoke(-1)
                        }
                    }
                } else {
                    builder.setSingleChoiceItems(
                        list.toArray(listArray), getSelectedState(selectedStateTV)
                    ) { dialog, which ->
                        try {
                            dialog.cancel()
                            selectedCountry.invoke(which)

                        } catch (e: Exception) {
                            e.printStackTrace()
                            selectedCountry.invoke(-1)
                        }
                    }
                }

            }
            val alert = builder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Same picker behaviour as selectCountryAlertDialog. The preselected row comes from the text
     * currently shown in selectedStateTV.
     */
    private fun selectEmploymentStatusAlertDialog(
        list: ArrayList<String>,
        selectedStateTV: CustomTextView,
        selectedEmpStatus: (Int) -> Unit
    ) {
        try {
            val builder =
                AlertDialog.Builder(activity)
            val listArray = arrayOfNulls<String>(list.size)
            builder.setTitle(
                SCMUtils.getLabelText(
                    resources.getString(
                        R.string.ConnectMe_Select
                    )
                )
            )
            builder.setSingleChoiceItems(
                list.toArray(listArray), getSelectedEmploymentStatus(selectedStateTV)
            ) { dialog, which ->
                try {
                    dialog.cancel()
                    selectedEmpStatus.invoke(which)

                } catch (e: Exception) {
                    e.printStackTrace()
                    selectedEmpStatus.invoke(-1)
                }
            }
            val alert = builder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The preselected row is derived from phoneTypeId. On failure the callback receives -1.
     */
    private fun selectPhoneTypeAlertDialog(
        list: ArrayList<String>,
        phoneTypeId: Int,
        Status: (Int) -> Unit
    ) {
        try {
            val builder =
                AlertDialog.Builder(activity)
            val listArray = arrayOfNulls<String>(list.size)
            builder.setTitle(
                SCMUtils.getLabelText(
                    resources.getString(
                        R.string.ConnectMe_Select
                    )
                )
            )
            builder.setSingleChoiceItems(
                list.toArray(listArray), getPhoneTypeStatus(phoneTypeId)
            ) { dialog, which ->
                try {
                    dialog.cancel()
                    Status.invoke(which)

                } catch (e: Exception) {
                    e.printStackTrace()
                    Status.invoke(-1)
                }
            }
            val alert = builder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The preselected row is derived from relationshipId. On failure the callback receives -1.
     */
    private fun selectRelationshipAlertDialog(
        list: ArrayList<String>,
        relationshipId: Int,
        Status: (Int) -> Unit
    ) {
        try {
            val builder =
                AlertDialog.Builder(activity)
            val listArray = arrayOfNulls<String>(list.size)
            builder.setTitle(
                SCMUtils.getLabelText(
                    resources.getString(
                        R.string.ConnectMe_Select
                    )
                )
            )
            builder.setSingleChoiceItems(
                list.toArray(listArray), getSelectedRelationshipStatus(relationshipId)
            ) { dialog, which ->
                try {
                    dialog.cancel()
                    Status.invoke(which)

                } catch (e: Exception) {
                    e.printStackTrace()
                    Status.invoke(-1)
                }
            }
            val alert = builder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Binds the search results to the list view only when there is at least one row. With an empty
     * list, the previous adapter and click listener stay in place.
     */
    private fun setAddressListStep4() {
        try {
            addressListStep4?.let {
                if (addressListStep4!!.size > 0) {
                    loadSearchResultInListView(
                        addressListStep4
                    )
                    addressSearchStart4LV?.onItemClickListener =
                        AdapterView.OnItemClickListener { parent, view, position, id ->
                            Log.e(
                                "ChangeP",
                                "Selected PlaceId = ${addressListStep4!![position]}"
                            )
                            // The click fills the address fields only when textWatcherStep4 is
                            // set, but the keyboard is hidden either way.
                            textWatcherStep4?.let { watcher ->
                                fillAddressFieldsStep4(
                                    addressList4?.get(
                                        position
                                    ),
                                    watcher
                                )
                            }
                            SCMUtils.hideKeyboard(activity)
                        }
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies a fixed maximum length to each text field and the phone formatting to each phone
     * field. The name limits differ by field, for example 20 for first names, 15 for middle names,
     * and 60 or 20 for last names.
     */
    private fun setMinMaxLength() {
        setFilters(emailAddressStep1ET, InputFilter.LengthFilter(255))
        setFilters(firstNameET, InputFilter.LengthFilter(20))
        setFilters(lastNameET, InputFilter.LengthFilter(60))

        setFilters(emailAddressStartServiceET, InputFilter.LengthFilter(255))

        setFilters(customerFirstNameET, InputFilter.LengthFilter(20))
        setFilters(customerMiddleNameET, InputFilter.LengthFilter(15))
        setFilters(customerLastNameET, InputFilter.LengthFilter(20))
        setFilters(customerEmailAddressET, InputFilter.LengthFilter(255))
        setFilters(employerET, InputFilter.LengthFilter(30))
        // These fields have no member reference and are looked up in the view each time. They are
        // null if the view is not yet created.
        setFilters(view?.findViewById<CustomEditText>(R.id.employerNameET1), InputFilter.LengthFilter(30))
        setFilters(view?.findViewById<CustomEditText>(R.id.employerNameET2), InputFilter.LengthFilter(30))

        // Work phone extensions are limited to 4 characters.
        setFilters(workPhoneExtensionET, InputFilter.LengthFilter(4))
        setFilters(view?.findViewById<CustomEditText>(R.id.workPhoneExtensionNameET1), InputFilter.LengthFilter(4))
        setFilters(view?.findViewById<CustomEditText>(R.id.workPhoneExtensionNameET2), InputFilter.LengthFilter(4))

        setPhoneFilter(phoneNumberStartServiceET)
        setPhoneFilter(customerPhoneNumberET)
        setPhoneFilter(altPhoneNumberET)
        setPhoneFilter(workPhoneET)
        setPhoneFilter(view?.findViewById<CustomEditText>(R.id.workPhoneNameET1))
        setPhoneFilter(view?.findViewById<CustomEditText>(R.id.workPhoneNameET2))

        setFilters(firstNameServiceStep3ET, InputFilter.LengthFilter(20))
        setFilters(middleNameServiceStep3ET, InputFilter.LengthFilter(15))
        setFilters(lastNameServiceStep3ET, InputFilter.LengthFilter(60))

        setFilters(emailAddressServiceStep3ET, InputFilter.LengthFilter(255))
        setPhoneFilter(phoneNumberServiceStep3ET)
        setPhoneFilter(altPhoneNumberServiceStep3ET)
        setFilters(employerServiceStep3ET, InputFilter.LengthFilter(30))
        setFilters(workPhoneExtServiceStep3ET, InputFilter.LengthFilter(4))
        setPhoneFilter(workPhoneServiceStep3ET)

        setFilters(streetAddressStart4ET, InputFilter.LengthFilter(30))
        setFilters(street2AddressStart4ET, InputFilter.LengthFilter(30))
        setFilters(unitStart4ET, InputFilter.LengthFilter(6))
        setFilters(cityTownMunicipalityStart4ET, InputFilter.LengthFilter(20))
        // A 7-character limit fits a six-character postal code plus one separator.
        setFilters(postalCodeStart4ET, InputFilter.LengthFilter(7))
        setFilters(lawyerNameStart4ET, InputFilter.LengthFilter(75))
        setFilters(newOwnerNameStart4ET, InputFilter.LengthFilter(75))
        setFilters(landLordNameStart4ET, InputFilter.LengthFilter(75))
        setFilters(streetAddressRentStart4ET, InputFilter.LengthFilter(60))
        setFilters(unitRentStart4ET, InputFilter.LengthFilter(6))
        setFilters(cityTownMunicipalityRentStart4ET, InputFilter.LengthFilter(20))
        setFilters(postalCodeRentStart4ET, InputFilter.LengthFilter(7))
        setFilters(streetAddress4ETStep5, InputFilter.LengthFilter(30))
        setFilters(street2Address4ETStep5, InputFilter.LengthFilter(30))
        setFilters(unit4ET, InputFilter.LengthFilter(6))
        setFilters(cityTownMunicipality4ET, InputFilter.LengthFilter(20))
        setFilters(postalCode4ET, InputFilter.LengthFilter(7))
        // The free-text additional information field allows up to 400 characters.
        setFilters(additionalInfoET, InputFilter.LengthFilter(400))


        // The phone limits come from the DB; 2 extra characters leave room for the hyphens.
        // If they can't be read, fixed defaults are used instead.
        try {
            landLordPhoneStart4ET?.let {
                // If getMaxLength returns null, no limit is set and the fallback below is not used
                // either. A null input type fails the !! and does go to the fallback.
                dbNew?.getMaxLength("Phone")?.let { maxLength ->
                    Constant.setMaxLength(
                        it, maxLength.toInt().plus(2),
                        dbNew?.getInputType("Phone")?.toInt()!!, "Phone"
                    )
                }
            }
            // Forces numeric entry after the database-driven setup, on both the normal path and
            // the fallback path.
            landLordPhoneStart4ET?.setInputType(InputType.TYPE_CLASS_NUMBER)
        } catch (e: Exception) {
            e.printStackTrace()
            landLordPhoneStart4ET?.let {
                // 12 characters is 10 digits plus the 2 hyphens.
                Constant.setMaxLength(
                    it, 12, 2, "Phone"
                )
            }
            landLordPhoneStart4ET?.setInputType(InputType.TYPE_CLASS_NUMBER)
        }
        // Added outside the try so that formatting applies whether the limit came from the
        // database or from the fallback. Hyphens go after the 3rd and 6th digits, for example
        // "2045551234" becomes "204-555-1234", which is 12 characters.
        landLordPhoneStart4ET?.let {
            it.addTextChangedListener(
                PhoneNumberAddHyphenFilter(
                    3, 6, it, activity, null
                )
            )
        }

        // Same database-driven limit, with a 12-character fallback and hyphen formatting as the
        // landlord phone field.
        try {
            lawyerPhoneStart4ET?.let {
                dbNew?.getMaxLength("Phone")?.let { maxLength ->
                    Constant.setMaxLength(
                        it, maxLength.toInt().plus(2),
                        dbNew?.getInputType("Phone")?.toInt()!!, "Phone"
                    )
                }
            }
            lawyerPhoneStart4ET?.setInputType(InputType.TYPE_CLASS_NUMBER)
        } catch (e: Exception) {
            e.printStackTrace()
            lawyerPhoneStart4ET?.let {
                Constant.setMaxLength(
                    it, 12, 2, "Phone"
                )
            }
            lawyerPhoneStart4ET?.setInputType(InputType.TYPE_CLASS_NUMBER)
        }
        lawyerPhoneStart4ET?.let {
            it.addTextChangedListener(
                PhoneNumberAddHyphenFilter(
                    3, 6, it, activity, null
                )
            )
        }

    }



}
