/*
 * Picker callback for the step-3 employment status: it sets empStatusServiceStep3TV and then lets
 * the fragment update employerStatusServiceStep3LL.
 */
package com.pelnelio.manitoba.service_tracking.controller

import kotlin.jvm.internal.Lambda

internal class StartServiceEmpStatusStep3Listener(
    private val outer: StartServiceFragment,
    private val empStatusList: ArrayList<String>,
) : Lambda<Unit>(1), (Int?) -> Unit {

    override fun invoke(position: Int?) {
        if (position != null && position != -1) {
            outer.empStatusServiceStep3TV?.text = empStatusList[position]

            // Both fields are force-unwrapped, so each must already be bound when a position is
            // picked.
            outer.showHideEmployeeStatusLayout(outer.empStatusServiceStep3TV!!, outer.employerStatusServiceStep3LL!!)

        }
    }
}
