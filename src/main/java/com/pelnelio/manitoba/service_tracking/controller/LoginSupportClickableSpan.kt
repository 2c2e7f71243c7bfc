/*
 * Text span whose tap opens LoginSupport_Activity and then finishes the fragment's current
 * activity.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.pelnelio.manitoba.login.controller.LoginSupport_Activity

class LoginSupportClickableSpan(private val outer: StartServiceFragment) : ClickableSpan() {

    override fun onClick(widget: View) {
        val intent = Intent(outer.activity, LoginSupport_Activity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Passes the caller's name, "StartServiceFragment", under the "Fragment" key.
        intent.putExtra("Fragment","StartServiceFragment")
        outer.startActivity(intent)
        outer.activity?.finish()
    }
}
