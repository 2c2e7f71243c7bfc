package com.pelnelio.manitoba.service_tracking.controller

import account.CustomerProfile
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.widget.NestedScrollView
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.service_tracking.model.data.Address
import com.pelnelio.manitoba.service_tracking.model.data.LoadCountry
import com.pelnelio.manitoba.service_tracking.model.data.LoadState
import com.pelnelio.manitoba.service_tracking.model.data.NameListDataSet
import com.pelnelio.manitoba.service_tracking.model.data.ServiceAccountDetailDataSet
import com.pelnelio.manitoba.service_tracking.model.manager.ServiceTrackingManager
import com.pelnelio.manitoba.utilities.CustomButton
import com.pelnelio.manitoba.utilities.CustomCheckBox
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomProgressBar
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.CustomTextViewForHeader
import com.pelnelio.manitoba.utilities.PostalCodeTextWatcher
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.USPostalCodeTextWatcher
import com.shuhart.stepview.StepView
import java.util.ArrayList

class StopServiceFragment : BaseFragment() {
    private var stopServiceProgressTV: CustomTextView? = null
    private var stopServiceStepProgress: StepView? = null
    private var stopServiceProgressLL: LinearLayout? = null
    private var stopServiceViewFlipper: ViewFlipper? = null
    private var stopServiceStep1FormLL: LinearLayout? = null
    private var stopServiceStep2FormLL: LinearLayout? = null
    private var stopServiceStep3FormLL: LinearLayout? = null
    private var stopServiceStep4FormLL: LinearLayout? = null
    private var stopServiceStep5FormLL: LinearLayout? = null

    private var stopServiceNextButton: CustomButton? = null
    private var stopServiceBackButton: CustomButton? = null
    private var stopServiceSubmitButton: CustomButton? = null
    private var mainScrollViewSteps: NestedScrollView? = null

