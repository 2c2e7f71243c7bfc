/*
 * Builds a Handler that runs address autocomplete for the mailing-address fragment. For messages
 * with the configured code, it reads the search text stored under "data" and shows the fragment's
 * search progress indicator. It then requests predictions for the currently selected country's
 * code. The result callback hides the indicator and shows non-empty result strings in the list
 * view. It stores a non-empty prediction list in the shared ObjectRef, so every holder of that
 * reference sees the latest results. AddressSearchTextWatcher posts these messages.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.os.Handler
import android.os.Message
import com.google.android.libraries.places.api.model.AutocompletePrediction
import kotlin.jvm.internal.Ref

internal class AddressSearchHandler(private val handlerMessage: Int, private val fragment: MailingAddressChangeFragment, private val autoCompletePredictionList: Ref.ObjectRef<ArrayList<AutocompletePrediction>>): () -> Handler{
    override fun invoke(): Handler {
        return Handler(Handler.Callback { msg: Message ->
            if (msg.what == handlerMessage) {
                val data = msg.data
                val searchText = if (data != null) data.getString("data", "") else null
                fragment.setVisibilityOfPBSearch(true)
                if (searchText != null) {
                    if (fragment.countryTV?.text?.toString() != null) {
                        val country =
                            fragment.countryList?.get(fragment.getSelectedCountry())
                        if (country != null) {
                            // The code is the part of stateId before the first "|", so "X|Y"
                            // yields "X"; a stateId without "|" is used whole.
                            val code = country.stateId?.substringBefore("|")
                            if (code != null) {
                                fragment.getAutoCompleteAddress(
                                    searchText,
                                    code
                                ) { args: ArrayList<String>, list: ArrayList<AutocompletePrediction> ->
                                    fragment.setVisibilityOfPBSearch(false)
                                    if (args.size > 0) fragment.loadSearchResultInListView(args)
                                    if (list.size > 0) autoCompletePredictionList.element = list
                                }
                            }
                        }
                    }
                }
            }
            // Returning true marks every message as handled, including those with other codes, so
            // none falls through to a default handleMessage.
            true
        })
    }
}
