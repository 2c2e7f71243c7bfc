/*
 * Tap handler for a text span that pops the fragment back stack, then hands control to the host
 * ServiceRequestActivity.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.text.style.ClickableSpan
import android.view.View

class AccountNameChangeClickableSpan(
    private val outer: StartServiceFragment,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        val fm = outer.fragmentManager
        fm?.popBackStack()
        (outer.activity as ServiceRequestActivity).onAccountNameChangeClicked()
    }
}