    private var layout: LinearLayout? = null
    private var stopServiceBottomLL: LinearLayout? = null
    private var tvNoBtn: CustomTextView? = null
    private var tvRentBtn: CustomTextView? = null
    private var tvOwn: CustomTextView? = null
    private var rbNoBtn: CustomRadioButton? = null
    private var rbOwnBtn: CustomRadioButton? = null
    private var rbYesBtn: CustomRadioButton? = null
    private var rbRentBtn: CustomRadioButton? = null
    private var personalInfoIcon: TextAwesome? = null
    private var personalInfoHeadTV: CustomTextView? = null
    private var moduleNameTv: CustomTextViewForHeader? = null
    private var stopServiceTagLine: CustomTextView? = null
    private var legalPossessionCalendarIcon: TextAwesome? = null
    private var legalPossessionTV: CustomTextView? = null
    private var dateKeysReturnedCalendarIcon: TextAwesome? = null
    private var dateKeysReturnedTV: CustomTextView? = null
    private var streetAddress3TV: CustomTextView? = null
    internal var street2Address4ET: CustomEditText? = null
    private var street2AddressET: CustomEditText? = null
    internal var cityTownMunicipality4ET: CustomEditText? = null
    private var cityTownMunicipalityET: CustomEditText? = null
    internal var postalCode4ET: CustomEditText? = null
    internal var postalCodeET: CustomEditText? = null
    private var payOptions7TV: CustomTextView? = null
    private var mailingAddressIcon: TextAwesome? = null
    private var movingFromIcon: TextAwesome? = null
    internal var provinceState4TV: CustomTextView? = null
    private var provinceState4LL: LinearLayout? = null
    private var tvYes: CustomTextView? = null
    private var additionalInfoET: CustomEditText? = null
    private var streetAddressRentET: CustomEditText? = null
    private var cityTownMunicipalityRentET: CustomEditText? = null
    private var unit4ET: CustomEditText? = null
    private var unitET: CustomEditText? = null
    private var unitRentET: CustomEditText? = null
    private var provinceStateLL: LinearLayout? = null
    private var provinceStateRentLL: LinearLayout? = null
    internal var postalCodeRentET: CustomEditText? = null
    private var postalCodeTextWatcher4: PostalCodeTextWatcher? = null
    private var usPostalCodeTextWatcherMail: USPostalCodeTextWatcher? = null
    internal lateinit var provinceStateRentTV: CustomTextView
    internal var provinceStateTV: CustomTextView? = null
    private var addressSearchRentLV: ListView? = null
    internal var addressSearchLV: ListView? = null
    private lateinit var nameTVLabel: CustomTextView
    private lateinit var nameTV: CustomTextView
    private lateinit var streetAddressTV: CustomTextView
    private lateinit var streetAddressMATV: CustomTextView
    internal var streetAddress4ET: CustomEditText? = null
    private var streetAddressET: CustomEditText? = null
    private lateinit var phoneNumberTV: CustomTextView
    private lateinit var phoneNumberStopServiceET: CustomEditText
    private lateinit var primaryPhoneTypeLL: LinearLayout
    private lateinit var primaryPhoneTypeTV: CustomTextView
    private lateinit var altPhoneNumberTV: CustomTextView
    private lateinit var altPhoneNumberLL: LinearLayout
    private lateinit var altPhoneTypeLL: LinearLayout
    private lateinit var altPhoneTypeTV: CustomTextView
    private lateinit var emailAddressTV: CustomTextView
    private lateinit var emailAddressStopServiceET: CustomEditText
    private lateinit var cityTV: CustomTextView
    private var unitTV: CustomTextView? = null
    private var postalCodeTV: CustomTextView? = null
    private var stateTV: CustomTextView? = null
    private var cityMATV: CustomTextView? = null
    private var unitMATV: CustomTextView? = null
    private var postalCodeMATV: CustomTextView? = null
    private var stateMATV: CustomTextView? = null
    private var countryMATV: CustomTextView? = null
    private var tempTextWatcher: TextWatcher? = null
    private lateinit var arrowStep3TV1: TextView
    private lateinit var arrowStep3TV2: TextView
    private lateinit var arrowStep4TV1: TextView
    private lateinit var arrowStep4TV2: TextView
    internal var countryList: ArrayList<LoadCountry>? = null
    internal lateinit var serviceAccountDetailDataSet: ServiceAccountDetailDataSet
    internal lateinit var nameListDataSet: NameListDataSet
    private var country4LL: LinearLayout? = null
    internal lateinit var country4TV: CustomTextView
    internal var stateListStep3: ArrayList<LoadState>? = null
    internal var stateListStep4: ArrayList<LoadState>? = null
    private var serviceEndDateTV: CustomTextView? = null
    private var preLoginInfoLL: LinearLayout? = null
    private var customerPreLoginHeading: LinearLayout? = null
    private var customerNameLL: LinearLayout? = null
    private var customerNameTV: CustomTextView? = null
    private var firstNameLL: LinearLayout? = null
    private var firstNameET: CustomEditText? = null
    private var lastNameLL: LinearLayout? = null
    private var lastNameET: CustomEditText? = null
    private var resetPwdTV: CustomTextView? = null
    private var loginLinkTV: CustomTextView? = null
    private var loginDetailsLL: LinearLayout? = null
    private var lawyerNameET: CustomEditText? = null
    private var lawyerPhoneET: CustomEditText? = null
    private var electricityCB: CustomCheckBox? = null
    private var naturalGasCB: CustomCheckBox? = null

    internal var addressSearch4LV: ListView? = null

    private var pbSearchGoogleAddress: CustomProgressBar? = null
    private var pbSearchGoogle4Address: CustomProgressBar? = null
    private var pbSearchRentGoogleAddress: CustomProgressBar? = null
    private var allContact = arrayOfNulls<String>(5)
    internal var addressList3 = ArrayList<Address>()
    private var addressListStep3 = ArrayList<String>()
    private var forgotPwdTV: CustomTextView? = null

    private var additionalInfoLL: LinearLayout? = null
    private var newOwnerNameET: CustomEditText? = null
    internal var isPreLogin = false
    private var loginDataEntity: CustomerProfile? = null
    private var customerInfoTV: CustomTextView? = null

