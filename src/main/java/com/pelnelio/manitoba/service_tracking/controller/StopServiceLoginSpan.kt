/*
 * Click handler for a link whose action depends on its own text. The text is compared with two
 * localized labels from SCMUtils. The first label opens Login_ScreenNew. The second opens
 * LoginSupport_Activity, passing "Fragment" = "TransferServiceFragment" as an extra. Any other
 * text does nothing. In both cases the host activity finishes after the new screen starts.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.login.controller.LoginSupport_Activity
import com.pelnelio.manitoba.login.controller.Login_ScreenNew
import com.pelnelio.manitoba.utilities.SCMUtils

class StopServiceLoginSpan internal constructor(private val spanText: String, private val stopFragment: StopServiceFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Exact string match, so the span must be built from the same label text that getLabelText
        // returns here.
        if (spanText == SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text1)) {
            val intent = Intent(stopFragment.activity, Login_ScreenNew::class.java)
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP)
            stopFragment.startActivity(intent)
            // Finishing after the start means Back does not return to the stop-service screen.
            stopFragment.activity?.finish()
        } else if (spanText == SCMUtils.getLabelText(R.string.ML_Service_txt_fgtpassword)) {
            val intent = Intent(stopFragment.activity, LoginSupport_Activity::class.java)
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("Fragment", "TransferServiceFragment")
            stopFragment.startActivity(intent)
            stopFragment.activity?.finish()
        }
    }
}
