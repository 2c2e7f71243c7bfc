package com.pelnelio.manitoba.service_tracking.controller

import android.os.Handler

internal class AddressSearchStep5Handler(
    private val handlerMessage: Int,
    private val transferServiceFragment: TransferServiceFragment
) : () -> Handler {
    /**
     * Shows the progress indicator, then runs the step 5 search. Returning true marks every
     * message handled, including ones with another what.
     */
    override fun invoke(): Handler = Handler(Handler.Callback { msg ->
        if (msg.what == handlerMessage) {
            val data = msg.data
            val str = data?.getString("data", "")
            transferServiceFragment.setVisibilityOfPBSearch(true)
            if (str != null) {
                transferServiceFragment.getAddressFromSearch5(str)
            }
        }
        return@Callback true
    })
}
