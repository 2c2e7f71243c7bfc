/*
 * Runs a multi-step request to stop utility service, with each step held as a child of one
 * ViewFlipper. Logged-out users start on a step 1 login question and see five steps. Logged-in
 * users start on the customer-info step, see four steps, and get their fields prefilled from
 * serviceAccountDetailDataSet and the stored CustomerProfile. The Next and Submit buttons both go
 * through actionOnNext, which validates the shown step, fills the review step on leaving step 4,
 * and on the review step turns the form into PageData maps sent through ServiceTrackingManager.
 * Server replies come back through the OnAPIResponseListener built from this fragment. Any change
 * to the shown child has to be followed by setStepProgress, which keeps the step indicator, the
 * heading and the buttons in line with the flipper.
 */
package com.pelnelio.manitoba.service_tracking.controller

import account.CustomerProfile
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.widget.NestedScrollView
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.CommonValidation
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.service_tracking.model.data.Address
import com.pelnelio.manitoba.service_tracking.model.data.LoadCountry
import com.pelnelio.manitoba.service_tracking.model.data.LoadState
import com.pelnelio.manitoba.service_tracking.model.data.NameListDataSet
import com.pelnelio.manitoba.service_tracking.model.data.ServiceAccountDetailDataSet
import com.pelnelio.manitoba.service_tracking.model.manager.ServiceTrackingManager
import com.pelnelio.manitoba.service_tracking.model.parser.ServiceTrackingParser
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomButton
import com.pelnelio.manitoba.utilities.CustomCheckBox
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomProgressBar
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.CustomTextViewForHeader
import android.app.DatePickerDialog
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.PhoneNumberAddHyphenFilter
import com.pelnelio.manitoba.utilities.PostalCodeTextWatcher
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.manitoba.utilities.USPostalCodeTextWatcher
import com.pelnelio.manitoba.utilities.parseString
import com.pelnelio.room.db.ScmDBHelper
import com.shuhart.stepview.StepView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * The view fields below are all null until onViewCreated runs initializeViews, so every access
 * goes through ?. and does nothing before that point.
 */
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
    var personalInfoIcon: TextAwesome? = null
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
    /**
     * PostalCodeTextWatcher and USPostalCodeTextWatcher for postalCode4ET are created in
     * step4InitializeViews but not attached there. addOrRemoveTextWatcherStep4 decides which one,
     * if either, is listening.
     */
    private var postalCodeTextWatcher4: PostalCodeTextWatcher? = null
    private var usPostalCodeTextWatcherMail: USPostalCodeTextWatcher? = null
    internal var provinceStateRentTV: CustomTextView? = null
    internal var provinceStateTV: CustomTextView? = null
    private var addressSearchRentLV: ListView? = null
    internal var addressSearchLV: ListView? = null
    private var nameTVLabel: CustomTextView? = null
    private var nameTV: CustomTextView? = null
    private var streetAddressTV: CustomTextView? = null
    private var streetAddressMATV: CustomTextView? = null
    internal var streetAddress4ET: CustomEditText? = null
    private var streetAddressET: CustomEditText? = null
    private var phoneNumberTV: CustomTextView? = null
    private var phoneNumberStopServiceET: CustomEditText? = null
    private var primaryPhoneTypeLL: LinearLayout? = null
    private var primaryPhoneTypeTV: CustomTextView? = null
    private var altPhoneNumberTV: CustomTextView? = null
    private var altPhoneNumberLL: LinearLayout? = null
    private var altPhoneTypeLL: LinearLayout? = null
    private var altPhoneTypeTV: CustomTextView? = null
    var emailAddressTV: CustomTextView? = null
    private var emailAddressStopServiceET: CustomEditText? = null
    private var cityTV: CustomTextView? = null
    private var unitTV: CustomTextView? = null
    private var postalCodeTV: CustomTextView? = null
    private var stateTV: CustomTextView? = null
    private var cityMATV: CustomTextView? = null
    private var unitMATV: CustomTextView? = null
    private var postalCodeMATV: CustomTextView? = null
    private var stateMATV: CustomTextView? = null
    private var countryMATV: CustomTextView? = null
    /**
     * Holds the step 3 street address watcher so that fillStep3Fields can detach it while
     * prefilling and attach it again afterwards.
     */
    private var tempTextWatcher: TextWatcher? = null
    private var arrowStep3TV1: TextView? = null
    private var arrowStep3TV2: TextView? = null
    private var arrowStep4TV1: TextView? = null
    private var arrowStep4TV2: TextView? = null
    /**
     * Read by getCountryList, getSelectedCountry and the country dialog; positions in the dialog
     * are indexes into this list.
     */
    internal var countryList: ArrayList<LoadCountry>? = null
    /**
     * Source for prefilling steps 2 and 3; fillFieldsForStep2 and fillStep3Fields do nothing while
     * it is null.
     */
    internal var serviceAccountDetailDataSet: ServiceAccountDetailDataSet? = null
    internal var nameListDataSet: NameListDataSet? = null
    private var country4LL: LinearLayout? = null
    internal var country4TV: CustomTextView? = null
    /**
     * stateListStep3 feeds both state dialogs of step 3, and stateListStep4 feeds the mailing
     * address state dialog and getSelectedStateText4.
     */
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
    /**
     * Five phone type labels in the current language, filled slot by slot in initializePhoneType.
     */
    private var allContact = arrayOfNulls<String>(5)
    /**
     * Address results of the step 3 search. Position i here belongs with string i in
     * addressListStep3, so a click on row i of the list picks the matching Address.
     */
    internal var addressList3 = ArrayList<Address>()
    /**
     * Display strings built from addressList3 by generateAddressSearchList3, in the same order.
     */
    private var addressListStep3 = ArrayList<String>()
    private var forgotPwdTV: CustomTextView? = null
    private var additionalInfoLL: LinearLayout? = null
    private var newOwnerNameET: CustomEditText? = null
    /**
     * True when no user id is stored. Set in initializeViews before any step is initialized, and
     * every step branches on it.
     */
    internal var isPreLogin = false
    private var loginDataEntity: CustomerProfile? = null
    private var customerInfoTV: CustomTextView? = null
    /**
     * Same watcher object as tempTextWatcher; fillAddressFieldsStep3 detaches and reattaches it
     * through this reference.
     */
    private var textWatcher3: TextWatcher? = null
    private var btnSuccessOk: CustomButton? = null
    private var ownLL: LinearLayout? = null
    /**
     * Built when the fragment is constructed and handed to ServiceTrackingManager in
     * initializeViews, so every request made here reports back through it.
     */
    private val utilityResponse: OnAPIResponseListener = StopServiceUtilityResponse(this)
    private var landLordNameET: CustomEditText? = null
    private var landLordPhoneET: CustomEditText? = null
    private var mhAccountNumberET: CustomEditText? = null
    var serviceTrackingManager: ServiceTrackingManager? = null
    private var pageCount = 1

    /**
     * Moves one child back unless step 1 is already showing, then refreshes the step indicator and
     * buttons. Going back relies on the flipper's children being in step order.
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

    /**
     * Advances only if the shown step passes its validator. A failed check leaves the flipper
     * where it is, and setStepProgress at the end simply redraws the same step.
     */
    private fun actionOnNext() {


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
            if (validateStep4Fields()) {
                // The review step copies values from the live input fields, so it must be refilled
                // every time step 4 is passed. This includes coming back through the edit icons
                // and pressing Next again.
                fillStep5Fields()
                stopServiceViewFlipper?.showNext()
            }
        } else if (stopServiceViewFlipper?.displayedChild ==/*Step 5*/stopServiceViewFlipper?.indexOfChild(
                stopServiceStep5FormLL
            )
        ) {
            // On the review step nothing advances here; the flipper stays put until
            // showSuccessAlert switches to the success layout.
            submitStopServiceRequest()
        } else {
            // Reached when the shown child is none of the five forms, such as the success layout.
            stopServiceViewFlipper?.showNext()
        }
        // Runs after every branch, including failed validation, so the indicator, heading and
        // button labels always match the shown child.
        setStepProgress()
    }

    /**
     * Wires the step 3 street field to a search watcher. The Handler comes from a lazy, so it is
     * created only when first asked for, through the companion's addressSearchStep3Handler.
     */
    private fun addressSearchStep3Listener() {
        try {

            val addressSearchStep3Handler = lazy(AddressSearchStep3HandlerProvider(23, this))

            tempTextWatcher = AddressSearchStep3TextWatcher(23, addressSearchStep3Handler)

            // Stored under two fields so that the prefill path and the pick-from-list path can
            // each detach this same watcher.
            textWatcher3 = tempTextWatcher
            streetAddressET?.addTextChangedListener(textWatcher3)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addressSearchStep4Listener() {
        try {

            // The prediction list lives in a Ref.ObjectRef shared by the handler provider and the
            // click listener below. Whatever list ends up in element is the one a click position
            // indexes into.
            val autoCompletePredictionList = Ref.ObjectRef<ArrayList<AutocompletePrediction>>()
            autoCompletePredictionList.element = ArrayList()

            val addressSearchStep4Handler = lazy(AddressSearchStep4HandlerProvider(23, this, autoCompletePredictionList))

            val textWatcher4 = AddressSearchStep4TextWatcher(23, addressSearchStep4Handler)

            streetAddress4ET?.addTextChangedListener(textWatcher4)

            addressSearch4LV?.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->

                    if (autoCompletePredictionList.element.size > 0) {

                        Log.e("ChangeP", "Selected PlaceId = " + autoCompletePredictionList.element[position])

                        fillAddressFieldsStep4(
                            autoCompletePredictionList.element[position],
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
     * Copies a picked step 3 search result into the form. The street watcher is detached for the
     * setText so that writing the chosen address does not start another search, and it is attached
     * again at the end.
     */
    private fun fillAddressFieldsStep3(address: Address?, watcher3: TextWatcher?) {
        address?.let { add ->
            streetAddressET?.removeTextChangedListener(watcher3)
            streetAddressET?.setText(add.address1)

            street2AddressET?.setText(add.address2)
            // The address id kept as the city field's tag is what getPage4Json later sends as
            // premiseCode.
            cityTownMunicipalityET?.tag = add.addressId
            cityTownMunicipalityET?.setText(add.cityName)
            // Insert a space after the first three characters of the postal code
            var zipCode = add.zipCode
            // Example: "A1B2C3" becomes "A1B 2C3". A code of three characters or fewer, or a null
            // code, is written as it is.
            if (zipCode != null && zipCode.length > 3) {
                val firstLetters = zipCode.substring(0, 3)
                val remainingLetters = zipCode.substring(3, zipCode.length)
                zipCode = "$firstLetters $remainingLetters"
            }
            postalCodeET?.setText(zipCode)
            // The state code goes in the tag and the name in the text; getPage4Json sends the tag
            // with spaces removed.
            provinceStateTV?.tag = add.stateCode
            provinceStateTV?.text = add.stateName
            unitET?.setText(add.unitValue)
            // Clearing the adapter and hiding the list closes the result list once a choice is
            // made.
            addressSearchLV?.adapter = null
            addressSearchLV?.visibility = View.GONE
            streetAddressET?.addTextChangedListener(watcher3)

            // setText leaves the caret at the start, so each filled field has its caret moved to
            // the end.
            setCursorAtEnd(streetAddressET)
            setCursorAtEnd(cityTownMunicipalityET)
            setCursorAtEnd(postalCodeET)
        }
    }

    /**
     * Starts filling step 4 from an autocomplete prediction by looking up the place details
     * asynchronously. Nothing happens for a null prediction.
     */
    private fun fillAddressFieldsStep4(
        autoCompletePrediction: AutocompletePrediction?, watcher4: TextWatcher?) {

        autoCompletePrediction?.let { it ->

            // Remove Listener
            streetAddress4ET?.let {
                // The watcher is detached before the lookup and handed to
                // FillAddressFieldsStep4Callback; this method does not attach it again. The
                // watcher4!! below throws if no watcher is given.
                it.removeTextChangedListener(watcher4)
            }

            val placeId = it.placeId
            val fillAddressFieldsStep4Listener = FillAddressFieldsStep4Callback(this@StopServiceFragment, watcher4!!)
            getPlaceDetails(placeId, fillAddressFieldsStep4Listener)
        }
    }

    /**
     * Picks the postal code formatter for step 4 from the country code. "CA" keeps only
     * PostalCodeTextWatcher attached and "US" keeps only USPostalCodeTextWatcher. Any other code,
     * including null (String?.equals returns false for it), removes both.
     */
    internal fun addOrRemoveTextWatcherStep4(countryCode: String?) {

        if (countryCode.equals("CA")) {
            postalCode4ET?.removeTextChangedListener(usPostalCodeTextWatcherMail)
            postalCode4ET?.addTextChangedListener(postalCodeTextWatcher4)
        } else if (countryCode.equals("US")) {
            postalCode4ET?.removeTextChangedListener(postalCodeTextWatcher4)
            postalCode4ET?.addTextChangedListener(usPostalCodeTextWatcherMail)
        } else {
            postalCode4ET?.removeTextChangedListener(postalCodeTextWatcher4)
            postalCode4ET?.removeTextChangedListener(usPostalCodeTextWatcherMail)
        }
    }


    /**
     * Prefills step 2 for a logged-in user and locks those fields. The mobile phone becomes the
     * primary phone and the home phone the alternate one. Each phone type's tag holds the code
     * derived from its label, which getPage2Json sends as Type. It ends by refreshing the step
     * view and prefilling step 3 from the same data.
     */
    fun fillFieldsForStep2() {
        if (serviceAccountDetailDataSet != null) {

            val customerInfo = SCMUtils.getLabelText(R.string.ML_Service_hdr_CustInfo)
            val updateOnlineProfile = SCMUtils.getLabelText(R.string.updateOnlineProfile)
            val nameChangeRequestForm = SCMUtils.getLabelText(R.string.nameChangeRequestForm)

            // Replaces the text and spans set in step2InitializeViews with spans built by
            // setTextWithStep1Span; LinkMovementMethod is what makes those spans respond to taps.
            customerInfoTV?.text = setTextWithStep1Span(customerInfo, updateOnlineProfile, nameChangeRequestForm)
            customerInfoTV?.movementMethod = LinkMovementMethod.getInstance()

            customerNameTV?.text = getFullName()

            altPhoneNumberTV?.text = Utils.formattingPhone(serviceAccountDetailDataSet?.homePhone)

            emailAddressStopServiceET?.setText(serviceAccountDetailDataSet?.emailID)
            phoneNumberStopServiceET?.setText(Utils.formattingPhone(serviceAccountDetailDataSet?.mobilePhone))
            primaryPhoneTypeTV?.text = (getPhoneType(serviceAccountDetailDataSet?.mobilePhoneType))
            primaryPhoneTypeTV?.tag = getPhoneTypeCode(primaryPhoneTypeTV?.text?.toString())
            altPhoneTypeTV?.text = (getPhoneType(serviceAccountDetailDataSet?.homePhoneType))
            altPhoneTypeTV?.tag = getPhoneTypeCode(altPhoneTypeTV?.text?.toString())

            SCMUtils.enableView(customerNameTV, false)
            SCMUtils.enableView(emailAddressStopServiceET, false)
            SCMUtils.enableView(phoneNumberStopServiceET, false)
            SCMUtils.enableView(primaryPhoneTypeTV, false)
            SCMUtils.enableView(altPhoneNumberTV, false)
            SCMUtils.enableView(primaryPhoneTypeTV, false)
            SCMUtils.enableView(altPhoneTypeTV, false)

            setStepProgress()
            fillStep3Fields()
        }
    }

    /**
     * Prefills step 3 from the account data. The account number, street lines, unit, city,
     * province and postal code all come from serviceAccountDetailDataSet.
     */
    private fun fillStep3Fields() {
        if (serviceAccountDetailDataSet != null) {
            mhAccountNumberET?.setText(serviceAccountDetailDataSet?.utilityAccountNumber)

            // Detach the watcher so that prefilling the address does not trigger a search
            if (tempTextWatcher != null) {
                streetAddressET?.removeTextChangedListener(tempTextWatcher)
                // Only the street lines are guarded by the watcher check. If no watcher exists yet
                // they are not written at all, while the other fields below still are.
                streetAddressET?.setText(serviceAccountDetailDataSet?.address1)
                street2AddressET?.setText(serviceAccountDetailDataSet?.address2)
                streetAddressET?.addTextChangedListener(tempTextWatcher)
            }

            // The street field's tag keeps the address line from the account data alongside the
            // editable text.
            streetAddressET?.tag = (serviceAccountDetailDataSet?.address1)

            unitET?.setText(serviceAccountDetailDataSet?.unitvalue.parseString())

            cityTownMunicipalityET?.tag = (serviceAccountDetailDataSet?.addressId)
            cityTownMunicipalityET?.setText(serviceAccountDetailDataSet?.cityName)
            provinceStateTV?.text = (serviceAccountDetailDataSet?.stateName)
            provinceStateTV?.tag = (serviceAccountDetailDataSet?.stateCode)
            postalCodeET?.setText(serviceAccountDetailDataSet?.zipCodeProperty)
        }

        // The label switch runs even when no account data has arrived.
        if (isPreLogin) streetAddress3TV?.text =
            (SCMUtils.getLabelText(R.string.Service_Move_In_StreetAddress)) else streetAddress3TV?.text =
            (SCMUtils.getLabelText(R.string.ML_Service_Address))
    }

    /**
     * Copies the current inputs into the review step. The name is typed first and last name for
     * pre-login users and the profile name otherwise.
     */
    private fun fillStep5Fields() {
        if (isPreLogin) nameTV?.text =
            (String.format(
                "%s %s",
                firstNameET?.text?.toString(),
                lastNameET?.text?.toString()
                          )) else nameTV?.text = (getFullName())
        emailAddressTV?.text = (emailAddressStopServiceET?.text?.toString())
        phoneNumberTV?.text = (phoneNumberStopServiceET?.text?.toString())

        // The end date shown comes from the possession date when the own section is visible,
        // otherwise from the key return date when the rent section is visible; with neither
        // visible the previous text stays.
        if (ownLL?.visibility == View.VISIBLE) {
            serviceEndDateTV?.text = (legalPossessionTV?.text?.toString())
        } else {
            if (view?.findViewById<LinearLayout?>(R.id.rentLL)?.visibility == View.VISIBLE) {
                serviceEndDateTV?.text = (dateKeysReturnedTV?.text?.toString())
            }
        }

        // The two street lines are combined by addTwoStreetAddress for both the service address
        // and the mailing address.
        streetAddressTV?.text = addTwoStreetAddress(
            streetAddressET?.text?.toString(),
            street2AddressET?.text?.toString()
                                         )
        unitTV?.text = (unitET?.text?.toString())
        cityTV?.text = (cityTownMunicipalityET?.text?.toString())
        stateTV?.text = (provinceStateTV?.text?.toString())
        postalCodeTV?.text = (postalCodeET?.text?.toString())

        streetAddressMATV?.text = addTwoStreetAddress(
            streetAddress4ET?.text?.toString(),
            street2Address4ET?.text?.toString()
                                     )
        unitMATV?.text = (unit4ET?.text?.toString())
        cityMATV?.text = (cityTownMunicipality4ET?.text?.toString())
        stateMATV?.text = (provinceState4TV?.text?.toString())
        postalCodeMATV?.text = (postalCode4ET?.text?.toString())
        countryMATV?.text = (country4TV?.text?.toString())
    }

    /**
     * Builds the comma separated address strings of step 3's search list from addressList3.
     */
    fun generateAddressSearchList3() {
        addressListStep3?.clear()
        // Example: unit "12", address1 "Elm St" and zip "A1B2C3" with the other parts blank give
        // "12, Elm St, A1B2C3". When zipCode is blank the string ends with ", ". One string is
        // added per Address, so positions stay matched with addressList3.
        for (obj in addressList3!!) {
            var address = ""

            if (!obj.unit.isNullOrEmpty()) address += (obj.unit + ", ")
            if (!obj.address1.isNullOrEmpty()) address += (obj.address1 + ", ")
            if (!obj.address2.isNullOrEmpty()) address += (obj.address2 + ", ")
            if (!obj.cityName.isNullOrEmpty()) address += (obj.cityName + ", ")
            if (!obj.stateName.isNullOrEmpty()) address += (obj.stateName + ", ")
            if (!obj.zipCode.isNullOrEmpty()) address += obj.zipCode

            addressListStep3?.add(address)
        }

        // The search progress bar is hidden before the results are shown, whichever step is on
        // screen.
        setVisibilityOfPBSearch(false)
        setAddressListStep3()
    }


    // Collects the state names; the country list is expected to be loaded already.
    private fun getCountryList() : ArrayList<String>{
        val countryList = ArrayList<String>()
        // Throws when countryList has not been loaded. Names are added in list order, so a dialog
        // position maps back to countryList only while every entry has a stateName.
        this.countryList?.listIterator()!!.forEach { country->
            country?.stateName?.let {
                countryList.add(it)
            }
        }
        return countryList
    }

    /**
     * Uses the review step's email text, so it depends on fillStep5Fields having run, which
     * actionOnNext does on leaving step 4. The customer code is added only for logged-in users.
     */
    private fun getPage1Json(): HashMap<String, Any> {
        val hashMap = HashMap<String, Any>()
        if (!isPreLogin) {
            hashMap["CustomerCode"] = getCustomerCode()
        }
        emailAddressTV?.text?.toString()?.let {
            hashMap["EmailAddress"] = it
        }
        return hashMap
    }

    /**
     * Pre-login users send their typed name, email and phone under acceptToAccountData with
     * isAccepted true. Logged-in users send isAccepted false with an empty Data string and a
     * CustomerInformation object. That object takes names from nameListDataSet (empty strings when
     * absent) and phones and type codes from step 2.
     */
    private fun getPage2Json(): HashMap<String, Any> {
        val hashMap = HashMap<String, Any>()
        val acceptToAccountData = HashMap<String, Any>()
        if (isPreLogin) {
            val dataJson = HashMap<String, Any>()
            firstNameET?.text?.toString()?.let {
                dataJson["FirstName"] = it
            }
            lastNameET?.text?.toString()?.let {
                dataJson["LastName"] = it
            }
            emailAddressStopServiceET?.text?.toString()?.let {
                dataJson["Email"] = it
            }
            phoneNumberStopServiceET?.text?.toString()?.let {
                // Hyphens added while typing are stripped, so "204-555-0100" is sent as
                // "2045550100".
                dataJson["Phone"] = it.replace("-", "").replace("-", "")
            }
            acceptToAccountData["isAccepted"] = true
            acceptToAccountData["Data"] = dataJson
        } else {
            acceptToAccountData["isAccepted"] = false
            acceptToAccountData["Data"] = ""
            val customerInformationData = HashMap<String, Any>()
            customerInformationData["FirstName"] =
                nameListDataSet?.customerData?.firstName ?: ""
            customerInformationData["LastName"] =
                nameListDataSet?.customerData?.lastName ?: ""
            customerInformationData["MiddleName"] =
                nameListDataSet?.customerData?.middleName ?: ""

            val primaryJson =
                HashMap<String, Any>()
            phoneNumberStopServiceET?.text?.toString()?.let {
                primaryJson["Phone"] = it.replace("-", "")
            }
            primaryPhoneTypeTV?.tag?.toString()?.let {
                primaryJson["Type"] = it
            }
            primaryJson["Ext"] = ""

            val secondaryJson =
                HashMap<String, Any>()
            altPhoneNumberTV?.text?.toString()?.let {
                secondaryJson["Phone"] = it.replace("-", "")
            }
            altPhoneTypeTV?.tag?.toString()?.let {
                secondaryJson["Type"] = it
            }
            secondaryJson["Ext"] = ""

            val prevAcctDataJson =
                HashMap<String, Any>()
            prevAcctDataJson["isExisting"] = false
            val empDataJson = HashMap<String, Any>()
            empDataJson["status"] = ""
            // Nested maps are turned into JSONObject before being stored, so the final
            // JSONObject(hashMap) in the submit step holds real JSON objects.
            customerInformationData["PrimaryPhone"] = JSONObject(primaryJson)
            customerInformationData["SecondaryPhone"] = JSONObject(secondaryJson)
            customerInformationData["prevAcctData"] = JSONObject(prevAcctDataJson)
            customerInformationData["employmentData"] = JSONObject(empDataJson)

            hashMap["CustomerInformation"] = JSONObject(customerInformationData)
        }
        hashMap["acceptToAccountData"] = JSONObject(acceptToAccountData)
        return hashMap
    }

    /**
     * Asks for the name list of the stored account. The progress dialog is shown after the call is
     * issued, and the catch hides it if issuing the request throws.
     */
    fun getNameList() {
        try {
            serviceTrackingManager?.getNameList(ServiceTrackingConstant.GET_NAME_LIST
            ,loginDataEntity?.getDecryptedUtilityAccountNumber())
            SCMProgressDialog.showProgressDialog(activity)
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    // The customer code is the first seven characters of the account number.
    private fun getCustomerCode(): String {
        // Example: "12345678901" gives "1234567". A number of seven characters or fewer gives "".
        // The !! throws when the profile or its number is null.
        if (loginDataEntity?.getDecryptedUtilityAccountNumber()?.length!! > 7) {
            return loginDataEntity?.getDecryptedUtilityAccountNumber()?.substring(0, 7)!!
        }
        return ""
    }

    /**
     * Sends one autocomplete query limited to one country through the Places client, with a new
     * session token for each query. On success it builds two lists in the same order, the display
     * text and the prediction behind it, and passes both to listCallback. On failure it only logs,
     * so the callback is not called.
     */
    private fun getAutoCompleteAddressStep3(
        query:String,country:String,listCallback: (ArrayList<String>, ArrayList<AutocompletePrediction>) -> Unit
    ) {
        initializeGooglePlaceApi()
        val addressList = ArrayList<String>()
        val listAutoPredictions = ArrayList<AutocompletePrediction>()
        // A fresh token per query means no two queries share a session.
        var autocompleteSessionToken = AutocompleteSessionToken.newInstance()
        var predictionRequest = FindAutocompletePredictionsRequest.builder()
            .setCountry(country)
            .setSessionToken(autocompleteSessionToken)
            .setQuery(query)
            .build()
        // placesClient is null when initializeGooglePlaceApi found no activity; the safe call then
        // sends nothing and no callback comes.
        placesClient?.findAutocompletePredictions(predictionRequest)?.addOnSuccessListener {
            for (prediction in it.autocompletePredictions) {
                addressList.add(prediction.getFullText(null).toString())
                listAutoPredictions.add(prediction)
            }

             listCallback.invoke(addressList,listAutoPredictions)
        }?.addOnFailureListener { decxp ->
            if (decxp is ApiException) {
                val ape: ApiException = decxp
                Log.e("ChangeP", "Place not found: " + ape.statusCode)
            }
        }
    }

    /**
     * Same query as the step 3 version except that it uses setCountries. Its failure listener also
     * calls listCallback, with two empty lists, so callers are always answered.
     */
    fun getAutoCompleteAddressStep4(
        query:String,country:String,listCallback: (ArrayList<String>, ArrayList<AutocompletePrediction>) -> Unit
    ) {
        initializeGooglePlaceApi()
        val addressList = ArrayList<String>()
        val listAutoPredictions = ArrayList<AutocompletePrediction>()
        var autocompleteSessionToken = AutocompleteSessionToken.newInstance()
        var predictionRequest = FindAutocompletePredictionsRequest.builder()
            .setCountries(country)
            .setSessionToken(autocompleteSessionToken)
            .setQuery(query)
            .build()
        placesClient?.findAutocompletePredictions(predictionRequest)?.addOnSuccessListener {
            for (prediction in it.autocompletePredictions) {
                addressList.add(prediction.getFullText(null).toString())
                listAutoPredictions.add(prediction)

            }

            listCallback.invoke(addressList,listAutoPredictions)
        }?.addOnFailureListener { decxp ->
            if (decxp is ApiException) {
                val ape: ApiException = decxp
                Log.e("ChangeP", "Place not found: " + ape.statusCode)
            }
            listCallback.invoke(addressList,listAutoPredictions)
        }
    }

    /**
     * Starts an address search for query with the language taken from shared preferences before
     * login or from the profile after login. If that language code is null, no request is sent.
     */
    fun getAddressFromSearch(query:String)
    {
        try {
            if (isPreLogin) {
                val languageCode = sharedpref?.loadPreferences(Constant.LANGUAGE_CODE)
                languageCode?.let { serviceTrackingManager?.getAddress(ServiceTrackingConstant.GET_ADDRESS, query, it,isPreLogin) }
            } else {
                loginDataEntity?.let {
                    it.languageCode?.let { languageCode ->
                        serviceTrackingManager?.getAddress(
                            ServiceTrackingConstant.GET_ADDRESS,
                            query, languageCode,isPreLogin
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }


    /**
     * Builds the moving-from page: account number, address, own or rent details and the services
     * being cancelled. Pre-login users send the typed account number, and logged-in users send the
     * one from the profile.
     */
    private fun getPage4Json(): HashMap<String, Any> {

        val page = HashMap<String, Any>()

        val ownTypeData = HashMap<String, Any?>()

        val ownedData = HashMap<String, Any>()
        val rentedData = HashMap<String, Any>()

        val servicesCancelling = ArrayList<Any>()

        // accountNum
        if (isPreLogin) {
            if (mhAccountNumberET != null && mhAccountNumberET?.text != null) {
                page["accountNum"] = mhAccountNumberET?.text.toString()
            }
        } else {
            if (loginDataEntity != null && loginDataEntity?.decryptedUtilityAccountNumber != null) {
                page["accountNum"] = loginDataEntity!!.decryptedUtilityAccountNumber!!
            }
        }

        // The city field's tag holds the address id set by fillAddressFieldsStep3 or
        // fillStep3Fields; it is sent only when present.
        if (cityTownMunicipalityET?.tag != null) {
            page["premiseCode"] = cityTownMunicipalityET?.tag.toString()
        }

        // streetAddress
        if (streetAddressET != null && streetAddressET?.text != null) {
            page["streetAddress"] = streetAddressET?.text.toString()
        }

        // streetAddress2
        if (street2AddressET != null && street2AddressET?.text != null) {
            page["streetAddress2"] = street2AddressET?.text.toString()
        }

        // unit
        if (unitET != null && unitET?.text != null) {
            page["unit"] = unitET?.text.toString()
        }

        // city
        if (cityTownMunicipalityET != null && cityTownMunicipalityET?.text != null) {
            page["city"] = cityTownMunicipalityET?.text.toString()
        }

        // state
        if (provinceStateTV != null && provinceStateTV?.tag != null) {
            // The state is sent as the tag code, not the shown name, with spaces removed.
            page["state"] = provinceStateTV?.tag.toString().replace(" ", "", false)
        }

        // postalCode
        if (postalCodeET != null && postalCodeET?.text != null) {
            // Spaces are dropped, so "A1B 2C3" is sent as "A1B2C3".
            page["postalCode"] = postalCodeET!!.text.toString().replace(" ", "", false)
        }

        // isRented
        ownTypeData["isRented"] = rbRentBtn?.isChecked!!

        // ownTypeDetails
        when {
            // The own section is checked first, so only one of ownedData or rentedData is ever
            // added. With neither section visible, ownTypeData carries only isRented.
            ownLL?.visibility == View.VISIBLE -> {
                // legalPocessionDate
                if (legalPossessionTV?.text != null) {
                    ownedData["legalPocessionDate"] = legalPossessionTV!!.text.toString()
                }

                // lawyerName
                if (lawyerNameET != null && lawyerNameET?.text != null) {
                    ownedData["lawyerName"] = lawyerNameET!!.text.toString()
                }

                // lawyerPhone
                if (lawyerPhoneET != null && lawyerPhoneET?.text != null) {
                    ownedData["lawyerPhone"] = lawyerPhoneET!!.text.toString().replace("-", "", false)
                }

                // newOwnerName
                if (newOwnerNameET != null && newOwnerNameET?.text != null) {
                    ownedData["newOwnerName"] = newOwnerNameET!!.text.toString()
                }

                ownTypeData["ownedData"] = ownedData
            }

            // rentLL has no field of its own and is looked up in the fragment view each time.
            view?.findViewById<LinearLayout>(R.id.rentLL)?.visibility == View.VISIBLE -> {
                // dateKeyReturned
                if (dateKeysReturnedTV?.text != null) {
                    rentedData["dateKeyReturned"] = dateKeysReturnedTV!!.text.toString()
                }

                // landlordName
                if (landLordNameET != null && landLordNameET?.text != null) {
                    rentedData["landlordName"] = landLordNameET!!.text.toString()
                }

                // landlordPhone
                if (landLordPhoneET != null && landLordPhoneET?.text != null) {
                    rentedData["landlordPhone"] = landLordPhoneET!!.text.toString()
                        .replace("-", "", false)
                }

                // streetAddress
                if (streetAddressRentET != null && streetAddressRentET?.text != null) {
                    rentedData["streetAddress"] = streetAddressRentET!!.text.toString()
                }

                // unit
                if (unitRentET != null && unitRentET?.text != null) {
                    rentedData["unit"] = unitRentET!!.text.toString()
                }

                // city
                if (cityTownMunicipalityRentET != null && cityTownMunicipalityRentET?.text != null) {
                    rentedData["city"] = cityTownMunicipalityRentET!!.text.toString()
                }

                // state
                if (provinceStateRentTV != null && provinceStateRentTV?.tag != null) {
                    rentedData["state"] = provinceStateRentTV!!.tag.toString()
                }

                // postalCode
                if (postalCodeRentET != null && postalCodeRentET?.text != null) {
                    rentedData["postalCode"] =
                        postalCodeRentET!!.text.toString().replace(" ", "", false)
                }

                ownTypeData["rentedData"] = rentedData
            }
        }

        // The services ticked on this step, by their service-type codes.
        if (electricityCB?.isChecked == true) servicesCancelling.add("EL")
        if (naturalGasCB?.isChecked == true) servicesCancelling.add("GS")
        page["servicesCancelling"] = JSONArray(servicesCancelling)

        page["ownTypeData"] = JSONObject(ownTypeData)

        return page
    }

    /**
     * Sends a fixed page: an empty servicesApplying array and empty owned and rented objects,
     * whatever was entered in the form.
     */
    private fun getPage5Json(): HashMap<String, Any> {

        val page = HashMap<String, Any>()
        val ownTypeData = HashMap<String, Any>()

        val ownedData = HashMap<String, Any>()

        val servicesApplying = ArrayList<Any>()


        ownTypeData["ownedData"] = JSONObject()
        ownTypeData["rentedData"] = JSONObject()

        page["servicesApplying"] = JSONArray(servicesApplying)

        page["ownTypeData"] = JSONObject(ownTypeData)

        return page
    }

    /**
     * Builds the mailing address from step 4, always with isSameAsMovingToAddress false. Unlike
     * the state, which goes as its tag code, the country goes as its shown name.
     */
    private fun getPage6Json(): HashMap<String, Any> {

        val page = HashMap<String, Any>()
        val addressInformation = HashMap<String, Any>()

        page["isSameAsMovingToAddress"] = false

        // streetAddress1
        if (streetAddress4ET != null && streetAddress4ET?.text != null) {
            addressInformation["streetAddress1"] = streetAddress4ET?.text.toString()
        }

        // streetAddress2
        if (street2Address4ET != null && street2Address4ET?.text != null) {
            addressInformation["streetAddress2"] = street2Address4ET?.text.toString()
        }

        // unit
        if (unit4ET != null && unit4ET?.text != null) {
            addressInformation["unit"] = unit4ET?.text.toString()
        }

        // city
        if (cityTownMunicipality4ET != null && cityTownMunicipality4ET?.text != null) {
            addressInformation["city"] = cityTownMunicipality4ET?.text.toString()
        }

        // state
        if (provinceState4TV != null && provinceState4TV?.tag != null) {
            addressInformation["state"] = provinceState4TV!!.tag.toString()
        }

        // postalCode
        if (postalCode4ET != null && postalCode4ET?.text != null) {
            // Spaces are removed from the postal code, as on the moving-from page.
            addressInformation["postalCode"] = postalCode4ET?.text.toString().replace(" ", "", false)
        }

        // country
        if (country4TV != null && country4TV?.text != null) {
            addressInformation["country"] = country4TV!!.text.toString()
        }

        page["addressInformation"] = JSONObject(addressInformation)

        return page
    }

    /**
     * enrollEPP and continuePAPP are always false; only the comment text comes from the form.
     */
    private fun getPage7Json(): HashMap<String, Any> {
        val page = HashMap<String, Any>()

        page["enrollEPP"] = false
        page["continuePAPP"] = false

        if (additionalInfoET != null && additionalInfoET?.text != null) {
            page["comments"] = additionalInfoET?.text.toString()
        }

        return page
    }

    /**
     * Finds which country to preselect in the country dialog. The country whose name matches
     * country4TV wins and stops the loop. Otherwise the result is the last entry whose stateId
     * before "|" is "CA", and -1 if neither exists. Example: for entries [X, CA|1, Y] with text
     * "Y" the answer is 2; with a blank text it is 1.
     */
    internal fun getSelectedCountry(): Int {
        var defaultCountry = -1

        for ((index, loadCountry) in countryList?.iterator()!!.withIndex()) {
            if (country4TV?.text?.toString() == loadCountry!!.stateName) {
                defaultCountry = index
                break
            } else if (loadCountry.stateId?.substringBefore("|") == "CA") {
                defaultCountry = index
            }
        }

        return defaultCountry
    }

    /**
     * Index of the step 3 service address state whose name matches the shown text, ignoring case,
     * or -1. A -1 opens the dialog with nothing checked.
     */
    private fun getSelectedState1FromStep3(): Int {
        var selectedPosition = -1
        for ((index, loadState) in stateListStep3?.iterator()!!.withIndex())
            if (provinceStateTV?.text?.toString().equals(loadState!!.stateName, ignoreCase = true)) {
                selectedPosition = index
                break
            }
        return selectedPosition
    }

    /**
     * Same search for the rent section's province text, still against stateListStep3.
     */
    private fun getSelectedState2FromStep3(): Int {
        var selectedPosition = -1
        for ((index, loadState) in stateListStep3?.iterator()!!.withIndex())
            if (provinceStateRentTV?.text?.toString().equals(loadState!!.stateName, ignoreCase = true)) {
                selectedPosition = index
                break
            }
        return selectedPosition
    }

    /**
     * Same search for the mailing address province, against stateListStep4.
     */
    private fun getSelectedStateFromStep4(): Int {
        var selectedPosition = -1

        for ((index, loadState) in stateListStep4?.iterator()!!.withIndex()) {
            if (provinceState4TV?.text?.toString().equals(loadState!!.stateName, ignoreCase = true)) {
                selectedPosition = index
                break
            }
        }
        return selectedPosition
    }

    /**
     * Returns the name of the step 4 state whose stateId, cut before "|", equals stateId ignoring
     * case. Example: "XX" matches an entry with stateId "xx|5". A null stateId makes the !! throw;
     * that exception, like a missing list, is caught and gives "".
     */
    internal fun getSelectedStateText4(stateId: String?): String {
        try {
            for (loadState in stateListStep4?.iterator()!!) {
                if (stateId?.equals(
                        loadState!!.stateId?.substringBefore("|"), ignoreCase = true
                    )!!
                ) {
                    return loadState.stateName.toString()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Names are listed in stateListStep3 order with null names skipped, so dialog positions match
     * list indexes only while every entry has a name.
     */
    private fun getStateListStep3(): ArrayList<String> {
        val names = ArrayList<String>()
        for (loadState in stateListStep3?.listIterator()!!) {
            loadState?.stateName?.let { names.add(it) }
        }
        return names
    }

    /**
     * Same as getStateListStep3, for the step 4 list.
     */
    private fun getStateListStep4(): ArrayList<String> {
        val names = ArrayList<String>()
        for (loadState in stateListStep4?.listIterator()!!) {
            loadState?.stateName?.let { names.add(it) }
        }
        return names
    }

    /**
     * Requests the logged-in account's details with its account number, language and stored user
     * id. The progress dialog is shown after the request is issued.
     */
    private fun getStopServiceAccountDetails() {
        try {
            val hashMap: HashMap<String, Any?> = HashMap()
            hashMap["AccountNumber"] = loginDataEntity?.decryptedUtilityAccountNumber
            hashMap["LanguageCode"] = loginDataEntity?.languageCode
            hashMap["UserID"] = sharedpref?.loadPreferences(Constant.USERID)
            serviceTrackingManager?.getStopServiceAccountDetails(
                ServiceTrackingConstant.GET_CUSTOMER_INFORMATION_SERVICE, hashMap
            )
            SCMProgressDialog.showProgressDialog(activity)
        } catch (exp: Exception) {
            exp.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Initializes Places once per process, with the debug key when GlobalAccess reports debugging
     * and the signed key otherwise. A new client is still created on every call. With no activity,
     * placesClient becomes null.
     */
    private fun initializeGooglePlaceApi() {


        if (!Places.isInitialized()) {
            if (GlobalAccess.getInstance().debuggingStatus) {
                activity?.applicationContext?.let {
                    Places.initialize(it, Constant.MAP_API_KEY_DEBUG)
                }
            } else {
                activity?.applicationContext?.let {
                    Places.initialize(it, Constant.MAP_API_KEY_SIGNED)
                }
            }
        }
        placesClient = activity?.let { Places.createClient(it) }
    }


    private fun initializePhoneType() {

        // DBNew must be set before this runs, or the !! throws. Each of the five slots of
        // allContact gets the label looked up for languageCode.
        allContact[0] = DBNew!!.getControlText(resources.getString(R.string.ML_Landline), languageCode)
        allContact[1] = DBNew!!.getControlText(resources.getString(R.string.ML_Mobile), languageCode)
        allContact[2] = DBNew!!.getControlText(resources.getString(R.string.ML_Work), languageCode)
        allContact[3] = DBNew!!.getControlText(resources.getString(R.string.Reg_CustomerType_Commercial), languageCode)
        allContact[4] = DBNew!!.getControlText(resources.getString(R.string.Billing_Utility_PCAmount), languageCode)
    }

    /**
     * Looks up every view and sets the starting state. isPreLogin is computed before the step
     * initializers because each of them branches on it.
     */
    private fun initializeViews(v: View?) {

        moduleNameTv = activity?.findViewById(R.id.moduleNameTv)
        // No stored user id means the user is not logged in
        isPreLogin = SCMUtils.isEmptyString(sharedpref?.loadPreferences(Constant.USERID))

        mainScrollViewSteps = v?.findViewById(R.id.mainScrollViewSteps)
        stopServiceProgressTV = v?.findViewById(R.id.stopServiceProgressTV)

        stopServiceTagLine = v?.findViewById(R.id.stopServiceTagLine)

        stopServiceStepProgress = v?.findViewById(R.id.stopServiceStepProgress)

        stopServiceViewFlipper = v?.findViewById(R.id.stopServiceViewFlipper)
        stopServiceStep1FormLL = v?.findViewById(R.id.stopServiceStep1FormLL)
        stopServiceStep2FormLL = v?.findViewById(R.id.stopServiceStep2FormLL)
        stopServiceStep3FormLL = v?.findViewById(R.id.stopServiceStep3FormLL)
        stopServiceStep4FormLL = v?.findViewById(R.id.stopServiceStep4FormLL)
        stopServiceStep5FormLL = v?.findViewById(R.id.stopServiceStep5FormLL)

        stopServiceBackButton = v?.findViewById(R.id.stopServiceBackButton)
        stopServiceNextButton = v?.findViewById(R.id.stopServiceNextButton)
        stopServiceSubmitButton = v?.findViewById(R.id.stopServiceSubmitButton)

        stopServiceBottomLL = v?.findViewById(R.id.stopServiceBottomLL)
        stopServiceProgressLL = v?.findViewById(R.id.stopServiceProgressLL)

        btnSuccessOk = v?.findViewById(R.id.btnSuccessOk)

        layout = v?.findViewById(R.id.layout)

        // The five step initializers run in step order; each only fills its own fields, and they
        // do not depend on each other.
        step1InitializeViews(v)

        step2InitializeViews(v)

        step3InitializeViews(v)

        step4InitializeViews(v)

        step5InitializeViews(v)

        val scmDBHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
        // The profile is found by the account number kept in shared preferences; activity!! throws
        // if the fragment is not attached.
        loginDataEntity = scmDBHelper.getAccountByUtilityAccountNumber(SharedprefStorage.getInstance(activity?.applicationContext!!).loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER))


        serviceTrackingManager = ServiceTrackingManager(ServiceTrackingParser(), utilityResponse)

        stopServiceBackButton?.text = SCMUtils.getLabelText(R.string.ML_Common_Navigation_back)
        stopServiceNextButton?.text = SCMUtils.getLabelText(R.string.Common_Next)
        // The first screen shows only the Submit button, labeled Next; both buttons route to
        // actionOnNext.
        stopServiceSubmitButton?.text = SCMUtils.getLabelText(R.string.Common_Next)

        stopServiceBackButton?.visibility = View.GONE
        stopServiceNextButton?.visibility = View.GONE
        stopServiceSubmitButton?.visibility = View.VISIBLE

        moduleNameTv?.text = SCMUtils.getLabelText(R.string.ML_ServiceType_StopService)
        stopServiceTagLine?.text = Constant.fromHtml(SCMUtils.getLabelText(R.string.ML_ServiceType_StopService_page_tagline))

        showStepAccordingPrePostLogin()
    }

    /**
     * Shows the step 3 results and sets the row click to fill the form from the matching Address.
     * It does nothing when the list is empty.
     */
    private fun setAddressListStep3() {
        try {

            if (addressListStep3 != null) {
                if (addressListStep3!!.size > 0) {
                    loadSearchResultInListView(addressListStep3)

                    addressSearchLV?.setOnItemClickListener { parent, view, position, id ->
                        Log.e("ChangeP", "Selected PlaceId = " + addressListStep3!![position])

                        // Nothing is filled unless textWatcher3 exists, because
                        // fillAddressFieldsStep3 detaches and reattaches that watcher.
                        textWatcher3?.let { fillAddressFieldsStep3(addressList3?.get(position), it) }
                        SCMUtils.hideKeyboard(activity)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests the country list. Before login it passes "-1" where the logged-in branch passes the
     * decrypted user id. The progress dialog is shown even when no request went out because a
     * language code or user id was null.
     */
    internal fun loadCountry() {
        try {
            if (isPreLogin) {
                if (sharedpref != null) {
                    val languageCode = sharedpref!!.loadPreferences(Constant.LANGUAGE_CODE)
                    if (languageCode != null) serviceTrackingManager?.getCountry(ServiceTrackingConstant.LOAD_COUNTRY,
                        "-1",
                        languageCode)
                }
            } else {
                loginDataEntity?.languageCode?.let { languageCode ->
                    loginDataEntity?.decryptedUserId?.let { userId ->
                        serviceTrackingManager?.getCountry(ServiceTrackingConstant.LOAD_COUNTRY, userId, languageCode)
                    }
                }
            }

            SCMProgressDialog.showProgressDialog(activity!!)

        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }

    }

    /**
     * Puts search results into the list of whichever address step is showing, sized through
     * setDynamicHeightOfListView with 4. On any other step, or for an empty or null list, the
     * lists are left as they were.
     */
    internal fun loadSearchResultInListView(list: ArrayList<String>?) {
        val context = activity ?: return
        if (stopServiceViewFlipper?.displayedChild == stopServiceViewFlipper?.indexOfChild(stopServiceStep3FormLL)) {

            if (list != null && list.size > 0) {
                addressSearchLV?.visibility = View.VISIBLE

                val arrayAdapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, list)

                addressSearchLV?.adapter = arrayAdapter
                SCMUtils.setDynamicHeightOfListView(addressSearchLV, 4)

            }
        } else if (stopServiceViewFlipper?.displayedChild == stopServiceViewFlipper?.indexOfChild(stopServiceStep4FormLL)) {
            if (list != null && list.size > 0) {
                addressSearch4LV?.visibility = View.VISIBLE

                val arrayAdapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, list)

                addressSearch4LV?.adapter = arrayAdapter
                SCMUtils.setDynamicHeightOfListView(addressSearch4LV, 4)
            }
        }
    }

    /**
     * Requests step 3 states for country with request code LOAD_STATE_STEP3, while loadStateStep4
     * uses LOAD_STATE, so the two kinds of request carry different codes.
     */
    private fun loadStateStep3(country: String) {
        try {
            // Shown just before each request, so a failure in the call reaches the catch, which
            // hides it again.
            if (isPreLogin) {
                if (sharedpref != null) {
                    val languageCode = sharedpref!!.loadPreferences(Constant.LANGUAGE_CODE)
                    if (languageCode != null) {
                        SCMProgressDialog.showProgressDialog(activity)
                        serviceTrackingManager?.getState(
                            ServiceTrackingConstant.LOAD_STATE_STEP3,
                            "-1",
                            languageCode, country)
                    }
                }
            } else {
                loginDataEntity?.languageCode?.let { languageCode ->
                    loginDataEntity?.decryptedUserId?.let { userId ->
                        SCMProgressDialog.showProgressDialog(activity)
                        serviceTrackingManager?.getState(ServiceTrackingConstant.LOAD_STATE_STEP3, userId, languageCode, country)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }

    }

    /**
     * Step 4 state request. Unlike loadStateStep3, the progress dialog here is shown after the
     * request, even when no request was sent.
     */
    internal fun loadStateStep4(country: String) {
        try {

            if (isPreLogin) {
                if (sharedpref != null) {
                    val languageCode = sharedpref!!.loadPreferences(Constant.LANGUAGE_CODE)
                    if (languageCode != null) serviceTrackingManager?.getState(ServiceTrackingConstant.LOAD_STATE,
                        "-1",
                        languageCode, country)
                }
            } else {
                loginDataEntity?.languageCode?.let { languageCode ->
                    loginDataEntity?.decryptedUserId?.let { userId ->
                        serviceTrackingManager?.getState(ServiceTrackingConstant.LOAD_STATE, userId, languageCode, country)
                    }
                }
            }

            SCMProgressDialog.showProgressDialog(activity!!)

        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }

    }

    // stateSelector: 1 and 2 pick a state in step 3, 3 picks the state in step 4
    private fun selectCountryAlertDialog(list: ArrayList<String>, isCountry: Boolean, stateSelector: Int, selectedCountry: (Int) -> Unit) {
        try {
            val builder = AlertDialog.Builder(activity)
            val countryArray = list.toTypedArray<CharSequence>()

            builder.setTitle(SCMUtils.getLabelText(resources.getString(R.string.ConnectMe_Select)))
            if (isCountry) {
                builder.setSingleChoiceItems(countryArray, getSelectedCountry()) { dialog, which ->
                    try {

                        dialog.cancel()

                        selectedCountry(which)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        selectedCountry(-1)
                    }
                }
            } else {
                when (stateSelector) {
                    1 -> builder.setSingleChoiceItems(countryArray, getSelectedState1FromStep3()) { dialog, which ->
                        try {

                            dialog.cancel()

                            selectedCountry(which)

                        } catch (e: Exception) {
                            e.printStackTrace()
                            selectedCountry(-1)
                        }
                    }
                    2 -> builder.setSingleChoiceItems(countryArray, getSelectedState2FromStep3()) { dialog, which ->
                        try {

                            dialog.cancel()

                            selectedCountry(which)

                        } catch (e: Exception) {
                            e.printStackTrace()
                            selectedCountry(-1)
                        }
                    }
                    3 -> builder.setSingleChoiceItems(countryArray, getSelectedStateFromStep4()) { dialog, which ->
                        try {

                            dialog.cancel()

                            selectedCountry(which)

                        } catch (e: Exception) {
                            e.printStackTrace()
                            selectedCountry(-1)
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
     * Caps each input's length. Phone fields get the stored phone length plus 2, so a stored
     * length of 10 allows the 12 characters of "204-555-0100". When the stored lookup throws, the
     * fallbacks are 12 for phones and 14 for the account number, each with control type 2.
     */
    private fun setMinMaxLength() {
        setFilters(firstNameET, InputFilter.LengthFilter(ServiceTrackingConstant.FIRST_NAME_MAX_LIMIT))
        setFilters(lastNameET, InputFilter.LengthFilter(ServiceTrackingConstant.LAST_NAME_MAX_LIMIT))
        setFilters(emailAddressStopServiceET, InputFilter.LengthFilter(ServiceTrackingConstant.EMAIL_MAX_LIMIT))
        setFilters(streetAddressET, InputFilter.LengthFilter(ServiceTrackingConstant.STREET_MAX_LIMIT))
        setFilters(street2AddressET, InputFilter.LengthFilter(ServiceTrackingConstant.STREET_MAX_LIMIT))
        setFilters(unitET, InputFilter.LengthFilter(ServiceTrackingConstant.UNIT_MAX_LIMIT))
        setFilters(cityTownMunicipalityET, InputFilter.LengthFilter(ServiceTrackingConstant.CITY_MAX_LIMIT))
        setFilters(postalCodeET, InputFilter.LengthFilter(ServiceTrackingConstant.ZIP_CANADA_MAX_LIMIT))
        // The three name fields share a fixed cap of 75 characters.
        setFilters(lawyerNameET, InputFilter.LengthFilter(75))
        setFilters(newOwnerNameET, InputFilter.LengthFilter(75))
        setFilters(landLordNameET, InputFilter.LengthFilter(75))
        setFilters(streetAddressRentET, InputFilter.LengthFilter(ServiceTrackingConstant.LANDLORD_STREET_MAX_LIMIT))
        setFilters(unitRentET, InputFilter.LengthFilter(ServiceTrackingConstant.UNIT_MAX_LIMIT))
        setFilters(cityTownMunicipalityRentET, InputFilter.LengthFilter(ServiceTrackingConstant.CITY_MAX_LIMIT))
        setFilters(postalCodeRentET, InputFilter.LengthFilter(ServiceTrackingConstant.ZIP_CANADA_MAX_LIMIT))
        setFilters(streetAddress4ET, InputFilter.LengthFilter(ServiceTrackingConstant.STREET_MAX_LIMIT))
        setFilters(street2Address4ET, InputFilter.LengthFilter(ServiceTrackingConstant.STREET_MAX_LIMIT))
        setFilters(unit4ET, InputFilter.LengthFilter(ServiceTrackingConstant.UNIT_MAX_LIMIT))
        setFilters(cityTownMunicipality4ET, InputFilter.LengthFilter(ServiceTrackingConstant.CITY_MAX_LIMIT))
        setFilters(postalCode4ET, InputFilter.LengthFilter(ServiceTrackingConstant.ZIP_CANADA_MAX_LIMIT))
        setFilters(additionalInfoET, InputFilter.LengthFilter(ServiceTrackingConstant.COMMENT_MAX_LIMIT))

        // Phone fields allow two extra characters for the hyphens
        try {
            // If DBNew or the stored "Phone" length is null, no max length is applied here
            // and the fallback below does not run either. Only the numeric input type is set.
            phoneNumberStopServiceET?.let { editText ->
                DBNew?.getMaxLength("Phone")?.let { maxLength ->
                    Constant.setMaxLength(
                        editText, maxLength.toInt() + 2,
                        DBNew?.getControlType("Phone")?.toInt()!!, "Phone"
                    )
                }
            }
            phoneNumberStopServiceET?.inputType = InputType.TYPE_CLASS_NUMBER
        } catch (e: Exception) {
            e.printStackTrace()
            phoneNumberStopServiceET?.let { Constant.setMaxLength(it, 12, 2, "Phone") }
            phoneNumberStopServiceET?.inputType = InputType.TYPE_CLASS_NUMBER
        }
        phoneNumberStopServiceET?.let {
            // The hyphen filter is attached after the length and input type, whichever of the two
            // branches above ran.
            it.addTextChangedListener(PhoneNumberAddHyphenFilter(3, 6, it, activity, null))
        }

        try {
            landLordPhoneET?.let { editText ->
                DBNew?.getMaxLength("Phone")?.let { maxLength ->
                    Constant.setMaxLength(
                        editText, maxLength.toInt() + 2,
                        DBNew?.getControlType("Phone")?.toInt()!!, "Phone"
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

        try {
            mhAccountNumberET?.let { editText ->
                DBNew?.getMaxLength("Account")?.let { maxLength ->
                    Constant.setMaxLength(
                        editText, maxLength.toInt(),
                        DBNew?.getControlType("Account")?.toInt()!!, "Account"
                    )
                }
            }
            // The account number gets no extra characters, since no hyphens are added to it.
            mhAccountNumberET?.inputType = InputType.TYPE_CLASS_NUMBER
        } catch (e: Exception) {
            // Any failure in the lookup, including a null input type from !!, reaches this
            // fallback.
            e.printStackTrace()
            mhAccountNumberET?.let { Constant.setMaxLength(it, 14, 2, "Account") }
            mhAccountNumberET?.inputType = InputType.TYPE_CLASS_NUMBER
        }

        try {
            lawyerPhoneET?.let { editText ->
                DBNew?.getMaxLength("Phone")?.let { maxLength ->
                    Constant.setMaxLength(
                        editText, maxLength.toInt() + 2,
                        DBNew?.getControlType("Phone")?.toInt()!!, "Phone"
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

    /**
     * One listener serves every clickable view and dispatches on its id.
     */
    private fun setOnClickListener() {
        val onClickListener = View.OnClickListener { view ->
            when (view?.id) {
                R.id.rbYesBtn -> {
                    loginLinkTV?.visibility = View.VISIBLE
                    forgotPwdTV?.visibility = View.VISIBLE
                    resetPwdTV?.visibility = View.VISIBLE
                    // Choosing Yes hides all three navigation buttons and shows the login and
                    // password links instead.
                    stopServiceBackButton?.visibility = View.GONE
                    stopServiceNextButton?.visibility = View.GONE
                    stopServiceSubmitButton?.visibility = View.GONE
                    rbYesBtn?.isChecked = true
                    rbNoBtn?.isChecked = false
                    loginDetailsLL?.visibility = View.VISIBLE
                }
                R.id.rbNoBtn -> {
                    loginLinkTV?.visibility = View.GONE
                    forgotPwdTV?.visibility = View.GONE
                    resetPwdTV?.visibility = View.GONE
                    stopServiceBackButton?.visibility = View.GONE
                    stopServiceNextButton?.visibility = View.GONE
                    // Choosing No brings back only the Submit button, which is labeled Next here.
                    stopServiceSubmitButton?.visibility = View.VISIBLE
                    rbYesBtn?.isChecked = false
                    rbNoBtn?.isChecked = true
                    loginDetailsLL?.visibility = View.GONE
                }
                // Own and rent are exclusive. Each shows its section and hides the other, and
                // rentLL is found through the root view because it has no field.
                R.id.rbOwnBtn -> {
                    ownLL?.visibility = View.VISIBLE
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
                R.id.stopServiceSubmitButton -> actionOnNext()
                // The review step's edit icons jump straight to a step. The displayed child is set
                // directly, so setStepProgress has to follow to update the indicator and buttons.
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
                // Both the arrow and the whole row open the same dialog; the listener passed in
                // receives the chosen position.
                R.id.arrowStep4TV2, R.id.country4LL -> {
                    selectCountryAlertDialog(getCountryList(), true, 0, CountrySelectionListener(this))
                }
                R.id.arrowStep3TV1, R.id.provinceStateLL -> {
                    selectCountryAlertDialog(getStateListStep3(), false, 1, StateSelectionListener(this))
                }
                R.id.arrowStep3TV2, R.id.provinceStateRentLL -> {
                    selectCountryAlertDialog(getStateListStep3(), false, 2, StopServiceStep3StateListener(this))
                }
                R.id.arrowStep4TV1, R.id.provinceState4LL -> {
                    selectCountryAlertDialog(getStateListStep4(), false, 3, StopServiceStep4StateListener(this))
                }
                R.id.legalPossessionCalendarIcon -> {
                    val calendar = Calendar.getInstance()
                    // A nonempty date is parsed with the app's current date format to open the
                    // picker on that day. The !! throws if the text is null.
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
                            legalPossessionTV?.text = BaseActivity.formatDate(date)
                        },
                        year,
                        month,
                        day
                    )
                    datePickerDialog.show()
                    // The limits are applied after show(), based on the calendar that opened the
                    // picker.
                    SCMUtils.setMaxMinSate(datePickerDialog, calendar, 2, 6, -12)
                }
                R.id.dateKeysReturnedCalendarIcon -> {
                    val calendar = Calendar.getInstance()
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
                            dateKeysReturnedTV?.text = BaseActivity.formatDate(date)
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
     * Maps the shown child to the step indicator position, the heading and the buttons. Steps 2 to
     * 5 use showHideStep2 to 5, which pick the position by isPreLogin, because the logged-in flow
     * has no step 1. Example: the step 3 form is position 2, labeled step 3, before login and
     * position 1, labeled step 2, after login.
     */
    private fun setStepProgress() {
        val displayedChild = stopServiceViewFlipper?.displayedChild
        if (displayedChild == stopServiceViewFlipper?.indexOfChild(
                stopServiceStep1FormLL
            )
        ) {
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

        // The scroll to the top is posted 200 ms later so it runs after the new child has been
        // laid out.
        mainScrollViewSteps?.postDelayed({
            mainScrollViewSteps?.fullScroll(View.FOCUS_UP)
        }, 200)
    }

    /**
     * Makes the first occurrence of subString in text tappable with StopServiceLoginSpan. Example:
     * in "Please log in here" the span over "log in" covers indexes 7 to 13. If subString is not
     * found, indexOf gives -1, setSpan throws, and the catch leaves the text without a span.
     */
    private fun setTextWithSpan(text: String?, subString: String?): SpannableStringBuilder {
        val sb = SpannableStringBuilder(text)

        try {
            val startTextIndex = if (subString != null && text != null) text.indexOf(subString) else null

            val endTextIndex = if (startTextIndex != null) startTextIndex + subString!!.length else null

            val myClickableSpan: ClickableSpan = StopServiceLoginSpan(subString ?: "", this)

            if (startTextIndex != null && endTextIndex != null) {
                sb.setSpan(myClickableSpan, startTextIndex, endTextIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return sb
    }

    /**
     * Adds two tappable spans, one on the first occurrence of each substring; each is set on its
     * own, so one failing to fit does not stop the earlier one.
     */
    private fun setTextWithStep1Span(text: String?, subString: String?, subString2: String?): SpannableStringBuilder {
        val sb = SpannableStringBuilder(text)

        try {
            val startTextIndex = if (subString != null && text != null) text.indexOf(subString) else null
            val startTextIndex2 = if (subString2 != null && text != null) text.indexOf(subString2) else null
            val endTextIndex = if (startTextIndex != null) startTextIndex + subString!!.length else null
            val endTextIndex2 =
                if (subString2 != null && startTextIndex2 != null) startTextIndex2 + subString2.length else null
            val myClickableSpan: ClickableSpan = StopServiceStep1MyAccountSpan(this)
            val myClickableSpan2: ClickableSpan = StopServiceStep1AccountNameSpan(this)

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

    /**
     * Shows or hides the search progress bar of the address step on screen; on other steps the
     * call does nothing.
     */
    fun setVisibilityOfPBSearch(visible: Boolean) {

        if (stopServiceViewFlipper?.displayedChild == stopServiceViewFlipper?.indexOfChild(stopServiceStep3FormLL)) {
            pbSearchGoogleAddress?.visibility = if (visible) View.VISIBLE else View.GONE
        } else if (stopServiceViewFlipper?.displayedChild == stopServiceViewFlipper?.indexOfChild(
                stopServiceStep4FormLL
            )
        ) {
            pbSearchGoogle4Address?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * The Next button is used on steps 3 and 4 and the Submit button is hidden.
     */
    private fun showBackNextButton() {
        stopServiceBackButton?.visibility = View.VISIBLE
        stopServiceNextButton?.visibility = View.VISIBLE
        stopServiceNextButton?.text = SCMUtils.getLabelText(R.string.Common_Next)
        stopServiceSubmitButton?.visibility = View.GONE
    }

    /**
     * On the review step the Next button is relabeled Submit, so its click still goes to
     * actionOnNext, which submits there.
     */
    private fun showBackSubmitButton() {
        stopServiceBackButton?.visibility = View.VISIBLE
        stopServiceNextButton?.visibility = View.VISIBLE
        stopServiceNextButton?.text = SCMUtils.getLabelText(R.string.Common_Submit)
        stopServiceSubmitButton?.visibility = View.GONE
    }

    /**
     * Pre-login users type name, email and phone with the indicator at position 1. Logged-in users
     * see read-only account fields, and step 2 is their first step, so they get position 0 and no
     * Back button.
     */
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

            stopServiceStepProgress?.go(1, true)

            showBackNextButton()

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

            stopServiceStepProgress?.go(0, true)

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

    /**
     * Address fields can be edited only before login. The indicator position and step number are
     * one lower for logged-in users, because they skip step 1.
     */
    private fun showHideStep3() {
        if (isPreLogin) {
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

    /**
     * Mailing address step: indicator position 3 before login, 2 after.
     */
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

    /**
     * Review step: indicator position 4 before login, 3 after.
     */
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
     * Hides Back and Next and shows the Submit button with the Next label, as used for the first
     * step of either flow.
     */
    private fun showOnlyNextButton() {
        stopServiceBackButton?.visibility = View.GONE
        stopServiceNextButton?.visibility = View.GONE
        stopServiceSubmitButton?.visibility = View.VISIBLE
        stopServiceSubmitButton?.text = SCMUtils.getLabelText(R.string.Common_Next)
    }

    /**
     * Sets the step count and first child for the current flow. Five steps start at step 1 before
     * login. Four steps start at step 2 after login, where showHideStep2 also sets the buttons and
     * heading.
     */
    private fun showStepAccordingPrePostLogin() {
        stopServiceViewFlipper?.visibility = View.VISIBLE
        if (isPreLogin) {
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
            stopServiceViewFlipper?.displayedChild =
                stopServiceViewFlipper?.indexOfChild(stopServiceStep2FormLL)!!
            showHideStep2()
        }
    }

    /**
     * Switches the flipper to the success layout and hides the step header, the bottom buttons and
     * the toolbar's back and menu controls. Both toolbar lookups are cast to a non-null TextView,
     * so a missing view throws here.
     */
    fun showSuccessAlert() {
        stopServiceViewFlipper?.displayedChild = stopServiceViewFlipper?.indexOfChild(layout)!!

        var tvBack: TextView? = activity?.findViewById<View>(R.id.tvBack) as TextView
        var btnModernThemePopMenu: TextView? =
            activity?.findViewById<View>(R.id.btnModernThemePopMenu) as TextView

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


        val note =
            SCMUtils.getLabelText(R.string.ML_Service_txt_SubFinalMetRead) + ". " + SCMUtils.getLabelText(
                R.string.ML_Service_txt_SubFinalReadReq
            )
        // The note's typeface is reset to the default before its text is set.
        view?.findViewById<CustomTextView>(R.id.noteText1TV)?.typeface =
            Typeface.DEFAULT
        view?.findViewById<CustomTextView>(R.id.noteText1TV)?.text = note

        step5SuccessMsgTV?.visibility = View.VISIBLE
        step5SuccessMsgTV2?.visibility = View.GONE
        nextStepsLL?.visibility = View.VISIBLE

        view?.findViewById<LinearLayout>(R.id.noteText2LL)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(R.id.noteText3LL)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(R.id.noteText4LL)?.visibility = View.GONE

        // Restore the toolbar controls hidden while the success screen was shown, then leave.
        val btnModernThemePopMenuRef = Ref.ObjectRef<TextView?>()
        btnModernThemePopMenuRef.element = btnModernThemePopMenu
        val tvBackRef = Ref.ObjectRef<TextView?>()
        tvBackRef.element = tvBack
        btnSuccessOk?.setOnClickListener {
            onSuccessOkClicked(this, btnModernThemePopMenuRef, tvBackRef, it)
        }
    }

    /**
     * Builds the login and forgot password prompts, each with a tappable part from
     * setTextWithSpan. The login text is "please", the link text and a second phrase joined by
     * spaces, and only the link text is made tappable.
     */
    private fun step1InitializeViews(view: View?) {
        rbYesBtn = view?.findViewById<View>(R.id.rbYesBtn) as CustomRadioButton?

        loginDetailsLL = view?.findViewById<View>(R.id.loginDetailsLL) as LinearLayout?

        tvYes = view?.findViewById<View>(R.id.tvYes) as CustomTextView?

        rbNoBtn = view?.findViewById<View>(R.id.rbNoBtn) as CustomRadioButton?
        tvNoBtn = view?.findViewById<View>(R.id.tvNoBtn) as CustomTextView?
        loginLinkTV = view?.findViewById<View>(R.id.loginLinkTV) as CustomTextView?
        forgotPwdTV = view?.findViewById<View>(R.id.forgotPwdTV) as CustomTextView?
        resetPwdTV = view?.findViewById<View>(R.id.resetPwdTV) as CustomTextView?


        val txtLogin: String = SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text1)
        val txtLoginHere: String = SCMUtils.getLabelText(R.string.ML_Service_lbl_please) + " " + txtLogin + " " + SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text2)
        loginLinkTV?.text = setTextWithSpan(
            txtLoginHere,
            txtLogin + ""
        )
        loginLinkTV?.movementMethod = LinkMovementMethod.getInstance()

        val txtFgt: String = SCMUtils.getLabelText(R.string.ML_Service_txt_fgtpassword)
        val txtFgtHere: String = SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text3) + " " + txtFgt
        forgotPwdTV?.text = setTextWithSpan(
            txtFgtHere,
            txtFgt + ""
        )
        forgotPwdTV?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Looks up the customer info views and sets mandatory hints. The name hints are always set;
     * the phone and email hints are set only before login, since for logged-in users those fields
     * are prefilled.
     */
    private fun step2InitializeViews(view: View?) {
        preLoginInfoLL = view?.findViewById<View>(R.id.preLoginInfoLL) as LinearLayout?
        customerPreLoginHeading =
            view?.findViewById<View>(R.id.customerPreLoginHeading) as LinearLayout?
        customerInfoTV = view?.findViewById<View>(R.id.customerInfoTV) as CustomTextView?
        customerNameLL = view?.findViewById<View>(R.id.customerNameLL) as LinearLayout?
        customerNameTV = view?.findViewById<View>(R.id.customerNameTV) as CustomTextView?
        firstNameLL = view?.findViewById<View>(R.id.firstNameLL) as LinearLayout?
        lastNameLL = view?.findViewById<View>(R.id.lastNameLL) as LinearLayout?
        firstNameET = view?.findViewById<View>(R.id.firstNameET) as CustomEditText?
        lastNameET = view?.findViewById<View>(R.id.lastNameET) as CustomEditText?

        emailAddressStopServiceET =
            view?.findViewById<View>(R.id.emailAddressStopServiceET) as CustomEditText?
        phoneNumberStopServiceET =
            view?.findViewById<View>(R.id.phoneNumberStopServiceET) as CustomEditText?
        primaryPhoneTypeLL = view?.findViewById<View>(R.id.primaryPhoneTypeLL) as LinearLayout?
        primaryPhoneTypeTV = view?.findViewById<View>(R.id.primaryPhoneTypeTV) as CustomTextView?

        altPhoneNumberLL = view?.findViewById<View>(R.id.altPhoneNumberLL) as LinearLayout?
        altPhoneNumberTV = view?.findViewById<View>(R.id.altPhoneNumberTV) as CustomTextView?

        altPhoneTypeLL = view?.findViewById<View>(R.id.altPhoneTypeLL) as LinearLayout?
        altPhoneTypeTV = view?.findViewById<View>(R.id.altPhoneTypeTV) as CustomTextView?

        firstNameET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        lastNameET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)

        customerNameTV?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)

        val customerInfoTxt: String = SCMUtils.getLabelText(R.string.ML_Service_hdr_CustInfo)
        val updateOnlineProfileTxt: String = SCMUtils.getLabelText(R.string.updateOnlineProfile)
        val nameChangeRequestFormTxt: String = SCMUtils.getLabelText(R.string.nameChangeRequestForm)

        // Uses the three-argument setTextWithSpan, which attaches StopServiceMyAccountSpan and
        // StopServiceAccountNameSpan; fillFieldsForStep2 later replaces these with the step 1
        // spans.
        customerInfoTV?.text = setTextWithSpan(
            "" + customerInfoTxt,
            "" + updateOnlineProfileTxt,
            "" + nameChangeRequestFormTxt
        )
        customerInfoTV?.movementMethod = LinkMovementMethod.getInstance()

        if (isPreLogin) {
            phoneNumberStopServiceET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
            emailAddressStopServiceET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
            personalInfoHeadTV?.text = SCMUtils.getLabelText(R.string.ML_Service_lbl_InfProvidedBy)
        } else {
            personalInfoHeadTV?.text =
                SCMUtils.getLabelText(R.string.ML_service_lbl_customer_info)
        }
    }

    /**
     * Looks up the moving-from views, including both the own and rent sections, and sets their
     * hints.
     */
    private fun step3InitializeViews(view: View?) {
        mhAccountNumberET = view?.findViewById<View>(R.id.mhAccountNumberET) as CustomEditText?

        streetAddress3TV = view?.findViewById<View>(R.id.streetAddress3TV) as CustomTextView?
        streetAddressET = view?.findViewById<View>(R.id.streetAddressET) as CustomEditText?
        street2AddressET = view?.findViewById<View>(R.id.street2AddressET) as CustomEditText?
        pbSearchGoogleAddress =
            view?.findViewById<View>(R.id.pbSearchGoogleAddress) as CustomProgressBar?
        addressSearchLV = view?.findViewById<View>(R.id.addressSearchLV) as ListView?
        unitET = view?.findViewById<View>(R.id.unitET) as CustomEditText?
        cityTownMunicipalityET = view?.findViewById<View>(R.id.cityTownMunicipalityET) as CustomEditText?

        provinceStateLL = view?.findViewById<View>(R.id.provinceStateLL) as LinearLayout?

        arrowStep3TV1 = view?.findViewById<View>(R.id.arrowStep3TV1) as TextView?
        arrowStep3TV2 = view?.findViewById<View>(R.id.arrowStep3TV2) as TextView?

        provinceStateTV = view?.findViewById<View>(R.id.provinceStateTV) as CustomTextView?
        postalCodeET = view?.findViewById<View>(R.id.postalCodeET) as CustomEditText?

        rbOwnBtn = view?.findViewById<View>(R.id.rbOwnBtn) as CustomRadioButton?
        tvOwn = view?.findViewById<View>(R.id.tvOwn) as CustomTextView?
        rbRentBtn = view?.findViewById<View>(R.id.rbRentBtn) as CustomRadioButton?
        tvRentBtn = view?.findViewById<View>(R.id.tvRentBtn) as CustomTextView?

        ownLL = view?.findViewById<View>(R.id.ownLL) as LinearLayout?

        legalPossessionTV =
            view?.findViewById<View>(R.id.legalPossessionTV) as CustomTextView?
        legalPossessionCalendarIcon =
            view?.findViewById<View>(R.id.legalPossessionCalendarIcon) as TextAwesome?
        lawyerNameET = view?.findViewById<View>(R.id.lawyerNameET) as CustomEditText?
        lawyerPhoneET = view?.findViewById<View>(R.id.lawyerPhoneET) as CustomEditText?
        newOwnerNameET = view?.findViewById<View>(R.id.newOwnerNameET) as CustomEditText?
        dateKeysReturnedTV =
            view?.findViewById<View>(R.id.dateKeysReturnedTV) as CustomTextView?
        dateKeysReturnedCalendarIcon =
            view?.findViewById<View>(R.id.dateKeysReturnedCalendarIcon) as TextAwesome?

        landLordNameET =
            view?.findViewById<View>(R.id.landLordNameET) as CustomEditText?
        landLordPhoneET = view?.findViewById<View>(R.id.landLordPhoneET) as CustomEditText?
        streetAddressRentET =
            view?.findViewById<View>(R.id.streetAddressRentET) as CustomEditText?
        pbSearchRentGoogleAddress =
            view?.findViewById<View>(R.id.pbSearchRentGoogleAddress) as CustomProgressBar?
        addressSearchRentLV = view?.findViewById<View>(R.id.addressSearchRentLV) as ListView?
        unitRentET = view?.findViewById<View>(R.id.unitRentET) as CustomEditText?
        cityTownMunicipalityRentET =
            view?.findViewById<View>(R.id.cityTownMunicipalityRentET) as CustomEditText?
        provinceStateRentLL = view?.findViewById<View>(R.id.provinceStateRentLL) as LinearLayout?
        provinceStateRentTV =
            view?.findViewById<View>(R.id.provinceStateRentTV) as CustomTextView?
        postalCodeRentET = view?.findViewById<View>(R.id.postalCodeRentET) as CustomEditText?

        electricityCB = view?.findViewById<View>(R.id.electricityCB) as CustomCheckBox?
        naturalGasCB = view?.findViewById<View>(R.id.naturalGasCB) as CustomCheckBox?
        mhAccountNumberET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)

        streetAddressET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        street2AddressET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        unitET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        cityTownMunicipalityET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)

        provinceStateTV?.hint = SCMUtils.getLabelText(R.string.Common_Place_Select)
        postalCodeET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        // The service postal code gets its formatter only before login, when it can be edited; the
        // rent postal code below always gets one.
        if (isPreLogin) {
            postalCodeET?.let {
                it.addTextChangedListener(
                    PostalCodeTextWatcher(
                        it
                    )
                )
            }
        }

        // Both sections start hidden until Own or Rent is chosen, which validateStep3Fields
        // requires.
        ownLL?.visibility = View.GONE
        (view?.findViewById<View>(R.id.rentLL) as LinearLayout?)?.visibility = View.GONE

        legalPossessionTV?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        lawyerNameET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        lawyerPhoneET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        newOwnerNameET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        dateKeysReturnedTV?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)

        landLordNameET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        landLordPhoneET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        streetAddressRentET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        unitRentET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        cityTownMunicipalityRentET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        provinceStateRentTV?.hint = SCMUtils.getLabelText(R.string.Common_Place_Select)
        postalCodeRentET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        postalCodeRentET?.let { it.addTextChangedListener(PostalCodeTextWatcher(it)) }

        if (isPreLogin) {
            SCMUtils.enableView(mhAccountNumberET, true)
            SCMUtils.enableView(streetAddressET, true)
            SCMUtils.enableView(street2AddressET, true)
            SCMUtils.enableView(cityTownMunicipalityET, true)
            SCMUtils.enableView(provinceStateLL, true)
            SCMUtils.enableView(postalCodeET, true)
            (view?.findViewById<View>(R.id.unitLL) as LinearLayout?)?.visibility = View.VISIBLE
        } else {
            SCMUtils.enableView(mhAccountNumberET, false)
            SCMUtils.enableView(streetAddressET, false)
            SCMUtils.enableView(street2AddressET, false)
            SCMUtils.enableView(unitET, false)
            SCMUtils.enableView(cityTownMunicipalityET, false)
            SCMUtils.enableView(provinceStateLL, false)
            SCMUtils.enableView(postalCodeET, false)
        }
    }

    /**
     * Shows the menu button again only for logged-in users, always shows the back control, then
     * leaves through the activity's back handling. The cast throws if the host is not a
     * ServiceRequestActivity.
     */
    private  fun onSuccessOkClicked(fragment: StopServiceFragment, btnModernThemePopMenu: Ref.ObjectRef<TextView?>, tvBack: Ref.ObjectRef<TextView?>, okButton: View) {
        if (!fragment.isPreLogin) {
            btnModernThemePopMenu.element?.visibility = View.VISIBLE
        }
        tvBack.element?.visibility = View.VISIBLE
        (fragment.activity as ServiceRequestActivity).onBackPressed()
    }


    /**
     * Looks up the mailing address views and creates both postal code watchers without attaching
     * them.
     */
    private fun step4InitializeViews(view: View?) {
        streetAddress4ET =
            view?.findViewById<View?>(R.id.streetAddress4ET) as CustomEditText?
        street2Address4ET = view?.findViewById(R.id.street2Address4ET)

        pbSearchGoogle4Address = view?.findViewById(R.id.pbSearchGoogle4Address)
        addressSearch4LV = view?.findViewById(R.id.addressSearch4LV)

        unit4ET = view?.findViewById(R.id.unit4ET)

        cityTownMunicipality4ET = view?.findViewById(R.id.cityTownMunicipality4ET)

        provinceState4LL = view?.findViewById(R.id.provinceState4LL)
        provinceState4TV = view?.findViewById(R.id.provinceState4TV)
        arrowStep4TV1 = view?.findViewById(R.id.arrowStep4TV1)
        country4LL = view?.findViewById(R.id.country4LL)
        arrowStep4TV2 = view?.findViewById(R.id.arrowStep4TV2)
        country4TV = view?.findViewById(R.id.country4TV)


        postalCode4ET =
            view?.findViewById(R.id.postalCode4ET)

        additionalInfoET = view?.findViewById(R.id.additionalInfoET)

        additionalInfoLL = view?.findViewById(R.id.additionalInfoLL)
        payOptions7TV = view?.findViewById(R.id.payOptions7TV)


        if (streetAddress4ET != null) streetAddress4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Mandatory))
        if (street2Address4ET != null) street2Address4ET?.setHint(
            SCMUtils.getLabelText(
                R.string.Common_Optional
            )
        )
        if (unit4ET != null) unit4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Optional))
        if (cityTownMunicipality4ET != null) cityTownMunicipality4ET?.setHint(
            SCMUtils.getLabelText(
                R.string.Common_Mandatory
            )
        )
        if (provinceState4TV != null) provinceState4TV?.setHint(SCMUtils.getLabelText(R.string.Common_Place_Select))
        if (country4TV != null) country4TV?.setHint(SCMUtils.getLabelText(R.string.Common_Mandatory))
        if (postalCode4ET != null) postalCode4ET?.setHint(SCMUtils.getLabelText(R.string.Common_Mandatory))
        if (additionalInfoET != null) additionalInfoET?.setHint(
            SCMUtils.getLabelText(
                R.string.Common_Optional
            )
        )

        postalCodeTextWatcher4 = if (postalCode4ET != null) PostalCodeTextWatcher(
            postalCode4ET!!
        ) else null
        usPostalCodeTextWatcherMail = if (postalCode4ET != null) USPostalCodeTextWatcher(
            postalCode4ET!!
        ) else null

        if (payOptions7TV != null) payOptions7TV!!.text =
            SCMUtils.getLabelText(R.string.ML_Service_lbl_PayOptions7_En)


        // The additional info box is shown only to logged-in users.
        if (isPreLogin) {
            if (additionalInfoLL != null) additionalInfoLL?.visibility = View.GONE
        } else {
            if (additionalInfoLL != null) {
                additionalInfoLL?.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Looks up the review step's views and labels the name and heading for the current flow.
     */
    private fun step5InitializeViews(view: View?) {
        personalInfoIcon = view?.findViewById(R.id.personalInfoIcon)
        nameTV = view?.findViewById(R.id.nameTV)
        nameTVLabel = view?.findViewById(R.id.nameTVLabel)
        personalInfoHeadTV = view?.findViewById(R.id.personalInfoHeadTV)
        emailAddressTV = view?.findViewById(R.id.emailAddressTV)
        phoneNumberTV = view?.findViewById(R.id.phoneNumberTV)

        movingFromIcon = view?.findViewById(R.id.movingFromIcon)
        serviceEndDateTV = view?.findViewById(R.id.serviceEndDateTV)
        streetAddressTV = view?.findViewById(R.id.streetAddressTV)
        unitTV = view?.findViewById(R.id.unitTV)
        cityTV = view?.findViewById(R.id.cityTV)
        stateTV = view?.findViewById(R.id.stateTV)
        postalCodeTV = view?.findViewById(R.id.postalCodeTV)

        mailingAddressIcon = view?.findViewById(R.id.mailingAddressIcon)
        streetAddressMATV = view?.findViewById(R.id.streetAddressMATV)
        unitMATV = view?.findViewById(R.id.unitMATV)
        cityMATV = view?.findViewById(R.id.cityMATV)
        stateMATV = view?.findViewById(R.id.stateMATV)
        postalCodeMATV = view?.findViewById(R.id.postalCodeMATV)
        countryMATV = view?.findViewById(R.id.countryMATV)

        if (isPreLogin) {
            if (personalInfoHeadTV != null) personalInfoHeadTV?.text =
                SCMUtils.getLabelText(R.string.ML_Service_lbl_InfProvidedBy)
            if (nameTVLabel != null) nameTVLabel?.text =
                SCMUtils.getLabelText(R.string.invite_user_name)
        } else {
            if (personalInfoHeadTV != null) personalInfoHeadTV?.text =
                SCMUtils.getLabelText(R.string.ML_service_lbl_customer_info)
            if (nameTVLabel != null) nameTVLabel?.text =
                SCMUtils.getLabelText(R.string.ContactUs_CustomerName)
        }
    }

    /**
     * Sends the whole request in one call. MoveTypeId is "STOP", pages 1, 2 and 4 to 7 are
     * included (there is no PageData3 key), and the language comes from preferences before login
     * or the profile after. The progress dialog is shown after the request is issued.
     */
    private fun submitStopServiceRequest() {
        try {
            val params: HashMap<String, Any?> = HashMap()
            if (isPreLogin) {
                params["IsPreLogin"] = true
                params["Lang"] = sharedpref?.loadPreferences(Constant.LANGUAGE_CODE)
            } else {
                params["IsPreLogin"] = false
                params["Lang"] = loginDataEntity?.languageCode
            }
            params["MoveTypeId"] = "STOP"

            params["PageData1"] = JSONObject(getPage1Json())
            params["PageData2"] = JSONObject(getPage2Json())
             params["PageData4"] = JSONObject(getPage4Json())
            params["PageData5"] = JSONObject(getPage5Json())
            params["PageData6"] = JSONObject(getPage6Json())
            params["PageData7"] = JSONObject(getPage7Json())
            if (serviceTrackingManager != null) serviceTrackingManager?.submitStopService(
                ServiceTrackingConstant.STOP_SERVICE,
                params
            )
            SCMProgressDialog.showProgressDialog(activity)
        } catch (ex: Exception) {
            ex.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Step 1 passes unless both radio buttons exist and neither is checked.
     */
    private fun validateStep1Fields(): Boolean {
        var isError = false
        if (rbYesBtn != null && rbNoBtn != null && !rbYesBtn!!.isChecked && !rbNoBtn!!.isChecked) {
            isError = true
        }
        var alertMessage = ""
        if (isError) {
            isError = true
            alertMessage =
                SCMUtils.getErrorMessage(R.string.ML_Service_lbl_hdr_StopName)
        }
        if (isError) {
            activity?.let {
                Constant.showAlert(
                   it,
                    alertMessage
                )
            }
            return false
        }
        return true
    }

    /**
     * First checks for blank fields. A single blank field shows its own message, and when several
     * are blank the one checked last sets it until a count above one swaps in the generic message.
     * Only then are the pre-login email and phone checked for format.
     */
    private fun validateStep2Fields(): Boolean {
        var isError: Boolean
        var totalCount = 0
        var alertMessage = ""
        var hasMissingField = false
        if (firstNameLL != null && firstNameLL?.visibility == View.VISIBLE) {
            if (firstNameET?.text == null || firstNameET?.text.toString().isBlank()
            ) {
                alertMessage = SCMUtils.getErrorMessage(R.string.Common_First_Name)
                hasMissingField = true
                totalCount++
            }
        }
        if (lastNameLL != null && lastNameLL?.visibility == View.VISIBLE) {
            if (lastNameET?.text == null || lastNameET?.text.toString().isBlank()
            ) {
                alertMessage = SCMUtils.getErrorMessage(R.string.Reg_LName)
                hasMissingField = true
                totalCount++
            }
        }

        if (isPreLogin) {
            if (emailAddressStopServiceET?.text == null ||
                emailAddressStopServiceET?.text.toString().isBlank()
            ) {
                alertMessage = SCMUtils.getLabelText(R.string.Login_BlankUserID)
                hasMissingField = true
                totalCount++
            }
        }

        if (isPreLogin) {
            if (phoneNumberStopServiceET?.text == null ||
                phoneNumberStopServiceET?.text.toString().isBlank()
            ) {
                alertMessage = SCMUtils.getLabelText(R.string.ML_lbl_EnterPhoneNumber)
                hasMissingField = true
                totalCount++
            }
        }

        if (totalCount > 1) {
            hasMissingField = true
            alertMessage = SCMUtils.getLabelText(R.string.Common_All_Blank_Message)
        }
        if (hasMissingField) {
            if (activity != null) {
                activity?.let {
                    Constant.showAlert(
                        it,
                        alertMessage
                    )
                }
            }
            return false
        } else {
            if (isPreLogin) {
                val email: String = (
                    if (emailAddressStopServiceET?.text != null) emailAddressStopServiceET?.text.toString() else ""
                ).trim().toString()
                if (!isEmailValid(email)) {
                    isError = true
                    alertMessage = SCMUtils.getLabelText(R.string.ConnectMe_ValidEmailID)
                } else isError = false
                if (isError) {
                    if (activity != null) {
                        activity?.let {
                            Constant.showAlert(
                                it,
                                alertMessage
                            )
                        }
                    }
                    return false
                }
            }


            if (isPreLogin) {
                val number: String = (
                    if (phoneNumberStopServiceET?.text != null) phoneNumberStopServiceET?.text.toString() else ""
                ).trim().toString()
                // An all-zero number such as "000-000-0000" is rejected even if it has a valid
                // format.
                if (!isValidPhone(number) || Constant.isAllZero(
                        if (phoneNumberStopServiceET?.text != null) phoneNumberStopServiceET?.text.toString() else ""
                    )
                ) {
                    isError = true
                    alertMessage = SCMUtils.getLabelText(R.string.OTP_PhoneValid)
                } else isError = false
                if (isError) {
                    if (activity != null) {
                        activity?.let {
                            Constant.showAlert(
                                it,
                                alertMessage
                            )
                        }
                    }
                    return false
                }
            }

            return true
        }
    }

    /**
     * Checks blank fields first: the pre-login address fields, the own or rent choice, and the
     * fields of whichever section is showing. It then runs the account number check and, before
     * login, the postal code check. Last comes the phone of the visible section.
     */
    private fun validateStep3Fields(): Boolean {
        var validationCount = 0
        var message = ""
        if (isPreLogin) {
            if (mhAccountNumberET?.text?.toString().isNullOrBlank()) {
                validationCount++
                message = SCMUtils.getErrorMessage(R.string.ML_MYACCOUNT_Lbl_CustomerAccount)
            }
        }
        if (isPreLogin) {
            if (streetAddressET?.text?.toString().isNullOrBlank()) {
                validationCount++
                message = SCMUtils.getErrorMessage(R.string.Service_Move_In_StreetAddress)
            }
        }
        if (isPreLogin) {
            if (cityTownMunicipalityET?.text?.toString().isNullOrBlank()) {
                validationCount++
                message = SCMUtils.getErrorMessage(R.string.ML_SrvcRqust_txtbx_City)
            }
        }
        if (isPreLogin) {
            if (provinceStateTV?.text?.toString().isNullOrBlank()) {
                validationCount++
                message = SCMUtils.getErrorMessage(R.string.ML_EnterState_9)
            }
        }
        if (isPreLogin) {
            if (postalCodeET?.text?.toString().isNullOrBlank()) {
                validationCount++
                message = SCMUtils.getErrorMessage(R.string.ML_SrvcRqust_P_ZipCode)
            }
        }
        // Counts one error only when both radio buttons exist and neither is checked.
        if (rbOwnBtn != null && !rbOwnBtn!!.isChecked) {
            if (rbRentBtn != null && !rbRentBtn!!.isChecked) {
                validationCount++
                message = SCMUtils.getErrorMessage(R.string.ML_Service_txt_ServicesCancel)
            }

        }
        ownLL?.let {
            if (it.visibility == View.VISIBLE) {
                if (legalPossessionTV?.text?.toString().isNullOrBlank()) {
                    validationCount++
                    message = getValidationMessage(
                        SCMUtils.getLabelText(
                            R.string.ML_Service_txt_PossDate
                        ), 1
                    )
                }
                if (lawyerNameET?.text?.toString().isNullOrBlank()) {
                    validationCount++
                    message = getValidationMessage(
                        SCMUtils.getLabelText(
                            R.string.ML_Service_txt_LawyerName
                        ), 1
                    )
                }
                if (lawyerPhoneET?.text?.toString().isNullOrBlank()) {
                    validationCount++
                    message = getValidationMessage(
                        SCMUtils.getLabelText(
                            R.string.ML_Service_txt_LawyerPhone
                        ), 1
                    )
                }
            }
        }
        val rentLL: LinearLayout? = view?.findViewById(R.id.rentLL)
        if (rentLL != null) {
            if (rentLL.visibility == View.VISIBLE) {
                if (dateKeysReturnedTV?.text?.toString().isNullOrBlank()) {
                    validationCount++
                    message = getValidationMessage(
                        SCMUtils.getLabelText(
                            R.string.ML_Service_txt_DateKeyRec
                        ), 1
                    )
                }
                if (landLordNameET?.text?.toString().isNullOrBlank()) {
                    validationCount++
                    message = getValidationMessage(
                        SCMUtils.getLabelText(
                            R.string.ML_Service_txt_LandlordName
                        ), 1
                    )
                }
                if (landLordPhoneET?.text?.toString().isNullOrBlank()) {
                    validationCount++
                    message = getValidationMessage(
                        SCMUtils.getLabelText(
                            R.string.ML_Service_txt_LandlordPhone
                        ), 1
                    )
                }
            }
        }

        // Several blank fields get one generic message, a single one gets its own
        if (validationCount > 1) {
            activity?.let {
                val str = SCMUtils.getLabelText(R.string.Common_All_Blank_Message)
                Constant.showAlert(it, str)
            }
            return false
        } else if (validationCount == 1) {
            activity?.let { Constant.showAlert(it, message) }

            return false
        }

        // accountValidation returning true means the account number failed, and validation stops.
        if (CommonValidation.accountValidation(
                activity,
                languageCode,
                DBNew,
                mhAccountNumberET
            )
        ) {
            return false
        }
        if (isPreLogin) {
            // The service postal code is checked only before login, always as a Canadian code. The
            // alert text is the field's tag, so a missing tag makes the !! throw.
            if (!isValidPostalCode(
                    "CANADA",
                    postalCodeET?.text?.toString()?.trim()!!) || Constant.isAllZero(
                    postalCodeET?.text?.toString()!!
                )
            ) {
                activity?.let {
                    Constant.showAlert(it, postalCodeET?.tag?.toString()!!)
                }
                return false
            }
        }
        ownLL?.let {
            if (it.visibility == View.VISIBLE) {
                if (!isValidPhone(lawyerPhoneET?.text?.toString()
                        ?.trim()!!) || Constant.isAllZero(lawyerPhoneET?.text?.toString()!!)
                ) {
                    activity?.let {
                        Constant.showAlert(
                            it, getValidationMessage(
                                SCMUtils.getLabelText(R.string.ML_Service_txt_LawyerPhone), 2
                            )
                        )
                    }
                    return false
                }
            }
        }
        if (rentLL != null) {
            if (rentLL.visibility == View.VISIBLE) {
                if (!isValidPhone(landLordPhoneET?.text?.toString()
                        ?.trim()!!) || Constant.isAllZero(landLordPhoneET?.text?.toString()!!)
                ) {
                    activity?.let {
                        Constant.showAlert(
                            it, getValidationMessage(
                                SCMUtils.getLabelText(R.string.ML_Service_txt_LandlordPhone), 2
                            )
                        )
                    }

                    return false
                }
            }
        }
        return true
    }

    /**
     * Requires street, city, province and postal code, using the same one-or-many message rule as
     * step 3. The postal code is then checked against the country name shown in country4TV, and
     * its alert text comes from the field's tag.
     */
    private fun validateStep4Fields(): Boolean {
        var validationCount = 0
        var message = ""
        if (streetAddress4ET?.text?.toString().isNullOrBlank()) {
            validationCount++
            message = SCMUtils.getErrorMessage(R.string.Service_Move_In_StreetAddress)
        }
        if (cityTownMunicipality4ET?.text?.toString().isNullOrBlank()) {
            validationCount++
            message = SCMUtils.getErrorMessage(R.string.ML_SrvcRqust_txtbx_City)
        }
        if (provinceState4TV?.text?.toString().isNullOrBlank()) {
            validationCount++
            message = SCMUtils.getErrorMessage(R.string.ML_EnterState_9)
        }
        if (postalCode4ET?.text?.toString().isNullOrBlank()) {
            validationCount++
            message = SCMUtils.getErrorMessage(R.string.ML_SrvcRqust_P_ZipCode)
        }
        if (validationCount > 1) {
            activity?.let {
                val str = SCMUtils.getLabelText(R.string.Common_All_Blank_Message)
                Constant.showAlert(it, str)
            }
            return false
        } else if (validationCount == 1) {
            activity?.let { Constant.showAlert(it, message) }

            return false
        }
        if (!isValidPostalCode(
                country4TV?.text?.toString(),
                postalCode4ET?.text?.toString()?.trim()!!) || Constant.isAllZero(
                postalCode4ET?.text?.toString()!!
            )
        ) {
            activity?.let {
                Constant.showAlert(it, postalCode4ET?.tag?.toString()!!)
            }

            return false
        }
        return true
    }

    /**
     * Order matters. initializeViews must come before every later call, because they use its view
     * fields and isPreLogin. initializePhoneType needs DBNew, and the address listeners need the
     * street fields. The state list is requested with "2", and account details are fetched only
     * for logged-in users.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setDefaultVariables()
        initializeViews(view)
        setMinMaxLength()
        globalvariables?.let { it.findAlltexts(view as ViewGroup) }
        setOnClickListener()
        initializePhoneType()
        addressSearchStep3Listener()
        addressSearchStep4Listener()
        loadStateStep3("2")
        if (!isPreLogin)
            getStopServiceAccountDetails()
    }

    private fun setTextWithSpan(
        mainText: String?,
        spanText: String?,
        spanText2: String?
    ): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(mainText)
        try {
            var startSpan: Int? = null
            var startSpan2: Int? = null
            if (spanText != null && mainText != null)
                startSpan = mainText.indexOf(spanText)
            if (spanText2 != null && mainText != null)
                startSpan2 = mainText.indexOf(spanText2)
            var stopSpan: Int? = null
            var stopSpan2: Int? = null
            if (startSpan != null)
                stopSpan = startSpan + spanText!!.length
            if (spanText2 != null && startSpan2 != null)
                stopSpan2 = startSpan2 + spanText2.length
            val myClickableSpan: ClickableSpan = StopServiceMyAccountSpan(this)
            val myClickableSpan2: ClickableSpan = StopServiceAccountNameSpan(this)
            if (startSpan != null && stopSpan != null) {
                spannableString.setSpan(
                    myClickableSpan, startSpan, stopSpan,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (startSpan2 != null && stopSpan2 != null) {
                spannableString.setSpan(
                    myClickableSpan2, startSpan2, stopSpan2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableString
    }

    private fun getFullName(): String? {
        return loginDataEntity?.getName()
    }

    /**
     * Each accessor reads the Lazy's value, which creates the Handler on its first call and
     * returns that same Handler afterwards.
     */
    companion object {
        fun addressSearchStep3Handler(addressTypeHandler: Lazy<Handler?>): Handler? {
            return addressTypeHandler.value
        }

        fun addressSearchStep4Handler(addressTypeHandler: Lazy<Handler?>): Handler? {
            return addressTypeHandler.value
        }
    }

    /**
     * Moves the caret after the text, so that after a setText the user keeps typing at the end.
     */
    internal fun setCursorAtEnd(editText: CustomEditText?) {
        editText?.let {
            val currentText = editText.text?.toString()
            if (currentText != null) {
                it.setSelection(currentText.length)
            }
        }
    }

    /**
     * Inflates the step layout without attaching it to the container; the views are looked up
     * later in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView =
            inflater.inflate(R.layout.stop_service_steps_layout, container, false) as ViewGroup
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
