/*
 * Shows a form for requesting a change of the mailing address on an account and sends it through
 * ServiceTrackingManager. onViewCreated binds the views, fills and limits the fields, requests the
 * country list, wires the clicks and attaches the Places address search, in that order. Every
 * server reply comes back to utilityResponse, which tells the requests apart by their type string.
 * The country reply picks the shown country, loads its states and sets the postal code format. The
 * state reply fills in the province name, and the submit reply shows the success panel. The steps
 * share countryList, stateList, the country text, selectedStateCode and the three stored date
 * strings, so the country list has to arrive before a country can be resolved or a request
 * submitted.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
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
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.CommonValidation
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.login.controller.Login_ScreenNew
import com.pelnelio.manitoba.login.controller.Registration_Screen
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.service_tracking.model.data.LoadCountry
import com.pelnelio.manitoba.service_tracking.model.data.LoadState
import com.pelnelio.manitoba.service_tracking.model.manager.ServiceTrackingManager
import com.pelnelio.manitoba.service_tracking.model.parser.ServiceTrackingParser
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomButton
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
import com.pelnelio.room.db.ScmDBHelper
import account.CustomerProfile
import org.json.JSONException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * The fields hold views bound in initializeViews plus the state shared between the server
 * callbacks, the dialogs and the submit step. Nearly all of them are nullable, so the code reaches
 * them with safe calls, and a step whose view or value is missing is mostly skipped rather than
 * failing.
 */
class MailingAddressChangeFragment : BaseFragment() {
    private var moduleNameTv: CustomTextViewForHeader? = null
    private var serviceTrackingManager: ServiceTrackingManager? = null
    private var useStartStopTransfer: CustomTextView? = null
    /**
     * This is the stored account record whose utility account number matches the one saved in
     * preferences. For a logged-in user it supplies the name, account number, language code and
     * user id. When it is null, the logged-in loads and prefills quietly do nothing.
     */
    private var loginDataEntity: CustomerProfile? = null
    /**
     * This is true when no USERID is saved. It makes the loads send "-1" with the saved language
     * code, sets ActionSource to "9" instead of "8", keeps the name and account fields editable,
     * and keeps the pop menu hidden after success.
     */
    private var isPreLogin = false
    private var layout: LinearLayout? = null
    private var toSubmitYourChangeMailAddressTV: CustomTextView? = null
    private var changeAddressText1TV: CustomTextView? = null
    private var firstNameET: CustomEditText? = null
    private var lastNameET: CustomEditText? = null
    private var btnSuccessOk: CustomButton? = null
    private var phoneNumberMailAddChangeET: CustomEditText? = null
    private var emailAddressMailAddChangeET: CustomEditText? = null
    private var customerNameMailAddChangeET: CustomEditText? = null
    private var mhAccountNumberET: CustomEditText? = null
    private var customerNameInfo: TextAwesome? = null
    private var rbTemporaryBtn: CustomRadioButton? = null
    private var rbPermanentBtn: CustomRadioButton? = null
    private var startDateLL: LinearLayout? = null
    private var startDateTV: CustomTextView? = null
    private var startDateCalendarIcon: TextAwesome? = null
    private var endDateLL: LinearLayout? = null
    private var endDateTV: CustomTextView? = null
    private var endDateCalendarIcon: TextAwesome? = null
    private var effectiveDateLL: LinearLayout? = null
    private var effectiveDateTV: CustomTextView? = null
    private var effectiveDateCalendarIcon: TextAwesome? = null
    private var reasonForChangeET: CustomEditText? = null
    private var attentionTradingET: CustomEditText? = null
    private var streetAddressET: CustomEditText? = null
    private var street2AddressET: CustomEditText? = null
    private var unitET: CustomEditText? = null
    private var cityTownMunicipalityET: CustomEditText? = null
    private var provinceStateIcon: TextAwesome? = null
    /**
     * The text is the province name shown to the user. The tag holds a state code that is waiting
     * to be turned into a name once a state list is loaded.
     */
    internal var provinceStateTV: CustomTextView? = null
    private var countryIcon: TextAwesome? = null
    /**
     * getSelectedCountry compares this text with the stateName of each countryList entry. Any text
     * written here must therefore equal an entry's stateName exactly, or the lookup falls back to
     * the Canada entry.
     */
    internal var countryTV: CustomTextView? = null
    private var postalCodeET: CustomEditText? = null
    private var additionalInfoET: CustomEditText? = null
    private var mailingAddressChangeSubmitBtn: CustomButton? = null
    /**
     * This watcher and the next one are created once in initializeViews. addOrRemoveTextWatcher
     * attaches or detaches them on postalCodeET according to the country code.
     */
    private var postalCodeTextWatcherMail: PostalCodeTextWatcher? = null
    private var usPostalCodeTextWatcherMail: USPostalCodeTextWatcher? = null
    private var pbSearchGoogleAddress: CustomProgressBar? = null
    private var addressSearchLV: ListView? = null
    /**
     * A new adapter is made for each list of search results.
     */
    private var searchListAdapter: ArrayAdapter<String>? = null
    /**
     * This stays null until the LOAD_COUNTRY reply arrives. getSelectedCountry, setCountry,
     * getCountryList and submitMailChangeRequest all read it.
     */
    internal var countryList: ArrayList<LoadCountry>? = null
    /**
     * Each LOAD_STATE reply replaces this list. It turns state codes into names and names back
     * into list positions.
     */
    internal var stateList: ArrayList<LoadState>? = null
    /**
     * The three date strings hold the picked dates in "yyyy-MM-dd'T'HH:mm:ssZ" form. The request
     * sends these strings, not the formatted text shown in the date views.
     */
    private var startDateString = ""
    private var endDateString = ""
    private var effectiveDateString = ""
    /**
     * This code is sent as StateProvCode. It is set either from the place details or from the
     * state dialog, taken as the part of a stateId before "|".
     */
    internal var selectedStateCode = ""


