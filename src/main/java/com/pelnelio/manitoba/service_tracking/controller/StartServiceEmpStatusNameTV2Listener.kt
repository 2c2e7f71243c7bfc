/*
 * Picker callback for the second employer-status name field: it sets the chosen status in
 * empStatusNameTV2 and then lets the fragment show or hide employerStatusNameLL2 from it.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.widget.LinearLayout
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.utilities.CustomTextView
import kotlin.jvm.internal.Lambda

internal class StartServiceEmpStatusNameTV2Listener(
    private val outer: StartServiceFragment,
    private val empStatusList: ArrayList<String>,
) : Lambda<Unit>(1), (Int?) -> Unit {

    override fun invoke(position: Int?) {
        if (position != null && position != -1) {
            val employerStatusNameTV2 =
                outer.view?.findViewById<CustomTextView>(R.id.empStatusNameTV2)
            employerStatusNameTV2?.text = empStatusList[position]
            val employerStatusNameTV: CustomTextView? =
                outer.view?.findViewById(R.id.empStatusNameTV2)
            // The !! makes a missing fragment view or layout throw here, after the text has
            // already been set.
            val employerStatusNameLL =
                outer.view?.findViewById<LinearLayout>(R.id.employerStatusNameLL2)!!
            outer.showHideEmployeeStatusLayout(employerStatusNameTV, employerStatusNameLL)
        }
    }
}