    private var textWatcher3: TextWatcher? = null
    private var btnSuccessOk: CustomButton? = null

    private var ownLL: LinearLayout? = null

    private val utilityResponse: OnAPIResponseListener = UtilityResponse(this)
    private var landLordNameET: CustomEditText? = null
    private var landLordPhoneET: CustomEditText? = null
    private var mhAccountNumberET: CustomEditText? = null
    private var serviceTrackingManager: ServiceTrackingManager? = null


    /**
     * Steps back one form unless step 1 is showing; on step 1 nothing happens and the step
     * progress is left as it is.
     */
    private fun actionOnBack() {
        if (stopServiceViewFlipper?.displayedChild != stopServiceViewFlipper?.indexOfChild(
                stopServiceStep1FormLL
            )
        ) {
            stopServiceViewFlipper?.showPrevious()
            setStepProgress()
        }

    }


    private fun actionOnNext() {


        // Each step must pass its own validation before the flipper advances, so a step is never
        // skipped by pressing Next.
        if (stopServiceViewFlipper?.displayedChild ==/*Step 1*/stopServiceViewFlipper?.indexOfChild(
                stopServiceStep1FormLL
            )
        ) {
            if (validateStep1Fields()) {
                stopServiceViewFlipper?.showNext()
            }
        } else if (stopServiceViewFlipper?.displayedChild ==/*Step 2*/stopServiceViewFlipper?.indexOfChild(
                stopServiceStep2FormLL
            )
        ) {
            if (validateStep2Fields()) {
                stopServiceViewFlipper?.showNext()
            }
        } else if (stopServiceViewFlipper?.displayedChild ==/*Step 3*/stopServiceViewFlipper?.indexOfChild(
                stopServiceStep3FormLL
            )
        ) {
            if (validateStep3Fields()) {
                stopServiceViewFlipper?.showNext()
            }
        } else if (stopServiceViewFlipper?.displayedChild ==/*Step 4*/stopServiceViewFlipper?.indexOfChild(
                stopServiceStep4FormLL
            )
        ) {
            // The step 5 fields are filled just before step 5 is shown, so they reflect the step 1
            // to 4 values as they were when Next was pressed.
            if (validateStep4Fields()) {
                fillStep5Fields()
                stopServiceViewFlipper?.showNext()
            }
        } else if (stopServiceViewFlipper?.displayedChild ==/*Step 5*/stopServiceViewFlipper?.indexOfChild(
                stopServiceStep5FormLL
            )
        ) {
            // The last step submits instead of advancing; the flipper stays on step 5.
            submitStopServiceRequest()
        } else {
            // A child that matches none of the five step layouts is passed without validation.
            stopServiceViewFlipper?.showNext()
        }
        // Runs on every press, including when validation failed and the flipper did not move.
        setStepProgress()
    }


    private fun addressSearchStep3Listener() {
        try {

            // The handler is built only on first access, so a watcher that never fires never
            // creates one.
            val addressSearchStep3Handler = lazy {
                AddressSearchStep3Handler(23, this)
            }

            tempTextWatcher = AddressSearchStep3Watcher(23, addressSearchStep3Handler)

            // The same watcher is kept in textWatcher3 so that fillAddressFieldsStep3 can detach
            // exactly this instance while it writes into the field.
            textWatcher3 = tempTextWatcher
            streetAddressET?.addTextChangedListener(textWatcher3)

        } catch (e: Exception) {
            // A failure here is only logged; the street field is then left without a search
            // watcher.
            e.printStackTrace()
        }
    }

