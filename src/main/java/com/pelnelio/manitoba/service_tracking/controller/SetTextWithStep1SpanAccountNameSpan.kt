/*
 * Clickable text span that leaves the transfer fragment and asks the host activity to handle an
 * account name change.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.text.style.ClickableSpan
import android.view.View

class SetTextWithStep1SpanAccountNameSpan(private val transferServiceFragment: TransferServiceFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        // A null fragmentManager skips the pop, and a host other than ServiceRequestActivity makes
        // the cast throw.
        transferServiceFragment.fragmentManager?.popBackStack()
        (transferServiceFragment.activity as ServiceRequestActivity).onAccountNameChangeClicked()
    }
}