    /**
     * This listener is handed to ServiceTrackingManager, so every load and submit reply lands
     * here. Each path that handles a reply hides the progress dialog that loadCountry, loadState
     * and submitMailChangeRequest show after sending.
     */
    private val utilityResponse = object : OnAPIResponseListener {
        override fun onAPIResponse(result: AppData?, type: String?) {
            if (type != null) {
                // A reply counts as a success only when isSucceeded is exactly true; a null flag
                // takes the failure branch.
                if (result != null && result.isSucceeded == true) {
                    if (type == ServiceTrackingConstant.LOAD_COUNTRY) {
                        SCMProgressDialog.hideProgressDialog()
                        if (result.data != null) {
                            // The reply data is cast unchecked to a list of LoadCountry.
                            countryList = result.data as ArrayList<LoadCountry>
                            // On the first load the country text is empty, so getSelectedCountry
                            // returns the Canada entry. Take a list with A ("US|a") then B
                            // ("CA|b"): index 0 does not match the text and is not "CA", index 1
                            // is "CA", so the method returns 1 and B's name is shown.
                            countryTV?.text = countryList?.get(getSelectedCountry())?.stateName
                            // The states of the chosen country are requested with the part of its
                            // stateId after "|".
                            countryList?.get(getSelectedCountry())?.stateId?.substringAfter("|")?.let {
                                loadState(it)
                            }
                            // The postal code format and its formatting watcher follow the chosen
                            // country; the code before "|" picks the watcher.
                            setPostalAccordingToCountry(countryList?.get(getSelectedCountry())?.stateName, postalCodeET)

                            countryList?.get(getSelectedCountry())?.stateId?.substringBefore("|")?.let {
                                addOrRemoveTextWatcher(it)
                            }
                        }
                    } else if (type == ServiceTrackingConstant.LOAD_STATE) {
                        SCMProgressDialog.hideProgressDialog()
                        if (result.data != null) {
                            // Like the country list, the reply data is cast unchecked to a list of
                            // LoadState.
                            stateList = result.data as ArrayList<LoadState>
                            // A name that is already shown is kept. An empty name is filled by
                            // looking up the code stored in the tag in the new list. With no tag,
                            // the lookup gives "", so the field stays empty.
                            if (provinceStateTV?.text.isNullOrEmpty()) {
                                provinceStateTV?.text = getSelectedStateText(provinceStateTV?.tag?.toString())
                            }
                        }
                    } else if (type == ServiceTrackingConstant.MAIL_ADDRESS_CHANGE) {
                        SCMProgressDialog.hideProgressDialog()
                        // The change is accepted only when the data's string form is "1". Any
                        // other data shows result.message in an alert.
                        if (result.data != null && result.data?.toString().equals("1")) {
                            showSuccessAlert()
                        } else {
                            activity?.let {
                                Constant.showAlert(it, result.message)
                            }
                        }
                    }
                } else {
                    SCMProgressDialog.hideProgressDialog()
                    // The alert shows message and falls back to errorMessage. If both are null, no
                    // alert appears.
                    activity?.let { activity ->
                        (result?.message ?: result?.errorMessage)?.let { Constant.showAlert(activity, it) }
                    }
                }
            }
        }

        // For the country and state loads the raw response text is shown. Every other type is
        // passed to the host's getErrorMessage with the status code, which requires the host
        // activity to be a BaseActivity.
        override fun onInternalServerError(response: String?, type: String?, code: Int, message: String?) {
            SCMProgressDialog.hideProgressDialog()
            if (type == ServiceTrackingConstant.LOAD_COUNTRY ||
                type == ServiceTrackingConstant.LOAD_STATE
            ) {
                activity?.let { activity ->
                    response?.let { Constant.showAlert(activity, it) }
                }
            } else {
                (activity as BaseActivity).getErrorMessage(code)
            }
        }

        // Only the progress dialog is closed here; no alert is shown.
        override fun onAPIParsingException(e: JSONException?, tag: String?) {
            SCMProgressDialog.hideProgressDialog()
        }

        // As with the parsing failure, the dialog is hidden and nothing else is shown.
        override fun onRequestFormatException(message: String?, tag: String?) {
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * For "CA" the Canadian formatter is used and for "US" the US one. Each is attached after the
     * other is removed, so the two formats do not act on the same text. Any other code detaches
     * both, which leaves the postal code unformatted.
     */
    private fun addOrRemoveTextWatcher(countryCode: String) {
        if (countryCode == "CA") {
            postalCodeET?.removeTextChangedListener(usPostalCodeTextWatcherMail)
            postalCodeET?.addTextChangedListener(postalCodeTextWatcherMail)
        } else if (countryCode == "US") {
            postalCodeET?.removeTextChangedListener(postalCodeTextWatcherMail)
            postalCodeET?.addTextChangedListener(usPostalCodeTextWatcherMail)
        } else {
            postalCodeET?.removeTextChangedListener(postalCodeTextWatcherMail)
            postalCodeET?.removeTextChangedListener(usPostalCodeTextWatcherMail)
        }
    }

    /**
     * This connects the street address field to Places autocomplete and the results list to
     * fillAddressFields. The captured autoCompletePredictions list is shared by the search
     * callback and the click listener. A clicked row position indexes straight into it, because
     * getAutoCompleteAddress builds the text list and the prediction list in the same order.
     */
    private fun addressSearchListener() {
        try {
            var autoCompletePredictions = ArrayList<AutocompletePrediction>()
            // Looks up address suggestions for the typed street address and shows them in the list
            val addressSearchHandler: Handler by lazy {
                // The handler runs on the main looper, so the search starts on the UI thread. Its
                // callback returns true to mark each message as handled.
                Handler(Looper.getMainLooper()) {
                    val query = streetAddressET?.text?.toString()
                    // A blank field starts no request, so the progress bar and the list stay as
                    // they are.
                    if (!query.isNullOrBlank()) {
                        setVisibilityOfPBSearch(true)
                        getAutoCompleteAddress(query, "") { placeStringList, placeList ->
                            setVisibilityOfPBSearch(false)
                            // The predictions are replaced before the new rows are shown, so a
                            // click always indexes the list behind the rows on screen.
                            autoCompletePredictions = placeList
                            loadSearchResultInListView(placeStringList)
                        }
                    }
                    true
                }
            }
            val addressSearchTextWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Pending messages are dropped before a new one is sent. Because the message
                    // is sent with no delay, each edit that reaches afterTextChanged starts a
                    // lookup.
                    addressSearchHandler.removeCallbacksAndMessages(null)
                    addressSearchHandler.sendEmptyMessage(0)
                }
            }
            streetAddressET?.addTextChangedListener(addressSearchTextWatcher)
            addressSearchLV?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                if (autoCompletePredictions.size > 0) {
                    Log.e("ChangeP", "Selected PlaceId = ${autoCompletePredictions[position]}")
                    // The watcher is passed along so fillAddressFields can detach it while it
                    // writes the street field.
                    fillAddressFields(autoCompletePredictions[position], addressSearchTextWatcher)
                    SCMUtils.hideKeyboard(activity)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The search watcher is removed before the details request and re-added inside the callback
     * only after the street fields are written. Without that, setting the street text would start
     * a new search and reopen the list. A null prediction does nothing.
     */
    private fun fillAddressFields(prediction: AutocompletePrediction?, addressSearchTextWatcher: TextWatcher) {
        if (prediction != null) {
            streetAddressET?.removeTextChangedListener(addressSearchTextWatcher)
            val placeId = prediction.placeId
            getPlaceDetails(placeId) {
                // The country is switched only when the place's country differs from the one
                // shown. "US" sets "USA" and loads states with "1"; "CA" sets "CANADA" and loads
                // states with "2". Both names must match countryList entries for
                // getSelectedCountry to resolve them.
                if (it?.getString("country") == "US" && !countryTV?.text?.equals("USA")!!) {
                    countryTV?.text = "USA"
                    loadState("1")
                    setPostalAccordingToCountry("USA", postalCodeET)
                    addOrRemoveTextWatcher("US")
                } else if (it?.getString("country") == "CA" && !countryTV?.text?.equals("CANADA")!!) {
                    countryTV?.text = "CANADA"
                    loadState("2")
                    setPostalAccordingToCountry("CANADA", postalCodeET)
                    addOrRemoveTextWatcher("CA")
                }
                // Worked example: street_number "12" and route "Main St" give " 12", then " 12
                // Main St", and removing the prefix leaves "12 Main St". With only a route the
                // result is " Main St", trimmed to "Main St". String.format("%s", x) returns x
                // unchanged.
                var streetName: String = ""
                var cityName: String = ""
                var subLocality: String = ""
                if (!it?.getString("street_number").isNullOrEmpty()) {
                    streetName = String.format("%s", "$streetName ${it?.getString("street_number")}")
                }
                if (!it?.getString("route").isNullOrEmpty()) {
                    streetName = String.format("%s", "$streetName ${it?.getString("route")}")
                }
                if (!SCMUtils.isEmptyString(streetName)) {
                    streetName = streetName.removePrefix(" ")
                }
                // postal_town wins over locality. When neither is present the city field is still
                // overwritten, with an empty string.
                if (!it?.getString("postal_town").isNullOrEmpty()) {
                    cityName = "${it?.getString("postal_town")}"
                } else if (!it?.getString("locality").isNullOrEmpty()) {
                    cityName = "${it?.getString("locality")}"
                }
                cityTownMunicipalityET?.setText(cityName)

                // The neighborhood and sublocality levels 1 to 3 are joined, each with a leading
                // space, and that leading space is not removed here. Submission trims the value
                // before sending it.
                if (!it?.getString("neighborhood").isNullOrEmpty()) {
                    subLocality = String.format("%s", "$subLocality ${it?.getString("neighborhood")}")
                }
                if (!it?.getString("sublocality_level_1").isNullOrEmpty()) {
                    subLocality =
                        String.format("%s", "$subLocality ${it?.getString("sublocality_level_1")}")
                }
                if (!it?.getString("sublocality_level_2").isNullOrEmpty()) {
                    subLocality =
                        String.format("%s", "$subLocality ${it?.getString("sublocality_level_2")}")
                }
                if (!it?.getString("sublocality_level_3").isNullOrEmpty()) {
                    subLocality =
                        String.format("%s", "$subLocality ${it?.getString("sublocality_level_3")}")
                }
                // The place name is used only when neither a street number nor a route was found.
                if (streetName.isEmpty()) {
                    if (!it?.getString("placeName").isNullOrEmpty()) {
                        streetName =
                            String.format("%s", "$streetName" + "${it?.getString("placeName")}")
                    }
                }
                streetAddressET?.setText(streetName)
                street2AddressET?.setText(subLocality)
                // Clearing the adapter and hiding the list closes the suggestions once a place is
                // chosen.
                addressSearchLV?.adapter = null
                addressSearchLV?.visibility = View.GONE
                // The watcher is re-attached only after the setText calls above, so those writes
                // start no search.
                streetAddressET?.addTextChangedListener(addressSearchTextWatcher)
                // The state name is looked up in the state list that is loaded at this moment; if a
                // new list is still loading, the name is filled from the tag when it arrives. The
                // code is also stored in the tag and in selectedStateCode, which is the value that
                // gets submitted.
                provinceStateTV?.text = getSelectedStateText(it?.getString("administrative_area_level_short_1")).toString()
                provinceStateTV?.tag = it?.getString("administrative_area_level_short_1")
                selectedStateCode = it?.getString("administrative_area_level_short_1") ?: ""
                // The postal code is written after the country switch, so the formatter for the
                // new country is the one that sees it.
                postalCodeET?.setText(it?.getString("postal_code"))
                // The cursor moves to the end of each filled field, so further typing appends to
                // the value.
                setCursorAtEnd(streetAddressET)
                setCursorAtEnd(cityTownMunicipalityET)
                setCursorAtEnd(postalCodeET)
            }
        }
    }

    /**
     * A new session token is made for each query. Predictions are limited to US and Canadian
     * addresses. On failure the exception is logged and addresses is called with empty lists.
     */
    internal fun getAutoCompleteAddress(
        newText: String?,
        id: String?,
        addresses: (ArrayList<String>, ArrayList<AutocompletePrediction>) -> Unit
    ) {
        // Places is set up before every query, and a new client is created each time.
        initializeGooglePlaceApi()
        val addressList = ArrayList<String>()
        val predictionList = ArrayList<AutocompletePrediction>()
        // Each query gets a new token, so the prediction requests do not share a session.
        val token: AutocompleteSessionToken =
            AutocompleteSessionToken.newInstance()
        val request: FindAutocompletePredictionsRequest =
            FindAutocompletePredictionsRequest.builder()
                .setCountries("US", "CA")
                .setSessionToken(token)
                .setQuery(newText)
                .build()

        // When placesClient is null no request is made, and the addresses callback is never
        // called.
        placesClient?.findAutocompletePredictions(request)?.addOnSuccessListener { response: FindAutocompletePredictionsResponse ->
            for (prediction in response.autocompletePredictions) {
                // getFullText(null) gives the plain text without style spans. Both lists grow
                // together, so index i refers to the same prediction in each.
                addressList.add(prediction.getFullText(null).toString())
                predictionList.add(prediction)
            }
            addresses(addressList, predictionList)
        }?.addOnFailureListener { exception: Exception ->
            if (exception is ApiException) {
                Log.e("ChangeP", "Place not found: " + exception.statusCode)
            }
            addresses(addressList, predictionList)
        }

    }

    /**
     * The display names are listed in countryList order for the country dialog. The index the
     * dialog returns is then used as a countryList index in setCountry.
     */
    private fun getCountryList(): ArrayList<String> {
        val countryList: ArrayList<String> = ArrayList()
        this@MailingAddressChangeFragment.countryList?.let {
            it.listIterator().forEach { country ->
                country?.stateName?.let { it1 -> countryList.add(it1) }
            }
        }
        return countryList
    }

    // Position of the shown country, or of the Canada entry when the shown country isn't listed
    internal fun getSelectedCountry(): Int {
        // Both counters start at -1 and the position one is added before each comparison, so the
        // first entry is index 0. The loop requires a loaded countryList, because hasNext is
        // forced with !!.
        var selectedCountry = -1
        var canadaPosition = -1
        val iterator = this@MailingAddressChangeFragment.countryList?.iterator()
        while (iterator?.hasNext()!!) {
            val loadCountry: LoadCountry = iterator.next()
            selectedCountry++
            if (countryTV?.text?.toString() == loadCountry.stateName) {
                return selectedCountry
            } else if (loadCountry.stateId?.substringBefore("|") == "CA") {
                canadaPosition = selectedCountry
            }
        }
        return canadaPosition
    }

    /**
     * Names are matched ignoring case. The result -1 means no match, which the single-choice
     * dialog shows as no item checked.
     */
    private fun getSelectedState(): Int {
        var selectedState = -1
        val iterator = stateList?.iterator()
        while (iterator?.hasNext()!!) {
            val loadState: LoadState = iterator.next()
            selectedState++
            if (provinceStateTV?.text?.toString().equals(loadState.stateName, true)) {
                return selectedState
            }
        }
        return -1
    }

    /**
     * The code is compared, ignoring case, with the part of each stateId before "|". The method
     * returns "" when the list is null, the code is null or nothing matches. For example, code
     * "ab" matches stateId "AB|x" and returns that entry's name.
     */
    private fun getSelectedStateText(provinceStateCode: String?): String {
        try {
            stateList?.forEach { loadState ->
                if (provinceStateCode?.equals(loadState.stateId?.substringBefore("|"), true) == true) {
                    return loadState.stateName.toString()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Like getCountryList, this lists the state names in list order, and the state dialog's index
     * is used directly on stateList.
     */
    private fun getStateList(): ArrayList<String> {
        val stateList: ArrayList<String> = ArrayList()
        this@MailingAddressChangeFragment.stateList?.let {
            it.listIterator().forEach { state ->
                state?.stateName?.let { it1 -> stateList.add(it1) }
            }
        }
        return stateList
    }

    /**
     * Places is initialized once per process, with the debug or the signed key according to
     * debuggingStatus. With no attached activity, both initialization and client creation are
     * skipped and placesClient becomes null.
     */
    private fun initializeGooglePlaceApi() {
        if (!Places.isInitialized()) {
            if (GlobalAccess.getInstance().debuggingStatus) {
                activity?.applicationContext?.let {
                    Places.initialize(
                        it,
                        Constant.MAP_API_KEY_DEBUG
                    )
                }
            } else {
                activity?.applicationContext?.let {
                    Places.initialize(
                        it,
                        Constant.MAP_API_KEY_SIGNED
                    )
                }
            }
        }
        placesClient = activity?.let { Places.createClient(it) }
    }

    private fun initializeViews(view: View) {
        // The header title view belongs to the activity's layout, not this fragment's, so it is
        // looked up on the activity.
        moduleNameTv = activity?.findViewById(R.id.moduleNameTv)
        toSubmitYourChangeMailAddressTV = view.findViewById(R.id.toSubmitYourChangeMailAddressTV)
        changeAddressText1TV = view.findViewById(R.id.changeAddressText1TV)
        useStartStopTransfer = view.findViewById(R.id.useStartStopTransfer)
        firstNameET = view.findViewById(R.id.firstNameET)
        lastNameET = view.findViewById(R.id.lastNameET)
        customerNameInfo = view.findViewById(R.id.customerNameInfo)
        phoneNumberMailAddChangeET = view.findViewById(R.id.phoneNumberMailAddChangeET)
        emailAddressMailAddChangeET = view.findViewById(R.id.emailAddressMailAddChangeET)
        customerNameMailAddChangeET = view.findViewById(R.id.customerNameMailAddChangeET)
        mhAccountNumberET = view.findViewById(R.id.mhAccountNumberET)
        rbTemporaryBtn = view.findViewById(R.id.rbTemporaryBtn)
        rbPermanentBtn = view.findViewById(R.id.rbPermanentBtn)
        startDateLL = view.findViewById(R.id.startDateLL)
        startDateTV = view.findViewById(R.id.startDateTV)
        startDateCalendarIcon = view.findViewById(R.id.startDateCalendarIcon)
        endDateLL = view.findViewById(R.id.endDateLL)
        endDateTV = view.findViewById(R.id.endDateTV)
        endDateCalendarIcon = view.findViewById(R.id.endDateCalendarIcon)
        effectiveDateLL = view.findViewById(R.id.effectiveDateLL)
        effectiveDateTV = view.findViewById(R.id.effectiveDateTV)
        effectiveDateCalendarIcon = view.findViewById(R.id.effectiveDateCalendarIcon)
        reasonForChangeET = view.findViewById(R.id.reasonForChangeET)
        attentionTradingET = view.findViewById(R.id.attentionTradingET)
        streetAddressET = view.findViewById(R.id.streetAddressET)
        street2AddressET = view.findViewById(R.id.street2AddressET)

        pbSearchGoogleAddress = view.findViewById(R.id.pbSearchGoogleAddress)
        addressSearchLV = view.findViewById(R.id.addressSearchLV)

        unitET = view.findViewById(R.id.unitET)
        cityTownMunicipalityET = view.findViewById(R.id.cityTownMunicipalityET)
        provinceStateIcon = view.findViewById(R.id.provinceStateIcon)
        provinceStateTV = view.findViewById(R.id.provinceStateTV)
        countryIcon = view.findViewById(R.id.countryIcon)
        countryTV = view.findViewById(R.id.countryTV)
        postalCodeET = view.findViewById(R.id.postalCodeET)
        additionalInfoET = view.findViewById(R.id.additionalInfoET)
        mailingAddressChangeSubmitBtn = view.findViewById(R.id.mailingAddressChangeSubmitBtn)
        btnSuccessOk = view.findViewById(R.id.btnSuccessOk)
        layout = view.findViewById(R.id.layout)
        // This reads sharedpref with !!, which relies on setDefaultVariables having run first, as
        // onViewCreated does.
        isPreLogin = SCMUtils.isEmptyString(sharedpref!!.loadPreferences(Constant.USERID))

        // This line needs an attached activity because of the !! on its context. The record it
        // finds drives the logged-in prefill and the request parameters.
        loginDataEntity = ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
            .getAccountByUtilityAccountNumber(SharedprefStorage.getInstance(activity?.applicationContext!!).loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER))
        // Passing utilityResponse here routes every reply from this manager to that listener.
        serviceTrackingManager =
            ServiceTrackingManager(ServiceTrackingParser(), utilityResponse)
        moduleNameTv?.text = SCMUtils.getLabelText(R.string.ML_ServiceType_ChangeMailingAddress)
        // The formatters are built once the postal field is bound. The first
        // addOrRemoveTextWatcher call comes from the country reply, which arrives after this.
        postalCodeTextWatcherMail = postalCodeET?.let { PostalCodeTextWatcher(it) }
        usPostalCodeTextWatcherMail = postalCodeET?.let { USPostalCodeTextWatcher(it) }
        // setFieldValues reads isPreLogin and loginDataEntity, so it must run after both are set
        // above.
        setFieldValues()
        setMinMaxLength()
    }

    /**
     * Before login the request uses user id "-1" and the saved language code. After login it uses
     * the record's decrypted user id and language code. If a needed value is null, no request is
     * sent. The progress dialog is shown after the call either way, and any exception hides it
     * again.
     */
    private fun loadCountry() {
        try {
            if (isPreLogin) {
                sharedpref?.let { sharedPref ->
                    sharedPref.loadPreferences(Constant.LANGUAGE_CODE)
                        ?.let { languageCode ->
                            serviceTrackingManager?.getCountry(
                                ServiceTrackingConstant.LOAD_COUNTRY,
                                "-1", languageCode
                            )
                        }
                }
            } else {
                loginDataEntity?.languageCode?.let { languageCode ->
                    loginDataEntity?.decryptedUserId?.let { decryptedUserId ->
                        serviceTrackingManager?.getCountry(
                            ServiceTrackingConstant.LOAD_COUNTRY,
                            decryptedUserId,
                            languageCode
                        )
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
     * Nothing happens when the activity is gone or the list is null or empty; an empty result
     * leaves the earlier rows in place.
     */
    internal fun loadSearchResultInListView(addressList: ArrayList<String>?) {
        val context = activity ?: return
        if (addressList != null && addressList.size > 0) {
            addressSearchLV?.visibility = View.VISIBLE
            searchListAdapter = ArrayAdapter(
                context,
                android.R.layout.simple_list_item_1,
                android.R.id.text1,
                addressList
            )
            addressSearchLV?.adapter = searchListAdapter
            SCMUtils.setDynamicHeightOfListView(addressSearchLV, 4)
        }
    }

    /**
     * This mirrors loadCountry, adding the country id taken from the part of a stateId after "|"
     * or the fixed values in fillAddressFields. The LOAD_STATE reply replaces stateList.
     */
    private fun loadState(countryCode: String) {
        try {
            if (isPreLogin) {
                sharedpref?.let { sharedPref ->
                    sharedPref.loadPreferences(Constant.LANGUAGE_CODE)
                        ?.let { languageCode ->
                            serviceTrackingManager?.getState(
                                ServiceTrackingConstant.LOAD_STATE,
                                "-1", languageCode,
                                countryCode
                            )
                        }
                }
            } else {
                loginDataEntity?.languageCode?.let { languageCode ->
                    loginDataEntity?.decryptedUserId?.let { decryptedUserId ->
                        serviceTrackingManager?.getState(
                            ServiceTrackingConstant.LOAD_STATE,
                            decryptedUserId,
                            languageCode,
                            countryCode
                        )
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
     * One dialog serves both lists; countryDialog picks whether the country or the state position
     * is pre-checked. A tap closes the dialog and passes the tapped index to listener. If that
     * throws, listener is called with -1.
     */
    private fun selectCountryAlertDialog(
        dataList: ArrayList<String>, countryDialog: Boolean,
        listener: (Int) -> Unit
    ) {
        try {
            val alertBuilderSingle = AlertDialog.Builder(activity)
            // The array is sized to the list so toArray fills it in place.
            val items = arrayOfNulls<String>(dataList.size)
            alertBuilderSingle.setTitle(
                SCMUtils.getLabelText(resources.getString(R.string.ConnectMe_Select))
            )

            if (countryDialog) {
                alertBuilderSingle.setSingleChoiceItems(
                    dataList.toArray(items),
                    getSelectedCountry()
                ) { dialog, item ->
                    try {
                        dialog.cancel()
                        listener(item)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        listener(-1)
                    }
                }
            } else {
                alertBuilderSingle.setSingleChoiceItems(
                    dataList.toArray(items),
                    getSelectedState()
                ) { dialog, item ->
                    try {
                        dialog.cancel()
                        listener(item)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        listener(-1)
                    }
                }
            }
            val alertDialog = alertBuilderSingle.create()
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The state, its tag and the postal code are cleared because they belong to the old country.
     * countryTV is set before getSelectedCountry runs, so the lookup finds the new entry. Picking
     * index 0 sets entry 0's name, and getSelectedCountry then returns 0 when the names are
     * distinct.
     */
    internal fun setCountry(country: Int) {
        provinceStateTV?.text = ""
        provinceStateTV?.tag = null
        postalCodeET?.setText("")
        // Each stateId is split at "|". The part after is what loadState takes, and the part
        // before is the two-letter country code compared with "CA" and "US" elsewhere.
        countryList?.get(country)?.stateId?.substringAfter("|")?.let {
            loadState(it)
        }
        countryTV?.text = countryList?.get(country)?.stateName
        setPostalAccordingToCountry(countryList?.get(country)?.stateName, postalCodeET)
        countryList?.get(getSelectedCountry())?.stateId?.substringBefore("|")?.let {
            addOrRemoveTextWatcher(it)
        }
    }

    private fun setFieldValues() {
        // A logged-in user gets the name and account number from the record, and both fields are
        // locked. Before login, both are typed in by hand.
        if (!isPreLogin) {
            customerNameMailAddChangeET?.setText(loginDataEntity?.name)
            mhAccountNumberET?.setText(loginDataEntity?.decryptedUtilityAccountNumber)
            SCMUtils.enableView(customerNameMailAddChangeET, false)
            SCMUtils.enableView(mhAccountNumberET, false)
        } else {
            SCMUtils.enableView(customerNameMailAddChangeET, true)
            SCMUtils.enableView(mhAccountNumberET, true)
        }
        firstNameET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        lastNameET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        phoneNumberMailAddChangeET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        emailAddressMailAddChangeET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        customerNameMailAddChangeET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        mhAccountNumberET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        startDateTV?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        endDateTV?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        effectiveDateTV?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        reasonForChangeET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        attentionTradingET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        streetAddressET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        street2AddressET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        unitET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        cityTownMunicipalityET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        provinceStateTV?.hint = SCMUtils.getLabelText(R.string.Common_Place_Select)
        countryTV?.hint = SCMUtils.getLabelText(R.string.Common_Place_Select)
        postalCodeET?.hint = SCMUtils.getLabelText(R.string.Common_Mandatory)
        additionalInfoET?.hint = SCMUtils.getLabelText(R.string.Common_Optional)
        // The three label parts are joined with single spaces. Only the middle part is made
        // clickable, through the two-argument setTextWithSpan.
        val serviceInfo = SCMUtils.getLabelText(R.string.ML_Service_info_new1) +
                " " + SCMUtils.getLabelText(R.string.ML_Service_info_new2) +
                " " + SCMUtils.getLabelText(R.string.ML_Service_info_new3)

        val clickablePart = SCMUtils.getLabelText(R.string.ML_Service_info_new2)

        toSubmitYourChangeMailAddressTV?.visibility = View.VISIBLE
        toSubmitYourChangeMailAddressTV?.text = setTextWithSpan(
            serviceInfo,
            clickablePart
        )
        // ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
        toSubmitYourChangeMailAddressTV?.movementMethod = LinkMovementMethod.getInstance()
        useStartStopTransfer?.visibility = View.GONE
    }

    /**
     * The listed fields get length limits, and the attention field has a fixed limit of 30. The
     * phone and account fields take their length and control type from DBNew and fall back to
     * fixed values when that fails.
     */
    private fun setMinMaxLength() {
        setFilters(firstNameET, InputFilter.LengthFilter(ServiceTrackingConstant.FIRST_NAME_MAX_LIMIT))
        setFilters(lastNameET, InputFilter.LengthFilter(ServiceTrackingConstant.LAST_NAME_MAX_LIMIT))
        setFilters(customerNameMailAddChangeET, InputFilter.LengthFilter(ServiceTrackingConstant.CUSTOMER_NAME_MAX_LIMIT))
        setFilters(emailAddressMailAddChangeET, InputFilter.LengthFilter(ServiceTrackingConstant.EMAIL_MAX_LIMIT))
        setFilters(streetAddressET, InputFilter.LengthFilter(ServiceTrackingConstant.STREET_MAX_LIMIT))
        setFilters(street2AddressET, InputFilter.LengthFilter(ServiceTrackingConstant.STREET_MAX_LIMIT))
        setFilters(cityTownMunicipalityET, InputFilter.LengthFilter(ServiceTrackingConstant.CITY_MAX_LIMIT))
        setFilters(postalCodeET, InputFilter.LengthFilter(ServiceTrackingConstant.ZIP_CANADA_MAX_LIMIT))
        setFilters(attentionTradingET, InputFilter.LengthFilter(30))
        setFilters(reasonForChangeET, InputFilter.LengthFilter(ServiceTrackingConstant.REASON_FOR_CHANGE_MAX_LIMIT))
        setFilters(unitET, InputFilter.LengthFilter(ServiceTrackingConstant.UNIT_MAX_LIMIT))
        setFilters(additionalInfoET, InputFilter.LengthFilter(ServiceTrackingConstant.COMMENT_MAX_LIMIT))

        try {
            phoneNumberMailAddChangeET?.let {
                // The phone limit is the DB length plus 2, leaving room for the hyphens that
                // submission strips again. Any exception falls back to 12 characters and control
                // type 2.
                DBNew?.getMaxLength("Phone")?.let { it1 ->
                    Constant.setMaxLength(
                        it,
                        it1.toInt() + 2,
                        DBNew?.getControlType("Phone")?.toInt()!!, "Phone"
                    )
                }
            }
            phoneNumberMailAddChangeET?.inputType =
                InputType.TYPE_CLASS_NUMBER
        } catch (e: Exception) {
            e.printStackTrace()
            phoneNumberMailAddChangeET?.let { Constant.setMaxLength(it, 12, 2, "Phone") }
            phoneNumberMailAddChangeET?.inputType =
                InputType.TYPE_CLASS_NUMBER
        }
        // This filter inserts hyphens into the phone number as it is typed;
        // submitMailChangeRequest removes them before sending.
        phoneNumberMailAddChangeET?.addTextChangedListener(
            PhoneNumberAddHyphenFilter(
                3,
                6,
                phoneNumberMailAddChangeET,
                activity,
                null
            )
        )

        try {
            mhAccountNumberET?.let {
                // Only a NumberFormatException leads to the fallback of 14 characters and control
                // type 2; other exceptions pass out of this method.
                DBNew?.getMaxLength("Account")?.let { it1 ->
                    Constant.setMaxLength(
                        it,
                        it1.toInt(),
                        DBNew?.getControlType("Account")?.toInt()!!, "Account"
                    )
                }
            }
            mhAccountNumberET?.inputType = InputType.TYPE_CLASS_NUMBER
        } catch (ex: NumberFormatException) {
            ex.printStackTrace()
            mhAccountNumberET?.let { Constant.setMaxLength(it, 14, 2, "Account") }
            mhAccountNumberET?.inputType = InputType.TYPE_CLASS_NUMBER
        }
    }


    private fun setOnClickListener() {
        // One listener is shared by every clickable view and dispatched by id, so the label and
        // the icon of a field open the same dialog.
        val clickListener = View.OnClickListener { view ->
            when (view.id) {
                R.id.countryTV, R.id.countryIcon -> {
                    selectCountryAlertDialog(getCountryList(), true) {
                        setCountry(it)
                    }
                }
                R.id.provinceStateTV, R.id.provinceStateIcon -> {
                    selectCountryAlertDialog(getStateList(), false) {
                        // The state choice stores the name for display and the code both in
                        // selectedStateCode, which gets submitted, and in the tag.
                        provinceStateTV?.text = stateList?.get(it)?.stateName
                        selectedStateCode = stateList?.get(it)?.stateId?.substringBefore("|").toString()
                        provinceStateTV?.tag = selectedStateCode
                    }
                }
                R.id.customerNameInfo -> {
                    activity?.let { activity ->
                        SCMUtils.getLabelText(R.string.ML_Service_lbl_manitoba_bill)?.let { message ->
                            Constant.showAlert(activity, message)
                        }
                    }
                }
                R.id.rbTemporaryBtn -> {
                    // The two buttons are kept exclusive by hand. Temporary shows the start and
                    // end dates, and permanent shows the effective date. These visibilities decide
                    // which dates are validated and which are sent.
                    rbTemporaryBtn?.isChecked = true
                    rbPermanentBtn?.isChecked = false
                    startDateLL?.visibility = View.VISIBLE
                    endDateLL?.visibility = View.VISIBLE
                    effectiveDateLL?.visibility = View.GONE
                }
                R.id.rbPermanentBtn -> {
                    rbTemporaryBtn?.isChecked = false
                    rbPermanentBtn?.isChecked = true
                    startDateLL?.visibility = View.GONE
                    endDateLL?.visibility = View.GONE
                    effectiveDateLL?.visibility = View.VISIBLE
                }
                R.id.startDateCalendarIcon -> {
                    val calendar = Calendar.getInstance()
                    // The picker reopens at the date already shown, parsed with the current date
                    // format; otherwise it starts at today.
                    if (!startDateTV?.text?.isEmpty()!!) {
                        calendar.time =
                            SimpleDateFormat(Utils.getCurrentDateFormat()).parse(startDateTV?.text?.toString())
                    }
                    val day = calendar.get(Calendar.DAY_OF_MONTH)
                    val month = calendar.get(Calendar.MONTH)
                    val year = calendar.get(Calendar.YEAR)

                    // date picker dialog
                    val datePickerDialog = DatePickerDialog(activity,
                        { view, year, month, dayOfMonth ->
                            // Display Selected date in textbox
                            val date = "${month + 1}/$dayOfMonth/$year"
                            val dateFetch = Calendar.getInstance()
                            // dateFetch keeps the current time of day with the picked date, so the
                            // stored string carries that time and the local zone offset.
                            dateFetch.set(year, month, dayOfMonth)
                            try {
                                val requiredFormat =
                                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
                                startDateString = requiredFormat.format(dateFetch.time)
                                // a new start date clears the previously chosen end date
                                endDateString = ""
                                endDateTV?.text = ""
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            startDateTV?.text = BaseActivity.formatDate(date)
                        }, year, month, day
                    )
                    SCMUtils.setMaxMinSate(datePickerDialog, calendar, Calendar.MONTH, 6, -12)
                    datePickerDialog.show()
                }
                R.id.endDateCalendarIcon -> {
                    val calendar = Calendar.getInstance()
                    if (!endDateTV?.text?.isEmpty()!!) {
                        calendar.time =
                            SimpleDateFormat(Utils.getCurrentDateFormat()).parse(
                                endDateTV?.text?.toString()
                            )
                    }
                    val day = calendar.get(Calendar.DAY_OF_MONTH)
                    val month = calendar.get(Calendar.MONTH)
                    val year = calendar.get(Calendar.YEAR)
                    // date picker dialog
                    val datePickerDialog = DatePickerDialog(activity,
                        { view, year, month, dayOfMonth ->
                            // Display Selected date in textbox

                            val date = "${month + 1}/$dayOfMonth/$year"
                            // An end date is refused when a start date is shown and
                            // isEndAfterTheStartDate says the end is not after it.
                            // return@DatePickerDialog leaves the callback before anything is
                            // stored or shown.
                            if (!startDateTV?.text?.isEmpty()!! && !SCMUtils.isEndAfterTheStartDate(
                                    startDateTV?.text?.toString(),
                                    BaseActivity.formatDate(date),
                                    Utils.getCurrentDateFormat()
                                )
                            ) {
                                activity?.let {
                                    Constant.showAlert(it, "End Date should not be less than Start Date.")
                                }
                                return@DatePickerDialog
                            }
                            val dateFetch = Calendar.getInstance()
                            dateFetch.set(year, month, dayOfMonth)
                            try {
                                val requiredFormat =
                                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
                                endDateString = requiredFormat.format(dateFetch.time)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            endDateTV?.text = BaseActivity.formatDate(date)
                        }, year, month, day
                    )
                    SCMUtils.setMaxMinSate(datePickerDialog, calendar, Calendar.MONTH, 6, -12)
                    datePickerDialog.show()
                }
                R.id.effectiveDateCalendarIcon -> {
                    val calendar = Calendar.getInstance()
                    if (!effectiveDateTV?.text?.isEmpty()!!) {
                        calendar.time =
                            SimpleDateFormat(Utils.getCurrentDateFormat()).parse(
                                effectiveDateTV?.text?.toString()
                            )
                    }
                    val day = calendar.get(Calendar.DAY_OF_MONTH)
                    val month = calendar.get(Calendar.MONTH)
                    val year = calendar.get(Calendar.YEAR)
                    // date picker dialog
                    val datePickerDialog = DatePickerDialog(activity,
                        { view, year, monthInput, dayOfMonth ->
                            // Display Selected date in textbox

                            val date = "${monthInput + 1}/$dayOfMonth/$year"
                            val dateFetch = Calendar.getInstance()
                            dateFetch.set(year, monthInput, dayOfMonth)
                            try {
                                val requiredFormat =
                                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
                                effectiveDateString = requiredFormat.format(dateFetch.time)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            effectiveDateTV?.text = BaseActivity.formatDate(date)
                        }, year, month, day
                    )
                    SCMUtils.setMaxMinSate(datePickerDialog, calendar, Calendar.MONTH, 6, -12)
                    datePickerDialog.show()
                }
                R.id.mailingAddressChangeSubmitBtn -> {
                    // The request is sent only once every check in validateFields passes.
                    if (validateFields()) {
                        submitMailChangeRequest()
                    }
                }

            }
        }
        countryIcon?.setOnClickListener(clickListener)
        customerNameInfo?.setOnClickListener(clickListener)
        provinceStateIcon?.setOnClickListener(clickListener)
        mailingAddressChangeSubmitBtn?.setOnClickListener(clickListener)
        rbTemporaryBtn?.setOnClickListener(clickListener)
        rbPermanentBtn?.setOnClickListener(clickListener)
        startDateCalendarIcon?.setOnClickListener(clickListener)
        endDateCalendarIcon?.setOnClickListener(clickListener)
        effectiveDateCalendarIcon?.setOnClickListener(clickListener)
        provinceStateTV?.setOnClickListener(clickListener)
        countryTV?.setOnClickListener(clickListener)
    }

    /**
     * This sets up to three spans: the first opens Login_ScreenNew, and the second and third open
     * Registration_Screen. Each clears the top of the stack and finishes the current activity.
     * Only the first occurrence of each part is linked. A missing part gives indexOf -1, setSpan
     * then throws, and the catch returns the text with the spans set before it.
     */
    private fun setServiceTextWithSpan(
        text: String?,
        text1: String?,
        text2: String?,
        text3: String?
    ): SpannableStringBuilder {
        val sb: SpannableStringBuilder = SpannableStringBuilder(text)
        val clickableSpan: ClickableSpan
        val clickableSpan2: ClickableSpan
        val clickableSpan3: ClickableSpan
        try {
            val startIndex1: Int? = if (text1 != null && text != null) {
                text.indexOf(text1)
            } else {
                null
            }
            val startIndex2: Int? = if (text2 != null && text != null) {
                text.indexOf(text2)
            } else {
                null
            }
            val startIndex3: Int? = if (text3 != null && text != null) {
                text.indexOf(text3)
            } else {
                null
            }
            var endIndex1: Int? = null
            var endIndex2: Int? = null
            var endIndex3: Int? = null
            if (startIndex1 != null && text1 != null) {
                endIndex1 = startIndex1 + text1.length
            }
            if (startIndex2 != null && text2 != null) {
                endIndex2 = startIndex2 + text2.length
            }
            if (startIndex3 != null && text3 != null) {
                endIndex3 = startIndex3 + text3.length
            }
            clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(activity, Login_ScreenNew::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    activity?.finish()
                }
            }
            clickableSpan2 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(activity, Registration_Screen::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    activity?.finish()
                }
            }
            clickableSpan3 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(activity, Registration_Screen::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    activity?.finish()
                }
            }

            if (startIndex1 != null && endIndex1 != null) {
                sb.setSpan(clickableSpan, startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (startIndex2 != null && endIndex2 != null) {
                sb.setSpan(clickableSpan2, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (startIndex3 != null && endIndex3 != null) {
                sb.setSpan(clickableSpan3, startIndex3, endIndex3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sb
    }

    /**
     * This is the same as setServiceTextWithSpan with two parts: the login screen for the first
     * and registration for the second. A missing part ends the span setup through the catch.
     */
    private fun setTextWithSpan(
        text: String?,
        text1: String?,
        text2: String?
    ): SpannableStringBuilder {
        val sb: SpannableStringBuilder = SpannableStringBuilder(text)
        val clickableSpan: ClickableSpan
        val clickableSpan2: ClickableSpan
        try {
            val startIndex1: Int? = if (text1 != null && text != null) {
                text.indexOf(text1)
            } else {
                null
            }
            val startIndex2: Int? = if (text2 != null && text != null) {
                text.indexOf(text2)
            } else {
                null
            }
            var endIndex1: Int? = null
            var endIndex2: Int? = null
            if (startIndex1 != null && text1 != null) {
                endIndex1 = startIndex1 + text1.length
            }
            if (startIndex2 != null && text2 != null) {
                endIndex2 = startIndex2 + text2.length
            }
            clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(activity, Login_ScreenNew::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    activity?.finish()
                }
            }
            clickableSpan2 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(activity, Registration_Screen::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    activity?.finish()
                }
            }

            if (startIndex1 != null && endIndex1 != null) {
                sb.setSpan(clickableSpan, startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (startIndex2 != null && endIndex2 != null) {
                sb.setSpan(clickableSpan2, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sb
    }

    /**
     * setFieldValues uses this overload. Tapping the part pops this fragment and asks the host,
     * which must be a ServiceRequestActivity, to open the transfer service flow.
     */
    private fun setTextWithSpan(text: String?, text1: String?): SpannableStringBuilder {
        val sb: SpannableStringBuilder = SpannableStringBuilder(text)
        val clickableSpan: ClickableSpan
        try {
            val startIndex1: Int? = if (text1 != null && text != null) {
                text.indexOf(text1)
            } else {
                null
            }
            var endIndex1: Int? = null
            if (startIndex1 != null && text1 != null) {
                endIndex1 = startIndex1 + text1.length
            }
            clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    fragmentManager?.popBackStack()
                    (activity as ServiceRequestActivity).onTransferServiceClicked()
                }
            }

            if (startIndex1 != null && endIndex1 != null) {
                sb.setSpan(clickableSpan, startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sb
    }

    /**
     * The three parts lead to the start, stop and transfer service flows of the
     * ServiceRequestActivity host, each after popping this fragment. Missing parts are handled as
     * in the other overloads.
     */
    private fun setTextWithSpan(
        text: String?,
        text1: String?,
        text2: String?,
        text3: String?
    ): SpannableStringBuilder {
        val sb: SpannableStringBuilder = SpannableStringBuilder(text)
        val clickableSpan: ClickableSpan
        val clickableSpan2: ClickableSpan
        val clickableSpan3: ClickableSpan
        try {
            val startIndex1: Int? = if (text1 != null && text != null) {
                text.indexOf(text1)
            } else {
                null
            }
            val startIndex2: Int? = if (text2 != null && text != null) {
                text.indexOf(text2)
            } else {
                null
            }
            val startIndex3: Int? = if (text3 != null && text != null) {
                text.indexOf(text3)
            } else {
                null
            }

            var endIndex1: Int? = null
            var endIndex2: Int? = null
            var endIndex3: Int? = null

            if (startIndex1 != null && text1 != null) {
                endIndex1 = startIndex1 + text1.length
            }
            if (startIndex2 != null && text2 != null) {
                endIndex2 = startIndex2 + text2.length
            }
            if (startIndex3 != null && text3 != null) {
                endIndex3 = startIndex3 + text3.length
            }

            clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    fragmentManager?.popBackStack()
                    (activity as ServiceRequestActivity).onStartServiceClicked()
                }
            }
            clickableSpan2 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    fragmentManager?.popBackStack()
                    (activity as ServiceRequestActivity).onStopServiceClicked()
                }
            }
            clickableSpan3 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    fragmentManager?.popBackStack()
                    (activity as ServiceRequestActivity).onTransferServiceClicked()
                }
            }

            if (startIndex1 != null && endIndex1 != null) {
                sb.setSpan(clickableSpan, startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (startIndex2 != null && endIndex2 != null) {
                sb.setSpan(clickableSpan2, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (startIndex3 != null && endIndex3 != null) {
                sb.setSpan(clickableSpan3, startIndex3, endIndex3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sb
    }

    private fun showSuccessAlert() {
        // The back and menu views are looked up on the activity and cast with as, so both must
        // exist in the activity's layout.
        val tvBack: TextView = activity?.findViewById<TextView>(R.id.tvBack) as TextView
        val tvPop: TextView = activity?.findViewById<TextView>(R.id.btnModernThemePopMenu) as TextView

        // The success panel replaces the submit button, and back and menu are hidden so the OK
        // button is the only way out.
        btnSuccessOk?.visibility = View.VISIBLE
        layout?.visibility = View.VISIBLE
        mailingAddressChangeSubmitBtn?.visibility = View.GONE
        tvBack.visibility = View.GONE
        tvPop.visibility = View.GONE
        val successTitleTV: TextView? = layout?.findViewById<CustomTextView>(R.id.successTitleTV)
        val step4thSuccessMsgTV: TextView? = layout?.findViewById<CustomTextView>(R.id.step5SuccessMsgTV)
        val step4thSuccessMsgTV2: TextView? = layout?.findViewById<CustomTextView>(R.id.step5SuccessMsgTV2)
        successTitleTV?.text = SCMUtils.getLabelText(R.string.service_thank_you)
        step4thSuccessMsgTV?.text = SCMUtils.getLabelText(R.string.ML_commonservice_SuccessMsg)
        step4thSuccessMsgTV?.visibility = View.VISIBLE
        step4thSuccessMsgTV2?.visibility = View.INVISIBLE
        btnSuccessOk?.text = SCMUtils.getLabelText(R.string.Common_OK)
        // OK shows back again, and shows the menu only for logged-in users, then lets the host
        // handle back.
        btnSuccessOk?.setOnClickListener {
            tvBack.visibility = View.VISIBLE
            if (!isPreLogin) {
                tvPop.visibility = View.VISIBLE
            }
            (activity as ServiceRequestActivity).onBackPressed()
        }
    }

    /**
     * The request map is built from the trimmed field texts. The phone number has its hyphens
     * removed, the country code is that of the entry matching countryTV, and the state code comes
     * from selectedStateCode. Any exception, such as a null from the !! reads, is caught: the
     * dialog is hidden and nothing is sent.
     */
    private fun submitMailChangeRequest() {
        try {
            val mailAddressChangeData = HashMap<String, Any>()

            mailAddressChangeData["AccountNumber"] =
                mhAccountNumberET?.text?.toString()?.trim()!!
            if (isPreLogin) {
                mailAddressChangeData["ActionSource"] = "9"
            } else {
                mailAddressChangeData["ActionSource"] = "8"
            }
            mailAddressChangeData["ProvidedByFirstName"] =
                firstNameET?.text?.toString()?.trim()!!
            mailAddressChangeData["ProvidedByLastName"] =
                lastNameET?.text?.toString()?.trim()!!
            mailAddressChangeData["ProvidedByEmail"] =
                emailAddressMailAddChangeET?.text?.toString()?.trim()!!
            mailAddressChangeData["ProvidedByPhoneNumber"] =
                phoneNumberMailAddChangeET?.text?.toString()?.trim()
                    ?.replace("-", "")!!
            mailAddressChangeData["NameOnBill"] =
                customerNameMailAddChangeET?.text?.toString()?.trim()!!
            mailAddressChangeData["AttnTA"] =
                attentionTradingET?.text?.toString()?.trim()!!
            mailAddressChangeData["Addr1"] =
                streetAddressET?.text?.toString()?.trim()!!
            mailAddressChangeData["Addr2"] =
                street2AddressET?.text?.toString()?.trim()!!
            mailAddressChangeData["Unit"] =
                unitET?.text?.toString()?.trim()!!
            mailAddressChangeData["City"] =
                cityTownMunicipalityET?.text?.toString()?.trim()!!
            mailAddressChangeData["StateProvCode"] =
                selectedStateCode
            mailAddressChangeData["PostalCode"] =
                postalCodeET?.text?.toString()?.trim()!!
            // The country code is the part before "|" of the entry that matches countryTV's text.
            mailAddressChangeData["Country"] =
                countryList?.get(getSelectedCountry())?.stateId?.substringBefore("|")!!
            mailAddressChangeData["Comments"] =
                additionalInfoET?.text?.toString()?.trim()!!

            // TempIndicator is set only when one of the buttons is checked, which validateFields
            // requires before this runs.
            if (rbTemporaryBtn?.isChecked!!) {
                mailAddressChangeData["TempIndicator"] = "Y"
            } else if (rbPermanentBtn?.isChecked!!) {
                mailAddressChangeData["TempIndicator"] = "N"
            }

            // This checks the start-date section's visibility in the same way validateFields does.
            // A temporary change sends start and end, and a permanent one sends the effective date
            // as the start with an empty end.
            if (startDateLL != null && startDateLL?.visibility == View.VISIBLE) {
                mailAddressChangeData["MailStartDate"] = startDateString
                mailAddressChangeData["MailEndDate"] = endDateString
            } else {
                mailAddressChangeData["MailStartDate"] = effectiveDateString
                mailAddressChangeData["MailEndDate"] = ""
            }
            mailAddressChangeData["ChangeReason"] =
                reasonForChangeET?.text?.toString()?.trim()!!
            // Before login, the typed account number and the saved language code go with the
            // request. After login, the record's account number and language code are used.
            if (isPreLogin) {
                serviceTrackingManager?.submitMailChangingAdress(
                    ServiceTrackingConstant.MAIL_ADDRESS_CHANGE,
                    mailAddressChangeData,
                    mhAccountNumberET?.text?.toString()?.trim(),
                    sharedpref?.loadPreferences(Constant.LANGUAGE_CODE)
                )
            } else {
                serviceTrackingManager?.submitMailChangingAdress(
                    ServiceTrackingConstant.MAIL_ADDRESS_CHANGE,
                    mailAddressChangeData,
                    loginDataEntity?.decryptedUtilityAccountNumber,
                    loginDataEntity?.languageCode
                )
            }
            SCMProgressDialog.showProgressDialog(activity!!)
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Each blank required field adds one to errorKey and overwrites message. Two or more blanks
     * show the generic all-blank alert, and exactly one shows its own message. For example, a
     * blank first name and postal code give errorKey 2 and the generic alert. Then come, in order,
     * the phone, email, postal code for the shown country, and account checks. The first one that
     * fails returns false.
     */
    private fun validateFields(): Boolean {
        var message = ""
        var errorKey = 0
        if (firstNameET?.text?.toString().isNullOrBlank()) {
            message = SCMUtils.getErrorMessage(R.string.Common_First_Name)
            errorKey++
        }
        if (lastNameET?.text?.toString().isNullOrBlank()) {
            message = SCMUtils.getErrorMessage(R.string.Reg_LName)
            errorKey++
        }
        if (phoneNumberMailAddChangeET?.text?.toString().isNullOrBlank()) {
            message = SCMUtils.getLabelText(R.string.ML_lbl_EnterPhoneNumber)
            errorKey++
        }
        if (emailAddressMailAddChangeET?.text?.toString().isNullOrBlank()) {
            message = SCMUtils.getLabelText(R.string.Login_BlankUserID)
            errorKey++
        }
        if (customerNameMailAddChangeET?.text?.toString().isNullOrBlank()) {
            message = SCMUtils.getErrorMessage(R.string.ContactUs_CustomerName)
            errorKey++
        }
        if (mhAccountNumberET?.text?.toString().isNullOrBlank()) {
            message = SCMUtils.getErrorMessage(R.string.ML_MYACCOUNT_Lbl_CustomerAccount)
            errorKey++
        }
        // The start date is required only when the temporary section is visible. The end date is
        // never required, which matches its optional hint.
        if (startDateLL != null && startDateLL?.visibility == View.VISIBLE) {
            if (startDateTV?.text?.toString().isNullOrBlank()) {
                message = SCMUtils.getErrorMessage(R.string.Service_Move_In_Requested_Start_Date)
                errorKey++
            }
        }

        if (effectiveDateLL != null && effectiveDateLL!!.visibility == View.VISIBLE) {
            if (effectiveDateTV?.text?.toString().isNullOrBlank()) {
                message = SCMUtils.getErrorMessage(R.string.ML_SrvcRqust_lbl_EffectiveDate)
                errorKey++
            }
        }
        if (reasonForChangeET?.text?.toString().isNullOrBlank()) {
            message =
                SCMUtils.getLabelText(R.string.ConnectMe_PleaseEnter) + " " + SCMUtils.getLabelText(R.string.ML_Service_lbl_ReasonForChange)
            errorKey++
        }
        if (streetAddressET?.text?.toString().isNullOrBlank()) {
            message = SCMUtils.getErrorMessage(R.string.Service_Move_In_StreetAddress)
            errorKey++
        }
        if (cityTownMunicipalityET?.text?.toString().isNullOrBlank()) {
            message = SCMUtils.getErrorMessage(R.string.ML_SrvcRqust_txtbx_City)
            errorKey++
        }
        if (provinceStateTV?.text?.toString().isNullOrBlank()) {
            message = SCMUtils.getErrorMessage(R.string.ML_EnterState_9)
            errorKey++
        }
        if (postalCodeET?.text?.toString().isNullOrBlank()) {
            message = SCMUtils.getErrorMessage(R.string.ML_SrvcRqust_P_ZipCode)
            errorKey++
        }

        // This counts as an error only when both buttons exist and neither is checked.
        if ((rbTemporaryBtn != null && !rbTemporaryBtn!!.isChecked) && (rbPermanentBtn != null && !rbPermanentBtn!!.isChecked)) {
            errorKey++
            message = "Please select value for this change temporary or permanent."
        }

        if (errorKey > 1) {
            activity?.let {
                Constant.showAlert(
                    it,
                    SCMUtils.getLabelText(R.string.Common_All_Blank_Message)
                )
            }
            return false
        } else if (errorKey == 1) {
            activity?.let {
                Constant.showAlert(
                    it,
                    message
                )
            }
            return false
        }
        // The phone number fails when isValidPhone rejects it or when Constant.isAllZero accepts
        // it.
        if (phoneNumberMailAddChangeET?.text?.toString()?.trim()?.let { !isValidPhone(it) }!!
            || Constant.isAllZero(phoneNumberMailAddChangeET?.text?.toString()!!)
        ) {
            activity?.let {
                Constant.showAlert(
                    it,
                    SCMUtils.getLabelText(R.string.OTP_PhoneValid)
                )
            }
            return false
        } else {
            if (emailAddressMailAddChangeET?.text?.toString()?.trim()?.let { !isEmailValid(it) }!!) {
                activity?.let {
                    Constant.showAlert(
                        it,
                        SCMUtils.getLabelText(R.string.ConnectMe_ValidEmailID)
                    )
                }
                return false
            } else {
                // The postal code is checked against the shown country's name. The error alert
                // shows the text held in postalCodeET's tag.
                if (postalCodeET?.text?.toString()?.trim()?.let {
                        !isValidPostalCode(countryTV?.text?.toString(), it)
                    }!! || Constant.isAllZero(postalCodeET?.text?.toString()!!)
                ) {
                    activity?.let {
                        Constant.showAlert(it, postalCodeET?.tag?.toString()!!)
                    }
                    return false
                } else {
                    // A true result from accountValidation fails the form, so it is negated here.
                    return !CommonValidation.accountValidation(
                        activity, languageCode,
                        DBNew, mhAccountNumberET
                    )
                }
            }
        }
    }

    /**
     * The order matters. setDefaultVariables comes before initializeViews, which reads sharedpref.
     * initializeViews builds the manager that loadCountry uses. The clicks and the address search
     * are wired once the views exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDefaultVariables()
        initializeViews(view)
        globalvariables?.findAlltexts(view as ViewGroup)
        loadCountry()
        setOnClickListener()
        addressSearchListener()
    }

    private fun setCursorAtEnd(editText: CustomEditText?) {
        // The selection is set to the text length, which puts the cursor after the last character.
        editText?.text?.toString()?.length?.let { editText.setSelection(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The form layout is inflated without attaching it, since the fragment framework adds the
        // view itself.
        return inflater.inflate(R.layout.submit_mailing_address_change, container, false) as ViewGroup
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * true shows the search progress bar and false removes it from the layout.
     */
    internal fun setVisibilityOfPBSearch(visibility: Boolean) {
        pbSearchGoogleAddress?.visibility = if (visibility) View.VISIBLE else View.GONE
    }
}
