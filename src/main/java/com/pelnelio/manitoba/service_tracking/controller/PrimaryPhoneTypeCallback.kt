/*
 * Shows the phone type picked from list in the primaryPhoneTypeTV view; a null or -1 index leaves
 * the view unchanged.
 */
package com.pelnelio.manitoba.service_tracking.controller

import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.utilities.CustomTextView

class PrimaryPhoneTypeCallback(private val fragment: StartServiceFragment,
                               private val list: ArrayList<String>
):
    (Int?) -> Unit {

    override fun invoke(selectedIndex: Int?) {
        if(selectedIndex != null && selectedIndex!=-1) {
            // The lookup gives null while the fragment has no view, so nothing is set then.
            val primaryPhoneTypeTV =  fragment.view?.findViewById<CustomTextView>(R.id.primaryPhoneTypeTV)
            primaryPhoneTypeTV?.text = list[selectedIndex]
        }
    }
}
