/*
 * Handles taps on a span by comparing its text with two label strings. One match opens
 * Login_ScreenNew, the other opens LoginSupport_Activity, and each then finishes the hosting
 * activity; text matching neither does nothing.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.login.controller.LoginSupport_Activity
import com.pelnelio.manitoba.login.controller.Login_ScreenNew
import com.pelnelio.manitoba.utilities.SCMUtils

internal class MyClickableSpan1(private val spanText: String, private val fragment: TransferServiceFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        // spanText is compared by value with the current label text, so the span must be built
        // from these same labels to react.
        if (spanText == SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text1)) {
            val intent = Intent(fragment.activity, Login_ScreenNew::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing instance of the target
            // in the task.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            fragment.startActivity(intent)
            fragment.activity?.finish()
        } else if (spanText == SCMUtils.getLabelText(R.string.ML_Service_txt_fgtpassword)) {
            val intent = Intent(fragment.activity, LoginSupport_Activity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Passes this screen's name under the key "Fragment" for the started activity to read.
            intent.putExtra("Fragment", "TransferServiceFragment")
            fragment.startActivity(intent)
            fragment.activity?.finish()
        }
    }
}
