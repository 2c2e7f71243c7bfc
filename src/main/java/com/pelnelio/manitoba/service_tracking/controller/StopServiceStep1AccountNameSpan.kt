/*
 * Click handler for a link: it pops the fragment back stack, then calls the host activity's
 * account-name change.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.text.style.ClickableSpan
import android.view.View

class StopServiceStep1AccountNameSpan internal constructor(private val stopFragment: StopServiceFragment) : ClickableSpan() {

    /**
     * This pop must come first; the cast that follows throws unless the host is a
     * ServiceRequestActivity.
     */
    override fun onClick(view: View) {
        stopFragment.fragmentManager?.popBackStack()
        (stopFragment.activity as ServiceRequestActivity).onAccountNameChangeClicked()
    }

}
