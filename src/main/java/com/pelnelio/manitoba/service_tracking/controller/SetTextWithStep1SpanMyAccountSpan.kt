/*
 * Clickable text span that leaves the transfer fragment for Myaccount_Screen and finishes the host
 * activity.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.pelnelio.manitoba.myaccount.controller.Myaccount_Screen

class SetTextWithStep1SpanMyAccountSpan(private val transferServiceFragment: TransferServiceFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(transferServiceFragment.activity, Myaccount_Screen::class.java)
        // With CLEAR_TOP, an existing Myaccount_Screen in the task has the activities above it
        // closed rather than gaining a duplicate.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        transferServiceFragment.startActivity(intent)
        transferServiceFragment.activity?.finish()
    }
}
