/*
 * Debounces typing in the address search field. Each change to text longer than two characters
 * cancels any pending message with the configured code. It then posts a new message carrying the
 * text under "data" 600 ms later, so only a pause in typing reaches the search handler.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher

class AddressSearchTextWatcher(private val handlerMessage: Int,private val handlerLazy: Lazy<Handler?>) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }
   override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s?.length == 0) {
            return
        }
        // One- or two-character text posts nothing, and a lazy value of null sends nothing.
        if (s!!.length > 2) {
            // Debounce: drop any pending search and post a new one after 600 ms
            handlerLazy.value?.removeMessages(handlerMessage)
            val msg = Message()
            msg.what = handlerMessage
            val bundle = Bundle()
            bundle.putString("data", s.toString())
            msg.data = bundle
            handlerLazy.value?.sendMessageDelayed(msg, 600)
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
