/*
 * Builds the Handler that runs a delayed address search. When a message with the configured what
 * arrives, it takes the typed text from the bundle and shows the search progress bar. It then
 * derives a country code from the fragment's selected country and asks the fragment for
 * autocomplete results, handing them to AddressSearchStep6ResultCallback along with the shared
 * prediction holder.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.os.Handler

import com.google.android.libraries.places.api.model.AutocompletePrediction

import kotlin.jvm.internal.Ref

internal class AddressSearchStep6Handler(
    private val handlerMessage: Int,
    private val transferServiceFragment: TransferServiceFragment,
    private val autoCompletePredictionList: Ref.ObjectRef<ArrayList<AutocompletePrediction>>
) : () -> Handler {
    override fun invoke(): Handler = Handler(Handler.Callback { msg ->
        if (msg.what == handlerMessage) {
            val data = msg.data
            val searchText = data?.getString("data", "")
            transferServiceFragment.setVisibilityOfPBSearch(true)
            if (searchText != null) {
                if (transferServiceFragment.country4TV?.text != null && transferServiceFragment.country4TV?.text.toString() != null) {
                    val country =
                        transferServiceFragment.countryList?.get(transferServiceFragment.selectedCountry)
                    if (country?.stateId != null) {
                        val countryCode =
                            country.stateId?.substringBefore("|")
                        if (countryCode != null) {
                            transferServiceFragment.getAutoCompleteAddressStep6(
                                searchText, countryCode,
                                AddressSearchStep6ResultCallback(
                                    transferServiceFragment,
                                    autoCompletePredictionList
                                )
                            )
                        }
                    } else {
                        // Without a country id no search is started, so the progress bar shown
                        // above is hidden again here.
                        transferServiceFragment.setVisibilityOfPBSearch(false)
                    }
                }

            }
        }
        // Returning true marks every message as handled, including ones with another what.
        return@Callback true
    })
}
