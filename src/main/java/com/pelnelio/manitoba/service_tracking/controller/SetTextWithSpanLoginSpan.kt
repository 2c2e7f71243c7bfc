/*
 * Clickable text span that sends the user to LoginSupport_Activity, tagging the intent with the
 * fragment it came from.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.pelnelio.manitoba.login.controller.LoginSupport_Activity

class SetTextWithSpanLoginSpan(private val transferServiceFragment: TransferServiceFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(transferServiceFragment.activity, LoginSupport_Activity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Key and value are plain strings, so any receiver must match both exactly.
        intent.putExtra("Fragment", "TransferServiceFragment")
        transferServiceFragment.startActivity(intent)
        // Finishes the host activity once the login screen is started.
        transferServiceFragment.activity?.finish()
    }
}
