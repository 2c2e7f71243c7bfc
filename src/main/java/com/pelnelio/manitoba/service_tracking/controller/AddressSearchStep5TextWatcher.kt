/*
 * Debounces typing for the step-5 address search: each change to text of three or more characters
 * removes the queued search message from the lazily created Handler and posts a new one, carrying
 * the text under "data", after 600 ms.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher

class AddressSearchStep5TextWatcher(private val handlerMessage: Int,
                                    private val handlerDelegate:Lazy<Handler?>):
    TextWatcher {

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if(!s?.isEmpty()!!) {
            if(s.length>2) {
                // Text of one or two characters sends nothing.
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
