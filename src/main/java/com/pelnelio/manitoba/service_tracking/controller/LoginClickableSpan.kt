/*
 * Text span whose tap opens Login_ScreenNew from the fragment's activity, then finishes that
 * activity.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.pelnelio.manitoba.login.controller.Login_ScreenNew

class LoginClickableSpan(private val outer: StartServiceFragment) : ClickableSpan() {

    override fun onClick(widget: View) {
        val intent = Intent(outer.activity, Login_ScreenNew::class.java)
        // With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing Login_ScreenNew in the
        // task are cleared.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        outer.startActivity(intent)
        outer.activity?.finish()
    }
}
