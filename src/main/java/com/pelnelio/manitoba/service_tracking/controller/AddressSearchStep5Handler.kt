package com.pelnelio.manitoba.service_tracking.controller

import android.os.Handler
import com.google.android.libraries.places.api.model.AutocompletePrediction
import kotlin.jvm.internal.Ref

class AddressSearchStep5Handler(private val handlerMessage: Int,
                                private val fragment:StartServiceFragment,
                                private val autoCompletePredictionList: Ref.ObjectRef<ArrayList<AutocompletePrediction>>
):()->Handler {
    override fun invoke(): Handler {
        return Handler(Handler.Callback { msg ->
            if (msg.what == handlerMessage) {
                val text = msg.data?.getString("data","")
                fragment.setVisibilityOfPBSearch(true)
                // The search is limited by the selected country's stateId up to the first "|",
                // e.g. "a|b" gives "a". If any part is null, no request is sent and the progress
                // bar is hidden again here; otherwise the callback hides it.
                if(text!=null&&fragment.country4TV?.text?.toString()!=null) {
                    fragment.countryList?.get(fragment.selectedCountry)?.stateId?.substringBefore("|")?.let {
                        fragment.getAutoCompleteAddressStep5(text, it, AddressSearchStep5Callback(fragment,autoCompletePredictionList))
                    } ?: fragment.setVisibilityOfPBSearch(false)
                }
            }
            true
        })
    }
}

internal class TransferAddressSearchStep5Handler(
    private val handlerMessage: Int,
    private val transferServiceFragment: TransferServiceFragment
) : () -> Handler {
    /**
     * Shows the progress indicator, then runs the step 5 search. Returning true marks every
     * message handled, including ones with another what.
     */
    override fun invoke(): Handler = Handler(Handler.Callback { msg ->
        if (msg.what == handlerMessage) {
            val data = msg.data
            val searchText = data?.getString("data", "")
            transferServiceFragment.setVisibilityOfPBSearch(true)
            if (searchText != null) {
                transferServiceFragment.getAddressFromSearch5(searchText)
            }
        }
        return@Callback true
    })
}
