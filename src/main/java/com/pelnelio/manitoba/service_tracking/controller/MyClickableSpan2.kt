/*
 * On any tap, opens Login_ScreenNew with FLAG_ACTIVITY_CLEAR_TOP and finishes the hosting
 * activity; unlike MyClickableSpan1, the span text plays no part.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.pelnelio.manitoba.login.controller.Login_ScreenNew

internal class MyClickableSpan2(private val fragment: TransferServiceFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(fragment.activity, Login_ScreenNew::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        fragment.startActivity(intent)
        // Finishing after the start removes this screen from the back stack.
        fragment.activity?.finish()
    }
}
