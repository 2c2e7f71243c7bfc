package com.pelnelio.manitoba.service_tracking.controller

import android.os.Handler

/**
 * Handler factory for the step 3 address search. Text typed into the search box is
 * debounced 600 ms by [AddressSearchStep3TextWatcher] and handled here: the progress
 * bar is shown and the address search is started.
 */
internal class AddressSearchStep3HandlerProvider(
    private val handlerMessage: Int,
    private val fragment: StopServiceFragment,
) : () -> Handler {
    override fun invoke(): Handler {
        return Handler { msg ->
            if (msg.what == handlerMessage) {
                val data = msg.data
                // A missing "data" key yields the empty string, which is still passed on to the
                // search.
                val strData = data?.getString("data", "")
                fragment.setVisibilityOfPBSearch(true)
                if (strData != null) {
                    fragment.getAddressFromSearch(strData)
                }
            }
            // Every message is reported as handled, whatever its what value.
            true
        }
    }
}
