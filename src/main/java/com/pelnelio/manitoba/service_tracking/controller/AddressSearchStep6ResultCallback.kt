/*
 * Receives the step-6 autocomplete results: it hides the progress bar, shows the display strings
 * in the fragment's list and stores the predictions in the holder shared with
 * AddressSearchStep6Handler.
 */
package com.pelnelio.manitoba.service_tracking.controller

import com.google.android.libraries.places.api.model.AutocompletePrediction

import kotlin.jvm.internal.Ref

internal class AddressSearchStep6ResultCallback(
    private val transferServiceFragment: TransferServiceFragment,
    private val autoCompletePredictionList: Ref.ObjectRef<ArrayList<AutocompletePrediction>>
) : (ArrayList<String>, ArrayList<AutocompletePrediction>) -> Unit {
    override fun invoke(
        listStringcallback: ArrayList<String>,
        listCallback: ArrayList<AutocompletePrediction>
    ) {
        transferServiceFragment.setVisibilityOfPBSearch(false)
        if (listStringcallback.size > 0) {
            transferServiceFragment.loadSearchResultInListView(listStringcallback)
        }
        if (listCallback.size > 0) {
            // An empty result leaves the previously stored predictions in place.
            autoCompletePredictionList.element = listCallback
        }

    }
}
