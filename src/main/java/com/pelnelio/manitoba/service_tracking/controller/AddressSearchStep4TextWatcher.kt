/*
 * Debounces typing in an address field: each change to text longer than two characters cancels the
 * queued search message and posts a new one 600 ms later, so only the text left after a pause
 * reaches the handler.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher

class AddressSearchStep4TextWatcher(private val handlerMessage: Int, private val handlerDelegate: Lazy<Handler?>): TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if(!s?.isEmpty()!!) {
            if(s.length>2) {
                // For example, typing "Mai" then "Main" within 600 ms delivers only "Main", while
                // "Ma" posts nothing.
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
}
