package com.pelnelio.manitoba.service_tracking.controller

import android.os.Handler

/**
 * Builds the handler lazily. Messages with another what value do nothing but are still reported as
 * handled.
 */
class AddressSearchStep4Handler(private val handlerMessage: Int, private val fragment:StartServiceFragment):()->Handler {
    override fun invoke(): Handler {
        return Handler(Handler.Callback { msg ->
            if (msg.what == handlerMessage) {
                val text = msg.data?.getString("data","")
                fragment.setVisibilityOfPBSearch(true)
                text?.let {
                        fragment.getAddressFromSearch(it)
                }
            }
            true
        })
    }
}
