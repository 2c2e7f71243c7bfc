/*
 * Picker callback that writes list[position] into primaryPhoneTypeServiceStep3TV; a null or -1
 * position changes nothing.
 */
package com.pelnelio.manitoba.service_tracking.controller

import kotlin.jvm.internal.Lambda

internal class StartServicePrimaryPhoneTypeStep3Listener(
    private val outer: StartServiceFragment,
    private val list: ArrayList<String>,
) : Lambda<Unit>(1), (Int?) -> Unit {

    override fun invoke(position: Int?) {
        if (position != null && position != -1) {
            outer.primaryPhoneTypeServiceStep3TV?.text = list[position]
        }
    }
}
