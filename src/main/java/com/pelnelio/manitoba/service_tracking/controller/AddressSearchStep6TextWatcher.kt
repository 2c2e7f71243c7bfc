/*
 * Turns typing into delayed search requests. Each change that leaves more than two characters
 * removes any pending search message from the lazily created Handler. It then posts a new one
 * carrying the text after 600 ms, so a search runs only once typing pauses that long.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher

class AddressSearchStep6TextWatcher(
    private val handlerMessage: Int,
    private val handlerDelegate: Lazy<Handler>
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (!s?.isEmpty()!!) {
            if (s.length > 2) {
                handlerDelegate.value?.removeMessages(handlerMessage)
                val msg = Message()
                msg.what = handlerMessage
                val bundle = Bundle()
                bundle.putString("data", s.toString())
                msg.data = bundle
                handlerDelegate.value?.sendMessageDelayed(msg, 600)
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

}
