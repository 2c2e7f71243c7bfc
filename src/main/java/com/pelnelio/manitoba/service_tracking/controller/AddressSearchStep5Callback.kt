/*
 * Receives address suggestions for StartServiceFragment: it hides the progress bar, shows the text
 * list when it is non-empty and stores non-empty predictions in the shared reference, so an empty
 * result keeps the earlier predictions.
 */
package com.pelnelio.manitoba.service_tracking.controller

import com.google.android.libraries.places.api.model.AutocompletePrediction
import kotlin.jvm.internal.Ref

class AddressSearchStep5Callback(private val fragment: StartServiceFragment,
                                 private val autoCompletePredictionList: Ref.ObjectRef<ArrayList<AutocompletePrediction>>): (ArrayList<String>, ArrayList<AutocompletePrediction>) -> Unit {
    override fun invoke(listStringCallback: ArrayList<String>, listCallback: ArrayList<AutocompletePrediction>) {
        fragment.setVisibilityOfPBSearch(false)
        if (listStringCallback.size > 0)
            fragment.loadSearchResultInListView(listStringCallback)
        if(listCallback.size>0)
            autoCompletePredictionList.element = listCallback
    }
}
