/*
 * Shows the chosen phone type in the fragment's primary phone type label, taking the text from
 * list at that index; a null or -1 index leaves the label as it is.
 */
package com.pelnelio.manitoba.service_tracking.controller

import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.utilities.CustomTextView

internal class PhoneTypeSelectCallback(
    private val transferServiceFragment: TransferServiceFragment,
    private val list: ArrayList<String>
) : (Int?) -> Unit {
    override fun invoke(it: Int?) {
        if (it != null) {
            if (it != -1)
                transferServiceFragment.view
                    ?.findViewById<CustomTextView>(R.id.primaryPhoneTypeTv)
                    ?.text = list.get(it)

        }
    }
}
