/*
 * Text span whose tap opens Myaccount_Screen with FLAG_ACTIVITY_CLEAR_TOP and then finishes the
 * fragment's activity.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.pelnelio.manitoba.myaccount.controller.Myaccount_Screen

class MyAccountClickableSpan(private val outer: StartServiceFragment) : ClickableSpan() {

    override fun onClick(widget: View) {
        val intent = Intent(outer.activity, Myaccount_Screen::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        outer.startActivity(intent)
        // finish comes after startActivity, so the new screen is already launched when this one
        // closes.
        outer.activity?.finish()
    }
}
