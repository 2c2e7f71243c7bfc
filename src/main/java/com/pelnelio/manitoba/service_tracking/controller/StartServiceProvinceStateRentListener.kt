/*
 * Picker callback for the rent address: it writes the chosen state name and trimmed id into
 * provinceStateRentStart4TV.
 */
package com.pelnelio.manitoba.service_tracking.controller

import kotlin.jvm.internal.Lambda

internal class StartServiceProvinceStateRentListener(private val outer: StartServiceFragment) :
    Lambda<Unit>(1), (Int?) -> Unit {

    override fun invoke(position: Int?) {
        // For a stateId of "A|B" the tag becomes "A"; an id without "|" is kept whole by
        // substringBefore.
        if (position != null) {
            outer.provinceStateRentStart4TV?.text = outer.stateList?.get(position)?.stateName
            // the tag holds only the id part before the "|" separator
            outer.provinceStateRentStart4TV?.tag = outer.stateList?.get(position)?.stateId?.substringBefore("|")!!
        }
    }
}
