/*
 * Debounces the address search box: each typed change of three or more characters cancels any
 * pending search message and queues a new one carrying the text. The message goes to the handler
 * from StopServiceFragment.addressSearchStep3Handler 600 ms later, so only the last edit in a
 * pause fires.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher

class AddressSearchStep3TextWatcher(
    private val handlerMessage: Int,
    private val handlerDelegate: Lazy<Handler?>,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // For example, "ab" queues nothing, while "abc" schedules a search.
        if (s.isEmpty() || s.length <= 2) {
            return
        }
        // Dropping the queued message first means earlier keystrokes never reach the handler.
        StopServiceFragment.addressSearchStep3Handler(handlerDelegate)?.removeMessages(handlerMessage)
        val msg = Message().apply {
            what = handlerMessage
            val bundle = Bundle()
            bundle.putString("data", s.toString())
            data = bundle
        }
        StopServiceFragment.addressSearchStep3Handler(handlerDelegate)?.sendMessageDelayed(msg, 600)
    }

    override fun afterTextChanged(s: Editable?) {
        // no-op
    }
}
