/*
 * Picker callback that shows the chosen employment status and then lets the fragment update the
 * employer layout.
 */
package com.pelnelio.manitoba.service_tracking.controller

import kotlin.jvm.internal.Lambda

internal class StartServiceEmpStatusListener(
    private val outer: StartServiceFragment,
    private val empStatusList: ArrayList<String>,
) : Lambda<Unit>(1), (Int?) -> Unit {

    override fun invoke(position: Int?) {
        if (position != null && position != -1) {
            outer.empStatusTV?.text = empStatusList[position]

            // The text is set first, so showHideEmployeeStatusLayout receives the view that
            // already holds the new status; both fields must be non-null here.
            outer.showHideEmployeeStatusLayout(outer.empStatusTV!!, outer.employerStatusLL!!)

        }
    }
}
