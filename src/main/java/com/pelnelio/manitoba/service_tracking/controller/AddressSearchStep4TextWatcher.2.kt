package com.pelnelio.manitoba.service_tracking.controller

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher

class AddressSearchStep4TextWatcher(
    private val handlerMessage: Int,
    private val handlerDelegate: Lazy<Handler?>,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // s must not be null here. At least three characters are needed before a search is queued.
        if (s!!.isEmpty() || s.length <= 2) {
            return
        }
        // Removing the queued message restarts the 600 ms wait, so a burst of typing triggers one
        // search.
        StopServiceFragment.addressSearchStep4Handler(handlerDelegate)?.removeMessages(handlerMessage)
        val msg = Message().apply {
            what = handlerMessage
            val bundle = Bundle()
            bundle.putString("data", s.toString())
            data = bundle
        }
        StopServiceFragment.addressSearchStep4Handler(handlerDelegate)?.sendMessageDelayed(msg, 600)
    }

    override fun afterTextChanged(s: Editable?) {
        // no-op
    }
}
