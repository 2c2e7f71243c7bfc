/*
 * Builds a Handler for a form's address search: when a message with the given what arrives, it
 * shows the form's progress bar and passes the message's "data" string to getAddressFromSearch.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.os.Handler

/**
 * The form that owns an address search: the start and transfer service wizards.
 */
internal interface AddressSearchOwner {
    fun setVisibilityOfPBSearch(visible: Boolean)
    fun getAddressFromSearch(query: String)
}

internal class AddressSearchStep4Handler(private val handlerMessage: Int, private val fragment: AddressSearchOwner):()->Handler {
    override fun invoke(): Handler {
        return Handler(Handler.Callback { msg ->
            if (msg.what == handlerMessage) {
                val text = msg.data?.getString("data","")
                fragment.setVisibilityOfPBSearch(true)
                text?.let {
                        fragment.getAddressFromSearch(it)
                }
            }
            // Returning true marks every message as handled.
            true
        })
    }
}
