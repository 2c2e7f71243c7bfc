/*
 * Builds the step 4 autocomplete handler. It takes the debounced search text, limits the search to
 * the code of the currently selected country, and shows the returned rows in the list. It stores
 * the predictions in the shared Ref so that other code holding the same Ref reads the latest list.
 * The progress bar is shown on entry and hidden when the callback returns or no country id is
 * found.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.os.Handler
import com.google.android.libraries.places.api.model.AutocompletePrediction
import kotlin.jvm.internal.Ref

/**
 * Handler for step 4 autocomplete. Runs the search for the typed string restricted
 * to the selected country's stateId prefix, then shows the result rows and keeps
 * the returned predictions.
 */
internal class AddressSearchStep4HandlerProvider(
    private val handlerMessage: Int,
    private val fragment: StopServiceFragment,
    private val autoCompletePredictionList: Ref.ObjectRef<ArrayList<AutocompletePrediction>>,
) : () -> Handler {
    override fun invoke(): Handler {
        return Handler { msg ->
            if (msg.what == handlerMessage) {
                val data = msg.data
                val strData = data?.getString("data", "")
                fragment.setVisibilityOfPBSearch(true)
                // Only search once the country picker has text.
                if (strData != null && fragment.country4TV?.text?.toString() != null) {
                    // If there is no country id for the selected index, the progress bar is hidden
                    // and the message is consumed without a search.
                    val countryId = fragment.countryList?.get(fragment.getSelectedCountry())?.stateId
                        ?: run {
                            fragment.setVisibilityOfPBSearch(false)
                            return@Handler true
                        }
                    // Only the part before "|" is passed, so an id "ab|7" gives "ab".
                    val countryCode = countryId.substringBefore("|")
                    fragment.getAutoCompleteAddressStep4(strData, countryCode) { listStringCallback, listCallback ->
                        fragment.setVisibilityOfPBSearch(false)
                        // Empty results leave the list view and the earlier predictions as they
                        // were.
                        if (listStringCallback.size > 0) {
                            fragment.loadSearchResultInListView(listStringCallback)
                        }
                        if (listCallback.size > 0) {
                            autoCompletePredictionList.element = listCallback
                        }
                    }
                }
            }
            // Returning true marks every message as handled, matched or not.
            true
        }
    }
}