    private fun addressSearchStep4Listener() {
        try {

            // This one list is shared by the step 4 handler and the click listener below, so a
            // click reads the predictions the handler last stored.
            val autoCompletePredictionList = ArrayList<AutocompletePrediction>()

            val addressSearchStep4Handler = lazy {
                AddressSearchStep4Handler(23, this, autoCompletePredictionList)
            }

            val textWatcher4 = AddressSearchStep4Watcher(23, addressSearchStep4Handler)

            streetAddress4ET?.addTextChangedListener(textWatcher4)

            addressSearch4LV?.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, positionp, id ->

                    if (autoCompletePredictionList.size > 0) {

                        Log.e("ChangeP", "Selected PlaceId = " + autoCompletePredictionList[positionp])

                        // The step 4 watcher is passed along so it can be detached while the
                        // chosen place is written into the fields.
                        fillAddressFieldsStep4(
                            autoCompletePredictionList[positionp],
                            textWatcher4
                        )
                        SCMUtils.hideKeyboard(activity)
                    }

                }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null address does nothing. The search watcher is detached while the fields are set, so the
     * programmatic text does not start a new search, and it is reattached at the end.
     */
    private fun fillAddressFieldsStep3(address: Address?, watcher3: TextWatcher?) {
        address?.let { add ->
            streetAddressET?.removeTextChangedListener(watcher3)
            streetAddressET?.setText(add.address1)

            street2AddressET?.setText(add.address2)
            // The tag carries the address id alongside the displayed city.
            cityTownMunicipalityET?.tag = add.addressId
            cityTownMunicipalityET?.setText(add.cityName)
            // Insert a space after the first three characters of the postal code
            var zipCode = add.zipCode
            // For example "R3T2N2" becomes "R3T 2N2". A null code, or one of three characters or
            // fewer, is shown unchanged.
            if (zipCode != null && zipCode.length > 3) {
                val firstLetters = zipCode.substring(0, 3)
                val remainingLetters = zipCode.substring(3, zipCode.length)
                zipCode = "$firstLetters $remainingLetters"
            }
            postalCodeET?.setText(zipCode)
            // The tag keeps the state code, while the text shows the state name.
            provinceStateTV?.tag = add.stateCode
            provinceStateTV?.text = add.stateName
            unitET?.setText(add.unitValue)
            // Clearing the adapter and hiding the list closes the suggestion dropdown once an
            // address is picked.
            addressSearchLV?.adapter = null
            addressSearchLV?.visibility = View.GONE
            // Reattached only after every field is set, so none of the writes above reach the
            // watcher.
            streetAddressET?.addTextChangedListener(watcher3)

            setCursorAtEnd(streetAddressET)
            setCursorAtEnd(cityTownMunicipalityET)
            setCursorAtEnd(postalCodeET)
        }
    }

    private fun fillAddressFieldsStep4(
        autoCompletePrediction: AutocompletePrediction?, watcher4: TextWatcher?) {

        // A null prediction does nothing, and the watcher stays attached.
        autoCompletePrediction?.let { it ->

            // Remove Listener
            streetAddress4ET?.let {
                // The watcher is detached here and is not reattached in this method; it is handed
                // to the listener together with the fragment.
                it.removeTextChangedListener(watcher4)
            }

            val placeId = it.placeId
            val fillAddressFieldsStep4Listener = FillAddressFieldsStep4Listener(this@StopServiceFragment, watcher4)
            // Field values are filled asynchronously from the place details, not from the
            // prediction itself.
            getPlaceDetails(placeId, fillAddressFieldsStep4Listener)
        }
    }

    /**
     * Only the exact, case-sensitive codes "CA" and "US" select a postal code formatter; a null or
     * any other code leaves both detached.
     */
    internal fun addOrRemoveTextWatcherStep4(countryCode: String?) {

        if (countryCode.equals("CA")) {
            // The other formatter is removed first, so the two formats are never applied to the
            // same field at once.
            postalCode4ET?.removeTextChangedListener(usPostalCodeTextWatcherMail)
            postalCode4ET?.addTextChangedListener(postalCodeTextWatcher4)
        } else if (countryCode.equals("US")) {
            postalCode4ET?.removeTextChangedListener(postalCodeTextWatcher4)
            postalCode4ET?.addTextChangedListener(usPostalCodeTextWatcherMail)
        } else {
            // Removing a watcher that is not attached has no effect, so this branch can run in any
            // state.
            postalCode4ET?.removeTextChangedListener(postalCodeTextWatcher4)
            postalCode4ET?.removeTextChangedListener(usPostalCodeTextWatcherMail)
        }
    }

}
