/*
 * Drives an address search box backed by the Places SDK. Typing into the EditText is debounced,
 * sent as an autocomplete query limited to country "CA", and the suggestions appear in the
 * ListView. Picking a suggestion fetches that place's details, writes the suggestion's full text
 * into the field and passes it, with the Place, to searchAddressCallBack.
 * appliedGoogleAPISearchListener must run once to wire the text watcher, the Handler and the item
 * click listener, which share searchText and the prediction list held in its closure. placesClient
 * is only set by initializeGooglePlaceApi, which each autocomplete query calls, so getPlaceDetails
 * does nothing before the first query.
 */
package com.pelnelio.manitoba.Outage.controller

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.ProgressBar
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils

/**
 * The caller supplies and owns every view; this class only toggles their visibility, text and
 * adapter.
 */
class SearchDataHelper(val activity: Activity,
                       var searchEditText: EditText,
                       var pbSearchGoogleAddress: ProgressBar,
                       var addressSearchLV: ListView, internal val searchAddressCallBack: SearchAddressCallBack) {
    /**
     * Written only by the watcher's onTextChanged; it gates list display and lets late responses
     * for older text be dropped.
     */
    private var searchText: CharSequence? = null
    /**
     * A new adapter is built for each result set rather than updating one in place.
     */
    private var searchListAdapter: ArrayAdapter<String>? = null
    /**
     * Stays null until initializeGooglePlaceApi runs, and every Places call goes through ?. on it.
     */
    private var placesClient: PlacesClient? = null

    /**
     * GONE rather than INVISIBLE, so the bar frees its layout space when hidden.
     */
    internal fun setVisibilityOfPBSearch(isVisible: Boolean) {
        pbSearchGoogleAddress.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    /**
     * Each call uses a new session token and fills two parallel lists in response order, so entry
     * i of the strings is the text of prediction i. On failure the callback never runs, which is
     * why the failure listener hides the progress bar itself.
     */
    internal fun getAutoCompleteAddress(queryText: String, listCallback: (ArrayList<String>, ArrayList<AutocompletePrediction>) -> Unit) {

        // Called before every query so placesClient is non-null; it also swaps in a new client
        // each time.
        initializeGooglePlaceApi()

        val autoCompletePredictionList = ArrayList<AutocompletePrediction>()

        val resultList = ArrayList<String>()
        // Create a new token for the autocomplete session.
        val token = AutocompleteSessionToken.newInstance()

        // Use the builder to create a FindAutocompletePredictionsRequest.
        val request = FindAutocompletePredictionsRequest.builder()
                .setCountries("CA")
                .setSessionToken(token)
                .setQuery(queryText)
                .build()
        // If placesClient is null, both listener registrations are skipped and listCallback is
        // never invoked.
        placesClient?.findAutocompletePredictions(request)?.addOnSuccessListener {
            response: FindAutocompletePredictionsResponse ->
            for (prediction in response.getAutocompletePredictions()) {
                // Passing null for the style means no spans are applied, so only the plain full
                // text is kept.
                resultList.add(prediction.getFullText(null).toString())
                autoCompletePredictionList.add(prediction)
            }
            // The callback runs even when the response has no predictions, handing over two empty
            // lists.
            listCallback(resultList, autoCompletePredictionList)
        }?.addOnFailureListener { exception: Exception ->
            setVisibilityOfPBSearch(false)
            if (exception is ApiException) {
                Log.e("ChangeP", "Place not found: " + exception.statusCode)
            }
        }
    }

    /**
     * A null prediction is ignored. Otherwise the place's details are fetched and the UI is
     * updated inside the asynchronous callback.
     */
    private fun fillAddressFields(autoCompletePrediction: AutocompletePrediction?, watcher: TextWatcher) {
        if (autoCompletePrediction != null) {
            val placeId: String = autoCompletePrediction.getPlaceId()

            getPlaceDetails(placeId) { addrComponentsBundle, place ->
                var streetAddress = ""

                // Example: street_number "123" and route "Main St" give " 123", then " 123 Main
                // St", then "123 Main St" after the prefix is removed.
                if (!addrComponentsBundle.getString("street_number").isNullOrEmpty()) {
                    streetAddress = String.format("%s", "$streetAddress" + ' ' + "${addrComponentsBundle.getString("street_number")}")
                }

                if (!addrComponentsBundle.getString("route").isNullOrEmpty()) {
                    streetAddress = String.format("%s", "$streetAddress" + ' ' + "${addrComponentsBundle.getString("route")}")
                }

                // Each append puts a space in front, so only that first leading space is stripped.
                if (!SCMUtils.isEmptyString(streetAddress)) {
                    streetAddress = streetAddress.removePrefix(" ")
                }

                var cityName: String? = ""

                // postal_town wins over locality; if neither is present cityName stays "".
                if (!addrComponentsBundle.getString("postal_town").isNullOrEmpty()) {
                    cityName = addrComponentsBundle.getString("postal_town")
                } else if (!addrComponentsBundle.getString("locality").isNullOrEmpty()) {
                    cityName = addrComponentsBundle.getString("locality")
                }

                var address2 = ""

                // Each present part is appended with a leading space, so neighborhood "X" plus
                // sublocality_level_1 "Y" gives " X Y". No prefix is removed here.
                if (!addrComponentsBundle.getString("neighborhood").isNullOrEmpty()) {
                    address2 = String.format("%s", "$address2" + ' ' + "${addrComponentsBundle.getString("neighborhood")}")
                }

                if (!addrComponentsBundle.getString("sublocality_level_1").isNullOrEmpty()) {
                    address2 = String.format("%s", "$address2" + ' ' + "${addrComponentsBundle.getString("sublocality_level_1")}")
                }

                if (!addrComponentsBundle.getString("sublocality_level_2").isNullOrEmpty()) {
                    address2 = String.format("%s", "$address2" + ' ' + "${addrComponentsBundle.getString("sublocality_level_2")}")
                }

                if (!addrComponentsBundle.getString("sublocality_level_3").isNullOrEmpty()) {
                    address2 = String.format("%s", "$address2" + ' ' + "${addrComponentsBundle.getString("sublocality_level_3")}")
                }

                // The place name is a fallback only when neither a street number nor a route was
                // found.
                if (streetAddress.length == 0 && !addrComponentsBundle.getString("placeName").isNullOrEmpty()) {
                    streetAddress = String.format("%s", "$streetAddress" + "" + "${addrComponentsBundle.getString("placeName")}")
                }

                // Get address1
                val address1 = autoCompletePrediction.getFullText(null).toString()

                // The watcher is detached before setText so the programmatic change does not
                // schedule another lookup; it is reattached only after the list is cleared and
                // hidden.
                searchEditText.removeTextChangedListener(watcher)
                searchEditText.setText(address1)
                searchEditText.setTag(address1)

                // This callback receives the suggestion's text and the fetched Place.
                searchAddressCallBack.searchAddress(address1, place)

                // Clearing the adapter empties the rows before the list is hidden.
                addressSearchLV.setAdapter(null)
                addressSearchLV.setVisibility(View.GONE)
                searchEditText.addTextChangedListener(watcher)
                setCursorAtEnd(searchEditText)

            }
        }
    }

    /**
     * Does nothing when the field or its text is null; otherwise the caret goes after the last
     * character, for example position 11 for "123 Main St".
     */
    internal fun setCursorAtEnd(searchEditText: EditText?) {
        if (searchEditText != null) {
            if (searchEditText.getText() != null) {
                val length: Int = searchEditText.getText().toString().length
                searchEditText.setSelection(length)
            }
        }
    }

    /**
     * Writes the component's name under a key equal to each of its recognised type strings and
     * ignores other types. It mutates and returns the same Bundle, so a later component with the
     * same type overwrites an earlier one.
     */
    private fun getAddressComponents(component: AddressComponent, addrComponentsBundle: Bundle): Bundle {
        val types = component.getTypes()

        for (type in types) {

            when (type) {
                "street_number" -> {
                    addrComponentsBundle.putString("street_number", component.getName())
                    Log.e("ChangeP", "street_number = " + component.getName())
                }
                "route" -> {
                    addrComponentsBundle.putString("route", component.getName())
                    Log.e("ChangeP", "route = " + component.getName())
                }
                "neighborhood" -> {
                    addrComponentsBundle.putString("neighborhood", component.getName())
                    Log.e("ChangeP", "neighborhood = " + component.getName())
                }
                "locality" -> {
                    addrComponentsBundle.putString("locality", component.getName())
                    Log.e("ChangeP", "locality = " + component.getName())
                }
                "sublocality_level_1" -> {
                    addrComponentsBundle.putString("sublocality_level_1", component.getName())
                    Log.e("ChangeP", "sublocality_level_1 = " + component.getName())
                }
                "sublocality_level_2" -> {
                    addrComponentsBundle.putString("sublocality_level_2", component.getName())
                    Log.e("ChangeP", "sublocality_level_2 = " + component.getName())
                }
                "sublocality_level_3" -> {
                    addrComponentsBundle.putString("sublocality_level_3", component.getName())
                    Log.e("ChangeP", "sublocality_level_3 = " + component.getName())
                }
                "administrative_area_level_1" -> {
                    // Both forms are kept: the full name and, under a separate key, the short
                    // name.
                    addrComponentsBundle.putString("administrative_area_level_1", component.getName())
                    addrComponentsBundle.putString("administrative_area_level_short_1", component.getShortName())
                    Log.e("ChangeP", "administrative_area_level_1 = " + component.getName())
                    Log.e("ChangeP", "administrative_area_level_short_1 = " + component.getShortName())
                }
                "country" -> {
                    // Unlike the other cases, the stored value is the short name, not getName().
                    addrComponentsBundle.putString("country", component.getShortName())
                    Log.e("country", "country = " + component.getName())
                }
                "postal_code" -> {
                    addrComponentsBundle.putString("postal_code", component.getName())
                    Log.e("ChangeP", "postal_code = " + component.getName())
                }
                "postal_town" -> {
                    addrComponentsBundle.putString("postal_town", component.getName())
                    Log.e("ChangeP", "postal_town = " + component.getName())
                }
            }
        }
        return addrComponentsBundle
    }

    /**
     * The list is shown only for a non-empty result and a searchText longer than two characters.
     * For example, "ab" (length 2) hides it even when results exist.
     */
    internal fun loadSearchResultInListView(result: ArrayList<String>?) {
        if (result != null && result.size > 0 && !searchText?.length?.let { it == 0 }!! && searchText?.length!! > 2) {

            addressSearchLV.setVisibility(View.VISIBLE)
            searchListAdapter = ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, android.R.id.text1, result)
            addressSearchLV.setAdapter(searchListAdapter)
            SCMUtils.setDynamicHeightOfListView(addressSearchLV, 4)
        } else {
            addressSearchLV.setVisibility(View.GONE)
        }
    }

    /**
     * Meant to be called once. Each call adds another TextWatcher and another Handler, and
     * replaces the item click listener.
     */
    fun appliedGoogleAPISearchListener() {
        try {
            // A var captured by both the Handler callback and the click listener; each accepted
            // response replaces it as a whole.
            var autoCompletePredictionList: ArrayList<AutocompletePrediction> = ArrayList()
            // Built on first use, inside onTextChanged, so the Handler binds to the looper of the
            // thread that delivers text changes.
            val handler: Handler by lazy {
                Handler(Handler.Callback { msg ->
                    if (msg.what == 23) {
                        val data = msg.data
                        val queryText = data?.getString("data", "")

                        setVisibilityOfPBSearch(true)

                        if (queryText != null) {
                            getAutoCompleteAddress(queryText) { addresses, predictions ->
                                setVisibilityOfPBSearch(false)
                                // Responses whose query no longer equals the current text are
                                // dropped. For example, "main" sent while the field now holds
                                // "main s" is discarded, though the bar is still hidden.
                                if (queryText == searchText?.toString()) {
                                    loadSearchResultInListView(addresses)

                                    // The predictions are replaced by each response for the
                                    // current text, and the item click handler indexes into this list by
                                    // row position. That position matches because the adapter rows
                                    // are built from the same response, in the same order.
                                    autoCompletePredictionList = predictions
                                }
                            }

                        }
                    }
                    true
                })
            }
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    searchText = s

                    // Debounce the lookup until typing pauses for 600 ms
                    if (!searchText?.length?.let { it == 0 }!! && searchText?.length!! > 2) {

                        // Cancelling the pending message means only the last text entered within
                        // 600 ms is queried. For example, "mai" followed by "main" 400 ms later
                        // sends only "main".
                        handler.removeMessages(23)
                        val message = Message()
                        message.what = 23
                        val bundle = Bundle()
                        // toString() captures the text at scheduling time, and the Handler later
                        // compares it against searchText.
                        bundle.putString("data", searchText.toString())
                        message.data = bundle
                        handler.sendMessageDelayed(message, 600)
                    } else {
                        // A pending message is not cancelled here. If it fires, its query text
                        // differs from the shortened text, so its response is dropped in the
                        // Handler.
                        addressSearchLV.visibility = View.GONE
                    }
                }
            }

            searchEditText.addTextChangedListener(watcher)

            // position indexes the predictions from the same response that built the adapter rows;
            // a click before any accepted response does nothing.
            addressSearchLV.setOnItemClickListener { parent, view, position, id ->
                if (autoCompletePredictionList.isNotEmpty() && autoCompletePredictionList.size > 0) {
                    Log.e("ChangeP", "Selected PlaceId = " + autoCompletePredictionList[position])
                    fillAddressFields(autoCompletePredictionList[position], watcher)
                    SCMUtils.hideKeyboard(activity)
                }

            }
        } catch (e: Exception) {
            // Exceptions thrown while wiring the listeners are printed and not rethrown.
            e.printStackTrace()
        }

    }

    /**
     * Requests id, name, address components, address and coordinates. On success it hides the
     * shared progress dialog, folds the components into one Bundle, adds "placeName" and calls
     * placeCallback. On failure it only logs, and the callback is not called.
     */
    fun getPlaceDetails(placeId: String, placeCallback: ((bundle: Bundle, place: Place) -> Unit)) {
        val placeFields = listOf<Place.Field>(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS_COMPONENTS, Place.Field.ADDRESS, Place.Field.LAT_LNG)

        // Construct a request object, passing the place ID and fields list.
        val request = FetchPlaceRequest.newInstance(placeId, placeFields)
        var bundle = Bundle()

        placesClient?.fetchPlace(request)?.addOnSuccessListener { response ->

            SCMProgressDialog.hideProgressDialog()
            val place = response.getPlace()

            // Components are folded in response order, so the last one of a given type determines
            // that key.
            for (component in place.getAddressComponents()?.asList()!!) {
                bundle = getAddressComponents(component, bundle)
            }
            // An empty or missing name is stored as "" rather than left absent.
            bundle.putString("placeName", if (!SCMUtils.isEmptyString(place.getName())) place.getName() else "")

            placeCallback(bundle, place)

        }?.addOnFailureListener { exception: java.lang.Exception ->
            if (exception is ApiException) {
                Log.e("ChangeP", "Place not found: " + exception.message)
            }
        }
    }

    /**
     * The SDK is initialised once per process, with a key chosen by GlobalAccess's
     * debuggingStatus. A new PlacesClient is created on every call and replaces the previous one.
     */
    private fun initializeGooglePlaceApi() {
        // Initialize the SDK
        if (!Places.isInitialized()) {

            if (GlobalAccess.getInstance().debuggingStatus) {
                activity.applicationContext?.let { Places.initialize(it, Constant.MAP_API_KEY_DEBUG) }
            } else {
                activity.applicationContext?.let { Places.initialize(it, Constant.MAP_API_KEY_SIGNED) }
            }
        }

        // Create a new PlacesClient instance
        placesClient = Places.createClient(activity)
    }
}
