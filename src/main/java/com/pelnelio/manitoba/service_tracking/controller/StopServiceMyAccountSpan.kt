/*
 * Click handler for a link that opens Myaccount_Screen and then finishes the host activity.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.pelnelio.manitoba.myaccount.controller.Myaccount_Screen

class StopServiceMyAccountSpan internal constructor(private val stopFragment: StopServiceFragment) : ClickableSpan() {
    override fun onClick(widget: View) {


        val intent = Intent(stopFragment.activity, Myaccount_Screen::class.java)
        // CLEAR_TOP closes any activities above an existing Myaccount_Screen in the task, instead
        // of stacking another copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        stopFragment.startActivity(intent)
        stopFragment.activity?.finish()


    }
}
